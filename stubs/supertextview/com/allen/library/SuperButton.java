/*
 * Stand-in for SuperTextView's (com.github.lygttpod:SuperTextView) SuperButton: a Button whose
 * background shape can be recoloured. setShapeSolidColor() picks the fill and setUseShape() applies
 * it: to the background's own shape when it is one (corners and stroke stay), otherwise to a new
 * plain shape. Usable from layout XML.
 */
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SuperButton extends AppCompatButton {

    private int solidColor;

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton setShapeSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public SuperButton setUseShape() {
        Drawable background = getBackground();
        GradientDrawable shape = background instanceof GradientDrawable
                ? (GradientDrawable) background.mutate()
                : new GradientDrawable();
        shape.setColor(solidColor);
        setBackground(shape);
        return this;
    }
}
