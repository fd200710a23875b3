/*
 * Shows a BottomImgPopup built from a string array through a default XPopup builder and forwards
 * the chosen position and string to an optional OnSelectListener set through the chainable
 * setOnConfirmListener.
 */
package com.dalreria.broker.app.widget;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dalreria.broker.app.widget.window.popup.BottomImgPopup;

/**
 * 底部弹出图文对话框
 */
public class BottomImgDialog {

    OnSelectListener onSelectListener;
    Context context;

    public BottomImgDialog(Context context) {
        this.context = context;
    }


    public static BottomImgDialog get(Context context) {
        return new BottomImgDialog(context);
    }

    public BottomImgDialog setOnConfirmListener(OnSelectListener onConfirmListener) {
        this.onSelectListener = onConfirmListener;
        return this;
    }

    public void show(String[] data) {
        XPopup.Builder popup = new XPopup.Builder(context);
        // The listener is read when a selection happens, so one set after show() still receives
        // it; with no listener the selection is ignored.
        BasePopupView basePopup = popup.asCustom(new BottomImgPopup(context, data) {
            @Override
            public void onSelect(int position, String str) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(position, str);
                }
            }
        });
        basePopup.show();
    }
}
