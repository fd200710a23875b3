/*
 * Stand-in for XPopup's (com.lxj:xpopup) PopupInfo: the options XPopup.Builder sets on a popup.
 */
package com.lxj.xpopup.core;

public class PopupInfo {
    /** A tap on the dim area outside the content dismisses the popup. */
    public boolean dismissOnTouchOutside = true;
    /** The back key dismisses the popup; when false the popup swallows it. */
    public boolean dismissOnBackPressed = true;
    /** Kept as given: this stand-in offers no drag-to-dismiss. */
    public boolean enableDrag = true;
    /** Kept as given: the popup sits in the activity's content view, which the window resizes. */
    public boolean moveUpToKeyboard = true;
    /** On show, the first EditText of the content takes focus and the soft keyboard opens. */
    public boolean autoOpenSoftInput = false;
    /** Widest the content may be, in pixels; 0 for no limit. */
    public int maxWidth = 0;
}
