package org.wcy.android.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Watches an activity's window for the soft keyboard (the visible part shrinking by more than a
 * quarter of the screen) and tells the activity, when it is an IkeyBoardCallback, as the keyboard
 * shows and hides.
 */
public class KeyBoardEventBus {

    private boolean shown;

    public void register(Activity activity) {
        if (!(activity instanceof IkeyBoardCallback)) {
            return;
        }
        IkeyBoardCallback callback = (IkeyBoardCallback) activity;
        View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            decor.getWindowVisibleDisplayFrame(visible);
            int height = decor.getRootView().getHeight();
            int keyboard = height - visible.bottom;
            if (keyboard > height / 4) {
                if (!shown) {
                    shown = true;
                    callback.onKeyBoardShow(keyboard);
                }
            } else if (shown) {
                shown = false;
                callback.onKeyBoardHidden();
            }
        });
    }
}
