/*
 * A checkbox drawn as a pill-shaped switch with a round knob and a label on the side away from the
 * knob. A click toggles the checked state as any checkbox does and then runs startAnimate. Its two
 * ObjectAnimators drive the knob offset and the colour blend factor through their setters, and
 * onDraw reads both fields to place the knob and mix the track colour. All sizes come from the
 * measured size, with the stroke width at one fortieth of the width.
 */
package com.dalreria.broker.app.home.widget;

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
     * Duration in milliseconds shared by both animators.
     */
    private long mAnimateDuration = 300;
    private int mBackgroundColorUnchecked = 0xffc5c5c5;
    private int mBackgroundColorChecked =   0xff6dbf5e;
    private int mButtonColor = 0xffffffff;
    /**
     * Distance the knob is drawn away from its resting side; 0 means fully at rest.
     */
    private float mButtonCenterXOffset;
    private Paint mPaint;
    private TextPaint mPaintText;
    /**
     * Blend position from the previous track colour (0) to the current one (1); starting at 1
     * makes the first draw show the settled colour.
     */
    private float mColorGradientFactor =1;

    private RectF mRectF;

    private static final int DEFAULT_WIDTH = 200;
    private static final int DEFAULT_HEIGHT = 125;

    private String selectedText = "全号";

    private String unSelectedText = "非全";

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Removes the default checkbox box and background so only the drawn switch shows.
        setButtonDrawable(null);
        setBackgroundResource(0);
        setChecked(false);

        mPaintText = new TextPaint();
        mPaintText.setAntiAlias(true);
        mPaintText.setTextSize(ForPxTp.sp2px( context,13 ) );
        mPaintText.setColor(Color.parseColor("#fefefe"));

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mRectF = new RectF();

        // CompoundButton toggles the checked state before calling this listener, so startAnimate
        // runs with the new state already set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimate();
            }
        });
    }


    /**
     * Interpolates each ARGB channel linearly and truncates; e.g. red 197 to 109 at ratio 0.5
     * gives 153.
     */
    private int getCurrentColor(float ratio, int fromColor, int toColor) {
        int fromR = Color.red(fromColor);
        int fromG = Color.green(fromColor);
        int fromB = Color.blue(fromColor);
        int fromA = Color.alpha(fromColor);

        int toR = Color.red(toColor);
        int toG = Color.green(toColor);
        int toB = Color.blue(toColor);
        int toA = Color.alpha(toColor);

        int currentR = (int) (fromR + (toR - fromR) * ratio);
        int currentG = (int) (fromG + (toG - fromG) * ratio);
        int currentB = (int) (fromB + (toB - fromB) * ratio);
        int currentA = (int) (fromA + (toA - fromA) * ratio);
        return Color.argb(currentA, currentR, currentG, currentB);
    }

    private void startAnimate() {
        // Reads the stroke width set by onDraw, so the view must have drawn once for these
        // distances to be right.
        float buttonRadius = (getMeasuredHeight() - mPaint.getStrokeWidth() * 4) / 2;
        float endX;
        // Knob travel between the two rests; for the default 200 by 125 size, stroke 5 and radius
        // 52.5 give 200 - 10 - 52.5 - 62.5 = 75.
        endX = getMeasuredWidth()
                - mPaint.getStrokeWidth() - mPaint.getStrokeWidth() - buttonRadius
                - (mPaint.getStrokeWidth() + mPaint.getStrokeWidth() + buttonRadius);

        AnimatorSet set = new AnimatorSet();
        // Property names resolve to setButtonCenterXOffset and setColorGradientFactor by
        // reflection, so renaming those setters stops the animation; starting at endX draws the
        // knob on the side it just left before it slides home.
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofFloat(this, "buttonCenterXOffset", endX, 0)
                .setDuration( mAnimateDuration);
        // The setters do not invalidate, so this listener redraws each frame; one listener serves
        // both animators since they run together.
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                invalidate();
            }
        });
        ObjectAnimator objectAnimator2 = ObjectAnimator
                .ofFloat(this, "colorGradientFactor", 0, 1.0f)
                .setDuration(mAnimateDuration);
        set.play(objectAnimator).with(objectAnimator2);
        set.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStrokeWidth(getMeasuredWidth() / 40.0f);
        if (isChecked()) {
            // Blends from the colour of the state just left toward the colour of the current
            // state.
            mPaint.setColor(getCurrentColor(mColorGradientFactor,
                    mBackgroundColorUnchecked,
                    mBackgroundColorChecked));
        } else {
            mPaint.setColor(getCurrentColor(mColorGradientFactor,
                    mBackgroundColorChecked,
                    mBackgroundColorUnchecked));
        }
        mRectF.set(mPaint.getStrokeWidth(), mPaint.getStrokeWidth(),
                getMeasuredWidth() - mPaint.getStrokeWidth(),
                getMeasuredHeight() - mPaint.getStrokeWidth());
        // A corner radius equal to the height makes both ends fully round.
        canvas.drawRoundRect(mRectF, getMeasuredHeight(), getMeasuredHeight(),
                mPaint);
        mPaint.setColor(mButtonColor);
        // The radius leaves two strokes of margin above and below the knob.
        float buttonRadius = (getMeasuredHeight() - mPaint.getStrokeWidth() * 4) / 2;
        float buttonCenterX;
        if (isChecked()) {
            // Checked rests on the right; the offset pulls it left during the animation.
            buttonCenterX = getMeasuredWidth() - buttonRadius
                    - mPaint.getStrokeWidth() - mPaint.getStrokeWidth()
                    - mButtonCenterXOffset;

            String msg = selectedText;

            // The label goes on the left, opposite the knob, with its baseline 5 dp below the
            // vertical centre.
            canvas.drawText(msg, ForPxTp.dip2px(getContext(), 12), getHeight() / 2 + ForPxTp.dip2px(getContext(), 5), mPaintText);
        } else {
            buttonCenterX = mPaint.getStrokeWidth() + buttonRadius
                    + mPaint.getStrokeWidth() + mButtonCenterXOffset;
            String msg = unSelectedText;

            mPaintText.clearShadowLayer();
            // Right-aligned 12 dp from the right edge, opposite the knob on the left.
            canvas.drawText(msg, getWidth() - ForPxTp.dip2px(getContext(), 12)-mPaintText.measureText(unSelectedText), getHeight() / 2 + ForPxTp.dip2px(getContext(), 5), mPaintText);
        }
        canvas.drawCircle(buttonCenterX, getMeasuredHeight() / 2.0f,
                buttonRadius, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        // Only an exact size is used as given; any other mode gets the default 200 by 125 pixels
        // plus padding, even where that exceeds the parent's limit.
        if (specModeWidth == MeasureSpec.EXACTLY) {
            width = specWidthSize;
        } else {
            width = DEFAULT_WIDTH + getPaddingLeft() + getPaddingRight();
        }
        if (specModeHeight == MeasureSpec.EXACTLY) {
            height = specHeightSize;
        } else {
            height = DEFAULT_HEIGHT + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Takes effect on the next click, since the animators are built in startAnimate.
     */
    public void setAnimateDuration(long animateDuration) {
        this.mAnimateDuration = animateDuration;
    }

    public void setBackgroundColorChecked(int backgroundColorChecked) {
        this.mBackgroundColorChecked = backgroundColorChecked;
    }

    public void setBackgroundColorUnchecked(int backgroundColorUnchecked) {
        this.mBackgroundColorUnchecked = backgroundColorUnchecked;
    }

    public void setButtonCenterXOffset(float buttonCenterXOffset) {
        this.mButtonCenterXOffset = buttonCenterXOffset;
    }

    public void setButtonColor(int buttonColor) {
        this.mButtonColor = buttonColor;
    }

    public void setColorGradientFactor(float colorGradientFactor) {
        this.mColorGradientFactor = colorGradientFactor;
    }

    /**
     * postInvalidate lets these setters be called from any thread.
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
