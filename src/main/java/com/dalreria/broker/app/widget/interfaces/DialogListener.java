package com.dalreria.broker.app.widget.interfaces;

import com.dalreria.broker.app.home.mvvm.eneitys.CustomerFilterBen;

/**
 * The row picked in a filter popup (CustomerFilterDialog): the item and its position. The popup
 * reports through onGetLastBean, which hands the pick to onConfirm.
 */
public interface DialogListener {

    void onConfirm(CustomerFilterBen ben, int position);

    default void onGetLastBean(CustomerFilterBen ben, int position) {
        onConfirm(ben, position);
    }
}
