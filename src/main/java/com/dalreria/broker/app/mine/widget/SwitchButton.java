/*
 * Draws a two-state toggle on top of a checkbox: a filled rounded track whose color blends between
 * two colors, a round knob, and a label on the side away from the knob. A click first lets the
 * checkbox flip its checked state, and then the listener starts an animator set. That set drives
 * the offset and gradient fields through their setters by property name. onDraw reads those fields
 * together with isChecked() to place the knob and pick the track color. onDraw also sets the
 * paint's stroke width, and startAnimate reads it back, so the knob's travel distance depends on
 * an earlier draw.
 */
package com.dalreria.broker.app.mine.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import org.wcy.android.utils.ForPxTp;

public class SwitchButton extends AppCompatCheckBox {

    private static final String TAG = "SwitchButton";

    /**
     * Pixel sizes, plus padding, used by onMeasure when a dimension is not EXACTLY specified.
     */
    private static final int DEFAULT_WIDTH = 200;

    private static final int DEFAULT_HEIGHT = 125;

    private TextPaint mPaintText;

    private Paint mPaint;

    private RectF mRectF;

    /**
     * 1 means the track shows the full target color, so views that have not animated draw a
     * settled color.
     */
    private float mColorGradientFactor = 1f;

    private long mAnimateDuration = 300L;

    private int mBackgroundColorUnchecked = 0xFFC5C5C5;

    private int mBackgroundColorChecked = 0xFF6DBF5E;

    private int mButtonColor = 0xFFFFFFFF;

    /**
     * Distance the knob is shifted from its resting spot back toward the side it came from; 0
     * means at rest.
     */
    private float mButtonCenterXOffset;

