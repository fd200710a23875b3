/*
 * Centered XPopup dialog with three tappable rows whose background image and title are chosen from
 * an integer type given at construction. l() maps the type to a drawable and title, then wires the
 * left, right and middle rows to the matching ActDetailsOnclikDialog method, each followed by
 * dismiss(). m() wires the cancel view to dismiss and then run the optional OnCancelListener.
 * showP() sets XPopup's shadow color and shows the popup with back-press and outside-touch
 * dismissal turned off.
 */
package com.dalreria.broker.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ActDetailsPopup extends CenterPopupView {

    OnCancelListener onCancelListener;
    private ActDetailsOnclikDialog mActDetailsOnclikDialog;
    /**
     * Only values 1 to 5 have their own branch in l(); any other value falls back to bg_dq_a with
     * an empty title.
     */
    private int processActivityType;


    public ActDetailsPopup(@NonNull Context context,int processActivityType, ActDetailsOnclikDialog actDetailsOnclikDialog) {
        super(context);
        this.processActivityType = processActivityType;
        mActDetailsOnclikDialog = actDetailsOnclikDialog;
    }

    public interface ActDetailsOnclikDialog{
        void onClikLeftBtn();

        void onClikRightBtn();

        void onClikMinBtn();
    }

    /**
     * Creates the popup without showing it; call showP() to display it.
     */
    public static ActDetailsPopup get(Context context,int processActivityType, ActDetailsOnclikDialog actDetailsOnclikDialog) {
        return new ActDetailsPopup(context,processActivityType, actDetailsOnclikDialog);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_act_details_popup;
    }

    @Override
    protected void l() {
        super.l();
        LinearLayout ll_left = findViewById(R.id.ll_left);
        LinearLayout ll_min = findViewById(R.id.ll_min);
        LinearLayout ll_right = findViewById(R.id.ll_right);
        // Left and middle rows are forced visible here, while the right row keeps whatever
        // visibility the layout gives it.
        ll_left.setVisibility(View.VISIBLE);
        ll_min.setVisibility(View.VISIBLE);
        ImageView image_show = findViewById(R.id.image_show);
        TextView title = findViewById(R.id.title);
        // Example: type 3 gives bg_dq_d with its own title; types 1 and 3 share bg_dq_d but differ
        // in title, and types 4 and 5 share a title but use bg_dq_c and bg_dq_b.
        if (processActivityType == 1){
            image_show.setBackground(getResources().getDrawable(R.mipmap.bg_dq_d));
            title.setText("好文分享赚钱");
        }else  if (processActivityType == 2){
            image_show.setBackground(getResources().getDrawable(R.mipmap.bg_dq_a));
            title.setText("邀请好友注册拿现金");
        }else  if (processActivityType == 3){
            image_show.setBackground(getResources().getDrawable(R.mipmap.bg_dq_d));
            title.setText("分享活动报名赚钱");
        }else  if (processActivityType == 4){
            image_show.setBackground(getResources().getDrawable(R.mipmap.bg_dq_c));
            title.setText("分享活动给好友");
        }else  if (processActivityType == 5){
            image_show.setBackground(getResources().getDrawable(R.mipmap.bg_dq_b));
            title.setText("分享活动给好友");
        }else {
            image_show.setBackground(getResources().getDrawable(R.mipmap.bg_dq_a));
            title.setText("");
        }
        // Each row calls its callback before dismiss(); the callback object is used without a null
        // check, so it must be set through the constructor or setActDetailsOnclikDialog.
        ll_left.setOnClickListener(v -> {
            mActDetailsOnclikDialog.onClikLeftBtn();
            dismiss();
        });
        ll_right.setOnClickListener(v -> {
            mActDetailsOnclikDialog.onClikRightBtn();
            dismiss();
        });
        ll_min.setOnClickListener(v -> {
            mActDetailsOnclikDialog.onClikMinBtn();
            dismiss();
        });
    }



    @Override
    protected void m() {
        super.m();
        // The cancel listener runs after dismissWith completes, and is skipped when none was set.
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
    public void setActDetailsOnclikDialog(ActDetailsOnclikDialog actDetailsOnclikDialog) {
        mActDetailsOnclikDialog = actDetailsOnclikDialog;
    }

    /**
     * Returns this, so it can be chained before showP().
     */
    public ActDetailsPopup setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public void showP() {
        // setShadowBgColor is a static call, so the 0xCC-alpha black shadow is set on XPopup as a
        // whole rather than on this popup alone, and it is applied before the builder shows the
        // popup.
        XPopup.setShadowBgColor(Color.parseColor("#CC000000"));
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)//点击返回键是否隐藏弹窗，默认true
                .dismissOnTouchOutside(false)//点击外部是否隐藏弹窗，默认true
                .asCustom(this)
                .show();
    }

    public ActDetailsPopup setOnConfirmListener(OnConfirmListener onConfirmListener) {
        return this;
    }

}
