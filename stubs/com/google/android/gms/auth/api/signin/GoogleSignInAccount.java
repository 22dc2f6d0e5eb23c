// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInAccount {
    static final String EXTRA_ID_TOKEN = "idToken", EXTRA_EMAIL = "email", EXTRA_ID = "id";
    private final String idToken, email, id;

    GoogleSignInAccount(String idToken, String email, String id) {
        this.idToken = idToken;
        this.email = email;
        this.id = id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    /** For tests: the result intent the sign-in screen would return for this account. */
    public static Intent createResultIntent(String idToken, String email, String id) {
        return new Intent().putExtra(EXTRA_ID_TOKEN, idToken).putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_ID, id);
    }
}
