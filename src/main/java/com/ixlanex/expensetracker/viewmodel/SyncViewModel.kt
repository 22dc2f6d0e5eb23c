/*
 * Acts as the callback for all three services it is given, so each sign-in result comes back into
 * this model. initialize prepares the view's buttons and the Google client. Google results go to
 * signInService, and Facebook login only registers this model with authManager. A credential
 * passed to onCredential goes on to authService, and a signed-in user is handed to
 * view.onUserAuthenticated. getGoogleSignInClient returns whatever signInService holds, which may
 * be null.
 */
package com.ixlanex.expensetracker.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseUser
import com.ixlanex.expensetracker.callbacks.AuthView
import com.ixlanex.expensetracker.services.AuthManager
import com.ixlanex.expensetracker.services.AuthService
import com.ixlanex.expensetracker.services.SignInService

/**
 * Runs the sign-in screen: Google and Facebook credentials go to Firebase, and every failure ends
 * in view.showLoginFailed().
 */
class SyncViewModel(
    private val view: AuthView,
    private val signInService: SignInService,
    private val authService: AuthService,
    private val authManager: AuthManager
) : ViewModel(), SignInService.GoogleSignInCallback, AuthManager.AuthListener,
    AuthService.FirebaseAuthCallback {

    fun initialize() {
        view.setUpSignInButtons()
        signInService.initClient()
    }

    fun getCallbackManager(): CallbackManager? = authManager.callbackManager

    fun getGoogleSignInClient(): GoogleSignInClient? = signInService.signInClient

    fun startGoogleLogin() = view.launchGoogleSignIn()

    /**
     * Passes this model as the callback, so the outcome comes back through one of the overridden
     * methods below.
     */
    fun handleGoogleSignInResult(data: Intent?) = signInService.handleSignInResult(data, this)

    /**
     * Starts nothing by itself: it only adds this model as a listener, and later results from
     * authManager arrive through the overridden methods.
     */
    fun startFacebookLogin() = authManager.addListener(this)

    /**
     * Readiness triggers nothing; sign-in waits for a credential.
     */
    override fun onAuthReady() {}

    override fun onCredential(credential: AuthCredential) =
        authService.signInWithCredential(credential, this)

    override fun onFailure(message: String?) = view.showLoginFailed()

    override fun onUserSignedIn(user: FirebaseUser?) = view.onUserAuthenticated(user)

    override fun onAuthError(message: String?) = view.showLoginFailed()
}
