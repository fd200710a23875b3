/*
 * Base fragment that adds optional ARouter field injection, a deferred reset when a page becomes
 * visible again, activity-launch helpers, and the same page-id and behavior-code tracking as the
 * base activity. Subclasses opt into injection through shouldInject and put the actual reload in
 * reset.
 */
package com.dalreria.broker.app.base.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreria.comm.library.live.BaseViewModel;
import com.prinolor.android.lib.behavior.interfaces.BehaviorInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.wcy.android.ui.BaseMFragment;
import org.wcy.android.utils.RxDataTool;

public class BaseFragment<T extends BaseViewModel> extends BaseMFragment<T> implements BehaviorInterface {
    /**
     * Requests a reload the next time the page becomes visible; it is cleared just before reset
     * runs.
     */
    public boolean shouldReset;
    /**
     * While this is true, visibility changes never trigger reset, whatever shouldReset holds.
     */
    public boolean isFirstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and only when shouldInject returns true, which the
        // default does not.
        if (shouldInject()) {
            ARouter.getInstance().inject(this);
        }
    }

    private String currentPageId = null;


    @Override
    public String BehaviorStart() {
        return "";
    }

    @Override
    public void setPageId(@NotNull String pageId) {
        currentPageId = pageId;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFirstLoad == false) {
            // Clearing the flag before reset means one request gives one reset, e.g. shouldReset
            // true followed by two visible callbacks runs reset once.
            if (isVisibleToUser && shouldReset) {
                shouldReset = false;
                reset();
            }
        }
    }

    protected boolean shouldInject() {
        return false;
    }


    public void startActivity(Class<?> cls, boolean finish) {
        startActivity(cls, finish, null);
    }

    public void startActivity(Class<?> cls, boolean finish, Bundle bundle) {
        Intent intent = new Intent(getThisContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The new activity is started before finishActivity closes the host, so both steps happen
        // in that order.
        activity.startActivity(intent);
        if (finish)
            finishActivity();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    public void reset() {
    }

    /** Called by a page when it comes back into view, before it reloads its own data. */
    public void loadData() {
    }

    @NotNull
    @Override
    public String getBehaviorCode() {
        return RxDataTool.isNullString(getAString("behaviorCodeName")) ? "" : getAString("behaviorCodeName");
    }

    @Nullable
    @Override
    public String getPageId() {
        return currentPageId;
    }
}
