/*
 * Loads an image URL into an ImageView with Glide, cropping it to fill the view and then masking
 * it to a circle.
 */
package com.dalreria.broker.app.base.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.prinolor.app.lib.imageloader.ImageLoaderManager

class ImageLoaderCrop : ImageLoaderManager() {
    companion object {
        fun loadCropImage(url: String, imageView: ImageView, placeholder: Int) {
            // The same placeholder shows while loading and stays if the load fails.
            Glide.with(imageView.context)
                .load(url)
                .apply(
                    RequestOptions().centerCrop().transform(CircleCrop())
                        .placeholder(placeholder)
                        .error(placeholder)
                )
                .into(imageView)
        }
    }

}
