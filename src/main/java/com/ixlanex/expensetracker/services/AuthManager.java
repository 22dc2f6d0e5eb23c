/*
 * Lets callers register auth listeners, get a Facebook callback manager, and sign out.
 */
package com.ixlanex.expensetracker.services;

public interface AuthManager {
    com.facebook.CallbackManager getCallbackManager();

    void addListener(AuthListener listener);

    void signOut();

    interface AuthListener extends AuthCallback {
        void onAuthReady();
    }
}
