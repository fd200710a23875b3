package com.dalreria.broker.app.common;

import com.prinolor.app.lib.aop.SingleClickAspect;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The host's part for tests that tap @SingleClick handlers: SingleClickAspect keeps the time of the
 * last tap per handler for the whole JVM, but Robolectric sets SystemClock back at every test, so a
 * tap recorded by an earlier test would make the first tap of this one look too quick and drop it.
 * This forgets the earlier tests' taps.
 */
final class Taps {

    private Taps() {
    }

    static void forgetEarlierTests() throws Exception {
        Field field = SingleClickAspect.class.getDeclaredField("LAST_CLICKS");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }
}
