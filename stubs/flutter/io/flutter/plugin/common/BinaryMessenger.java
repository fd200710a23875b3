/*
 * Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common.BinaryMessenger): the channel
 * messages between Dart and the host, here carried as method calls without a binary codec.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result result);
}
