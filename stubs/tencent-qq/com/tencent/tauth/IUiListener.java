/*
 * Stand-in for the Tencent QQ open SDK's (open_sdk, not served here) IUiListener: how the QQ app's
 * answer to a share comes back.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}
