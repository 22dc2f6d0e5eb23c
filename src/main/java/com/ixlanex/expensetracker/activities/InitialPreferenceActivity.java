/*
 * First-run setup screen that shows InitialPreferenceFragment in the container and waits for the
 * continue button. Pressing it logs a new_user event, records PREF_ISFIRSTTIMEVISITED as true,
 * opens MainActivity and finishes this activity. Back is ignored, so continue is the only way on.
 */
package com.ixlanex.expensetracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.activities.main.MainActivity;
import com.ixlanex.expensetracker.fragments.InitialPreferenceFragment;
import com.ixlanex.expensetracker.helpers.AnalyticsLogger;
import com.ixlanex.expensetracker.helpers.Preferences;

import java.util.HashMap;

public final class InitialPreferenceActivity extends AppCompatActivity {
    /**
     * Created on first use; maps view ids to the views found by findCachedView.
     */
    private HashMap viewCache;

    /**
     * Static bridge that lets the click listener reach the private completeSetup.
     */
    public static final void onContinueClicked(InitialPreferenceActivity activity) {
        activity.completeSetup();
    }

    private final void completeSetup() {
        AnalyticsLogger.Analytics.logEvent("new_user");
        Preferences preferences = Preferences.Companion.getInstance(this);
        // Without a Preferences instance the flag is not written, but navigation still goes ahead.
        if (preferences != null) {
            preferences.putBoolean("PREF_ISFIRSTTIMEVISITED", true);
        }

        this.startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        this.finish();
    }

    private final void showFirstFragment() {
        InitialPreferenceFragment fragment = new InitialPreferenceFragment();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment, InitialPreferenceFragment.class.getName());
        transaction.commit();
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_initial_settings);
        // The continue button is looked up after setContentView, because findCachedView delegates
        // to findViewById and finds nothing before the layout is set.
        this.showFirstFragment();
        ((Button)this.findCachedView(com.ixlanex.expensetracker.AppIds.continueButton)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                InitialPreferenceActivity.onContinueClicked(InitialPreferenceActivity.this);
            }
        });
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A null lookup is stored but still re-queried next time, because a null entry looks the
        // same as a missing one.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void onBackPressed() {
    }
}
