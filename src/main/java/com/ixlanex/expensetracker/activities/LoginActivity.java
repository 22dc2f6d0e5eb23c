/*
 * Sign-in screen offering Google, Facebook or guest access through a SyncViewModel. The
 * constructor prepares a lazy Koin lookup of that view model, with the activity as injection
 * parameters, and onCreate inflates the layout and calls initialize on it. Button clicks start the
 * chosen flow on the view model. Results come back through onActivityResult to the Facebook
 * callback manager and, for request 101, to the Google handler. onUserAuthenticated then stores
 * the user id or guest before routing to MainActivity or to first-run setup.
 */
package com.ixlanex.expensetracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.facebook.CallbackManager;
import com.google.firebase.auth.FirebaseUser;
import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.activities.main.MainActivity;
import com.ixlanex.expensetracker.callbacks.AuthView;
import com.ixlanex.expensetracker.helpers.Preferences;
import com.ixlanex.expensetracker.viewmodel.SyncViewModel;

import java.util.HashMap;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginActivity extends BaseActivity implements View.OnClickListener, AuthView {


    /**
     * The view model is not created here: the lazy value resolves it through Koin on the first
     * getPresenter call.
     */
    public LoginActivity() {
        // Supplies this activity twice as the view model's injection parameters
        final class ParametersProvider extends Lambda<org.koin.core.parameter.DefinitionParameters> implements kotlin.jvm.functions.Function0<org.koin.core.parameter.DefinitionParameters> {
            @Override
            public final org.koin.core.parameter.DefinitionParameters invoke() {
                Object[] parameters = new Object[2];
                parameters[1] = parameters[0] = LoginActivity.this;
                return org.koin.core.parameter.DefinitionParametersKt.parametersOf(parameters);
            }

            ParametersProvider() {
                super(0);
            }
        }
        ParametersProvider parametersProvider = new ParametersProvider();
        ActivityScopeInitializer ownerProvider = new ActivityScopeInitializer(this);
        // Arguments go in the order activity, qualifier, ownerProvider, extrasProvider,
        // parametersProvider: no qualifier, null in the ownerProvider slot, the
        // ActivityScopeInitializer in the extrasProvider slot, and the parameters factory last.
        ViewModelLazyInitializer provider = new ViewModelLazyInitializer(this, null, null, ownerProvider, parametersProvider);
        // LazyThreadSafetyMode.NONE adds no locking, so the presenter must first be read from a
        // single thread.
        presenter = LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, provider);
    }

    private final SyncViewModel getPresenter() {
        return (SyncViewModel) this.presenter.getValue();
    }

    /**
     * Registers this activity as the click listener of all three sign-in buttons; onClick tells
     * them apart by view id.
     */
    public void setUpSignInButtons() {
        AppCompatButton button = (AppCompatButton) this.findCachedView(com.ixlanex.expensetracker.AppIds.googleButton);
        button.setOnClickListener(this);
        button = (AppCompatButton) this.findCachedView(com.ixlanex.expensetracker.AppIds.facebookLoginButton);
        button.setOnClickListener(this);
        button = (AppCompatButton) this.findCachedView(com.ixlanex.expensetracker.AppIds.withoutLoginButton);
        button.setOnClickListener(this);
    }

    public void showLoginFailed() {
        // Shows an untitled dialog with only a positive button and no listener.
        showDialog(null, getString(R.string.login_failed), getString(R.string.ok), null, null, null);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the Facebook callback manager first, when the view model has
        // one.
        CallbackManager callbackManager = this.getPresenter().getCallbackManager();
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // 101 must match the request code used in launchGoogleSignIn.
        if (requestCode == 101) {
            this.getPresenter().handleGoogleSignInResult(data);
        }

    }

    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        switch (v.getId()) {
            case R.id.facebook_login_button:
                this.getPresenter().startFacebookLogin();
                break;
            case R.id.googlebutton:
                this.getPresenter().startGoogleLogin();
                break;
            case R.id.withoutloginbutton:
                // Guest access goes through the same path with a null user.
                this.onUserAuthenticated(null);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        this.getPresenter().initialize();
    }

    public void onUserAuthenticated(FirebaseUser user) {
        // A null user is saved as guest; otherwise the Firebase uid becomes KEY_USER.
        if (user == null) {
            Preferences preferences = Preferences.Companion.getInstance(this);
            if (preferences != null) {
                preferences.putString("KEY_USER", "guest");
            }
        } else {
            System.out.println(user.getUid());
            Preferences preferences = Preferences.Companion.getInstance(this);
            if (preferences != null) {
                preferences.putString("KEY_USER", user.getUid());
            }
        }

        Preferences preferences = Preferences.Companion.getInstance(this);
        Boolean firstTimeVisited;
        if (preferences != null) {
            // A missing flag reads as false, which sends the user to first-run setup.
            firstTimeVisited = preferences.getBoolean("PREF_ISFIRSTTIMEVISITED", Boolean.valueOf(false));
        } else {
            firstTimeVisited = null;
        }

        // Without a Preferences instance this throws NullPointerException instead of navigating.
        Intrinsics.checkNotNull(firstTimeVisited);
        // Both branches finish this activity, so Back from the next screen does not return to
        // login.
        if (firstTimeVisited.booleanValue()) {
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {
            this.startActivity(new Intent(this, InitialPreferenceActivity.class));
            this.finish();
        }

    }

    /**
     * Starts the Google sign-in intent. The result comes back to onActivityResult with code 101.
     */
    public void launchGoogleSignIn() {
        com.google.android.gms.auth.api.signin.GoogleSignInClient signInClient = this.getPresenter().getGoogleSignInClient();
        Intent intent;
        // If the view model has no Google client, only a warning is logged and no sign-in starts.
        if (signInClient != null) {
            intent = signInClient.getSignInIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "mGoogleSignInClient.signInIntent");
        } else {
            Log.w(TAG, this.getString(R.string.mGoogleSignInClient_must_be_initialized));
            return;
        }

        this.startActivityForResult(intent, 101);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    private final kotlin.Lazy presenter;
    private HashMap viewCache;
    private static final String TAG = LoginActivity.class.getName();


}
