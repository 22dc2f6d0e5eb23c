// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * The library reads a sign-in result from the intent; here the account is built from the
     * extras createResultIntent sets, and a missing token fails.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String token = data == null ? null : data.getStringExtra(GoogleSignInAccount.EXTRA_ID_TOKEN);
        if (token == null) return Tasks.forException(new ApiException(12500, "no signed-in account"));
        return Tasks.forResult(new GoogleSignInAccount(token,
                data.getStringExtra(GoogleSignInAccount.EXTRA_EMAIL), data.getStringExtra(GoogleSignInAccount.EXTRA_ID)));
    }
}
