/*
 * Draws a bitmap as a MagicIndicator tab indicator, centred under the current tab and slid toward
 * the next one as the pager scrolls. The navigator supplies tab bounds through
 * onPositionDataProvide. onPageScrolled turns those bounds and the scroll offset into mLeft and
 * mTop, then invalidates, and onDraw paints the bitmap at that point. Until position data arrives,
 * scroll events are ignored and the bitmap stays at the top-left corner.
 */
package com.dalreria.broker.app.message.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.dalreria.broker.app.message.R;

import java.lang.ref.WeakReference;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class ImageIndicator extends View implements IPagerIndicator {

    private Bitmap bitmap;
    /**
     * onDraw reads the bitmap through this reference, and decodes the default resource again when
     * it yields null or a recycled bitmap.
     */
    private WeakReference<Bitmap> mWeakBitmap;
    /**
     * Bitmap size in pixels, used to centre the image under a tab and to set its top edge.
     */
    private float mLineHeight;
    private float mLineWidth;

    private List<PositionData> mPositionDataList;
    private float mLeft;
    private float mTop;

    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();

    public ImageIndicator(Context context) {
        super(context);
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.message_navigation_bar);
        mWeakBitmap = new WeakReference<>(bitmap);
        mLineWidth = bitmap.getWidth();
        mLineHeight = bitmap.getHeight();
    }


    public Interpolator getEndInterpolator() {
        return mEndInterpolator;
    }

    public Interpolator getStartInterpolator() {
        return mStartInterpolator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bitmap = mWeakBitmap == null ? null : mWeakBitmap.get();
        // 位图已被回收时重新加载默认图片
        if (bitmap == null || bitmap.isRecycled()) {
            // This reloads the default resource, not an image passed to setImage, and it leaves
            // mLineWidth and mLineHeight unchanged.
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.message_navigation_bar);
            mWeakBitmap = new WeakReference<>(bitmap);
        }
        canvas.drawBitmap(
                bitmap,
                mLeft,
                mTop,
                null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null) {
            return;
        }

        PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
        // position + 1 is requested even on the last page, and getImitativePositionData is relied
        // on to return bounds for it.
        PositionData next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);
        bitmap.getWidth();

        float leftX = current.mLeft + (current.width() - mLineWidth) / 2;
        float nextLeftX = next.mLeft + (next.width() - mLineWidth) / 2;

        // Example: current tab left 100 and width 200, next tab left 300 and width 200, bitmap
        // width 40 give leftX 180 and nextLeftX 380. At offset 0.5 with the linear interpolator,
        // mLeft is 280.
        mLeft = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset);
        // With a tab bottom of 150 and a bitmap height of 8, the top is 132, so the bitmap ends 10
        // px above the tab's bottom.
        mTop = current.mBottom - mLineHeight - 10;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }


    /**
     * A null argument falls back to linear, so the field is never null.
     */
    public void setEndInterpolator(Interpolator mEndInterpolator) {
        this.mEndInterpolator = mEndInterpolator;
        if (mEndInterpolator == null) {
            this.mEndInterpolator = new LinearInterpolator();
        }
    }

    /**
     * Takes a resource id and replaces both the image and the size used for centring. There is no
     * invalidate here, so the new image only appears at the next draw.
     */
    public void setImage(int drawable) {
        bitmap = BitmapFactory.decodeResource(getResources(), drawable);
        mWeakBitmap = new WeakReference<>(bitmap);
        mLineWidth = bitmap.getWidth();
        mLineHeight = bitmap.getHeight();
    }

    public void setStartInterpolator(Interpolator mStartInterpolator) {
        this.mStartInterpolator = mStartInterpolator;
        if (mStartInterpolator == null) {
            this.mStartInterpolator = new LinearInterpolator();
        }
    }

}
