package com.dalreria.broker.app.widget.interfaces;

import java.util.Map;

/**
 * The region picked in the region dialog (BottomDialog): province, city and the picked districts
 * (id to name).
 */
public interface OnSelectListeners {
    void onSelect(String province, String city, Map<Integer, String> map);
}
