/*
 * Compresses local images and videos larger than 5 MiB and uploads them to an OBS bucket as a
 * batch. uploadFile runs each path through compress, which chooses videoCompress or imageCompress
 * from the suffix via isVideo. It then builds an object key with getFileType and calls putObject
 * on the client from FileUploadManager. Keys are collected in input order, and the listener
 * reports success only if every input produced a key. Compressed copies are temporary and are
 * deleted after their upload attempt.
 */
package com.dalreria.broker.app.huaweicloud.obs

import android.text.TextUtils
import android.util.Log
import com.guoxiaoxing.phoenix.compress.picture.internal.PictureCompressor
import com.guoxiaoxing.phoenix.compress.video.VideoCompressor
import com.guoxiaoxing.phoenix.compress.video.format.MediaFormatStrategy
import com.guoxiaoxing.phoenix.compress.video.format.MediaFormatStrategyPresets
import com.dalreria.broker.app.huaweicloud.FileUploadManager
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import org.wcy.android.utils.RxFileTool
import org.wcy.android.utils.RxTool

object UploadFilesUtil {
    private val TAG: String = "UploadFilesUtilTAG"

    /**
     * 视频格式
     */
    var videoMap: HashMap<String, String>


    init {
        videoMap = HashMap();
        videoMap.put("avi", "avi");
        videoMap.put("mov", "mov");
        videoMap.put("rmvb", "rmvb");
        videoMap.put("flv", "flv");
        videoMap.put("mp4", "mp4");
        videoMap.put("3gp", "3gp");
        videoMap.put("wmv", "wmv");
        videoMap.put("mkv", "mkv");
        videoMap.put("vob", "vob");
    }

    /**
     * 压缩文件，如果是视频就走视频压缩，如果是图片就走图片压缩
     */
    private fun compress(path: String, suffix: String): String? {
        var path = path
        val path1 = File(path)
        // A blank path or one that does not exist yields null, which uploadFile treats as a
        // skipped file.
        if (TextUtils.isEmpty(path)|| !path1.exists()) {
            Log.d(TAG, "文件不存在："+"---------------"+path)
            return null
        }
        //图片或者视频大于5M就走压缩逻辑
        if (fileSize(path1)){
          // 判断是视频还是图片有针对性的压缩
            var compress: String? = if (isVideo(suffix)) {
                videoCompress(path)
            } else {
                imageCompress(path1)
            }
            if (compress != null) {
                path = compress
            }
        }
        return path
    }

    /**
     * 文件大小，大于5M
     */
    private fun fileSize(path: File): Boolean {
        // Strictly greater than 5 * 1024 * 1024 = 5,242,880 bytes; a file of exactly that size is
        // uploaded as is.
        return path.length() > 5 * 1024 * 1024
    }


    /**
     * 获取文件夹名字
     *
     * @param suffix 文件后缀名
     */
    private fun getFileType(fileName: String, suffix: String): String {
        var fileType = ""
        val dir = if (isVideo(suffix)) "/videos" else ""
        val tag = if (FileUploadManager.getInstance().isDebug) "dev" else "pro"
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        val cityTime = System.currentTimeMillis()
        val targetCityFormat = simpleDateFormat.format(cityTime)
        // Yields an integer from 1000 to 9999: a random value of 0.5 gives (4.5 + 1) * 1000 =
        // 5500.
        val uuid = ((Math.random() * 9 + 1) * 1000).toInt()
        // The key has the form
        // static-img-dichan/<dev|pro>[/videos]/<yyyyMMdd>/<millis>_<random>_2.<ext>; the videos
        // folder follows the original suffix, while the extension comes from the file actually
        // uploaded, which may be a compressed copy.
        val fileType1: String = "static-img-dichan/$tag$dir/$targetCityFormat/${cityTime}_${uuid}_2.${fileName.substringAfterLast(".")}"
        fileType = fileType1
        return fileType
    }


