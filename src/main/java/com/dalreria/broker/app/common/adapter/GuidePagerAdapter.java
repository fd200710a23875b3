/*
 * Supplies ViewPager guide pages, one stretched image view per entry of a fixed drawable array,
 * created on demand and removed when the pager discards them.
 */
package com.dalreria.broker.app.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.dalreria.broker.app.common.R;

/**
 * <pre>
 *     desc   : 引导页的适配器
 * </pre>
 */
public final class GuidePagerAdapter extends PagerAdapter {

    /** 图片资源 */
    private static final int[] DRAWABLES = {
            R.mipmap.common_guide_image1,
            R.mipmap.common_guide_image2,
            R.mipmap.common_guide_image3,
            R.drawable.common_bg_splash};

    @Override
    public int getCount() {
        // The page count follows the array, so adding a drawable adds a page.
        return DRAWABLES.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AppCompatImageView imageView = new AppCompatImageView(container.getContext());
        // Position indexes the array directly; the pager keeps it below getCount.
        imageView.setImageResource(DRAWABLES[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(imageView);
        return imageView;
    }
}
