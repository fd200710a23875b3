/*
 * Stand-in for RxHttp's RxHttpPlugins (rxhttp library, not served here): holds the OkHttpClient
 * that every request of the RxHttp stand-in is sent with, and the debug switch.
 */
package rxhttp;

import okhttp3.OkHttpClient;

public final class RxHttpPlugins {

    private static final RxHttpPlugins plugins = new RxHttpPlugins();
    private static OkHttpClient okClient;
    private static boolean debug;

    private RxHttpPlugins() {
    }

    public static RxHttpPlugins init(OkHttpClient client) {
        okClient = client;
        return plugins;
    }

    public static boolean isInit() {
        return okClient != null;
    }

    /** The client set by init, or a plain one when init was not called. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okClient == null) {
            okClient = new OkHttpClient();
        }
        return okClient;
    }

    public RxHttpPlugins setDebug(boolean isDebug) {
        debug = isDebug;
        return this;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** Cancels every request that is queued or running. */
    public static void cancelAll() {
        if (okClient != null) {
            okClient.dispatcher().cancelAll();
        }
    }
}
