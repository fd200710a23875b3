/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost.FlutterBoost, a Flutter plugin that hosts
 * Flutter pages in native containers). setup makes the one shared engine, keeps the app's delegate
 * and hands the engine to the callback; getPlugin is the side Dart's navigator reaches.
 */
package com.idlefish.flutterboost;

import android.app.Application;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterEngine engine;
    private FlutterBoostPlugin plugin;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback,
                      FlutterBoostSetupOptions options) {
        engine = new FlutterEngine(application);
        plugin = new FlutterBoostPlugin(delegate);
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public FlutterBoostPlugin getPlugin() {
        return plugin;
    }
}
