/*
 * Single-method callback invoked with a context, an integer code and message text.
 */
package com.dalreria.broker.app.base.interfaces;

import android.content.Context;

/**
 * tokenOut监听器
 */
public interface TokenOutListener {
    void onCall(Context context,int code,String msg);
}
