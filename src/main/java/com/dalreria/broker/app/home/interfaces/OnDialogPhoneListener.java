/*
 * Callback interface that delivers the most recent record's phone and dialog id.
 */
package com.dalreria.broker.app.home.interfaces;

public interface OnDialogPhoneListener {
    /**
     * 获取最近一条记录 dialogId、phone
     */
    void onGetLastBean(String dialogPhone, Integer dialogId);
}
