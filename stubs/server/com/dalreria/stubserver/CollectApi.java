/*
 * Stand-in of the broker platform's server (which can't be had here): the behaviour collector that
 * BehaviorManager uploads to, one behaviour per request.
 */
package com.dalreria.stubserver;

import java.util.Map;

public class CollectApi {

    static void register(Map<String, Handler> routes) {
        routes.put("collect", CollectApi::collect);
    }

    /** Keeps the behaviour as it came (code, page, content, user, device). */
    static Object collect(Call call) {
        if (call.str("code").isEmpty()) {
            throw ApiError.fail("行为编码不能为空");
        }
        call.store.records("behaviors").add(call.params);
        return null;
    }
}
