package com.prinolor.app.lib.network.interfaces

/**
 * Download callbacks, delivered on the main thread: Progress while bytes arrive (percent, bytes so
 * far, total bytes or -1), then onNext with the result or onError.
 */
interface DownLoadResult<T> {
    fun Progress(progress: Int, currentSize: Long, totalSize: Long)
    fun onError(throwable: Throwable)
    fun onNext(result: T)
}
