package com.ixlanex.expensetracker.services;

import com.google.firebase.auth.AuthCredential;

import java.util.Map;

import kotlin.Unit;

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
        void onUserSignedIn(com.google.firebase.auth.FirebaseUser user);
        void onAuthError(String message);
    }

    void signInWithCredential(AuthCredential credential, FirebaseAuthCallback callback);

    /**
     * Uploads the data as the file folder + userId + ".txt"; onFailure runs instead of onSuccess
     * when the upload fails.
     */
    void uploadBackup(String userId,
                      String data,
                      String folder,
                      kotlin.jvm.functions.Function0<Unit> onSuccess,
                      kotlin.jvm.functions.Function0<Unit> onFailure);

    /**
     * Exactly one of the two lambdas is meant to receive either the backup's parts or an error
     * message.
     */
    void downloadBackup(String userId,
                        kotlin.jvm.functions.Function1<? super Map<String, String>, Unit> onSuccess,
                        kotlin.jvm.functions.Function1<? super String, Unit> onFailure);

    void signOut();
}
