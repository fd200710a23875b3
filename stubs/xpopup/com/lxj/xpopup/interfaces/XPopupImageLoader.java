/*
 * Stand-in for XPopup's (com.lxj:xpopup) XPopupImageLoader: the app loads the image viewer's pages
 * and hands back a downloaded file for saving.
 */
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
