/*
 * Stand-in for XPopup's (com.lxj:xpopup) BasePopupView. A popup is a full-size layer added to the
 * activity's content view (android.R.id.content), so its views are part of the activity's view
 * tree: a dim background, and the subclass's layout (getImplLayoutId) inflated into a content box
 * that CenterPopupView centres and BottomPopupView puts at the bottom. The first show() inflates
 * the layout and runs the creation hooks once; dismiss() removes the layer.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.KeyboardUtils;

public abstract class BasePopupView extends FrameLayout {

    /** The options XPopup.Builder set; defaults when the popup is shown without a builder. */
    public PopupInfo popupInfo = new PopupInfo();

    private final FrameLayout contentBox;
    private boolean created;
    private boolean showing;
    private Runnable afterDismiss;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
        contentBox = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(capped(widthMeasureSpec, getMaxWidth()), capped(heightMeasureSpec, getMaxHeight()));
            }
        };
        // Taps inside the content never count as outside taps.
        contentBox.setClickable(true);
        addView(contentBox, new LayoutParams(getContentWidth(), LayoutParams.WRAP_CONTENT, getContentGravity()));
        setFocusableInTouchMode(true);
    }

    private static int capped(int measureSpec, int max) {
        if (max <= 0) {
            return measureSpec;
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED || size > max) {
            return MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        return measureSpec;
    }

    /** The layout shown in the popup; 0 when the subclass builds its views itself. */
    protected abstract int getImplLayoutId();

    /** Where the content box sits in the layer. */
    protected abstract int getContentGravity();

    /** The content box's width: a LayoutParams size. */
    protected int getContentWidth() {
        return LayoutParams.WRAP_CONTENT;
    }

    /** Tallest the content may be, in pixels; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Widest the content may be, in pixels; 0 for no limit. */
    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    /** Runs once, on the first show, right after the layout is inflated: l(), then onCreate(). */
    protected void initPopupContent() {
        l();
        onCreate();
    }

    /** Creation hook (the name the app's decompiled popups override): runs once, before onCreate. */
    protected void l() {
    }

    /** Creation hook: runs once, after the layout is inflated. */
    protected void onCreate() {
    }

    /** Show hook (the name the app's decompiled popups override): runs after every show. */
    protected void m() {
    }

    /** Dismiss hook (the name the app's decompiled popups override): runs after every dismiss. */
    protected void o() {
    }

    /** Told whether the navigation bar shows; the popup lives in the content view, so nothing moves. */
    public void onNavigationBarChange(boolean show) {
    }

    /** Puts the popup over the activity its context belongs to. Showing a shown popup does nothing. */
    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("A popup needs an Activity context");
        }
        if (!created) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentBox, true);
            }
            created = true;
            initPopupContent();
        }
        setBackgroundColor(XPopup.getShadowBgColor());
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackPressed();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (popupInfo.autoOpenSoftInput) {
            EditText editText = findEditText(contentBox);
            if (editText != null) {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
        m();
        return this;
    }

    /** Whether the popup is on the screen now. */
    public boolean isShow() {
        return showing;
    }

    /** Removes the popup; does nothing when it isn't showing. */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        KeyboardUtils.hideSoftInput(this);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        o();
        Runnable after = afterDismiss;
        afterDismiss = null;
        if (after != null) {
            after.run();
        }
    }

    /** Dismisses, then runs runnable once the popup is gone. */
    public void dismissWith(Runnable runnable) {
        afterDismiss = runnable;
        dismiss();
    }

    private void onBackPressed() {
        if (popupInfo.dismissOnBackPressed) {
            dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Activities without a back dispatcher deliver the back key to the focused popup.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && backCallback == null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The dim layer takes every touch that the content doesn't, so nothing below reacts.
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            Rect rect = new Rect();
            contentBox.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
