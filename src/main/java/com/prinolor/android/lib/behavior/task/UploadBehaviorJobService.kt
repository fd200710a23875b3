/*
 * Schedules a background job that repeatedly uploads pending behavior records through
 * BehaviorManager. enqueueWork stores the polling interval in the companion and schedules job 205,
 * which needs any network. onStartJob then records device info in phoneInfo, resets
 * BehaviorManager and starts an RxJava interval that uploads every pending record on each tick.
 * onStopJob disposes the interval and returns false, so the system does not reschedule the job.
 */
package com.prinolor.android.lib.behavior.task

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.alibaba.fastjson2.JSONObject
import com.prinolor.android.lib.behavior.BehaviorManager
import com.prinolor.android.lib.behavior.utils.LogTool
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 上传行为的任务
 */
@SuppressLint("NewApi", "SpecifyJobSchedulerIdRange")
class UploadBehaviorJobService : JobService() {

    private var pollDisposable: Disposable? = null

    companion object {
        private const val TAG = "BehaviorManager"
        /**
         * The polling period in seconds, read by onStartJob; enqueueWork overwrites it, so the
         * last value passed is the one in effect.
         */
        private var Time = 10L//轮询的时间 单位秒
        var phoneInfo = ""
        var JOB_ID = 205

        /**
         * 执行任务
         * @param context Context
         * @param secondsec Long 轮询时候
         */
        fun enqueueWork(context: Context, secondsec: Long) {
            Time = secondsec
            val jobScheduler = context.getSystemService(JobScheduler::class.java)
            val jobInfo = JobInfo.Builder(
                    JOB_ID,
                    ComponentName(context, UploadBehaviorJobService::class.java)
            ).apply {
                setRequiredNetworkType((JobInfo.NETWORK_TYPE_ANY))
            }.build()
            // schedule() replaces any pending job with the same JOB_ID, so repeated calls do not
            // stack jobs.
            jobScheduler.schedule(jobInfo)
        }
    }

    /*
    获取手机的信息
     */
    private fun phoneInfo(): String {
        val jsonObject = JSONObject()
        jsonObject["版本代码"] = BehaviorManager.versionApp
        jsonObject["设备品牌"] = Build.BRAND
        jsonObject["设备型号"] = Build.MODEL
        jsonObject["安卓版本"] = Build.VERSION.RELEASE
        jsonObject["SDK版本"] = Build.VERSION.SDK_INT
        // SUPPORTED_ABIS is available only from API 21, and its first entry is the preferred ABI.
        if (Build.VERSION.SDK_INT >= 21) {
            jsonObject["CPU架构"] = Build.SUPPORTED_ABIS[0]
        }

        // If the package lookup fails, the install times are left out and the rest of the JSON is
        // still returned.
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm")
            jsonObject["首次安装"] = df.format(Date(packageInfo.firstInstallTime))
            jsonObject["最近安装"] = df.format(Date(packageInfo.lastUpdateTime))
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return jsonObject.toString()
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        //获取手机信息
        phoneInfo = phoneInfo()
        BehaviorManager.resetAll()//重置行为
        LogTool.d(TAG, "设备信息---$phoneInfo")
        //开启轮询
        pollDisposable?.dispose()
        // Disposing the earlier subscription first keeps a restarted job from running two pollers.
        // The first tick fires after one full period, for example 10 seconds by default, on
        // RxJava's computation scheduler.
        pollDisposable = Observable.interval(Time, TimeUnit.SECONDS)
                .subscribe {
                    Log.d(TAG, "执行了任务.....................................")
                    //轮询查询行为数据
                    BehaviorManager.getUploadAll().forEach {
                        BehaviorManager.upload(it.id)
                    }
                }
        // Returning true tells the system that work continues after this method returns.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        pollDisposable?.dispose()
        pollDisposable = null
        return false

    }

}
