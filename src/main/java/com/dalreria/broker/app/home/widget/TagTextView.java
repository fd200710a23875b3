/*
 * Shows content led by tag labels drawn as images. setContentAndTag appends each tag's text
 * followed by a space and covers the tag text with an ImageSpan. tagDrawable makes that span's
 * image by inflating the layout, giving it its wrap size and drawing it into a bitmap. The
 * layout's root must be a TextView, since tagDrawable casts it.
 */
package com.dalreria.broker.app.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * A text led by tag labels: each tag is drawn from a layout whose root is a TextView (its
 * background and colours) and put before the content as an image.
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null tags mean no labels; null content becomes an empty string.
     */
    public void setContentAndTag(String content, List<String> tags, int tagLayoutId) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                // The span covers only the tag text, so the space after it stays as a gap. Tags
                // ["New","Hot"] with content "Flat" give "New Hot Flat", with spans over 0–3 and
                // 4–7.
                int start = text.length();
                text.append(tag).append(' ');
                text.setSpan(new ImageSpan(tagDrawable(tag, tagLayoutId), ImageSpan.ALIGN_BASELINE),
                        start, start + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        text.append(content == null ? "" : content);
        setText(text);
    }

    private BitmapDrawable tagDrawable(String tag, int tagLayoutId) {
        // Inflated with no parent, so its size comes only from the measuring below.
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(tagLayoutId, null, false);
        view.setText(tag);
        // UNSPECIFIED lets the label take its natural wrap size.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        // Clamped to at least 1 px, because Bitmap.createBitmap throws on a zero width or height.
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        // Layout must come before draw, or the text would not be placed within the bitmap.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // ImageSpan sizes and places the image from these bounds.
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
