/*
 * Stand-in for XPopup's (com.lxj:xpopup) ImageViewerPopupView: a full-screen pager over the given
 * images, each page loaded by the caller's XPopupImageLoader. It opens on the tapped picture; a tap
 * on a picture closes it. On every page change the caller's SrcViewUpdateListener is told, so it can
 * hand over that page's thumbnail (updateSrcView). With the save button, the page's file (from the
 * loader) is copied into the app's Pictures folder.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.SrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {

    /** Pages offered in infinite mode; the pager starts in the middle. */
    private static final int INFINITE_PAGES = 100000;

    private ImageView srcView;
    private final int startPosition;
    private final List<Object> urls;
    private final boolean infinite;
    private final boolean showPlaceholder;
    private final int placeholderColor;
    private final int placeholderStroke;
    private final int placeholderRadius;
    private final boolean showSaveButton;
    private final SrcViewUpdateListener srcViewUpdateListener;
    private final XPopupImageLoader imageLoader;
    private ViewPager pager;

    public ImageViewerPopupView(Context context, ImageView srcView, int startPosition, List<Object> urls,
                                boolean infinite, boolean showPlaceholder, int placeholderColor,
                                int placeholderStroke, int placeholderRadius, boolean showSaveButton,
                                SrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader) {
        super(context);
        this.srcView = srcView;
        this.startPosition = startPosition;
        this.urls = urls == null ? new ArrayList<>() : urls;
        this.infinite = infinite;
        this.showPlaceholder = showPlaceholder;
        this.placeholderColor = placeholderColor;
        this.placeholderStroke = placeholderStroke;
        this.placeholderRadius = placeholderRadius;
        this.showSaveButton = showSaveButton;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.imageLoader = imageLoader;
    }

    /**
     * The thumbnail in the caller's list that stands for the current page. Kept only: this viewer
     * opens and closes without animating from or to the thumbnail.
     */
    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }

    @Override
    protected int getImplLayoutId() {
        // The viewer builds its views in code.
        return 0;
    }

    @Override
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getContentWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public BasePopupView show() {
        if (pager == null) {
            buildViews();
        }
        return super.show();
    }

    private int realPosition(int page) {
        return urls.isEmpty() ? 0 : page % urls.size();
    }

    private void buildViews() {
        Context context = getContext();
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return infinite && !urls.isEmpty() ? INFINITE_PAGES : urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                int position = realPosition(page);
                // A plain ImageView, so pages here can't be pinch-zoomed or dragged down to close,
                // unlike the library's viewer, which uses a zoomable photo view.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (showPlaceholder) {
                    GradientDrawable placeholder = new GradientDrawable();
                    placeholder.setColor(placeholderColor);
                    if (placeholderStroke > 0) {
                        placeholder.setStroke(placeholderStroke, Color.GRAY);
                    }
                    if (placeholderRadius > 0) {
                        placeholder.setCornerRadius(placeholderRadius);
                    }
                    imageView.setBackground(placeholder);
                }
                imageView.setOnClickListener(v -> dismiss());
                if (imageLoader != null) {
                    imageLoader.loadImage(position, urls.get(position), imageView);
                }
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        int first = startPosition;
        if (infinite && !urls.isEmpty()) {
            first = INFINITE_PAGES / 2 - (INFINITE_PAGES / 2) % urls.size() + startPosition;
        }
        pager.setCurrentItem(first, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                if (srcViewUpdateListener != null) {
                    srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, realPosition(page));
                }
            }
        });
        // No page indicator is added here, unlike the library's viewer, which shows the current
        // page number and the count.
        frame.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (showSaveButton) {
            TextView save = new TextView(context);
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            save.setPadding(pad, pad, pad, pad);
            save.setOnClickListener(v -> save(realPosition(pager.getCurrentItem())));
            frame.addView(save, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        ViewGroup box = (ViewGroup) getChildAt(0);
        box.addView(frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        box.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /** Copies the page's file, which the loader fetches off the main thread, into Pictures. */
    private void save(int position) {
        if (imageLoader == null || urls.isEmpty()) {
            return;
        }
        Context context = getContext().getApplicationContext();
        Object uri = urls.get(position);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean saved = false;
            File source = imageLoader.getImageFile(context, uri);
            // The copy goes to the app's own external Pictures folder, so it doesn't reach the
            // shared gallery the way the library's save does.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (source != null && dir != null && (dir.exists() || dir.mkdirs())) {
                File target = new File(dir, System.currentTimeMillis() + ".jpg");
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    saved = true;
                } catch (Exception ignored) {
                    saved = false;
                }
            }
            boolean ok = saved;
            main.post(() -> Toast.makeText(context, ok ? "已保存" : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }
}
