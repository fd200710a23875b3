/*
 * Draws a tab label whose background depends on a selected flag kept apart from the View's own
 * selected state. A selected tab gets a golden block with a small downward triangle centred under
 * it; an unselected one gets a white block with a dashed grey outline. onSelected sets the flag
 * and schedules a redraw, and onDraw paints the background before letting TextView draw the text
 * on top. The bottom triangleHeight pixels are reserved for the pointer in both states, so the
 * block never fills the full height.
 */
package com.dalreria.broker.app.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalreria.broker.app.home.R;

import org.wcy.android.utils.ForPxTp;

@SuppressLint("AppCompatCustomView")
public class HotEventsTabTextView extends TextView {

    private Paint mBgPaint;

    private Paint mDashPaint;

    private Paint mSelectedPaint;

    private Path trianglePath;

    private LinearGradient mLinearGradient;

    /**
     * Read only by onDraw; setting it through onSelected is what triggers the redraw.
     */
    private boolean isSelected = false;

    private int triangleWidth;

    private int triangleHeight;

    public HotEventsTabTextView(Context context) {
        super(context);
        initView();
    }

    public HotEventsTabTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotEventsTabTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(Color.WHITE);
        mDashPaint = new Paint();
        mDashPaint.setAntiAlias(true);
        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setColor(Color.parseColor("#e0e0e0"));
        // Stroke width and triangle size are converted from dp so they look the same across
        // densities.
        mDashPaint.setStrokeWidth(ForPxTp.dip2px(getContext(), 1));
        mDashPaint.setPathEffect(new DashPathEffect(new float[]{4,4}, 0));
        mSelectedPaint = new Paint();
        mSelectedPaint.setAntiAlias(true);
        trianglePath = new Path();
        triangleWidth = ForPxTp.dip2px(getContext(), 9f);
        triangleHeight = ForPxTp.dip2px(getContext(), 5f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if(isSelected){
            // Both gradient stops use the same golden colour, so the fill is effectively solid;
            // the shader is rebuilt on each draw because it depends on the current size.
            mLinearGradient = new LinearGradient(getWidth(),getHeight(),0, 0,
                    ContextCompat.getColor(getContext(), R.color.comm_color_golden),
                    ContextCompat.getColor(getContext(), R.color.comm_color_golden),
                    Shader.TileMode.CLAMP);
            mSelectedPaint.setShader(mLinearGradient);
            canvas.drawRect(0,0,getWidth(),getHeight()-triangleHeight, mSelectedPaint);
            trianglePath.reset();
            // Traces centre-top, left corner, bottom apex, right corner; e.g. width 100 with a 27
            // by 15 triangle in a 60-high view gives corners at x 36 and 63 (integer division), y
            // 45, and the apex at (50, 60).
            trianglePath.moveTo(getWidth() / 2, getHeight() - triangleHeight);
            trianglePath.lineTo((getWidth() - triangleWidth) / 2,
                    getHeight() - triangleHeight);
            trianglePath.lineTo(getWidth() / 2, getHeight());
            trianglePath.lineTo((getWidth() + triangleWidth) / 2,
                    getHeight() - triangleHeight);
            trianglePath.close();
            canvas.drawPath(trianglePath, mSelectedPaint);
        }else{
            canvas.drawRect(0,0,getWidth(),getHeight()-triangleHeight, mBgPaint);
            canvas.drawRect(0,0,getWidth(),getHeight()-triangleHeight, mDashPaint);
        }
        // Called last so the text is painted over the background rather than hidden by it.
        super.onDraw(canvas);
    }

    public void onSelected(boolean isSelected){
        this.isSelected = isSelected;
        invalidate();
    }

}
