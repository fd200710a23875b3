/*
 * Holds a context and optional cancel and confirm listeners, and builds centred XPopup dialogs on
 * demand. Callers set listeners through the chaining setters, then call a show method. The
 * recommend dialog closes on an outside tap and never uses the listeners. The report dialog can
 * only be closed through its own actions, which are forwarded to whatever listeners are stored.
 */
package com.dalreria.broker.app.home.widget;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.dalreria.broker.app.home.mvvm.eneitys.ActivityShowWindowBean;

public class CenterDialog {

    Context context;

    OnCancelListener onCancelListener;

    OnConfirmListener onConfirmListener;

    public CenterDialog(Context mContext) {
        context = mContext;
    }

    public static CenterDialog get(Context context){
        return new CenterDialog(context);
    }

    public CenterDialog setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public CenterDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public void showRecommendSuccessDialog(ActivityShowWindowBean windowBean){
        new XPopup.Builder(context)
                .dismissOnTouchOutside(Boolean.TRUE)
                .asCustom(new RecommendSuccessCenterPopup(context, windowBean))
                .show();
    }

    public void showReportSuccessDialog(String title, String content){
        // Defaults to the single-action form.
        showReportSuccessDialog(title, content, false);
    }

    public void showReportSuccessDialog(String title, String content, boolean isTwoAction){
        // Outside taps and the back key are both disabled, so the popup's own cancel or confirm
        // action is the way out.
        new XPopup.Builder(context).dismissOnTouchOutside(Boolean.FALSE)
                .dismissOnBackPressed(Boolean.FALSE)
                .asCustom(new ReportSuccessCenterPopup(context, title, content, isTwoAction) {
                    @Override
                    public void onCancel() {
                        // The fields are read when the action fires, not when the dialog is built,
                        // so a listener set after show() is still used; with a null listener the
                        // action does nothing here.
                        if (onCancelListener != null) {
                            onCancelListener.onCancel();
                        }

                    }

                    @Override
                    public void onConfirm() {
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }

                    }
                })
                .show();
    }


}
