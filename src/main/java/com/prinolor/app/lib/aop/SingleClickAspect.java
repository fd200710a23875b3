package com.prinolor.app.lib.aop;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link SingleClick}: a second tap on the same handler (and the same view) within the interval
 * is dropped.
 */
@Aspect
public class SingleClickAspect {

    /** Taps closer together than this many milliseconds count as one. */
    public static final long INTERVAL = 1000;

    private static final Map<String, Long> LAST_CLICKS = new HashMap<>();

    @Around("execution(@com.prinolor.app.lib.aop.SingleClick * *(..))")
    public Object aroundClick(ProceedingJoinPoint joinPoint) throws Throwable {
        StringBuilder key = new StringBuilder(joinPoint.getSignature().toLongString());
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                key.append('#').append(((View) arg).getId());
            }
        }
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICKS.get(key.toString());
        if (last != null && now - last < INTERVAL) {
            return null;
        }
        LAST_CLICKS.put(key.toString(), now);
        return joinPoint.proceed();
    }
}
