/*
 * Builds confirm-and-cancel dialogs on the XPopup library in two ways. The static getBase
 * overloads construct a BasePopup for the activity that RxActivityTool reports as current and
 * return it without showing it, leaving the caller to show it and wire its callbacks. The instance
 * path starts with get(context), optionally calls setNoHide and the two listener setters, then one
 * show or showBottomClose overload. Each of these builds an anonymous popup subclass whose
 * onConfirm and onCancel forward to the stored listeners. Those fields are read when a button
 * fires, not when the popup is built, so a listener set after show still receives the event.
 */
package com.dalreria.broker.app.widget;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.dalreria.broker.app.widget.window.popup.BasePopup;
import com.dalreria.broker.app.widget.window.popup.CustomBrokerPopup;
import com.dalreria.broker.app.widget.window.popup.CustomPopup;
import com.dalreria.broker.app.widget.window.popup.ProjectPopup;

import org.wcy.android.utils.RxActivityTool;

public class SureCancelDialog {

    /**
     * Given to every XPopup.Builder and popup that the instance methods build; the static getBase
     * overloads ignore it and use the current activity instead.
     */
    Context context;

    /**
     * Either listener may stay null. Every forwarding override checks for null first, so an unset
     * listener only drops that button's event.
     */
    OnCancelListener cancelListener;
    OnConfirmListener confirmListener;
  /**
   * Passes 0 as the image resource id, so the caller chooses only the texts, the button labels and
   * the type.
   */
  public  static BasePopup getBase( String title, String content,String btnSure,String btnCancel,int type) {
        return new BasePopup(RxActivityTool.currentActivity(),0,title,content,btnSure,btnCancel,type);
    }
    /**
     * Same as the other getBase overloads, but the caller supplies the image resource id.
     */
    public  static BasePopup getBase(int imgResId, String title, String content, String btnSure, String btnCancel, int type) {
        return new BasePopup(RxActivityTool.currentActivity(),imgResId,title,content,btnSure,btnCancel,type);
    }

  /**
   * Shortest form: passes 0 for both the image resource id and the type.
   */
  public  static BasePopup getBase(String title, String content,String btnSure,String btnCancel) {
        return new BasePopup(RxActivityTool.currentActivity(),0,title,content,btnSure,btnCancel,0);
    }

