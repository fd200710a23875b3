package com.dalreria.comm.library.live.interfaces;

import com.dalreria.comm.library.live.RxResult;
import com.prinolor.app.lib.network.exception.ApiException;

/**
 * Result of one request, delivered on the main thread: onNext on success, onError otherwise.
 */
public interface CallBack {

    void onNext(RxResult result);

    void onError(ApiException e);
}
