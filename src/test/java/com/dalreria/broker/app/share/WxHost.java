package com.dalreria.broker.app.share;

import static org.junit.Assert.assertTrue;

import com.dalreria.ploy.agent.app.wxapi.WXEntryActivity;
import com.prinolor.app.lib.aop.SingleClickAspect;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The hosts' part for the share tests: the WeChat app answering the app (it starts the app's
 * WXEntryActivity, whose SDK handler gets the answer), and forgetting earlier tests' taps
 * (SingleClickAspect keeps them for the whole JVM while Robolectric sets the clock back).
 */
final class WxHost {

    private WxHost() {
    }

    /** WeChat hands the app its answer, as after the user acted in WeChat. */
    static void answers(BaseResp resp) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    static void forgetEarlierTaps() throws Exception {
        Field field = SingleClickAspect.class.getDeclaredField("LAST_CLICKS");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }
}
