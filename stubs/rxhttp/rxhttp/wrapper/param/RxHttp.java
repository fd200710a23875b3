/*
 * Stand-in for RxHttp's generated class rxhttp.wrapper.param.RxHttp (the rxhttp library and its
 * annotation processor are not served here). It keeps the factories and methods this app calls and
 * hands the HTTP on to OkHttp, with the client from RxHttpPlugins. A relative url gets a domain:
 * the one set by setDomainToUpdateIfAbsent(), else the default domain (HttpConfig.baseUrl).
 */
package rxhttp.wrapper.param;

import android.util.Log;

import com.prinolor.app.lib.network.HttpConfig;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

public class RxHttp<P, R extends RxHttp<P, R>> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    protected final String method;
    protected final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private String domain;

    protected RxHttp(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam("POST", url);
    }

    public static RxHttpFormParam putForm(String url) {
        return new RxHttpFormParam("PUT", url);
    }

    public static RxHttpFormParam patchForm(String url) {
        return new RxHttpFormParam("PATCH", url);
    }

    public static RxHttpFormParam deleteForm(String url) {
        return new RxHttpFormParam("DELETE", url);
    }

    public static RxHttp<?, ?> postJson(String url, Map<String, ?> params) {
        return new Plain("POST", url, jsonBody(params));
    }

    public static RxHttp<?, ?> putJson(String url, Map<String, ?> params) {
        return new Plain("PUT", url, jsonBody(params));
    }

    public static RxHttp<?, ?> patchJson(String url, Map<String, ?> params) {
        return new Plain("PATCH", url, jsonBody(params));
    }

    public static RxHttp<?, ?> deleteJson(String url, Map<String, ?> params) {
        return new Plain("DELETE", url, jsonBody(params));
    }

    /** GET; addAll() gives its query. */
    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam("GET", url);
    }

    /** POST with body as JSON text (its toString()). */
    public static RxHttp<?, ?> postBody(String url, Object body) {
        return new Plain("POST", url, RequestBody.create(String.valueOf(body), JSON));
    }

    private static RequestBody jsonBody(Map<String, ?> params) {
        return RequestBody.create(new JSONObject(params).toString(), JSON);
    }

    @SuppressWarnings("unchecked")
    protected final R self() {
        return (R) this;
    }

    public R addHeader(String key, String value) {
        headers.add(key, value);
        return self();
    }

    /** Uses HttpConfig.mDomainUrl as the domain when the url has none. */
    public R setDomainToUpdateIfAbsent() {
        domain = HttpConfig.Companion.getMDomainUrl();
        return self();
    }

    /** The request body; null for a request without one. */
    protected RequestBody buildBody() {
        return null;
    }

    /** The full url: a url with a scheme as it is, else joined to the domain with one slash. */
    protected String getUrl() {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = domain != null ? domain : HttpConfig.Companion.getBaseUrl();
        if (base == null) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return url.startsWith("/") ? base + url : base + "/" + url;
    }

    public Request buildRequest() {
        return new Request.Builder()
                .url(getUrl())
                .headers(headers.build())
                .method(method, buildBody())
                .build();
    }

    /** Sends the request when subscribed; emits the response body, or fails on a non-2xx status. */
    public Observable<String> asString() {
        return Observable.fromCallable(() -> {
            Request request = buildRequest();
            if (RxHttpPlugins.isDebug()) {
                Log.d("RxHttp", request.method() + " " + request.url());
            }
            try (Response response = RxHttpPlugins.getOkHttpClient().newCall(request).execute()) {
                String text = response.body() != null ? response.body().string() : "";
                if (RxHttpPlugins.isDebug()) {
                    Log.d("RxHttp", response.code() + " " + text);
                }
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                return text;
            }
        });
    }

    /** JSON and raw body requests. */
    static final class Plain extends RxHttp<Object, Plain> {
        private final RequestBody body;

        Plain(String method, String url, RequestBody body) {
            super(method, url);
            this.body = body;
        }

        @Override
        protected RequestBody buildBody() {
            return body;
        }
    }
}
