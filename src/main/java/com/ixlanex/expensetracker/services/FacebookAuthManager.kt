/*
 * Facebook login through the Facebook SDK. Adding a listener registers the result callback,
 * reports readiness, and then starts the login. A successful login's access token reaches the
 * listener as a Firebase credential, while cancel and error both report failure.
 */
package com.ixlanex.expensetracker.services

import android.app.Activity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.auth.FacebookAuthProvider

/**
 * Facebook login through the Facebook SDK: adding a listener starts the login, whose access token
 * reaches the listener as a Firebase credential.
 */
class FacebookAuthManager(private val activity: Activity) : AuthManager {
    /**
     * One CallbackManager per instance; the hosting activity must forward its activity results to
     * it, obtained through getCallbackManager, or the login callback never fires.
     */
    private val callbackManager = CallbackManager.Factory.create()

    override fun getCallbackManager(): CallbackManager = callbackManager

    override fun addListener(listener: AuthManager.AuthListener) {
        // Registered before the login starts, so the result already has a receiver.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) =
                listener.onCredential(FacebookAuthProvider.getCredential(result.accessToken.token))

            // A cancelled login is reported as a failure with a null message.
            override fun onCancel() = listener.onFailure(null)

            override fun onError(error: FacebookException) = listener.onFailure(error.message)
        })
        // onAuthReady is called before the login screen is launched.
        listener.onAuthReady()
        // Requests only the email and public_profile read permissions.
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("email", "public_profile"))
    }

    /**
     * Logs out of the Facebook SDK only.
     */
    override fun signOut() = LoginManager.getInstance().logOut()
}
