package com.dalreria.broker.app.widget.utils;

import androidx.fragment.app.Fragment;

import com.dalreria.broker.app.widget.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Opens the picture picker (with a camera button) for a fragment; the picked media come back to
 * its onActivityResult under PictureConfig.CHOOSE_REQUEST (188).
 */
public class PictuseSelectorUtil {

    /** Up to max images, the given ones already ticked. */
    public static void showMultiple(Fragment fragment, List<LocalMedia> selected, int max) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.getInstance())
                .theme(R.style.picture_white_style)
                .maxSelectNum(max)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .selectionMedia(selected)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** One image. */
    public static void showSingle(Fragment fragment) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.getInstance())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
