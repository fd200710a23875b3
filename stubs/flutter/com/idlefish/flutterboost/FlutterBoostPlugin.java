/*
 * Stand-in for FlutterBoost's plugin (com.idlefish.flutterboost.FlutterBoostPlugin): what Dart's
 * BoostNavigator.push reaches. A page Flutter doesn't hold itself goes to the app's delegate as a
 * native route; a Flutter page in a new container as a Flutter route.
 */
package com.idlefish.flutterboost;

import java.util.Map;

public class FlutterBoostPlugin {

    private final FlutterBoostDelegate delegate;

    FlutterBoostPlugin(FlutterBoostDelegate delegate) {
        this.delegate = delegate;
    }

    public void pushNativeRoute(String pageName, Map<String, Object> arguments, int requestCode) {
        delegate.pushNativeRoute(new FlutterBoostRouteOptions.Builder()
                .pageName(pageName).arguments(arguments).requestCode(requestCode).build());
    }

    public void pushFlutterRoute(String pageName, Map<String, Object> arguments) {
        delegate.pushFlutterRoute(new FlutterBoostRouteOptions.Builder()
                .pageName(pageName).arguments(arguments).build());
    }
}
