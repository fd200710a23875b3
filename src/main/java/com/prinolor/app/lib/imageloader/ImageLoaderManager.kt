package com.prinolor.app.lib.imageloader

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

/**
 * Glide helpers shared by every module. Modules subclass it to add their own helpers in their
 * companions.
 */
open class ImageLoaderManager {

    companion object {

        /** Default placeholder and error image for the loads that don't name their own; 0 is none. */
        @DrawableRes
        private var placeholderImage: Int = 0

        @JvmStatic
        fun setPlaceholderImage(@DrawableRes res: Int) {
            placeholderImage = res
        }

        /**
         * Loads a URL, a file path, a Uri or a resource id, showing [placeholder] while loading
         * and [error] when it fails.
         */
        @JvmStatic
        fun loadImage(src: Any?, @DrawableRes placeholder: Int, @DrawableRes error: Int, iv: ImageView) {
            loadImage(src, iv, RequestOptions().placeholder(placeholder).error(error))
        }

        /** Loads with the default placeholder (see [setPlaceholderImage]). */
        @JvmStatic
        fun loadImage(src: Any?, iv: ImageView) {
            loadImage(src, placeholderImage, placeholderImage, iv)
        }

        @JvmStatic
        fun loadImage(src: Any?, iv: ImageView, options: RequestOptions) {
            Glide.with(iv.context)
                .load(src)
                .apply(options)
                .into(iv)
        }

        /** Loads the image clipped to a circle, with the default placeholder. */
        @JvmStatic
        fun loadCircleImage(url: String?, iv: ImageView) {
            loadImage(
                url, iv,
                RequestOptions().transform(CircleCrop())
                    .placeholder(placeholderImage)
                    .error(placeholderImage)
            )
        }
    }
}
