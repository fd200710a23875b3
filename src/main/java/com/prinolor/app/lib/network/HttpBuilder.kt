package com.prinolor.app.lib.network

/**
 * One request as HttpConfig reads it: url (relative urls get the domain), method, headers
 * (null values are skipped), a domain for setDomainToUpdateIfAbsent, form or JSON parameters,
 * a raw body (parameter, for HttpType.BODY) and files to upload (form field name to path).
 */
class HttpBuilder(var url: String) {
    var httpType: HttpType = HttpType.POST
    var headers: Map<String, String?>? = null
    var domainUrl: String? = null
    var parameters: Map<String, Any?>? = null
    var parameter: Any? = null
    var files: Map<String, String>? = null
}
