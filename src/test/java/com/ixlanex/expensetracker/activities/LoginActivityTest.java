/*
 * Covers LoginActivity's three entries: the guest button, the Google result flow and the Facebook
 * button. click builds a fresh LoginActivity for each attempt and taps a view by id; user reads
 * KEY_USER, where the login outcome is stored. Preferences and the Firebase session persist within
 * a test, so a later step can depend on an earlier one, as the second guest login does. tearDown
 * signs out of Firebase before the general TestApp reset.
 */
package com.ixlanex.expensetracker.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.FirebaseAuth;
import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.TestApp;
import com.ixlanex.expensetracker.activities.main.MainActivity;
import com.ixlanex.expensetracker.helpers.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @After
    public void tearDown() throws Exception {
        FirebaseAuth.getInstance().signOut();
        TestApp.reset();
    }

    private static LoginActivity click(int id) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(id).performClick();
        return activity;
    }

    private static String user(Activity activity) {
        // An empty string stands for no stored user.
        return Preferences.Companion.getInstance(activity).getString("KEY_USER", "");
    }

    @Test
    public void guestGoesToSetupFirstThenStraightToMain() throws Exception {
        // On the first guest visit, login routes to setup, finishes itself and records "guest".
        LoginActivity login = click(R.id.withoutloginbutton);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(InitialPreferenceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("guest", user(login));

        // The setup screen is built from the very intent that login started.
        InitialPreferenceActivity setup = Robolectric.buildActivity(InitialPreferenceActivity.class, next).setup().get();
        // Back is ignored on the setup screen; it stays open until continue is pressed.
        setup.onBackPressed();
        assertFalse(setup.isFinishing());
        setup.findViewById(R.id.continueButton).performClick();
        // Continue stores the first-visit flag, and the second guest login below depends on it to
        // skip setup.
        assertTrue(Preferences.Companion.getInstance(setup).getBoolean("PREF_ISFIRSTTIMEVISITED", false));
        assertEquals(MainActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setup.isFinishing());

        login = click(R.id.withoutloginbutton);
        next = shadowOf(login).getNextStartedActivity();
        // With the flag set, the guest goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The guest session written above lets MainActivity stay open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void googleAccountStoresItsUidAndRoutesOn_refusedOrNoAccountShowsLoginFailedOnce() throws Exception {
        LoginActivity login = click(R.id.googlebutton);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // The request code and the Google sign-in action are both asserted, and the result is
        // later delivered to that same request.
        assertEquals(101, request.requestCode);
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, request.intent.getAction());
        // The Firebase user is read right after receiveResult, so the whole sign-in must complete
        // within that call.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK,
                GoogleSignInAccount.createResultIntent("token-1", "a@b.c", "1"));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // KEY_USER holds the Firebase user's uid, and the next screen is setup, because
        // first-visit is not yet set in this test.
        assertEquals(uid, user(login));
        assertEquals(InitialPreferenceActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Firebase refuses an account with an empty id token: one login-failed dialog.
        login = click(R.id.googlebutton);
        request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK,
                GoogleSignInAccount.createResultIntent("", "a@b.c", "2"));
        // Counts the dialogs still showing with the login_failed message, so two dialogs for one
        // failure would fail even if the latest looked right.
        int failed = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && login.getString(R.string.login_failed).equals(
                    ((TextView) shown.findViewById(android.R.id.message)).getText().toString())) failed++;
        }
        assertEquals(1, failed);

        login = click(R.id.googlebutton);
        request = shadowOf(login).getNextStartedActivityForResult();
        // A cancelled result with an empty intent also ends in the login_failed dialog.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(login.getString(R.string.login_failed),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The activity stays open so the user can try again.
        assertFalse(login.isFinishing());
    }

    @Test
    public void facebookButtonStartsTheSdkLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The SDK is initialized with the application context before the click, so the Facebook
        // login can start.
        FacebookSdk.sdkInitialize(login.getApplicationContext());
        login.findViewById(R.id.facebook_login_button).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // Only the launched activity class is checked; no Facebook result is delivered.
        assertEquals(FacebookActivity.class.getName(), next.getComponent().getClassName());
    }
}
