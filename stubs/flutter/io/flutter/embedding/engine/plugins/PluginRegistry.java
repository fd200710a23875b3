/*
 * Stand-in for Flutter's plugin registry (io.flutter.embedding.engine.plugins.PluginRegistry): the
 * engine's plugins. No plugin is registered in this app, so nothing is declared on it.
 */
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
}
