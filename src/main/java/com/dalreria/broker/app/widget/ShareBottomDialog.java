/*
 * Collects a context, two listener callbacks and either a list of item strings or share details
 * (title, subtitle, image URL, share URL), then builds an XPopup custom popup from them. Callers
 * create one through a static get overload, chain the listener setters, and call show for the
 * item-list popup or showImage for the image popup. Both popups route a selection the same way:
 * the 取消 text goes to the cancel listener, and any other text goes to the select listener with its
 * position.
 */
package com.dalreria.broker.app.widget;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;

public class ShareBottomDialog {

    Context context;
    /**
     * Starts as an empty list, so show still builds a popup after the one-argument constructor.
     * The list constructor assigns the caller's list itself rather than a copy.
     */
    ArrayList items = new ArrayList();

    OnCancelListener cancelListener;
    OnSelectListener selectListener;

    public ShareBottomDialog(Context context) {
        this.context = context;
    }

    public ShareBottomDialog(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only the five-argument constructor sets these, and only showImage passes them on; otherwise
     * they stay null.
     */
    String title;
    String subtitle;
    String imageUrl;
    String shareUrl;

    public ShareBottomDialog(Context context, String title, String subtitle, String imageUrl, String shareUrl) {
        this.context = context;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
    }

    public static ShareBottomDialog get(Context context) {
        return new ShareBottomDialog(context);
    }

    public static ShareBottomDialog get(Context context, ArrayList<String> items){
        return new ShareBottomDialog(context,items);
    }

    public static ShareBottomDialog get(Context context, String title, String subtitle, String imageUrl, String shareUrl) {
        return new ShareBottomDialog(context, title, subtitle, imageUrl, shareUrl);
    }

    public ShareBottomDialog setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * Stores an OnSelectListener, which receives both the position and the text of the chosen
     * item.
     */
    public ShareBottomDialog setOnConfirmListener(OnSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    public void show() {

        new XPopup.Builder(context)
                .asCustom(new ShareBottomPopup(context, items) {
                    @Override
                    public void onSelect(int pos, String text) {
                        // The route depends on an exact text match. Selecting item 2 with text
                        // "Link" calls selectListener.onSelect(2, "Link"), while the 取消 item never
                        // reaches it. A null listener drops the event.
                        if (null != selectListener && !"取消".equals(text)) {
                            selectListener.onSelect(pos, text);
                        }

                        if (null!=cancelListener&&"取消".equals(text)){
                            cancelListener.onCancel();
                        }
                    }
                }).show();
    }

    public void showImage() {

        new XPopup.Builder(context)
                .asCustom(new ImageBottomPopup(context, title, subtitle, imageUrl, shareUrl) {
                    @Override
                    public void onSelect(int pos, String text) {
                        if (null != selectListener && !"取消".equals(text)) {
                            selectListener.onSelect(pos, text);
                        }

                        if (null!=cancelListener&&"取消".equals(text)){
                            cancelListener.onCancel();
                        }
                    }
                }).show();
    }


}
