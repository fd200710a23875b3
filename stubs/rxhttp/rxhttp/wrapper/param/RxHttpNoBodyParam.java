/*
 * Stand-in for RxHttp's generated class rxhttp.wrapper.param.RxHttpNoBodyParam (not served here):
 * a request without a body, such as GET, whose params go into the url's query.
 */
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class RxHttpNoBodyParam extends RxHttp<Map<String, Object>, RxHttpNoBodyParam> {

    private final Map<String, Object> query = new LinkedHashMap<>();

    RxHttpNoBodyParam(String method, String url) {
        super(method, url);
    }

    public RxHttpNoBodyParam addAll(Map<String, ?> map) {
        if (map != null) {
            query.putAll(map);
        }
        return this;
    }

    @Override
    protected String getUrl() {
        String full = super.getUrl();
        if (query.isEmpty()) {
            return full;
        }
        HttpUrl.Builder builder = HttpUrl.get(full).newBuilder();
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build().toString();
    }
}
