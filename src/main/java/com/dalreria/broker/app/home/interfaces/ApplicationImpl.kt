/*
 * Sets the default placeholder image for ImageLoaderManager from the application init hook that
 * the BaseApplicationImpl interface declares.
 */
package com.dalreria.broker.app.home.interfaces

import android.app.Application

import com.dalreria.broker.app.base.interfaces.BaseApplicationImpl
import com.dalreria.broker.app.home.R
import com.prinolor.app.lib.imageloader.ImageLoaderManager

class ApplicationImpl:BaseApplicationImpl {
    override fun init(application: Application?) {
        //设置默认占位图
        ImageLoaderManager.setPlaceholderImage(R.mipmap.header_placeholder)

    }
}
