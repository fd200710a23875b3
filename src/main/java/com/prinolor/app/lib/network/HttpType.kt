/*
 * Request kinds; ecode is DEL for delete and BODY for a raw-body post.
 */
package com.prinolor.app.lib.network

enum class HttpType(var ecode: String) {
    POST("POST"),
    GET("GET"),
    DEL("DEL"),
    PUT("PUT"),
    PATCH("PATCH"),
    BODY("BODY")
}
