/*
 * Vertical index bar that draws one letter per fixed 12 dp row and maps touches to the letter
 * under the finger. dispatchTouchEvent turns the touch y into a row index, updates the highlighted
 * row, tells the listener and shows the chosen letter in an optional TextView. On release it
 * clears the highlight and hides that TextView. onDraw reads the same choose field to colour the
 * picked letter, so touch handling and drawing must keep the same row height.
 */
package com.dalreria.broker.app.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.wcy.android.utils.ForPxTp;

public class SideBar extends View {
    /**
     * Static, so the list is shared by every SideBar; setB replaces it for all instances but only
     * invalidates the one it is called on.
     */
    public static String[] letters = {"#", "A", "B", "C", "D",
            "E", "F", "G", "H", "I",
            "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X",
            "Y", "Z" };
    /**
     * Index of the highlighted letter, or -1 when none.
     */
    private int choose = -1;
    private Paint paint = new Paint();

    private TextView mTextDialog;
    private Context mContext;

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public String[] getB() {
        return letters;
    }

    public void setB(String[] letters) {
        SideBar.letters = letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public SideBar(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Row index from touch height: at density 3 a row is 36 pixels, so y = 100 gives row 2,
        // which is "B" in the default list.
        final int c = (int) (y / ForPxTp.dip2px(mContext,12));
        switch (action) {
            // Release resets the highlight; every other action, including down, move and cancel,
            // goes through the selection branch.
            case MotionEvent.ACTION_UP:
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // The listener fires only when the row changes and lies inside the list, so moving
                // within one row or past the last letter sends nothing and keeps the last pick.
                if (oldChoose != c) {
                    if (c >= 0 && c < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[c]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(letters[c]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }

                        choose = c;
                        invalidate();

                    }
                }
                break;
        }
        // Returning true consumes every event so the bar keeps receiving the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Rows use the fixed 12 dp height, not the view height, so letters start at the top
        // however tall the view is.
        int singleHeight = ForPxTp.dip2px(mContext,12);
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#2a2a2c"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(ForPxTp.sp2px(mContext,11));
            if (i == choose) {
                paint.setColor(Color.parseColor("#ff9600"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // Baseline at the bottom of row i.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // The paint is reset after each letter, which is why colour, typeface and size are set
            // again at the top of the loop.
            paint.reset();
        }

    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

}
