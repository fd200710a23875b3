/*
 * Stand-in for Phoenix's (com.github.guoxiaoxing:phoenix-compress-video) VideoCompressor.
 * IT CAN'T TRANSCODE HERE: there is no media codec on the JVM host, so the "compressed" video is a
 * byte-for-byte copy of the source at the destination path, and the format strategy has no effect.
 * The asynchronous form copies on a background thread and reports progress (0 to 1 in steps of
 * 0.01, by bytes copied) and completion or failure on the main thread.
 */
package com.guoxiaoxing.phoenix.compress.video;

import android.os.Handler;
import android.os.Looper;

import com.guoxiaoxing.phoenix.compress.video.format.MediaFormatStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompressor {

    public interface Listener {
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }

    private interface Progress {
        void onProgress(double progress);
    }

    private static final VideoCompressor INSTANCE = new VideoCompressor();

    public static VideoCompressor with() {
        return INSTANCE;
    }

    /** Copies srcPath to destPath on the calling thread; returns destPath. */
    public String syncTranscodeVideo(String srcPath, String destPath, MediaFormatStrategy strategy) throws IOException {
        copy(srcPath, destPath, null);
        return destPath;
    }

    /** Copies srcPath to destPath on a background thread, telling listener on the main thread. */
    public void asyncTranscodeVideo(String srcPath, String destPath, MediaFormatStrategy strategy, Listener listener) throws IOException {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                copy(srcPath, destPath, progress -> main.post(() -> listener.onTranscodeProgress(progress)));
                main.post(listener::onTranscodeCompleted);
            } catch (IOException e) {
                main.post(() -> listener.onTranscodeFailed(e));
            }
        }, "VideoCompressor").start();
    }

    private static void copy(String srcPath, String destPath, Progress progress) throws IOException {
        File source = new File(srcPath);
        if (!source.isFile()) {
            throw new IOException("No video at " + srcPath);
        }
        long total = source.length();
        long done = 0;
        int reportedPercent = -1;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 100;
                if (progress != null && percent != reportedPercent) {
                    reportedPercent = percent;
                    progress.onProgress(percent / 100.0);
                }
            }
        }
    }
}
