/*
 * Stand-in for Flutter's FlutterActivityLaunchConfigs (io.flutter.embedding.android): how a Flutter
 * container activity is launched.
 */
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {

    public enum BackgroundMode {
        opaque
    }
}
