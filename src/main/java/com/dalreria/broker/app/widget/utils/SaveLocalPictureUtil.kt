/*
 * Loads remote images into given ImageViews and saves a view's rendered content after a storage
 * permission check. downloadBitmapToImage starts one HttpUtils download per URL. It matches each
 * result to its view and fallback drawable by list index, so all three lists must line up and be
 * at least as long as the URL list. saveLocalPicture asks for write-storage permission through
 * RxPermissions and branches on the answer: granted saves and shows a toast, permanently denied
 * offers a dialog that leads to the app's settings page, and any other denial shows a failure
 * toast.
 */
package com.dalreria.broker.app.widget.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.luck.picture.lib.permissions.RxPermissions
import com.dalreria.broker.app.widget.R
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.broker.app.widget.interfaces.OnDownLoadListener
import com.prinolor.app.lib.network.HttpUtils
import com.prinolor.app.lib.network.interfaces.DownLoadResult

import android.graphics.Bitmap

/**
 * Description:保存图片相关工具类
 *
 */
object SaveLocalPictureUtil {
    /** 加载图片 view */
    fun downloadBitmapToImage(imageUrls: ArrayList<String>, imageviews: ArrayList<ImageView>, defaultImages: ArrayList<Int>, listener: OnDownLoadListener) {
        // Shared by every callback: each completion, success or failure, appends its index and
        // reports the whole list, so the listener can tell when its size equals the URL count;
        // indices arrive in completion order, not URL order.
        val indexList = ArrayList<Int>()
        imageUrls.forEachIndexed { index, s ->
            HttpUtils.downloadBitmap(s, object : DownLoadResult<Bitmap> {
                override fun onNext(result: Bitmap) {
                    imageviews[index].setImageBitmap(result)
                    indexList.add(index)
                    listener.onDownLoad(indexList)
                }

                // A failed download still counts as finished and shows the fallback drawable at
                // the same index.
                override fun onError(e: Throwable) {
                    imageviews[index].setImageResource(defaultImages[index])
                    indexList.add(index)
                    listener.onDownLoad(indexList)
                }

                override fun Progress(progress: Int, currentSize: Long, totalSize: Long) {
                }
            })
        }

    }

    /** 保存图片 */
    fun saveLocalPicture(context: Context?, container: View?) {
        // The context must be a FragmentActivity; any other type, or null, makes this cast throw.
        RxPermissions(context as FragmentActivity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { permission ->
                if (permission.granted) {
                    ImageUtils.captureSave(context, container, false)
                    val toast = Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT)
                    toast.show()

                } else if (!permission.shouldShowRequestPermissionRationale) {
                    SureCancelDialog.get(context)
                        .setOnConfirmListener {
                            val intent = Intent()
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            // The package URI points the settings screen at this app's own details
                            // page.
                            val uri: Uri = Uri.fromParts("package", context.packageName, null)
                            intent.data = uri
                            context.startActivity(intent)
                        }
                        .show(R.mipmap.pop_fail, "保存失败", "无存储权限，请在设置中开启", "取消", "确定", false)
                } else {
                    // Denied but a normal re-request would still work, so only the failure toast appears.
                    val toast = Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
    }

}
