package com.prinolor.android.lib.behavior.aop;

import com.alibaba.fastjson.JSON;
import com.prinolor.android.lib.behavior.BehaviorManager;
import com.prinolor.android.lib.behavior.interfaces.BehaviorInterface;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.CodeSignature;

/**
 * {@link BehaviorClick}: after the method runs, a behaviour is recorded with its code and what the
 * method returned (a JSON object as its JSON text). The code is the annotation's, else the
 * method's "behaviorCode" argument, else the page's own; with none, nothing is recorded.
 */
@Aspect
public class BehaviorClickAspect {

    @Around("execution(@com.prinolor.android.lib.behavior.aop.BehaviorClick * *(..)) && @annotation(behaviorClick)")
    public Object aroundBehavior(ProceedingJoinPoint joinPoint, BehaviorClick behaviorClick) throws Throwable {
        Object result = joinPoint.proceed();
        Object page = joinPoint.getThis();
        String code = behaviorClick.code();
        if (code.isEmpty()) {
            String[] names = ((CodeSignature) joinPoint.getSignature()).getParameterNames();
            Object[] args = joinPoint.getArgs();
            for (int i = 0; names != null && i < names.length; i++) {
                if ("behaviorCode".equals(names[i]) && args[i] instanceof String) {
                    code = (String) args[i];
                }
            }
        }
        if (code.isEmpty() && page instanceof BehaviorInterface) {
            code = ((BehaviorInterface) page).getBehaviorCode();
        }
        if (!code.isEmpty()) {
            String pageId = page instanceof BehaviorInterface ? ((BehaviorInterface) page).getPageId() : null;
            String content = result == null || result instanceof String ? (String) result : JSON.toJSONString(result);
            BehaviorManager.Companion.record(code, pageId, content);
        }
        return result;
    }
}
