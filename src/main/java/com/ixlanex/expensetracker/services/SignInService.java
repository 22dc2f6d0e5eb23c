/*
 * Google sign-in contract: build the client, expose it, and turn a result Intent into a credential
 * or a failure.
 */
package com.ixlanex.expensetracker.services;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

public interface SignInService {

    GoogleSignInClient getSignInClient();

    void initClient();

    void handleSignInResult(Intent data, GoogleSignInCallback callback);

    interface GoogleSignInCallback extends AuthCallback {
    }
}
