/*
 * Exception that carries a request status code, its display message, an optional HTTP method and
 * business type, and a raw data string; each constructor sets only the fields it receives.
 */
package com.prinolor.app.lib.network.exception

class ApiException : Exception {

    var data: String? = null

    //    请求状态码
    var code = 0

    //    请求状态码提示语
    var displayMessage: String? = null

    //    http request method
    var method: String? = null
    var isExecute = true

    //    业务状态码
    var businessType: String? = null

    /**
     * Leaves code at 0 and displayMessage null, so callers reading them must handle those
     * defaults.
     */
    constructor(cause: Throwable?) : super(cause)
    constructor(cause: Throwable?, code: Int, showMsg: String?) : super(showMsg, cause) {
        this.code = code
        displayMessage = showMsg
    }

    constructor(cause: Throwable?, code: Int, showMsg: String?, method: String) : super(showMsg, cause) {
        this.code = code
        this.method = method
        displayMessage = showMsg
    }
}
