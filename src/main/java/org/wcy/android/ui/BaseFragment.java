package org.wcy.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalreria.broker.app.R;
import com.gyf.immersionbar.ImmersionBar;

import org.wcy.android.utils.RxFragmentUtil;
import org.wcy.android.view.HeaderLayout;
import org.wcy.android.view.toast.ToastUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A page fragment: its layout (setCreatedLayoutViewId) under a title bar, the HeaderLayout of the
 * layout or one put above it (shown when setTitle() gives a title); the status bar set through
 * ImmersionBar for top-level fragments; initView(), initViews(), initData() once the view exists;
 * and helpers for arguments, toasts, navigation (pages open in CommonActivity) and child fragments.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    protected FragmentActivity activity;
    protected Context context;
    protected ImmersionBar mImmersionBar;
    private View rootView;
    private HeaderLayout headerLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The layout of this page; 0 for an empty page. */
    public int setCreatedLayoutViewId() {
        return 0;
    }

    /** The title shown in the title bar; null for none. */
    public String setTitle() {
        return null;
    }

    /** The view (or its id) that ImmersionBar keeps below the status bar: the title bar by default. */
    public Object getTitleId() {
        return headerLayout != null && headerLayout.getVisibility() == View.VISIBLE ? headerLayout : null;
    }

    public boolean isStatusBarDarkFont() {
        return false;
    }

    /** Called once the view is created, then initFilterData(), initPage(), initViews(), setupViews() and initData(). */
    protected void initView() {
    }

    /** A filter page's setup (BaseFilterFragment), right after initView(). */
    protected void initFilterData() {
    }

    /** The page's own setup, after initView(). */
    protected void initPage() {
    }

    protected void initViews() {
    }

    /** The page's own setup, run with initPage() (after initView()). */
    protected void initFragment() {
    }

    protected void setupViews() {
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        context = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        View content = setCreatedLayoutViewId() != 0
                ? inflater.inflate(setCreatedLayoutViewId(), container, false) : new FrameLayout(ctx);
        headerLayout = findHeader(content);
        String title = setTitle();
        if (headerLayout != null) {
            rootView = content;
        } else {
            LinearLayout root = new LinearLayout(ctx);
            root.setOrientation(LinearLayout.VERTICAL);
            headerLayout = new HeaderLayout(ctx);
            headerLayout.setId(R.id.headerlayout);
            headerLayout.setVisibility(title != null ? View.VISIBLE : View.GONE);
            root.addView(headerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            rootView = root;
        }
        if (title != null) {
            headerLayout.setTitleText(title);
        }
        return rootView;
    }

    private static HeaderLayout findHeader(View view) {
        if (view instanceof HeaderLayout) {
            return (HeaderLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                HeaderLayout header = findHeader(group.getChildAt(i));
                if (header != null) {
                    return header;
                }
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getParentFragment() == null) {
            initStatusBar();
        }
        initView();
        initFilterData();
        initPage();
        initFragment();
        initViews();
        setupViews();
        initData();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The status bar of a top-level page; a page with its own colours overrides it. */
    public void initStatusBar() {
        initImmersionBar();
    }

    /** Status bar: transparent, with the title view below it and dark or light text. */
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        Object title = getTitleId();
        if (title instanceof Integer) {
            mImmersionBar.titleBar((Integer) title);
        } else if (title instanceof View) {
            mImmersionBar.titleBar((View) title);
        }
        mImmersionBar.statusBarDarkFont(isStatusBarDarkFont(), 0.2f).init();
    }

    /** Applies the status bar settings again (for pages shown again, like tabs). */
    public void updateStatusBar() {
        if (isAdded() && !isHidden()) {
            initImmersionBar();
        }
    }

    public void onFragmentResume() {
        updateStatusBar();
    }

    public void refreshOnResume() {
        updateStatusBar();
    }

    public View getRootView() {
        return rootView;
    }

    public HeaderLayout getHeaderLayout() {
        return headerLayout;
    }

    public Context getThisContext() {
        return getContext();
    }

    /** The hosting activity; pages are hosted by org.wcy.android.ui.BaseActivity subclasses. */
    public BaseActivity getThisActivity() {
        return (BaseActivity) getActivity();
    }

    public BaseFragment getThisFragment() {
        return this;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Context getHostContext() {
        return getContext();
    }

    public Context obtainContext() {
        return getContext();
    }

    public String getAString(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }

    public String getAString(String key, String defaultValue) {
        return getArguments() == null ? defaultValue : getArguments().getString(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return getArguments() == null ? defaultValue : getArguments().getInt(key, defaultValue);
    }

    public Serializable getSerializable(String key) {
        return getArguments() == null ? null : getArguments().getSerializable(key);
    }

    public int getAColor(int id) {
        return ContextCompat.getColor(requireContext(), id);
    }

    public Drawable getADrawable(int id) {
        return ContextCompat.getDrawable(requireContext(), id);
    }

    public void toast(String msg) {
        ToastUtils.show(getContext(), msg, Toast.LENGTH_SHORT);
    }

    public void toast(CharSequence msg) {
        toast(msg == null ? null : msg.toString());
    }

    /** The view with the id in this page's view, or null. */
    public <V extends View> V findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    public void toastError(String msg) {
        toast(msg);
    }

    public void toastSuccess(String msg) {
        toast(msg);
    }

    /** Opens the fragment class cls as a page of its own, with bundle as its arguments. */
    public void startActivityToFragment(Class<?> cls, Bundle bundle) {
        startActivity(RxFragmentUtil.getIntent(requireContext(), cls, bundle));
    }

    /** As startActivityToFragment; the page's result comes back to this fragment's onActivityResult. */
    public void startActivityToFragmentForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(RxFragmentUtil.getIntent(requireContext(), cls, bundle), requestCode);
    }

    /** Leaves this page: pops it from the back stack, or closes its activity. */
    public void finishFramager() {
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            requireActivity().finish();
        }
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** The result this page's activity returns to the page that opened it. */
    public void setFragmentResult(int resultCode, Bundle data) {
        if (getActivity() != null) {
            getActivity().setResult(resultCode, data == null ? null : new Intent().putExtras(data));
        }
    }

    /** Back pressed in the hosting CommonActivity: true when handled here. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Sends clicks on these views to onClick. */
    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            View view = rootView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void postADelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Puts fragments into the container as child fragments (replacing the ones there) and shows
     * the one at showIndex.
     */
    public void loadMultipleRootFragment(int containerId, int showIndex, List<? extends BaseFragment> fragments) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment old : manager.getFragments()) {
            if (old.getId() == containerId) {
                transaction.remove(old);
            }
        }
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = fragments.get(i);
            transaction.add(containerId, fragment);
            if (i != showIndex) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public void showHideFragment(BaseFragment show, BaseFragment hide) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().show(show);
        if (hide != null && hide != show) {
            transaction.hide(hide);
        }
        transaction.commitAllowingStateLoss();
    }
}
