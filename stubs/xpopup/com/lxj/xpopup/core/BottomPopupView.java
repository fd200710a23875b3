/*
 * Stand-in for XPopup's (com.lxj:xpopup) BottomPopupView: a popup whose content spans the width of
 * the screen at its bottom.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getContentWidth() {
        return LayoutParams.MATCH_PARENT;
    }
}
