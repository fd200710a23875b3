/*
 * Stand-in for Phoenix's (com.github.guoxiaoxing:phoenix-compress-picture) PictureCompressor:
 * re-encodes a picture as a smaller JPEG with android.graphics. The picture is decoded at a scale
 * that brings its longer side to at most 1280 px (by halving), then written at quality 75 into the
 * save folder under a new name. get() runs on the calling thread.
 */
package com.guoxiaoxing.phoenix.compress.picture.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PictureCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 75;

    private final Context context;
    private String savePath;
    private File source;

    private PictureCompressor(Context context) {
        this.context = context;
    }

    public static PictureCompressor with(Context context) {
        return new PictureCompressor(context);
    }

    /** The folder the compressed picture goes to; the app's cache folder when not set. */
    public PictureCompressor savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public PictureCompressor load(File source) {
        this.source = source;
        return this;
    }

    /** Compresses the loaded picture and returns the new file. */
    public File get() throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("No picture to compress: " + source);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not a picture: " + source);
        }
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Can't decode " + source);
        }
        File dir = savePath != null ? new File(savePath) : context.getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            bitmap.recycle();
            throw new IOException("Can't create " + dir);
        }
        File target = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("Can't encode " + source);
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
