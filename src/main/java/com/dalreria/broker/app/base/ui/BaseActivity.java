/*
 * Base activity that runs a fixed setup sequence right after super.onCreate and implements the
 * behavior-tracking interface. Setup goes layout, then views, then data, so initViews can rely on
 * the content view and initData on the views. The page id lives only in memory as set by
 * setPageId, and the behavior code is read from the "behaviorCodeName" string argument, falling
 * back to an empty string.
 */
package com.dalreria.broker.app.base.ui;

import android.os.Bundle;

import com.dalreria.comm.library.live.BaseViewModel;
import com.prinolor.android.lib.behavior.interfaces.BehaviorInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.wcy.android.ui.BaseMActivity;
import org.wcy.android.utils.RxDataTool;
import org.wcy.android.utils.RxFragmentUtil;

public class BaseActivity<T extends BaseViewModel> extends BaseMActivity<T> implements BehaviorInterface {
    private String currentPageId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    private void initActivity() {
        initLayout();
        initViews();
        initData();
    }

    private void initLayout() {
        // A zero or negative id, the default from getLayoutId, skips setContentView, leaving
        // subclasses free to set content themselves.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void startFragment(Class clazz) {
        RxFragmentUtil.startFragment(getThisContext(), clazz);
    }

    @Override
    public void setPageId(@NotNull String pageId) {
        currentPageId = pageId;
    }

    @Override
    public String BehaviorStart() {
        return "";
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
