/*
 * Stand-in for XPopup's (com.lxj:xpopup) SrcViewUpdateListener: told when the image viewer moves to
 * another page, so the caller can point the viewer at that page's thumbnail.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface SrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
