package com.dalreria.app.lib.wxshare;

import android.graphics.Bitmap;

import com.dalreria.app.lib.wxshare.interfaces.ShareType;

/**
 * What a WeChat share shows: title, description, the thumbnail and where it goes (chat by default).
 */
public class ShareBean {
    private String shareTitle;
    private String description;
    private ShareType shareType = ShareType.WXSceneSession;
    private Bitmap thumbData;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public Bitmap getThumbData() {
        return thumbData;
    }

    /** The picture the thumbnail is made from; null for none. */
    public void setThumbData(Bitmap thumbData) {
        this.thumbData = thumbData;
    }
}
