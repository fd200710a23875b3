/*
 * Static helpers that resolve ARouter path strings and then start the target from the current
 * activity, return the built object, or look up a service. The fragment-starting variants build
 * the routed object only to read its class. They then pass that class and a bundle to
 * RxFragmentUtil, so those paths must resolve to a real instance.
 */
package com.dalreria.broker.app.base.route;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.wcy.android.ui.BaseFragment;
import org.wcy.android.utils.RxActivityTool;
import org.wcy.android.utils.RxFragmentUtil;

public class RouteNavigation {

    public static void navigate(String routePaht) {
        ARouter.getInstance().build(routePaht).navigation(RxActivityTool.currentActivity());
    }

    /**
     * Passes moduleType as an int extra under the key "moduleType" and returns whatever ARouter's
     * navigation yields for the path.
     */
    public static Object navigates(String routePaht, int moduleType) {
        return ARouter.getInstance().build(routePaht).withInt("moduleType", moduleType).navigation(RxActivityTool.currentActivity());
    }

    public static Object navigatesService(String routePath) {
        return ARouter.getInstance().build(routePath).navigation();
    }

    /**
     * Looks up a provider by its class instead of by a path string, so no route constant is
     * needed.
     */
    public static <T> T navigatesService(Class<? extends T> tClass) {
        return ARouter.getInstance().navigation(tClass);
    }

    /**
     * The name is sent as a string extra under the key "value", not under a key called name.
     */
    public static Object navigates(String routePaht, String name) {
        return ARouter.getInstance().build(routePaht).withString("value", name).navigation(RxActivityTool.currentActivity());
    }

    public static void navigatesActivity(Context context, String routePaht, Bundle bundle) {
    }

    /**
     * Only the routed object's getClass() is used, so the path must resolve to an instance; the
     * fragment is then started from the current activity with the bundle.
     */
    public static void navigates(String routePaht, Bundle bundle) {
        Object object= ARouter.getInstance().build(routePaht).navigation();
        RxFragmentUtil.startFragment(RxActivityTool.currentActivity(),object.getClass(),bundle);
    }
    public static void navigates(Context context,String routePaht, Bundle bundle) {
        Object object= ARouter.getInstance().build(routePaht).navigation();
        RxFragmentUtil.startFragment(context,object.getClass(),bundle);
    }

    /**
     * Casts the routed object to BaseFragment, so a path that resolves to any other type fails
     * with ClassCastException.
     */
    public static BaseFragment navigates(String routePaht) {
       return   (BaseFragment) ARouter.getInstance().build(routePaht).navigation();
    }

    /**
     * The current activity is cast to AppCompatActivity before the fragment is started for a
     * result under requestCode.
     */
    public static void navigates(String routePaht, Bundle bundle, int requestCode) {
        Object object= ARouter.getInstance().build(routePaht).navigation();
        RxFragmentUtil.startFragmentForResult((AppCompatActivity)RxActivityTool.currentActivity(),object.getClass(),bundle,requestCode);
    }

}
