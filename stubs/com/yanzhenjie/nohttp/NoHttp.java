/** Stand-in for NoHttp (not served by any registry): a small working replacement that keeps the app's configuration. */
package com.yanzhenjie.nohttp;

/**
 * Holds the configuration the application starts with. No request goes through it here.
 */
public class NoHttp {

    private static InitializationConfig config;

    public static void initialize(InitializationConfig initializationConfig) {
        config = initializationConfig;
    }
}
