/*
 * Stand-in for XPopup's (com.lxj:xpopup) OnConfirmListener: the confirm callback the app's dialogs
 * take.
 */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
