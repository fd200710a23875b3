package com.prinolor.app.lib.aop;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.wcy.android.utils.RxActivityTool;

import java.util.List;

/**
 * {@link Permissions}: the method runs once all its permissions are granted (asked for on the
 * current activity when they are not); when any is refused it runs only if rejectExecute is set.
 */
@Aspect
public class PermissionsAspect {

    @Around("execution(@com.prinolor.app.lib.aop.Permissions * *(..)) && @annotation(permissions)")
    public Object aroundPermissions(final ProceedingJoinPoint joinPoint, final Permissions permissions) {
        XXPermissions request = XXPermissions.with(RxActivityTool.currentActivity());
        for (String permission : permissions.value()) {
            request.permission(permission);
        }
        request.request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                if (all) {
                    proceed(joinPoint);
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                if (permissions.rejectExecute()) {
                    proceed(joinPoint);
                }
            }
        });
        return null;
    }

    private static void proceed(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
