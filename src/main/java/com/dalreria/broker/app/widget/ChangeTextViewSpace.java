/*
 * Shows text with a narrow non-breaking space between neighbouring characters unless both are
 * ASCII letters, so words stay intact while other characters, such as digits or CJK, are spread
 * apart. Each setText or setSpacing call rebuilds the spaced text from the stored original, and
 * getText returns that original rather than the displayed text.
 */
package com.dalreria.broker.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("AppCompatCustomView")
public class ChangeTextViewSpace extends TextView {
    private float spacing = Spacing.NORMAL;
    private CharSequence originalText;

    public class Spacing {
        public final static float NORMAL = 2.0f;
    }

    public ChangeTextViewSpace(Context context) {
        super(context);
        applySpacing();
    }

    public ChangeTextViewSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySpacing();
    }

    public ChangeTextViewSpace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySpacing();
    }

    private void applySpacing() {
        // Nothing to lay out until setText has stored some text.
        if (this.originalText == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // For "ab1" this builds "ab", a no-break space, then "1": a and b are both letters, but b
        // and 1 are not.
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));

            if (i + 1 < originalText.length()) {
                if (!isEnglish("" + originalText.charAt(i)) || !isEnglish("" + originalText.charAt(i + 1))) {
                    builder.append("\u00A0");
                }
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // Scales each inserted space. With the default spacing of 2.0 the width factor is (2 + 1)
            // / 10 = 0.3.
            for (int i = 1, j = 0; j + 1 < originalText.length(); i++, j++) {
                if (!isEnglish("" + originalText.charAt(j)) || !isEnglish("" + originalText.charAt(j + 1))) {
                    finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    i++;
                }
            }
        }
        // Calls the base setText so the override does not overwrite the stored original with the
        // spaced text.
        super.setText(finalText, BufferType.SPANNABLE);
    }

    /**
     * True for an all-letter string, including the empty one; digits, spaces and other scripts
     * give false.
     */
    public static boolean isEnglish(String word) {
        Pattern p = Pattern.compile("^[a-zA-Z]*");
        Matcher m = p.matcher(word);
        return m.matches();
    }

    public float getSpacing() {
        return spacing;
    }

    @Override
    public CharSequence getText() {
        return originalText;
    }

    /**
     * Rebuilds the display so the new factor takes effect at once.
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.originalText = text;
        applySpacing();
    }
}
