/*
 * Shows an app-update popup from a VersionBean and runs the download-then-install flow. The
 * Builder creates one UpdatePopurView up front; setContent hands it the bean and show displays it
 * through XPopup. The bean must be set before the popup lays out its views, because view setup
 * dereferences it with !!. The update button asks for storage permissions and downloads the APK
 * with progress shown. On success it asks for install permission and launches the system
 * installer. The flags mDownloading and mDownloadComplete, with mApkFile, decide what a later tap
 * does.
 */
package com.prinolor.app.lib.update

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dalreria.broker.app.base.R
import com.prinolor.app.lib.network.HttpUtils
import com.prinolor.app.lib.network.interfaces.DownLoadResult

import java.io.File

import org.wcy.android.utils.RxActivityTool

class UpdateDialog {

    class Builder(private val mContext: Context) {
        private val updatePopurView: UpdatePopurView
        /**
         * Runs after the close button dismisses the popup; its presence also decides whether Back
         * can dismiss.
         */
        private var mCallBack: ((() -> Unit)?) = null
        fun setContent(uploadBean: VersionBean?): Builder {
            updatePopurView.setContent(uploadBean)
            return this
        }

        @JvmOverloads
        fun show(callBack: ((() -> Unit)?) = null) {
            mCallBack = callBack
            XPopup.Builder(mContext).dismissOnBackPressed(mCallBack == null).dismissOnTouchOutside(false)
                    .asCustom(updatePopurView).show()
        }

        inner class UpdatePopurView(context: Context) : CenterPopupView(context) {

            private var mVersionBean: VersionBean? = null
            /**
             * True between download start and success or error, so repeated taps cannot start a
             * second download.
             */
            var mDownloading = false
            /**
             * Set only by a successful download, and reset when one starts or fails.
             */
            var mDownloadComplete = false
            var mApkFile: File? = null

            fun setContent(uploadBean: VersionBean?) {
                mVersionBean = uploadBean
            }

            lateinit var mUpdateView: TextView
            lateinit var mCloseView: TextView
            lateinit var mProgressView: ProgressBar
            lateinit var viewline: View

            private fun downloadApk() {
                XXPermissions.with(RxActivityTool.currentActivity()) // 申请存储权限
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)?.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        ?.request(object : OnPermission {
                            override fun hasPermission(granted: MutableList<String>?, isAll: Boolean) {
                                if (isAll) {
                                    // The APK goes in the app's external Downloads directory,
                                    // named from app_name and versionNum; for versionNum "1.2.0"
                                    // the name is "<app_name>_v1.2.0.apk".
                                    mApkFile = File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "${context.getString(R.string.app_name)}_v${mVersionBean!!.versionNum}.apk")
                                    mDownloading = true
                                    mDownloadComplete = false
                                    // Hides the close button and its divider while the download
                                    // runs.
                                    mCloseView.visibility = View.GONE
                                    viewline.visibility = View.GONE
                                    mProgressView.progress = 0
                                    mProgressView.visibility = View.VISIBLE
                                    mUpdateView.setText(R.string.update_status_start)
                                    HttpUtils.downloadBreakpointFile(mVersionBean!!.download_url, mApkFile!!.absolutePath, object : DownLoadResult<String> {
                                        override fun Progress(progress: Int, currentSize: Long, totalSize: Long) {
                                            mUpdateView.text = String.format(context.getString(R.string.update_status_running), progress)
                                            mProgressView.progress = progress
                                        }

                                        // Clearing both flags lets the next tap call downloadApk
                                        // again, and the partial file is deleted.
                                        override fun onError(throwable: Throwable) {
                                            mDownloadComplete = false
                                            mDownloading = false
                                            mUpdateView.setText(R.string.update_status_failed)
                                            mApkFile!!.delete()
                                        }

                                        // A finished download goes straight to the install step
                                        // without another tap.
                                        override fun onNext(s: String) {
                                            mUpdateView.setText(R.string.update_status_successful)
                                            mDownloadComplete = true
                                            mDownloading = false
                                            installApk()
                                        }
                                    })
                                } else {
                                    // Reached when only some of the requested permissions were
                                    // granted, so no download starts.
                                    Toast.makeText(context, "获取部分权限成功，但部分权限未正常授予", Toast.LENGTH_LONG).show()
                                }
                            }

                            override fun noPermission(denied: MutableList<String>?, quick: Boolean) {
                                Toast.makeText(context, "权限获取失败", Toast.LENGTH_LONG).show()
                            }
                        })
            }

