/*
 * Wraps a BottomPopup built from a province, a city and an integer-keyed map, and shows it through
 * XPopup with outside-touch dismissal and dragging turned off. Selections made in the popup are
 * forwarded to an optional OnSelectListeners set through the chainable setOnConfirmListener.
 */
package com.dalreria.broker.app.widget;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dalreria.broker.app.widget.interfaces.OnSelectListeners;

import java.util.Map;

public class BottomDialog {
    private Context context;
    private OnSelectListeners onSelectListener;
    private String province;
    private String city;
    /**
     * Passed to BottomPopup as it is; this class never reads or changes it.
     */
    private Map<Integer, String> map;


    public BottomDialog(Context context, String province, String city, Map<Integer, String> map) {
        this.context = context;
        this.province = province;
        this.city = city;
        this.map = map;
    }


    public static BottomDialog get(Context context, String province, String city, Map<Integer, String> map) {
        return new BottomDialog(context, province, city, map);
    }

    public BottomDialog setOnConfirmListener(OnSelectListeners onConfirmListener) {
        this.onSelectListener = onConfirmListener;
        return this;
    }

    public void show() {
        XPopup.Builder popup = new XPopup.Builder(context).dismissOnTouchOutside(Boolean.FALSE).enableDrag(false);
        // The anonymous subclass reads onSelectListener when a selection happens, not when show()
        // is called, so a listener set later still receives it; with none set, the selection is
        // dropped.
        BasePopupView basePopup = popup.asCustom(new BottomPopup(context, province, city, map) {
            @Override
            public void onSelect(String province, String city, Map<Integer, String> map) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(province, city, map);
                }
            }
        });
        basePopup.show();
    }
}
