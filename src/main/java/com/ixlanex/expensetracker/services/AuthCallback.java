package com.ixlanex.expensetracker.services;

import com.google.firebase.auth.AuthCredential;

/**
 * Shared callback for sign-in attempts that either provide Firebase credentials or fail with a message.
 */
public interface AuthCallback {
    /**
     * Exactly one of onFailure or onCredential is expected per sign-in attempt.
     */
    void onFailure(String message);

    void onCredential(AuthCredential credential);
}
