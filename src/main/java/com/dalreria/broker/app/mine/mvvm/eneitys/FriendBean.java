package com.dalreria.broker.app.mine.mvvm.eneitys;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.dalreria.broker.app.mine.R;

import java.util.List;

/**
 * One page of a fans, follows or friends list (data) and, as its items, one broker of it:
 * focusStatus is the current user's relation to them (1 following, 2 not following, 3 both ways,
 * 4 they follow the user); userTarget their badge (1 store broker, 2 big V, 3 company, 4 owner).
 */
public class FriendBean {
    public List<FriendBean> data;

    public String allTypeBrokerUserId;
    public String headUrl;
    public String name;
    public String createTime;
    public String focusStatus;
    public String userTarget;
    public String tencentImAccount;

    /** The badge for userTarget, or null when it has none. */
    public Drawable getTargetDrawable(Resources resources) {
        if (userTarget == null) {
            return null;
        }
        switch (userTarget) {
            case "1":
                return ResourcesCompat.getDrawable(resources, R.mipmap.mine_store_true, null);
            case "2":
                return ResourcesCompat.getDrawable(resources, R.mipmap.mine_v, null);
            case "3":
                return ResourcesCompat.getDrawable(resources, R.mipmap.mine_owner_true, null);
            case "4":
                return ResourcesCompat.getDrawable(resources, R.mipmap.mine_people_true, null);
            default:
                return null;
        }
    }
}
