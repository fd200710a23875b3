package com.prinolor.app.lib.network

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.prinolor.app.lib.network.interfaces.DownLoadResult

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.Request

import rxhttp.RxHttpPlugins

/**
 * Requests go out on Schedulers.io(); download callbacks come back on the main thread.
 */
object HttpUtils {

    @JvmStatic
    fun init(baseUrl: String?, timeout: Long, retry: Long, debug: Boolean) {
        HttpConfig.init(baseUrl, timeout, retry, debug)
    }

    /**
     * POSTs body (JSON text) to url with the given headers. Emits the response text; a non-2xx
     * status or a network failure is an error. Retried HttpConfig.mRetry times.
     */
    @JvmStatic
    fun postJson(url: String, headers: Map<String, String?>?, body: String): Observable<String> {
        val builder = HttpBuilder(url)
        builder.httpType = HttpType.BODY
        builder.headers = headers
        builder.parameter = body
        return HttpConfig.getRxHttpJson(builder).asString()
            .retry(HttpConfig.mRetry)
            .subscribeOn(Schedulers.io())
    }

    /** Downloads url and decodes it as a bitmap. */
    @JvmStatic
    fun downloadBitmap(url: String?, result: DownLoadResult<Bitmap>) {
        Observable.fromCallable {
            val request = Request.Builder().url(url!!).build()
            RxHttpPlugins.getOkHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} $url")
                val bytes = response.body!!.bytes()
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("not an image: $url")
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result.onNext(it) }, { result.onError(it) })
    }

    /**
     * Downloads url into savePath. A file already there is resumed with a Range request (kept
     * when the server answers 206, rewritten when it sends the whole file). onNext gets savePath.
     */
    @JvmStatic
    fun downloadBreakpointFile(url: String?, savePath: String, result: DownLoadResult<String>) {
        Observable.create<LongArray> { emitter ->
            val file = File(savePath)
            val done = if (file.exists()) file.length() else 0L
            val builder = Request.Builder().url(url!!)
            if (done > 0) builder.header("Range", "bytes=$done-")
            RxHttpPlugins.getOkHttpClient().newCall(builder.build()).execute().use { response ->
                // 416: the range starts at the end, so the file is already whole.
                if (response.code == 416 && done > 0) {
                    emitter.onNext(longArrayOf(done, done))
                } else {
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code} $url")
                    val append = response.code == 206
                    var current = if (append) done else 0L
                    val length = response.body!!.contentLength()
                    val total = if (length >= 0) current + length else -1L
                    file.parentFile?.mkdirs()
                    FileOutputStream(file, append).use { out ->
                        response.body!!.byteStream().use { input ->
                            val buffer = ByteArray(8192)
                            var percent = -1
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                out.write(buffer, 0, n)
                                current += n
                                val now = if (total > 0) (current * 100 / total).toInt() else 0
                                if (now != percent) {
                                    percent = now
                                    emitter.onNext(longArrayOf(current, total))
                                }
                            }
                        }
                    }
                }
            }
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val percent = if (it[1] > 0) (it[0] * 100 / it[1]).toInt() else 0
                result.Progress(percent, it[0], it[1])
            }, { result.onError(it) }, { result.onNext(savePath) })
    }
}
