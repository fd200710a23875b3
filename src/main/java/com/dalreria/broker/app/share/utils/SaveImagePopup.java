/*
 * Centered XPopup dialog whose share card is filled by ArticleShareUtil.loadViewData from a
 * ShareInfoEntityBean plus an optional content string; tapping save hands the card's
 * RelativeLayout to a SaveImagePopupOnclik callback and then dismisses. The l() override loads the
 * card and wires save, while m() wires cancel, which dismisses and then runs the optional
 * OnCancelListener. showP() shows the popup with back-press and outside-touch dismissal turned
 * off, so the save or cancel views close it.
 */
package com.dalreria.broker.app.share.utils;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean;
import com.dalreria.broker.app.share.R;

public class SaveImagePopup extends CenterPopupView {

    private Context mContext;
    OnCancelListener onCancelListener;
    /**
     * Invoked without a null check when save is tapped, so it must be set by a constructor or
     * setActDetailsOnclikDialog first.
     */
    private SaveImagePopupOnclik mSaveImagePopupOnclik;
    public ActDetailBean.ShareInfoEntityBean mData;
    /**
     * Passed to loadViewData; only the four-argument constructor sets it, so get(...) and the
     * three-argument constructor leave it empty.
     */
    private String content = "";


    public SaveImagePopup(@NonNull Context context, ActDetailBean.ShareInfoEntityBean data,SaveImagePopupOnclik saveImagePopupOnclik) {
        super(context);
        this.mContext = context;
        mData = data;
        mSaveImagePopupOnclik = saveImagePopupOnclik;
    }

    public interface SaveImagePopupOnclik{
        void onSaveImg(RelativeLayout relativeLayout);
    }

    public static SaveImagePopup get(Context context, ActDetailBean.ShareInfoEntityBean data,SaveImagePopupOnclik saveImagePopupOnclik) {
        return new SaveImagePopup(context, data,saveImagePopupOnclik);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.share_layout_save_image_popup;
    }

    @Override
    protected void l() {
        super.l();
        RelativeLayout relativeLayout = findViewById(R.id.rele_img);
        // The layout is filled here and the same instance is later handed to the save callback, so
        // the callback receives the loaded card.
        ArticleShareUtil.INSTANCE.loadViewData(relativeLayout, mData, content);
        ((TextView) findViewById(R.id.tv_save_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss() is requested, so it receives the card while
                // it is still on screen.
                mSaveImagePopupOnclik.onSaveImg(relativeLayout);
                dismiss();
            }
        });
    }



    @Override
    protected void m() {
        super.m();
        // The cancel listener runs once dismissWith finishes the dismissal, and only when one was
        // set.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissWith(() -> {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
        }));
    }

    @Override
    protected void o() {
        super.o();
    }

    //dialog回调方法
    public void setActDetailsOnclikDialog(SaveImagePopupOnclik saveImagePopupOnclik) {
        mSaveImagePopupOnclik = saveImagePopupOnclik;
    }

    public SaveImagePopup setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public void showP() {
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)//点击返回键是否隐藏弹窗，默认true
                .dismissOnTouchOutside(false)//点击外部是否隐藏弹窗，默认true
                .asCustom(this)
                .show();
    }

    /**
     * The only constructor that stores content, which l() forwards to loadViewData.
     */
    public SaveImagePopup(@NonNull Context context, ActDetailBean.ShareInfoEntityBean data,String content, SaveImagePopupOnclik saveImagePopupOnclik) {
        super(context);
        this.mContext = context;
        this.content = content;
        mData = data;
        mSaveImagePopupOnclik = saveImagePopupOnclik;
    }

    public SaveImagePopup setOnConfirmListener(OnConfirmListener onConfirmListener) {
        return this;
    }

}
