package com.dalreria.broker.app.mine.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalreria.broker.app.mine.R
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import org.wcy.android.utils.ForPxTp

class ImageLoaderUtil : ImageLoaderManager(){

    companion object {

        /**
         * 圆角图片
         */
        fun loadRoundCornerImage(resId: Int, radius: Float, iv: ImageView) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
            // bitmap; the radius goes through ForPxTp.dip2px with the view's context before it
            // reaches RoundedCorners.
            val options = RequestOptions()
                .transform(CenterCrop(), RoundedCorners(ForPxTp.dip2px(iv.context, radius)))
                .placeholder(R.mipmap.iv_share_poup_default)
                .error(R.mipmap.iv_share_poup_default)
            Glide
                .with(iv.context)
                .load(resId)
                .apply(options)
                .into(iv)
        }

        /**
         * 圆角图片
         */
        fun loadRoundCornerImage(url: String?, radius: Float, iv: ImageView) {
            val options = RequestOptions()
                .transform(CenterCrop(), RoundedCorners(ForPxTp.dip2px(iv.context, radius)))
                .placeholder(R.mipmap.iv_share_poup_default)
                .error(R.mipmap.iv_share_poup_default)
            Glide
                .with(iv.context)
                .load(url ?: "")
                .apply(options)
                .into(iv)
        }

        /**
         * 圆形图片
         */
        fun loadRoundImage(url: String, iv: ImageView, error: Int) {
            // Unlike loadCircleImage, no placeholder is set and the error drawable comes from the
            // caller.
            val options = RequestOptions()
                .transform(CircleCrop())
                .error(error)
            Glide
                .with(iv.context)
                .load(url)
                .apply(options)
                .into(iv)
        }

        fun loadLocationRoundImage(path: String, iv: ImageView) {
            val options = RequestOptions()
                .transform(CircleCrop())
                .placeholder(R.mipmap.header_placeholder)
                .error(R.mipmap.header_placeholder)
            Glide
                .with(iv.context)
                .load("file://$path")
                .apply(options)
                .into(iv)
        }

        fun loadLocationImage(path: String, radius: Float, iv: ImageView) {
            val options = RequestOptions()
                .transform(CenterCrop(), RoundedCorners(ForPxTp.dip2px(iv.context, radius)))
                .placeholder(R.mipmap.iv_share_poup_default)
                .error(R.mipmap.iv_share_poup_default)
            Glide
                .with(iv.context)
                .load("file://$path")
                .apply(options)
                .into(iv)
        }

        /**
         * 圆形图片
         */
        fun loadCircleImage(url: String, iv: ImageView) {
            val options = RequestOptions()
                .transform(CircleCrop())
                .placeholder(R.mipmap.header_placeholder)
                .error(R.mipmap.header_placeholder)
            Glide
                .with(iv.context)
                .load(url)
                .apply(options)
                .into(iv)
        }


        fun loadImage(url: String, iv: ImageView, error: Int) {
            // One drawable serves as both placeholder and error image, and no transform is
            // applied.
            val options = RequestOptions()
                .placeholder(error)
                .error(error)
            Glide
                .with(iv.context)
                .load(url)
                .apply(options)
                .into(iv)
        }

    }


}
