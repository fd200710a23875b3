/*
 * Compresses one video to a 480p MP4 in the background and reports the outcome through
 * OnCompressListener. compressVideo first creates a unique temp file in a broker_phoenix folder
 * under the public DCIM directory, then starts an asynchronous transcode into it. The anonymous
 * VideoCompressor.Listener turns the library's completed, canceled and failed callbacks into
 * onCompressComplete or onCompressFailed, and onCompressStart is called only once the output file
 * exists.
 */
package com.dalreria.broker.app.huaweicloud.compress

import android.os.Environment
import com.guoxiaoxing.phoenix.compress.video.VideoCompressor
import com.guoxiaoxing.phoenix.compress.video.format.MediaFormatStrategyPresets
import java.io.File
import java.io.IOException

/**
 * 视频压缩
 */


object CompressVideoUtil  {
    fun compressVideo(
        videoPath: String,
        videoCompressListener: OnCompressListener
    ) {
        //压缩之后的MP4视频全路径
        val outfile: File
        try {
            val dir =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "broker_phoenix")
            // The result of mkdir is ignored; if the folder is missing and cannot be made,
            // createTempFile throws an IOException and the caller gets onCompressFailed without
            // onCompressStart.
            dir.mkdir() // Creates a new folder
            outfile = File.createTempFile("compress", ".mp4", dir)
        } catch (e: IOException) {
            videoCompressListener.onCompressFailed()
            return
        }
        val listener: VideoCompressor.Listener = object : VideoCompressor.Listener {
            override fun onTranscodeCompleted() {
                // The path handed to the caller is the temp file chosen above, not anything
                // returned by the transcoder.
                val outfilePath = outfile.absolutePath
                videoCompressListener.onCompressComplete(outfilePath)
            }

            override fun onTranscodeCanceled() {
                videoCompressListener.onCompressFailed()
            }

            override fun onTranscodeFailed(exception: Exception) {
                videoCompressListener.onCompressFailed()
            }

            // Progress values are dropped, so the caller only sees start and end.
            override fun onTranscodeProgress(progress: Double) {}
        }
        try {
            videoCompressListener.onCompressStart()
            //480P分辨率的压缩策略
            val formatStrategy =
                MediaFormatStrategyPresets.createAndroid480pFormatStrategy()
            VideoCompressor.with().asyncTranscodeVideo(
                videoPath, outfile.absolutePath, formatStrategy, listener
            )
        } catch (e: IOException) {
            e.printStackTrace()
            videoCompressListener.onCompressFailed()
        }
    }

    /**
     * 压缩监听
     */
    interface OnCompressListener {
        /**
         * 开始压缩
         */
        fun onCompressStart()

        /**
         * 压缩完成
         */
        fun onCompressComplete(compressedPath: String)

        /**
         * 压缩失败
         */
        fun onCompressFailed()
    }
}
