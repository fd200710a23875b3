/*
 * Draws a TextView's text itself, line by line, stretching each line that is not the last and does
 * not end in a newline so it spans the full measured width. onDraw takes the line breaks from the
 * TextView's Layout and hands stretchable lines to drawScaledText, which places characters one at
 * a time with extra spacing. The fields mViewWidth and mLineY carry the target width and the
 * current baseline from onDraw into it. super.onDraw is not called, so the text drawn here is the
 * only text shown.
 */
package com.dalreria.broker.app.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {
    /**
     * Set at the start of each onDraw and read by drawScaledText.
     */
    private int mViewWidth;
    private int mLineY;

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private void drawScaledText(Canvas canvas, int line, String string, float lineWidth) {
        float x = 0;
        // A line over three characters that starts with two ASCII spaces gets those two spaces
        // drawn as an indent, and the rest of the line is drawn after them.
        if (isFirstLineOfParagraph(line, string)) {
            String blanks = "  ";
            canvas.drawText(blanks, x, mLineY, getPaint());
            x += StaticLayout.getDesiredWidth(blanks, getPaint());
            string = string.substring(2);
        }

        int gapCout = string.length() - 1;
        int i = 0;
        // Char code 12288 is U+3000, the ideographic space; two of them at the start are drawn
        // together as one block and skipped by the spacing loop.
        if (string.length() > 2 && string.charAt(0) == 12288 && string.charAt(1) == 12288) {
            String temp2 = string.substring(0, 2);
            float d2 = StaticLayout.getDesiredWidth(temp2, getPaint());
            canvas.drawText(temp2, x, mLineY, getPaint());
            i += 2;
            x += d2;
        }
        // Extra space added after each character: e.g. view width 300, line width 280 and 11
        // characters give 20 / 10 = 2 pixels per gap.
        float d1 = (mViewWidth - lineWidth) / gapCout;
        for (; i < string.length(); i++) {
            String c = String.valueOf(string.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, mLineY, getPaint());
            x += cw + d1;
        }
    }
    /**
     * Only the text is checked; the line index passed in does not affect the result.
     */
    private boolean isFirstLineOfParagraph(int i, String a) {
        if (a.length() <= 3) {
            return false;
        }
        if (a.charAt(0) == ' ' && a.charAt(1) == ' ') {
            return true;
        }
        return false;
    }

    private boolean needScale(String content) {
        if (content == null || content.length() == 0) {
            return false;
        }
        // A line ending in a newline closes its paragraph, so it is drawn unstretched.
        return content.charAt(content.length() - 1) != '\n';
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        mViewWidth = getMeasuredWidth();
        String text = getText().toString();
        mLineY = 0;
        // The first baseline sits one text size below the top.
        mLineY += getTextSize();
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // Line pitch follows the layout's spacing multiplier and extra spacing, so lines drawn
        // here keep the spacing set on the view.
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);

            // The last line is never stretched.
            if (i < layout.getLineCount() - 1) {
                if (needScale(line)) {
                    drawScaledText(canvas, lineStart, line, width);
                } else {
                    canvas.drawText(line, 0, mLineY, paint);
                }
            } else {
                canvas.drawText(line, 0, mLineY, paint);
            }
            mLineY += textHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
