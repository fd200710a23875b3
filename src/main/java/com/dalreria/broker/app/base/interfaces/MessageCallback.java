/*
 * Reports whether a message operation succeeded, or failed with an error text, an error code and a
 * message.
 */
package com.dalreria.broker.app.base.interfaces;

public interface MessageCallback {
    void onSuccess();

    void onError(String errorMessage, int errorCode, String message);
}
