/*
 * Stand-in for XPopup's (com.lxj:xpopup) OnCancelListener: the cancel callback the app's dialogs
 * take.
 */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
