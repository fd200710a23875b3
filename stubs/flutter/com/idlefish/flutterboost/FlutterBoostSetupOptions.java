/*
 * Stand-in for FlutterBoost's setup options (com.idlefish.flutterboost.FlutterBoostSetupOptions):
 * the arguments the engine's shell is started with.
 */
package com.idlefish.flutterboost;

public class FlutterBoostSetupOptions {

    private final String[] shellArgs;

    private FlutterBoostSetupOptions(String[] shellArgs) {
        this.shellArgs = shellArgs;
    }

    public String[] shellArgs() {
        return shellArgs;
    }

    public static class Builder {
        private String[] shellArgs;

        public Builder shellArgs(String[] shellArgs) {
            this.shellArgs = shellArgs;
            return this;
        }

        public FlutterBoostSetupOptions build() {
            return new FlutterBoostSetupOptions(shellArgs);
        }
    }
}
