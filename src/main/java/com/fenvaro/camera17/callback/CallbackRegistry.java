package com.fenvaro.camera17.callback;

/**
 * Holds the CallbackProvider that decides how a tapped thumbnail is opened. Until another one is
 * registered, the DefaultCallbackProvider (the app's own gallery) answers.
 */
public abstract class CallbackRegistry {
    private static CallbackProvider provider;

    public static synchronized CallbackProvider getProvider() {
        if (provider == null) {
            provider = new DefaultCallbackProvider();
        }
        return provider;
    }
}
