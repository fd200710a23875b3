package com.dalreria.broker.app.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.home.ActivityPages;

import org.robolectric.shadows.ShadowLog;

/** The steps the homepage and customer-acquisition tests (Me18 to Me30) share: share, wait, find and tap. */
final class HomepagePages {

    private HomepagePages() {
    }

    /** 直接分享 in the caption popup, once it offers the first caption: what reached WeChat. */
    static String shareWithoutCaption(Activity page) throws InterruptedException {
        MinePages.waitFor(page, "江景现房，拎包入住，欢迎预约看房！");
        ShadowLog.clear();
        page.findViewById(com.dalreria.broker.app.mine.R.id.copyTvShare).performClick();
        return ActivityPages.sharedToWeChat();
    }

    /** Waits until the screen no longer shows the text. */
    static void waitGone(Activity activity, String text) throws InterruptedException {
        try {
            AppHarness.idleUntil(() -> !AppHarness.texts(MinePages.root(activity)).contains(text), 10000);
        } catch (AssertionError e) {
            throw new AssertionError("still \"" + text + "\" in " + AppHarness.texts(MinePages.root(activity)));
        }
    }

    /** The row of the innermost list (RecyclerView, pagers included) under root that shows the text, or null. */
    static View row(View view, String text) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (AppHarness.texts(child).contains(text)) {
                    View inner = child instanceof ViewGroup ? rowBelow((ViewGroup) child, text) : null;
                    return inner != null ? inner : child;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View rowBelow(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = row(group.getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown text view with exactly this text, or null. */
    static TextView textView(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textView(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the tab at the index of a CommonTabLayout, as a user does. */
    static void tapTab(View tabLayout, int index) {
        ((ViewGroup) ((ViewGroup) tabLayout).getChildAt(0)).getChildAt(index).performClick();
    }
}
