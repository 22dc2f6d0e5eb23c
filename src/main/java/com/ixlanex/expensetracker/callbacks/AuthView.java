/*
 * Sign-in screen callbacks for setting up buttons, starting Google sign-in, reporting login
 * failure and receiving the authenticated user.
 */
package com.ixlanex.expensetracker.callbacks;

public interface AuthView extends BaseView {

    void setUpSignInButtons();

    void showLoginFailed();


    void onUserAuthenticated(com.google.firebase.auth.FirebaseUser user);

    void launchGoogleSignIn();
}
