package com.dalreria.broker.app.widget.widget;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-column picker: the given strings in a list dialog, the current one checked; a pick calls
 * the listener with its index and text.
 */
public class OptionSelect {

    /** options1 is the picked index; options2 is always 0 (one column). */
    public interface OnStringsListListener {
        void onSelect(int options1, int options2, String data);
    }

    private final Activity activity;
    private final List<String> strings = new ArrayList<>();
    private OnStringsListListener listener;

    public OptionSelect(Activity activity) {
        this.activity = activity;
    }

    public void setStringsList(List<String> list) {
        strings.clear();
        if (list != null) {
            strings.addAll(list);
        }
    }

    public void setStringsListListener(OnStringsListListener listener) {
        this.listener = listener;
    }

    /** Opens the picker with current (if it is one of the strings) checked. */
    public void show(String current) {
        String[] items = strings.toArray(new String[0]);
        int checked = strings.indexOf(current);
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSelect(which, 0, items[which]);
                    }
                })
                .show();
    }
}
