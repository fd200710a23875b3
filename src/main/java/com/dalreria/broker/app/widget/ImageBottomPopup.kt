/*
 * Shows a poster image with the current user's avatar, a name, a phone number and an optional QR
 * code decoded from base64, in a bottom popup. The constructor turns null inputs into empty
 * strings, and the view-setup override l() reads them to fill the layout. Tapping save requests
 * storage write permission, and the permission result decides the outcome. When granted, the
 * content layout is captured and saved. When denied, either a settings dialog or a failure toast
 * is shown. onSelect is an empty open hook for subclasses.
 */
package com.dalreria.broker.app.widget

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.permissions.RxPermissions
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.interfaces.OnSelectListener
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.widget.utils.BitmapUtils
import com.dalreria.broker.app.widget.utils.ImageUtils
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import org.wcy.android.utils.RxDataTool

open class ImageBottomPopup(
    context: Context,
    name: String?,
    phone: String?,
    posterImage: String?,
    qrcodeImage: String?
) : BottomPopupView(context) {

    internal var onSelectListener: OnSelectListener? = null
    private val posterImage: String
    private val qrcodeImage: String
    private val thisName: String
    private val thisPhone: String

    /**
     * Storing empty strings keeps every later use non-null, and an empty QR value makes the check
     * in l() skip decoding.
     */
    init {
        this.posterImage = posterImage ?: ""
        this.qrcodeImage = qrcodeImage ?: ""
        thisName = name ?: ""
        thisPhone = phone ?: ""
    }

    override fun getImplLayoutId(): Int {
        return R.layout.image_bottom_popup_layout
    }

    override fun l() {
        super.l()
        val ivContent = findViewById<ImageView>(R.id.image_content)
        val ivHead = findViewById<ImageView>(R.id.image_head)
        val tvName = findViewById<TextView>(R.id.tv_name)
        val tvPhone = findViewById<TextView>(R.id.tv_phone)
        val ivQrcode = findViewById<ImageView>(R.id.image_qrcode)
        val tvSave = findViewById<TextView>(R.id.tvSave)
        val llContent: LinearLayout = findViewById(R.id.ll_content)
        // The avatar comes from the UserManager singleton's current user, not from the constructor
        // arguments.
        ImageLoaderManager.loadImage(UserManager.getInstance().userInfo.headUrl, ivHead)
        tvName.setText(thisName)
        tvPhone.setText(thisPhone)
        ImageLoaderManager.loadImage(posterImage, R.mipmap.img_placeholder, R.mipmap.img_placeholder, ivContent)
        // Decoding happens only for a non-empty string, so a popup built without a QR code keeps
        // the layout's default image.
        if (!RxDataTool.isNullString(qrcodeImage)){
            ivQrcode.setImageBitmap(BitmapUtils.base64ToBitmap(qrcodeImage))
        }
        tvSave.setOnClickListener {
            // The cast requires the popup to be created with a FragmentActivity context; any other
            // context throws ClassCastException on tap. requestEach emits one result per requested
            // permission, and here only one permission is requested.
            RxPermissions(context as FragmentActivity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { permission ->
                    if (permission.granted) {
                        ImageUtils.captureSave(context, llContent, false)
                        val toast = Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT)
                        toast.show()
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        SureCancelDialog.get(context)
                            .setOnConfirmListener({
                                // Open this app's system settings page so storage access can be granted
                                val intent = Intent()
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                // A "package" URI carrying this app's package name makes the
                                // details-settings action open this app's page.
                                val uri = Uri.fromParts("package", context.getPackageName(), null)
                                intent.data = uri
                                context.startActivity(intent)
                            })
                            .show(R.mipmap.pop_fail, "保存失败", "无存储权限，请在设置中开启", "取消", "确定", false)
                    } else {
                        // Denied while a rationale can still be shown, so only a short failure toast appears.
                        val toast = Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            // The popup is dismissed as soon as the request is made, without waiting for the
            // permission result.
            dismiss()
        }
    }

    open fun onSelect(position: Int, text: String) {

    }
}
