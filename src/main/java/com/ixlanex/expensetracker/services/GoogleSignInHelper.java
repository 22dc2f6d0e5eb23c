/*
 * Drives Google sign-in through Play Services. initClient builds a client that requests an ID
 * token and the email address. handleSignInResult turns the Intent that comes back into a Firebase
 * credential or a localized failure message. getSignInClient returns null until initClient has
 * run.
 */
package com.ixlanex.expensetracker.services;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixlanex.expensetracker.R;

import java.util.Objects;

public final class GoogleSignInHelper implements SignInService {

    private final Context context;
    private GoogleSignInClient signInClient;

    public GoogleSignInHelper(Context context) {
        this.context = context;
    }

    @Override
    public GoogleSignInClient getSignInClient() {
        return signInClient;
    }

    @Override
    public void initClient() {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // The ID token requested here is the one handleSignInResult later wraps in a Firebase
        // credential.
        builder.requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
        builder.requestEmail();
        GoogleSignInOptions gso = builder.build();
        signInClient = GoogleSignIn.getClient(context, gso);
    }

    @Override
    public void handleSignInResult(Intent data, GoogleSignInCallback callback) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            // getResult throws ApiException when the sign-in task failed, and the catch below
            // handles it.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            // A null account throws NullPointerException, which the catch does not handle, so it
            // reaches the caller.
            Objects.requireNonNull(account);
            // Only the value from account.getIdToken() is passed as the token; the second argument is null.
            AuthCredential credential = GoogleAuthProvider.getCredential(
                    account.getIdToken(), null);
            callback.onCredential(credential);
        } catch (ApiException e) {
            e.printStackTrace();
            // The exception goes only to logs and Crashlytics, and the callback gets just the
            // fixed google_signin_failed text.
            FirebaseCrashlytics.getInstance().recordException(e);
            callback.onFailure(context.getString(R.string.google_signin_failed));
        }
    }
}
