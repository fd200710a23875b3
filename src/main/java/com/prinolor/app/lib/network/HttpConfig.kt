/*
 * Builds RxHttp requests from an HttpBuilder and keeps the network settings they share. Call init
 * once to install an OkHttp client, then ask getRxHttpFrom for a form request or getRxHttpJson for
 * a JSON, query or raw-body request. Both methods choose the RxHttp factory by httpType, add the
 * parameters and pass the request through setRxhttpSetting. baseUrl, mDomainUrl and mRetry are
 * global, so the latest init or domain-bearing builder applies to every caller.
 */
package com.prinolor.app.lib.network

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import rxhttp.RxHttpPlugins
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.RxHttpFormParam

class HttpConfig {
    companion object {
        var baseUrl: String? = null
        var mDomainUrl: String? = null
        var mRetry: Long = 0
        /**
         * Timeout in seconds for the two-argument init; init never writes it.
         */
        var mTimeout: Long = 6

        private fun getDefaultOkHttpClient(timeout: Long): OkHttpClient {
            return OkHttpClient.Builder() // 超时时间 连接、读、写
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build()
        }

        /**
         * Every request gets a Connection: close header first, then each builder header whose
         * value is non-null.
         */
        private fun setRxhttpSetting(rxHttp: RxHttp<*, *>, builder: HttpBuilder) {
            rxHttp.addHeader("Connection", "close")
            if (builder.headers != null) {
                for (key in builder.headers!!.keys) {
                    val value = builder.headers!![key]
                    if (value != null) {
                        rxHttp.addHeader(key, value)
                    }
                }
            }

            // A null or empty domainUrl leaves mDomainUrl as an earlier request set it.
            if (builder.domainUrl != null && "" != builder.domainUrl) {
                mDomainUrl = builder.domainUrl
                rxHttp.setDomainToUpdateIfAbsent()
            }
        }

        fun cancelAll() {
            RxHttpPlugins.cancelAll()
        }

        fun getRxHttpFrom(builder: HttpBuilder): RxHttpFormParam {
            val param: RxHttpFormParam
            // Only PUT, DEL and PATCH have their own form methods; GET, BODY and POST all become a
            // POST form.
            when (builder.httpType) {
                HttpType.PUT -> {
                    param = RxHttp.putForm(builder.url)
                }
                HttpType.DEL -> {
                    param = RxHttp.deleteForm(builder.url)
                }
                HttpType.PATCH -> {
                    param = RxHttp.patchForm(builder.url)
                }
                else -> {
                    param = RxHttp.postForm(builder.url)
                }
            }
            if (builder.parameters != null) {
                param.addAll(builder.parameters)
            }
            if (builder.files != null) {
                for (key in builder.files!!.keys) {
                    val value = builder.files!![key]
                    param.addFile(key, File(value))
                }
            }
            setRxhttpSetting(param, builder)
            return param
        }

        fun getRxHttpJson(builder: HttpBuilder): RxHttp<*, *> {
            val param: RxHttp<*, *>
            // Every type except BODY needs non-null parameters and throws otherwise; BODY needs
            // the single parameter object instead.
            when (builder.httpType) {
                HttpType.PUT -> {
                    param = RxHttp.putJson(builder.url, builder.parameters!!)
                }
                HttpType.DEL -> {
                    param = RxHttp.deleteJson(builder.url, builder.parameters!!)
                }
                HttpType.PATCH -> {
                    param = RxHttp.patchJson(builder.url, builder.parameters!!)
                }
                HttpType.GET -> {
                    // GET adds the parameters through addAll rather than sending a JSON body.
                    param = RxHttp.get(builder.url).addAll(builder.parameters!!)
                }
                HttpType.BODY -> {
                    param = RxHttp.postBody(builder.url, builder.parameter!!)
                }
                else -> {
                    param = RxHttp.postJson(builder.url, builder.parameters!!)
                }
            }
            setRxhttpSetting(param, builder)
            return param
        }

        fun init(url: String?, timeout:Long, retry:Long, isdebug: Boolean) {
            baseUrl = url
            mRetry = retry

            // Only the first call builds the client, so later calls change baseUrl and mRetry but
            // not the timeout or debug flag.
            if (!RxHttpPlugins.isInit()) {
                RxHttpPlugins
                    .init(getDefaultOkHttpClient(timeout))
                    .setDebug(isdebug)
            }
        }

        fun init(url: String?, isdebug: Boolean) {
            // For example, init(url, true) uses the 6-second default timeout and zero retries.
            init(url , mTimeout, 0, isdebug)
        }

    }
}
