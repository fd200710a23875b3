/*
 * Makes CompoundButtons anywhere under this LinearLayout mutually exclusive. Each child added
 * directly is searched for buttons. Each button found gets a listener that, when it becomes
 * checked, walks the whole group and unchecks every other button.
 */
package com.dalreria.broker.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A radio group whose buttons may sit inside other layouts: checking one button unchecks every
 * other CompoundButton found under the group.
 */
public class NestedRadioGroup extends LinearLayout {
    /**
     * True while uncheckOthers runs; a listener fired during that time does nothing.
     */
    private boolean updating;

    public NestedRadioGroup(Context context) {
        super(context);
    }

    public NestedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // onViewAdded fires only for direct children, so buttons are found when their branch is
        // added. A button put later into an already-added nested layout is not watched.
        watch(child);
    }

    private void watch(View view) {
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setOnCheckedChangeListener((button, checked) -> {
                if (checked && !updating) {
                    updating = true;
                    uncheckOthers(this, button);
                    updating = false;
                }
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }

    private static void uncheckOthers(View view, CompoundButton checked) {
        // The newly checked button is skipped. A CompoundButton is unchecked but not searched
        // further.
        if (view instanceof CompoundButton && view != checked) {
            ((CompoundButton) view).setChecked(false);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checked);
            }
        }
    }
}
