package com.prinolor.app.lib.aop;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * {@link SingleClick}: a second tap on the same handler of the same screen (and the same view)
 * within the interval is dropped.
 */
@Aspect
public class SingleClickAspect {

    /** Taps closer together than this many milliseconds count as one. */
    public static final long INTERVAL = 1000;

    /** Per handling object (a screen, a popup...), the time of the last tap per handler and view. */
    private static final Map<Object, Map<String, Long>> LAST_CLICKS = new WeakHashMap<>();

    @Around("execution(@com.prinolor.app.lib.aop.SingleClick * *(..))")
    public Object aroundClick(ProceedingJoinPoint joinPoint) throws Throwable {
        StringBuilder key = new StringBuilder(joinPoint.getSignature().toLongString());
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                key.append('#').append(((View) arg).getId());
            }
        }
        long now = SystemClock.elapsedRealtime();
        Map<String, Long> clicks = LAST_CLICKS.get(joinPoint.getThis());
        if (clicks == null) {
            clicks = new HashMap<>();
            LAST_CLICKS.put(joinPoint.getThis(), clicks);
        }
        Long last = clicks.get(key.toString());
        if (last != null && now - last < INTERVAL) {
            return null;
        }
        clicks.put(key.toString(), now);
        return joinPoint.proceed();
    }
}
