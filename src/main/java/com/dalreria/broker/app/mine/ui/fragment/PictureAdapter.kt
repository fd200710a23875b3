/*
 * Binds each PictureBean into a cell and routes taps: type 0 cells show a bundled drawable and ask
 * the listener to upload when canClick is set, while other cells open an XPopup image viewer. The
 * nested ImageLoader supplies that viewer with images and files, and PictureAdapterListener
 * carries upload and delete requests back to the owner.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.PictureBean
import com.dalreria.broker.app.mine.util.ImageLoaderUtil
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import java.io.File

class PictureAdapter(list: List<PictureBean>, var listener: PictureAdapterListener) : CommonRecyclerAdapter<PictureBean>(R.layout.mine_item_picture, list) {

    var list: List<PictureBean> = list
    /**
     * Gates only the upload tap on type 0 items and starts false, so the owner must set it to
     * allow uploads; viewing other items ignores it.
     */
    var canClick = false

    override fun convert(holder: ViewRecyclerHolder, item: PictureBean) {
        val pictureIv = holder.getView(R.id.pictureIv) as ImageView
        val deleteIv = holder.getView(R.id.pictureIvDelete) as ImageView

        deleteIv.visibility = if (item.isShowDelete) View.VISIBLE else View.GONE
        deleteIv.setOnClickListener {
            listener.deleteImage(item)
        }

        pictureIv.setOnClickListener {
            if (item.type == 0 && canClick) {
                listener.onUploadImage()
            } else if (item.type != 0) {
                // Collects the image of every item whose type is not 0, in list order, so a list
                // of types [0, 1, 2] yields two images.
                val list2 = ArrayList<Any>()
                for (bean in list) {
                    if (bean.type != 0) {
                        list2.add(bean.image)
                    }
                }

                // The callback always points the viewer's source view back at this cell's
                // ImageView, whatever position the viewer pages to.
                XPopup.Builder(context)
                        .asImageViewer(pictureIv, holder.layoutPosition, list2, false, false, -1, -1, -1, false,
                                { popupView, position ->
                                    popupView.updateSrcView(pictureIv)
                                }, ImageLoader())
                        .show()
            }
        }

        when {
            // Any type other than 0, 1 or 2 leaves the ImageView untouched, so a reused holder
            // keeps its previous image.
            item.type == 0 -> {
                pictureIv.setImageDrawable(ResourcesCompat.getDrawable(context.resources, item.resId, null))
            }
            item.type == 1 -> {
                ImageLoaderUtil.loadLocationImage(item.image, 2f, pictureIv)
            }
            item.type == 2 -> {
                ImageLoaderUtil.loadRoundCornerImage(item.image, 2f, pictureIv)
            }
        }

    }

    /**既可以浏览网络图片，也可以浏览本地高清大图
    实现大图浏览效果。 */
    class ImageLoader : XPopupImageLoader {
        override fun loadImage(position: Int, url: Any, imageView: ImageView) {
            ImageLoaderManager.loadImage(url, imageView)
        }

        override fun getImageFile(context: Context, uri: Any): File? {
            try {
                // Blocks the calling thread until Glide finishes the download; any exception is
                // swallowed and reported as null.
                return Glide.with(context).downloadOnly().load(uri).submit().get()
            } catch (e: Exception) {
            }
            return null
        }

    }

    interface PictureAdapterListener {
        fun onUploadImage()
        fun deleteImage(item: PictureBean)
    }
}
