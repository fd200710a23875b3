/*
 * Builds and fires the intent that shows a fragment class as a full page inside CommonActivity,
 * which instantiates the fragment by name and hands it the intent's extras.
 */
package org.wcy.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.wcy.android.ui.CommonActivity;

/**
 * Opens a fragment as a page of its own: CommonActivity with the extra "fragmentName" (the
 * fragment's class name) and the bundle as the fragment's arguments.
 */
public class RxFragmentUtil {

    public static Intent getIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra(CommonActivity.FRAGMENT_NAME, cls.getName());
        if (bundle != null) {
            // The bundle's entries are merged into the same extras as fragmentName, so a bundle
            // key equal to fragmentName would replace the class name.
            intent.putExtras(bundle);
        }
        return intent;
    }

    public static void startFragment(Context context, Class<?> cls, Bundle bundle) {
        Context ctx = context != null ? context : RxTool.getContext();
        Intent intent = getIntent(ctx, cls, bundle);
        // Starting an activity from a non-activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public static void startFragment(Context context, Class<?> cls) {
        startFragment(context, cls, null);
    }

    public static void startFragmentForResult(AppCompatActivity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(getIntent(activity, cls, bundle), requestCode);
    }
}
