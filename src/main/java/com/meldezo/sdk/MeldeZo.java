package com.meldezo.sdk;

/**
 * Process-wide switch for the SDK's debug logging. Logging is off until an app turns it on.
 */
public class MeldeZo {

    private static boolean loggingEnabled;

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }
}
