package com.dalreria.comm.library.utils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a web page in the app's web container (route /tbsWebview/web_activity, extra "url").
 */
public class WebViewLoad {

    public static void load(String url) {
        ARouter.getInstance().build("/tbsWebview/web_activity").withString("url", url).navigation();
    }
}
