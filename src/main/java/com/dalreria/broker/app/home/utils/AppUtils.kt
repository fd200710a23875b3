/*
 * Collects stateless UI helpers for the home module: a confirm-then-call flow, a bitmap rotation,
 * fixed option lists for customer filter dialogs, a view-hiding check, and integer-to-label
 * mappings for customer class and commission status. callPhone chains a dialog, a runtime
 * permission request and the dial intent. The call therefore starts only after both the user's
 * confirmation and the permission grant.
 */
package com.dalreria.broker.app.home.utils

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

import java.util.ArrayList

import org.wcy.android.utils.RxDataTool

object AppUtils {

    /**
     * 拨打电话
     */
    fun callPhone(context: Context,phoneNum:String?){
        // Null or empty numbers, as judged by RxDataTool.isNullString, end with a toast and no
        // dialog.
        if (RxDataTool.isNullString(phoneNum)) {
            Toast.makeText(context, "电话号码错误", Toast.LENGTH_LONG).show()
            return
        }

        AlertDialog.Builder(context).apply {
            setTitle(" 是否拨打电话！")
            setMessage(phoneNum)
            setPositiveButton("拨打") { di, i ->
                di.dismiss()
                // The context is cast to FragmentActivity for RxPermissions, so callers must pass
                // an activity of that type. A denied grant only shows a toast.
                RxPermissions(context as FragmentActivity).request(Manifest.permission.CALL_PHONE)
                        .subscribe { aBoolean ->
                            if (aBoolean) {
                                // ACTION_CALL dials at once without the dialer's own confirmation,
                                // so the CALL_PHONE grant is checked first.
                                context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNum")))
                            } else {
                                Toast.makeText(context, "请打开权限", Toast.LENGTH_LONG).show()
                            }
                        }
            }
            setNegativeButton("取消") {dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }


    /**
     * Rotates the bitmap 90 degrees counter-clockwise about its centre, with filtering. On success
     * the input is recycled and must not be used again. If createBitmap throws, the error is
     * printed and the unchanged input is returned; null input returns null.
     */
    fun createPhotos(bitmap: Bitmap?): Bitmap? {
        var bitmap=bitmap
        if (bitmap != null) {
            val w = bitmap.width
            val h = bitmap.height
            val matrix = Matrix()
            try {
                matrix.setRotate(-90f, w / 2f, h / 2f)
                val save =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                bitmap.recycle()
                return save
            } catch (e: Exception) {
                print("创建图片失败！$e")
            }
        }
        return bitmap
    }

    /**
     * 客户dialog筛选
     */
    fun getDialogFilter(types: Int): ArrayList<CustomerFilterBen> {
        val beans: ArrayList<CustomerFilterBen> = ArrayList()
        // Type 1 gives three sort options, type 2 gives two reward filters, and any other value
        // gives three income or expense options. In every list, only the first entry gets true as
        // its third argument.
        when (types) {
            1 -> {
                beans.add(CustomerFilterBen(1,"按录入时间",true))
                beans.add(CustomerFilterBen(2,"按跟进时间",false))
                beans.add(CustomerFilterBen(3,"按完善度",false))
            }
            2 -> {
                beans.add(CustomerFilterBen(1,"全部",true))
                beans.add(CustomerFilterBen(2,"有奖励",false))
            }
            else -> {
                beans.add(CustomerFilterBen(1,"全部",true))
                beans.add(CustomerFilterBen(2,"收入",false))
                beans.add(CustomerFilterBen(3,"支出",false))
            }
        }
        return beans

    }

    /**
     * 首次进入是否展示提示语
     */
    fun hideMsgText(msg:String?, textView: TextView){
        // This only ever hides the view. A non-empty message leaves visibility as it was, so a
        // view hidden earlier is not shown again here.
        if(RxDataTool.isNullString(msg)){
            textView.visibility=View.GONE
        }
    }

    /**
     * 客户分类名称
     */
    fun customerStatus(ststus:Int):String{
        // Values 1 to 3 map to A, B and C; every other value, including 0 and negatives, falls
        // through to D.
        return when(ststus){
            1->{
                "A类"
            } 2->{
                "B类"
            }
            3->{
                "C类"
            }
            else -> {
                "D类"
            }
        }
    }




    /**
     * 结佣状态名称
     */
    fun statusUtils(ststus:Int):String{
        // Values 1 to 3 map to pending, in progress and completed; any other value is reported as
        // offline settlement.
        return when(ststus){
            1->{
                "待结佣"
            } 2->{
                "结佣中"
            }
            3->{
                "结佣完成"
            }
            else -> {
                "线下结佣"
            }
        }
    }

}
