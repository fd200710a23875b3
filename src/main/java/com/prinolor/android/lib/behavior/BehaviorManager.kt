package com.prinolor.android.lib.behavior

import android.app.Application
import android.content.pm.PackageManager

import com.prinolor.android.lib.behavior.task.UploadBehaviorJobService
import com.prinolor.android.lib.behavior.utils.LogTool

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import java.io.IOException

/**
 * 行为采集: keeps the recorded user behaviours in memory until UploadBehaviorJobService sends
 * them, one POST each, to the collection URL given to [init].
 */
class BehaviorManager {

    /** One recorded behaviour. [uploading] is true while its upload runs. */
    class Behavior(
        val id: Long,
        val code: String,
        val pageId: String?,
        val content: String?,
        val time: Long
    ) {
        var uploading = false
    }

    companion object {
        private const val TAG = "BehaviorManager"

        /** Logs are written only while this is true; it is set when not on line. */
        var isDebug = false

        /** The app's version name, sent with the device information. */
        var versionApp: Any = ""

        private var appType = ""
        private var url = ""
        private var role = ""
        private var userId = ""
        private var nextId = 1L
        private val behaviors = ArrayList<Behavior>()
        private val client by lazy { OkHttpClient() }

        /**
         * Sets the SDK up. [appType] is sent with every behaviour. The upload job is to poll every
         * [intervalSeconds].
         */
        fun init(application: Application, appType: String, intervalSeconds: Long, onLine: Boolean, url: String) {
            this.appType = appType
            // The setting broker.collect.url, where given, points the uploads at another collector.
            this.url = System.getProperty("broker.collect.url") ?: url
            isDebug = !onLine
            versionApp = try {
                application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
            UploadBehaviorJobService.enqueueWork(application, intervalSeconds)
        }

        /** The user that later behaviours belong to. */
        fun setRoole(role: String, userId: String) {
            this.role = role
            this.userId = userId
        }

        /** Records one behaviour; the next upload round sends it. */
        fun record(code: String, pageId: String?, content: String?) {
            synchronized(behaviors) {
                behaviors.add(Behavior(nextId++, code, pageId, content, System.currentTimeMillis()))
            }
        }

        /** The behaviours waiting for upload. */
        fun getUploadAll(): List<Behavior> {
            synchronized(behaviors) {
                return behaviors.filter { !it.uploading }
            }
        }

        /**
         * Sends behaviour [id]. It is dropped once the server accepts it and waits for the next
         * round otherwise.
         */
        fun upload(id: Long) {
            val behavior = synchronized(behaviors) {
                behaviors.find { it.id == id && !it.uploading }?.also { it.uploading = true }
            } ?: return
            val json = JSONObject()
            json.put("appType", appType)
            json.put("role", role)
            json.put("userId", userId)
            json.put("code", behavior.code)
            json.put("pageId", behavior.pageId ?: "")
            json.put("content", behavior.content ?: "")
            json.put("time", behavior.time)
            json.put("phoneInfo", UploadBehaviorJobService.phoneInfo)
            val sent = try {
                val request = Request.Builder()
                    .url(url)
                    .post(json.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .build()
                client.newCall(request).execute().use { it.isSuccessful }
            } catch (e: IOException) {
                LogTool.e(TAG, "上传失败: ${e.message}")
                false
            }
            synchronized(behaviors) {
                if (sent) behaviors.remove(behavior) else behavior.uploading = false
            }
        }

        /** Puts behaviours left in the middle of an upload back in the queue. */
        fun resetAll() {
            synchronized(behaviors) {
                behaviors.forEach { it.uploading = false }
            }
        }
    }
}
