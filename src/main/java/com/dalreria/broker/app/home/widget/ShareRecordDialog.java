/*
 * Wraps a context and shows a share-record detail popup built from a room name, a summary record
 * and its detail list.
 */
package com.dalreria.broker.app.home.widget;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordDetailBean;
import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordMoreBean;

import java.util.List;

public class ShareRecordDialog {

    Context context;

    public ShareRecordDialog(Context mContext) {
        context = mContext;
    }

    public static ShareRecordDialog get(Context context){
        return new ShareRecordDialog(context);
    }

    public void showShareRecordDetail(String roomName, ShareRecordMoreBean shareRecord, List<ShareRecordDetailBean> list){
        // The popup closes on an outside tap, and dragging is disabled.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .enableDrag(false)
                .asCustom(new BottomShareRecordDetailPopup(roomName,context, shareRecord, list))
                .show();
    }

}