            internal fun installApk() {
                XXPermissions.with(RxActivityTool.currentActivity())
                        .permission(Manifest.permission.REQUEST_INSTALL_PACKAGES)?.request(object : OnPermission {
                            override fun hasPermission(granted: MutableList<String>?, isAll: Boolean) {
                                val intent = Intent()
                                intent.action = "android.intent.action.VIEW"
                                val data: Uri
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    data = FileProvider.getUriForFile(context, context.packageName + ".provider", (mApkFile)!!)
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                } else {
                                    data = Uri.fromFile(mApkFile)
                                }
                                intent.setDataAndType(data, "application/vnd.android.package-archive")
                                // NEW_TASK allows startActivity from a context that may not be an
                                // Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                            }

                            override fun noPermission(denied: MutableList<String>?, quick: Boolean) {
                                Toast.makeText(context, "权限获取失败", Toast.LENGTH_LONG).show()
                            }
                        })
            }

            /**
             * Skips empty values so their views stay as the layout sets them. Text is appended
             * when the view already has some, and the view is shown and made scrollable for long
             * content.
             */
            private fun setText(i: Int, msg: String) {
                if (!TextUtils.isEmpty(msg)) {
                    val findViewById = findViewById<TextView>(i)
                    if (TextUtils.isEmpty(findViewById.text.toString())) {
                        findViewById.text = msg
                    } else {
                        findViewById.append(msg)
                    }
                    findViewById.visibility = VISIBLE
                    findViewById.movementMethod = ScrollingMovementMethod.getInstance()
                }
            }

            override fun getImplLayoutId(): Int {
                return R.layout.update_dialog
            }

            override fun getMaxWidth(): Int {
                // A maxWidth of 0 means none was set, so 90% of the window width is used; a 1080
                // px window gives 972.
                return if (popupInfo.maxWidth == 0) (XPopupUtils.getWindowWidth(context) * .9f).toInt() else popupInfo.maxWidth
            }

            /**
             * The lateinit views are assigned only here, so the download and install code must not
             * run before this. mVersionBean must already be set.
             */
            override fun l() {
                super.l()
                mCloseView = findViewById(R.id.btn_cancel)
                mUpdateView = findViewById(R.id.btn_commit)
                viewline = findViewById(R.id.view_line)
                mProgressView = findViewById(R.id.pb_update_progress)
                setText(R.id.tv_title, mVersionBean!!.title)
                setText(R.id.tv_version, mVersionBean!!.versionNum)
                setText(R.id.tv_apksize, mVersionBean!!.apkSize)
                setText(R.id.tv_updatecreate, mVersionBean!!.createDate)
                setText(R.id.tv_msg, mVersionBean!!.updateContent)
                // For a forced update the close button and divider are hidden, leaving only the
                // update button.
                if (mVersionBean!!.is_must_update) {
                    mCloseView.isClickable = false
                    viewline.visibility = GONE
                    mCloseView.visibility = GONE
                }
                mCloseView.setOnClickListener {
                    // The callback runs after the dismiss finishes.
                    dismissWith {
                        mCallBack?.invoke()
                    }
                }
                // If the download is complete and the file still exists, this installs it; if
                // complete but the file is gone, it downloads again. If not complete and nothing
                // is running, it starts a download. Taps during a download are ignored.
                mUpdateView.setOnClickListener {
                    if (mDownloadComplete) {
                        if (mApkFile!!.isFile()) {
                            installApk()
                        } else {
                            downloadApk()
                        }
                    } else if (!mDownloading) {
                        downloadApk()
                    }
                }
            }

        }

        init {
            // Built once per Builder, so setContent and show both act on the same popup instance.
            updatePopurView = UpdatePopurView(mContext)
        }
    }
}
