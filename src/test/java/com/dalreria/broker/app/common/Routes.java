package com.dalreria.broker.app.common;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The host's part for tests that navigate by route without a context (WebViewLoad.load): ARouter
 * is initialised once per JVM and keeps the Application of the first test that started it, so the
 * activities it starts would land on an earlier test's Application. This initialises it again on
 * the current one (the app itself calls ARouter.init once, in MyApplocation).
 */
final class Routes {

    private Routes() {
    }

    static void onThisApplication() throws Exception {
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.setBoolean(null, false);
        ARouter.init(RuntimeEnvironment.getApplication());
    }
}
