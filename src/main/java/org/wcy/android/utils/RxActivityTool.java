/*
 * Tracks the app's live activities in creation order through lifecycle callbacks that RxTool.init
 * registers on the Application, and uses that list to find and close activities. The version
 * helpers read the package info of RxTool's stored context and fall back to 0 or "" when there is
 * no context or no package info.
 */
package org.wcy.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activities, oldest first, tracked from creation to destruction (see RxTool.init), and
 * the app's version.
 */
public class RxActivityTool {

    /**
     * Shared by the callbacks and every static method; entries are added on create and removed on
     * destroy, so the last entry is the most recently created activity still alive.
     */
    private static final List<Activity> activities = new ArrayList<>();

    static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    /**
     * Called by RxTool.init when a new application context is stored, so activities from an
     * earlier application do not linger.
     */
    static void clear() {
        activities.clear();
    }

    /** The newest activity, or null when there is none. */
    public static Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Whether an activity of this class is open. */
    public static boolean findActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Class equality is exact, so an instance of a subclass of cls does not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public static void finishActivity(Class<?> cls) {
        // Looping over a copy keeps the loop clear of any removal that onActivityDestroyed makes
        // on the shared list.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /** Closes every activity and ends the process. */
    public static void AppExit(Context context) {
        finishAllActivity();
        Process.killProcess(Process.myPid());
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static boolean isAppDebug(Context context) {
        // The flag is set when the app is built debuggable.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static PackageInfo packageInfo() {
        Context context = RxTool.getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