    //开启状态文字
    private String selectedText = "全号";
    //关闭状态文字
    private String unSelectedText = "非全";

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Removes the checkbox box and background so only what onDraw paints is visible.
        setButtonDrawable(null);
        setBackgroundResource(0);
        setChecked(false);
        mPaintText = new TextPaint();
        mPaintText.setAntiAlias(true);
        mPaintText.setTextSize(ForPxTp.sp2px(context,13));
        mPaintText.setColor(Color.parseColor("#fefefe"));
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mRectF = new RectF();
        // Any later setOnClickListener call replaces this listener and the toggle would stop
        // animating.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnimate();
            }
        });
    }

    /**
     * Interpolates each ARGB channel linearly and truncates toward zero, e.g. red from 0xC5 (197)
     * to 0x6D (109) at fraction 0.5 gives 197 + 0.5 * -88 = 153.
     */
    private int getCurrentColor(float fraction, int startValue, int endValue) {
        int redStart = Color.red(startValue);
        int blueStart = Color.blue(startValue);
        int greenStart = Color.green(startValue);
        int alphaStart = Color.alpha(startValue);
        int redEnd = Color.red(endValue);
        int blueEnd = Color.blue(endValue);
        int greenEnd = Color.green(endValue);
        int alphaEnd = Color.alpha(endValue);
        int red = (int) (redStart + fraction * (redEnd - redStart));
        int blue = (int) (blueStart + fraction * (blueEnd - blueStart));
        int green = (int) (greenStart + fraction * (greenEnd - greenStart));
        int alpha = (int) (alphaStart + fraction * (alphaEnd - alphaStart));
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * 开始切换动画
     * The button center offset animates from the distance between its two end positions down to 0,
     * while the background color gradient factor animates from 0 to 1.
     */
    private void startAnimate() {
        // Uses the stroke width left by the last onDraw (0 before any draw). At 200x125: stroke 5,
        // radius (125 - 20) / 2 = 52.5, distance 200 - 62.5 - 62.5 = 75, the gap between knob
        // centers 62.5 and 137.5.
        float buttonRadius = (getMeasuredHeight() - mPaint.getStrokeWidth() * 4) / 2f;
        float distanceOfCenterTwoButton = getMeasuredWidth()
                - mPaint.getStrokeWidth()
                - mPaint.getStrokeWidth() -
                buttonRadius
                - (mPaint.getStrokeWidth() + mPaint.getStrokeWidth() + buttonRadius);
        AnimatorSet animatorSet = new AnimatorSet();
        // The property names must match setButtonCenterXOffset and setColorGradientFactor, which
        // the animators call by reflection.
        ObjectAnimator buttonCenterXOffsetAnimate = ObjectAnimator.ofFloat(this, "buttonCenterXOffset",
                distanceOfCenterTwoButton, 0);
        buttonCenterXOffsetAnimate.setDuration(mAnimateDuration);
        // Only this animator invalidates; the color animator has the same duration, so its changes
        // show on these frames.
        buttonCenterXOffsetAnimate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                invalidate();
            }
        });
        ObjectAnimator colorGradientFractionAnimate = ObjectAnimator.ofFloat(this, "colorGradientFactor", 0f, 1f);
        colorGradientFractionAnimate.setDuration(mAnimateDuration);
        animatorSet.play(buttonCenterXOffsetAnimate).with(colorGradientFractionAnimate);
        animatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //setStrokeWidth
        mPaint.setStrokeWidth(getMeasuredWidth() / 40f);
        //setColor bg for onDraw not extras button background
        if (isChecked()) {
            // By the time this draws, isChecked() already holds the new state, so the gradient
            // runs from the old state's color to the new one.
            mPaint.setColor(getCurrentColor(mColorGradientFactor, mBackgroundColorUnchecked, mBackgroundColorChecked));
        } else {
            mPaint.setColor(getCurrentColor(mColorGradientFactor, mBackgroundColorChecked, mBackgroundColorUnchecked));
        }
        //left,top,right,bottom
        mRectF.set(mPaint.getStrokeWidth(), mPaint.getStrokeWidth(),
                getMeasuredWidth() - mPaint.getStrokeWidth(), getMeasuredHeight() - mPaint.getStrokeWidth());
        canvas.drawRoundRect(mRectF, getMeasuredHeight(), getMeasuredHeight(), mPaint);

        //setColor button
        mPaint.setColor(mButtonColor);
        float buttonRadius = (getMeasuredHeight() - mPaint.getStrokeWidth() * 4) / 2f;
        float left = mPaint.getStrokeWidth();
        float right = getMeasuredWidth() - mPaint.getStrokeWidth();
        boolean isButtonLocatedLeft = isChecked();
        // Checked rests the knob on the right, unchecked on the left; the offset pushes it back
        // toward the other side while animating.
        float buttonCenterX = isButtonLocatedLeft ?
                (right - buttonRadius - mPaint.getStrokeWidth()) - mButtonCenterXOffset
                : (left + buttonRadius + mPaint.getStrokeWidth()) + mButtonCenterXOffset;

        // The label is drawn 12 dip from the edge away from the knob, with its baseline at half
        // height plus 5 dip; the unchecked label is right-aligned with measureText.
        if (isChecked()) {
            // 打开状态 显示文字
            canvas.drawText(selectedText,ForPxTp.dip2px(getContext(),12),getHeight()/2+ForPxTp.dip2px(getContext(),5),mPaintText);
        } else {
            // 关闭状态 显示文字
            mPaintText.clearShadowLayer();
            canvas.drawText(unSelectedText,getWidth()-ForPxTp.dip2px(getContext(),12) - mPaintText.measureText(unSelectedText),getHeight()/2+ForPxTp.dip2px(getContext(),5),mPaintText);
        }
        // Drawn last so the knob sits above the label.
        canvas.drawCircle(buttonCenterX, getMeasuredHeight() / 2f, buttonRadius, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSize;
        int height = heightSize;

        // AT_MOST and UNSPECIFIED both fall back to the default size.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = getPaddingLeft() + DEFAULT_WIDTH + getPaddingRight();
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = getPaddingTop() + DEFAULT_HEIGHT + getPaddingBottom();
        }

        setMeasuredDimension(width, height);

    }

    public void setAnimateDuration(long animateDuration) {
        this.mAnimateDuration = animateDuration;
    }

    public void setBackgroundColorChecked(int backgroundColorChecked) {
        this.mBackgroundColorChecked = backgroundColorChecked;
    }

    public void setBackgroundColorUnchecked(int backgroundColorUnchecked) {
        this.mBackgroundColorUnchecked = backgroundColorUnchecked;
    }

    /**
     * Neither animated setter redraws by itself; startAnimate's update listener does that.
     */
    @SuppressWarnings("unused")
    public void setButtonCenterXOffset(float buttonCenterXOffset) {
        this.mButtonCenterXOffset = buttonCenterXOffset;
    }

    /**
     * The color and duration setters do not redraw, so they show on the next draw or animation.
     */
    public void setButtonColor(int buttonColor) {
        this.mButtonColor = buttonColor;
    }

    @SuppressWarnings("unused")
    public void setColorGradientFactor(float colorGradientFactor) {
        this.mColorGradientFactor = colorGradientFactor;
    }

    /**
     * postInvalidate lets this be called from a non-UI thread.
     */
    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
        postInvalidate();
    }

    public void setUnSelectedText(String unSelectedText) {
        this.unSelectedText = unSelectedText;
        postInvalidate();
    }
}
