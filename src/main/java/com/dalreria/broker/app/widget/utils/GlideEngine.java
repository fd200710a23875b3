/*
 * Serves the picture picker's image loads from one shared instance. Grid, folder and plain preview
 * loads go through ImageLoaderManager with fresh RequestOptions, and grid and folder thumbnails
 * are centre-cropped. A preview whose long-picture view is visible instead gets a Glide bitmap set
 * on that view.
 */
package com.dalreria.broker.app.widget.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;

/**
 * The picture picker's image engine: its grid, folders and previews load through the app's
 * ImageLoaderManager (Glide). The picker drops its engine each time it closes, so every
 * PictureSelector call hands this one in again.
 */
public class GlideEngine implements ImageEngine {

    /**
     * The engine holds no state, so one eagerly built instance serves every picker call.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // No crop or other transform is requested for previews.
        ImageLoaderManager.loadImage(url, imageView, new RequestOptions());
    }

    /** A long picture goes to the scaling view when the preview shows that one. */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The plain ImageView path is used when there is no long-picture view or it is INVISIBLE
        // or GONE.
        if (longImageView == null || longImageView.getVisibility() != View.VISIBLE) {
            loadImage(context, url, imageView);
            return;
        }
        // The bitmap is loaded with Glide.with(context), so the request follows that context's
        // lifecycle.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The decoded bitmap is wrapped as an image source for the subsampling view.
                longImageView.setImage(ImageSource.cachedBitmap(resource));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are centre-cropped to fill their cell.
        ImageLoaderManager.loadImage(url, imageView, new RequestOptions().centerCrop());
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells use the same centre-crop as folder covers.
        ImageLoaderManager.loadImage(url, imageView, new RequestOptions().centerCrop());
    }
}
