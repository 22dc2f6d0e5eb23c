package com.ixlanex.expensetracker.services;

import com.google.firebase.auth.AuthCredential;

import java.util.Map;

import kotlin.t;

public interface AuthService {
    final class SingletonHolder {
        static final SingletonHolder instance = new SingletonHolder();

        private SingletonHolder() {
        }
    }

    /**
     * Initializing this constant also initializes the holder class.
     */
    boolean started = touchHolder();

    /**
     * Always returns true; its only effect is touching the holder's static instance.
     */
    static boolean touchHolder() {
        SingletonHolder holder = SingletonHolder.instance;
        return true;
    }

    interface FirebaseAuthCallback {
        void onUserSignedIn(com.google.firebase.auth.h_2 user);
        void onAuthError(String message);
    }

    void signInWithCredential(AuthCredential credential, FirebaseAuthCallback callback);

    /**
     * The password parameter is named as a hash; onAlreadyExists runs instead of onSuccess when
     * the account exists.
     */
    void signUpWithEmail(String email,
                         String passwordHash,
                         String displayName,
                         kotlin.z.c.a<t> onSuccess,
                         kotlin.z.c.a<t> onAlreadyExists);

    /**
     * Exactly one of the two lambdas is meant to receive either the profile map or an error
     * message.
     */
    void loadUserProfile(String userId,
                         kotlin.z.c.l_2<? super Map<String, String>, t> onSuccess,
                         kotlin.z.c.l_2<? super String, t> onFailure);

    void signOut();
}
