/*
 * Stateless helpers for screens: a confirm-then-call flow that asks for the call permission before
 * dialing, a bitmap rotation, fixed option lists for filter dialogs, and code-to-label mappings
 * for customer grade and commission status.
 */
package com.dalreria.broker.app.base.utils

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.permissions.RxPermissions
import com.dalreria.broker.app.home.mvvm.eneitys.CustomerFilterBen
import org.wcy.android.utils.RxDataTool

/**
 * 工具类
 */

object AppUtils {
    // 一键拨号
    fun callPhone(context: Context, phoneNum: String?) {
        // A missing or empty number stops here with a toast, so no dialog opens and no permission
        // is requested.
        if (RxDataTool.isNullString(phoneNum)) {
            Toast.makeText(context, "电话号码错误", Toast.LENGTH_LONG).show()
            return
        }
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle(" 是否拨打电话！")
        dialog.setMessage(phoneNum)
        dialog.setPositiveButton("拨打") { back, _ ->
            back.dismiss()
            // Permission is requested only after the user confirms, and the cast requires the
            // passed context to be a FragmentActivity.
            RxPermissions(context as FragmentActivity)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe {
                    if (it) {
                        context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNum")))
                    } else {
                        Toast.makeText(context, "请打开权限", Toast.LENGTH_LONG).show()
                    }
                }
        }
        dialog.setNegativeButton("取消") { back, _ -> back.dismiss() }
        dialog.create().show()
    }

    /**
     * @param bitmap 原始图片
     *
     * @return  旋转后的图片
     */
    fun createPhotos(bitmap: Bitmap?): Bitmap? {
        var image = bitmap
        if (image != null) {
            val matrix = Matrix()
            try {
                // Rotating by -90 degrees about the centre gives a quarter turn, so a 400x300
                // bitmap comes back 300x400.
                matrix.setRotate(-90F, image.width / 2F, image.height / 2F)
                val bitmaps: Bitmap = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
                // The input is recycled only after the rotated copy exists, so callers must not
                // reuse it after a successful call; if creation throws, the original is returned.
                image.recycle()
                image = bitmaps
            } catch (e: Exception) {
                System.out.print("创建图片失败！$e")
            }
        }
        return image
    }

    /**
     *
     * 动态的集合
     */

    fun getDialogFilter(types: Int): ArrayList<CustomerFilterBen> {
        val list = ArrayList<CustomerFilterBen>()
        // Type 1 gives sort options, type 2 a reward filter, and any other value income/expense
        // options; ids start at 1 and only the first entry is preselected.
        if (types == 1) {
            list.add(CustomerFilterBen(1, "按录入时间", true))
            list.add(CustomerFilterBen(2, "按跟进时间", false))
            list.add(CustomerFilterBen(3, "按完善度", false))
        } else if (types == 2) { // 有奖励
            list.add(CustomerFilterBen(1, "全部", true))
            list.add(CustomerFilterBen(2, "有奖励", false))
        } else {
            list.add(CustomerFilterBen(1, "全部", true))
            list.add(CustomerFilterBen(2, "收入", false))
            list.add(CustomerFilterBen(3, "支出", false))
        }
        return list
    }

    fun hideMsgText(msg: String?, textView: TextView) {
        // This only hides the view on an empty message; a non-empty message leaves visibility
        // unchanged.
        if (RxDataTool.isNullString(msg)) {
            textView.visibility = View.GONE
        }
    }
    /**
     * 根据状态给客户评定等级
     */

    fun customerStatus(ststus: Int): String {

        // Codes 1 to 3 map to grades A to C; anything else, such as 0 or 4, is D.
        var customerStatus: String = when (ststus) {
            1 -> "A类"
            2 -> "B类"
            3 -> "C类"
            else -> "D类"

        }
        return customerStatus
    }

    fun statusUtils(ststus: Int): String {

        // Any code outside 1 to 3, such as 4, is labelled as offline settlement.
        var customerStatus: String = when (ststus) {
            1 -> "待结佣"
            2 -> "结佣中"
            3 -> "结佣完成"
            else -> "线下结佣"
        }
        return customerStatus
    }


}
