/*
 * Touch listener for an EditText that flips its text between hidden and shown when a finger lifts
 * on the right-hand compound drawable, swapping the eye icon to match. It always returns false, so
 * the EditText still receives every touch.
 */
package com.dalreria.broker.app.widget;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditSHPassWord implements View.OnTouchListener {


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText mEt = (EditText) v;
        // Index 2 of the compound drawables is the right one.
        Drawable drawable = mEt.getCompoundDrawables()[2];
        //如果右边没有图片，不再处理
        if (drawable == null)
            return false;
        //如果不是抬起事件，不再处理
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        // The hit area is the drawable's width just inside the right padding; taps elsewhere fall
        // through unchanged.
        if (event.getX() > mEt.getWidth()
                - mEt.getPaddingRight()
                - drawable.getIntrinsicWidth()) {


            // Only the exact visible-password type switches back to hidden; any other type,
            // including the usual class-plus-password one, becomes visible.
            if (mEt.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                mEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.hide_password_ico, 0);
            } else {
                mEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.show_password_ico, 0);
            }
            Editable text = mEt.getText();
            // Puts the cursor back at the end of the text after the input type change.
            if (text != null && text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, mEt.getText().toString().length());
            }


        }
        return false;
    }
}