    /**
     * 图片压缩
     *
     * @param path 原图片地址
     */
    private fun imageCompress(path: File): String? {
        try {
            // The compressed image is written under the DCIM path; any exception is logged and
            // turned into null, so compress falls back to the original.
            val file = PictureCompressor.with(RxTool.getContext())
                    .savePath(RxFileTool.getDcimPath().path)
                    .load(path)
                    .get()
            Log.d(
                TAG, "图片压缩成功：" +
                        "压缩前地址" + path.absolutePath +
                        "--------------------" +
                        "压缩后地址：" + file?.absolutePath
            )
            return file?.absolutePath
        } catch (e: Exception) {
            Log.d(TAG, "图片压缩失败" + e.message)
        }
        return null
    }


    /**
     * 判断是不是视频
     */
    private fun isVideo(suffix: String): Boolean {
        // The dot is removed and case is ignored, so "MP4" is matched as a video.
        return videoMap.containsKey(suffix.replace(".", "").lowercase())
    }


    /**
     * 视频压缩
     *
     * @param path 地址
     */
    private fun videoCompress(path: String): String? {
        var file: File? = null
        try {
            // A unique .mp4 temp file in the DCIM path receives the 720p transcode; it is deleted
            // only when an exception is caught.
            file = File.createTempFile("video", ".mp4", RxFileTool.getDcimPath())
            val formatStrategy: MediaFormatStrategy = MediaFormatStrategyPresets.createAndroid720pStrategy()
            val compress = VideoCompressor.with().syncTranscodeVideo(path, file.absolutePath, formatStrategy)
            Log.d(
                TAG,
                "视频压缩成功：" +
                        "压缩前地址" + path +
                        "--------------------" +
                        "压缩后地址：" + compress
            )
            return compress
        } catch (e: Exception) {
            Log.d(TAG, "视频压缩失败" + e.message)
            file?.delete()
        }
        return null
    }

    /**
     * 上传
     *
     * @param listener 上传回调
     * @param args     多文件上传
     */
    fun uploadFile(listener: UploadFilesListener, vararg args: String) {
        //创建被观察者
        Flowable.create(FlowableOnSubscribe<ArrayList<String>> { emitter ->
            val nameList = ArrayList<String>()
            for (file in args) {
                // Text after the last dot; a path with no dot gives the whole path, which isVideo
                // will not match, so such a file is treated as an image.
                val suffix = file.substringAfterLast(".")
                //压缩图片或视频
                val compress = compress(file, suffix) ?: continue
                try {
                    Log.d(TAG, "文件开始上传：" + compress + "---------------------------")
                    val obsClient = FileUploadManager.getInstance().obsClient
                    val fileType = getFileType(compress, suffix)

                    val result = obsClient.putObject(
                            FileUploadManager.bucketname, fileType,
                            File(compress)
                    )
                    // The key is recorded only after putObject returns, so a failed upload leaves
                    // it out of nameList.
                    nameList.add(fileType)
                    Log.d(TAG, result.toString())
                } catch (e: Exception) {
                    //某个文件上传失败，先回传已上传的文件名
                    Log.d(TAG, "文件压缩异常---------------------------")
                    // Keeps going with the remaining files; the final list then reports the failure.
                } finally {
                    // Kotlin != compares string contents, so the original is kept when no
                    // compression happened and only a compressed copy is removed, whether or not
                    // its upload worked.
                    if (compress != file) {
                        File(compress).delete()
                    }
                }
            }
            Log.d(TAG, "文件压缩完成---------------------------")
            // One list is emitted after all files are processed; subscribeOn and observeOn both
            // use the io scheduler, so the listener is called on a background thread, not the main
            // thread.
            emitter.onNext(nameList)
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { nameList ->
                    //如果返回来的名字列表大小等于文件名列表大小，就表示成功
                    if (nameList.size == args.size) {
                        listener.onSuccess(nameList)
                    } else {
                        listener.onFail()
                    }
                }

    }

    fun uploadOnlyFile(file: String?, listener: UploadFilesListener?) {}

    fun uploadOnlyFile(list: ArrayList<File>?) {}
}
