/*
 * Opens the PictureSelector gallery from a fragment to pick one image, with a camera button, Glide
 * as the image engine and the click sound off. The chosen result is delivered to the fragment
 * under the requestCode the caller passes, so its result handler must check that code.
 */
package com.dalreria.broker.app.mine.util

import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.widget.utils.GlideEngine
import com.dalreria.broker.app.widget.utils.PictuseSelectorUtil

class MinePicSelectorUtil : PictuseSelectorUtil() {

    companion object {

        public fun showSinglePic(fragment: Fragment, requestCode: Int) {
            PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll() 、图片.ofImage() 、视频.ofVideo() 、音频.ofAudio()

                .theme(R.style.picture_white_style)// 主题样式设置 具体参考 values/styles

                .maxSelectNum(1)// 最大图片选择数量

                .selectionMode(PictureConfig.SINGLE)

                .isCamera(true)// 是否显示拍照按钮

                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .openClickSound(false)
                .imageEngine(GlideEngine.getInstance())
                .forResult(requestCode)
        }


    }

}
