/*
 * Stand-in for XPopup's (com.lxj:xpopup) OnSelectListener: a pick from a list, by position and text.
 */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
