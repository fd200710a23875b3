/*
 * Keeps a button's enabled state in step with a group of edit texts, using one watcher shared by
 * all of them.
 */
package org.wcy.android.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Enables button only while every one of the edit texts holds text.
 */
public class OnTextWatcher {

    public static void addTextChangedListener(View button, EditText... edits) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to any edit reruns the full check over all of them, not just the
                // one that changed.
                update(button, edits);
            }
        };
        for (EditText edit : edits) {
            edit.addTextChangedListener(watcher);
        }
        // Checks once straight away so the button starts in the right state before any typing;
        // with no edits given, nothing is empty and the button is enabled.
        update(button, edits);
    }

    private static void update(View button, EditText[] edits) {
        boolean filled = true;
        for (EditText edit : edits) {
            // Text made only of spaces counts as empty because of trim.
            if (edit.getText().toString().trim().isEmpty()) {
                filled = false;
                break;
            }
        }
        button.setEnabled(filled);
    }
}