    /**
     * Unlike the other show overloads, this one lets a tap outside the popup or the back key
     * dismiss it. It also returns the shown BasePopupView, so the caller can keep it or dismiss it
     * in code.
     */
    public BasePopupView show(int imgResId,String title, String content, String sure, boolean showImage,int type) {
        return new XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(new ProjectPopup(context,imgResId, title, content, sure) {

                    @Override
                    public void onConfirm() {
                        if (null != confirmListener) {
                            confirmListener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (null != cancelListener) {
                            cancelListener.onCancel();
                        }
                    }

                }).show();
    }

    /**
     * Defaults to true, and setNoHide clears it. Only the CustomPopup overloads pass it on, and
     * they read it when show runs, so setNoHide must come before show to have any effect.
     */
    boolean autoHide = true;

    public SureCancelDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance on every call, so listeners and autoHide never carry over from one
     * dialog to the next.
     */
    public static SureCancelDialog get(Context context) {
        return new SureCancelDialog(context);
    }

    /**
     * Returns this so it chains with the listener setters.
     */
    public SureCancelDialog setNoHide(){
        autoHide=false;
        return this;
    }

    public SureCancelDialog setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public SureCancelDialog setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public void show(String title, String content) {

        // Both dismiss flags are false, so the user must answer through a button in the popup.
        // Every overload below keeps this rule, which leaves the listeners as the only way the
        // caller learns the outcome.
        new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(new CustomPopup(context, title, content, autoHide) {

                    @Override
                    public void onConfirm() {
                        if (null != confirmListener) {
                            confirmListener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (null != cancelListener) {
                            cancelListener.onCancel();
                        }
                    }

                }).show();
    }



    /**
     * Same as the two-argument show, but also passes a confirm label to CustomPopup.
     */
    public void show(String title, String content, String sure) {

        new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(new CustomPopup(context, title, content, sure, autoHide) {

                    @Override
                    public void onConfirm() {
                        if (null != confirmListener) {
                            confirmListener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (null != cancelListener) {
                            cancelListener.onCancel();
                        }
                    }

                }).show();
    }

    /**
     * Passes mode after autoHide; CustomPopup decides what each mode value changes.
     */
    public void show(String title, String content, String sure, int mode) {

        new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(new CustomPopup(context, title, content, sure, autoHide,mode) {

                    @Override
                    public void onConfirm() {
                        if (null != confirmListener) {
                            confirmListener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (null != cancelListener) {
                            cancelListener.onCancel();
                        }
                    }

                }).show();
    }

    /**
     * Passes both button labels in the order confirm, then cancel.
     */
    public void show(String title, String content, String sure, String cancel) {

        new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(new CustomPopup(context, title, content, sure, cancel, autoHide) {

                    @Override
                    public void onConfirm() {
                        if (null != confirmListener) {
                            confirmListener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (null != cancelListener) {
                            cancelListener.onCancel();
                        }
                    }

                }).show();
    }

    /**
     * Combines both labels with mode, in the argument order sure, cancel, autoHide, mode that
     * CustomPopup receives.
     */
    public void show(String title, String content, String sure, String cancel, int mode) {

        new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(new CustomPopup(context, title, content, sure, cancel, autoHide,mode) {

                    @Override
                    public void onConfirm() {
                        if (null != confirmListener) {
                            confirmListener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (null != cancelListener) {
                            cancelListener.onCancel();
                        }
                    }

                }).show();
    }

    /**
     * Switches to CustomBrokerPopup, which takes an image resource id and a showImage flag ahead
     * of the texts, instead of autoHide.
     */
    public void show(int imgResId, String title, String content, String sure, String cancel, boolean showImage) {

        new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(new CustomBrokerPopup(context, imgResId, title, content, sure, cancel, showImage) {

                    @Override
                    public void onConfirm() {
                        if (null != confirmListener) {
                            confirmListener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (null != cancelListener) {
                            cancelListener.onCancel();
                        }
                    }

                }).show();
    }

    /**
     * Same as the previous overload, with showLogo added as the last CustomBrokerPopup argument.
     */
    public void show(int imgResId, String title, String content, String sure, String cancel, boolean showImage, boolean showLogo) {

        new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(new CustomBrokerPopup(context, imgResId, title, content, sure, cancel, showImage, showLogo) {

                    @Override
                    public void onConfirm() {
                        if (null != confirmListener) {
                            confirmListener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (null != cancelListener) {
                            cancelListener.onCancel();
                        }
                    }

                }).show();
    }

    /**
     * Builds the same CustomBrokerPopup as the image show overloads, but adds mode after
     * showImage; CustomBrokerPopup decides how mode shapes the layout.
     */
    public void showBottomClose(int imgResId, String title, String content, String sure, String cancel, boolean showImage, int mode) {

        new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(new CustomBrokerPopup(context, imgResId, title, content, sure, cancel, showImage,mode) {

                    @Override
                    public void onConfirm() {
                        if (null != confirmListener) {
                            confirmListener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (null != cancelListener) {
                            cancelListener.onCancel();
                        }
                    }

                }).show();
    }

    /**
     * Adds showLogo after mode. This is the longest CustomBrokerPopup argument list used here, and
     * it keeps the same locked dismiss flags and listener forwarding.
     */
    public void showBottomClose(int imgResId, String title, String content, String sure, String cancel, boolean showImage, int mode,boolean showLogo) {

        new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(new CustomBrokerPopup(context, imgResId, title, content, sure, cancel, showImage,mode,showLogo) {

                    @Override
                    public void onConfirm() {
                        if (null != confirmListener) {
                            confirmListener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (null != cancelListener) {
                            cancelListener.onCancel();
                        }
                    }

                }).show();
    }
}
