/*
 * Stand-in for FlutterBoost's delegate (com.idlefish.flutterboost.FlutterBoostDelegate): the app
 * opens the pages Flutter asks for.
 */
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {

    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
