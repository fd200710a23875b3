/*
 * Centered XPopup dialog that fills a share card from a ShareInfoEntityBean (title, nickname, head
 * image and small-program image) and, when the save text is tapped, passes the card's
 * RelativeLayout to a SaveImagePopupOnclik callback and then dismisses. The l() override binds the
 * data and the save action, while m() wires the cancel view, which dismisses first and then runs
 * the optional OnCancelListener. showP() shows this same instance with back-press and
 * outside-touch dismissal turned off, so the popup closes through the save or cancel views.
 */
package com.dalreria.broker.app.share.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean;
import com.dalreria.broker.app.share.R;
import com.dalreria.broker.app.widget.RoundImageView;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;

public class SaveImageGoodTextPopup extends CenterPopupView {

    private Context mContext;
    OnCancelListener onCancelListener;
    /**
     * Called without a null check in the save handler, so it must be set, through the constructor
     * or setActDetailsOnclikDialog, before the user taps save.
     */
    private SaveImagePopupOnclik mSaveImagePopupOnclik;
    /**
     * Read field by field in l() with no null check, so the bean passed to the constructor must be
     * non-null.
     */
    public ActDetailBean.ShareInfoEntityBean mData;


    public SaveImageGoodTextPopup(@NonNull Context context, ActDetailBean.ShareInfoEntityBean data,SaveImagePopupOnclik saveImagePopupOnclik) {
        super(context);
        this.mContext = context;
        mData = data;
        mSaveImagePopupOnclik = saveImagePopupOnclik;
    }

    public interface SaveImagePopupOnclik{
        void onSaveImg(RelativeLayout relativeLayout);
    }

    public static SaveImageGoodTextPopup get(Context context,ActDetailBean.ShareInfoEntityBean data,SaveImagePopupOnclik saveImagePopupOnclik) {
        return new SaveImageGoodTextPopup(context, data,saveImagePopupOnclik);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.share_layout_invite_friend_good_text;
    }

    @Override
    protected void l() {
        super.l();
        // The same instance is captured by the save handler, so the callback receives the card
        // after its texts and images have been bound here.
        RelativeLayout relativeLayout = findViewById(R.id.rele_img);
        ((TextView)findViewById(R.id.tv_title)).setText(mData.title);
        ((TextView)findViewById(R.id.tv_userNickName)).setText(mData.userNickName);
        RoundImageView ivHeadImg = findViewById(R.id.ivHeadImg);
        ImageLoaderManager.loadImage(mData.headImgUrl,ivHeadImg);
        ImageView img_smallProgram = findViewById(R.id.img_smallProgram);
        // The same default mipmap is passed for both resource arguments of loadImage.
        ImageLoaderManager.loadImage(mData.smallProgram, R.mipmap.iv_smallprogram_default, R.mipmap.iv_smallprogram_default,img_smallProgram);
        ((TextView)findViewById(R.id.tv_fri)).setText("长按识别二维码查看文章详情");
        ((TextView) findViewById(R.id.tv_save_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss() is requested, so it gets the card while the
                // popup is still showing.
                mSaveImagePopupOnclik.onSaveImg(relativeLayout);
                dismiss();
            }
        });
    }



    @Override
    protected void m() {
        super.m();
        // The cancel listener is run from dismissWith's completion action and is skipped when none
        // was set.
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

    /**
     * Returns this, so it can be chained after get(...) and before showP().
     */
    public SaveImageGoodTextPopup setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    /**
     * Builds a new XPopup builder on every call and shows this instance through asCustom.
     */
    public void showP() {
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)//点击返回键是否隐藏弹窗，默认true
                .dismissOnTouchOutside(false)//点击外部是否隐藏弹窗，默认true
                .asCustom(this)
                .show();
    }

    public SaveImageGoodTextPopup setOnConfirmListener(OnConfirmListener onConfirmListener) {
        return this;
    }

}
