/*
 * Callback delivering a houseBought string and an intendHouseType value together.
 */
package com.dalreria.broker.app.customer.interfaces;

public interface OnDialogPhoneListener {
    void onGetLastBean(String houseBought, Integer intendHouseType);
}
