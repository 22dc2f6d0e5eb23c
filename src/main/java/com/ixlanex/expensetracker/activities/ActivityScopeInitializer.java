package com.ixlanex.expensetracker.activities;

import androidx.activity.ComponentActivity;

import kotlin.z.d.l_2;

/**
 * Gives the injection container the activity as the owner for the view model store and its saved
 * state.
 */
public final class ActivityScopeInitializer extends l_2<l.a.b.a.a> implements kotlin.z.c.a<l.a.b.a.a> {

    @Override
    public final l.a.b.a.a b() {
        l.a.b.a.a.a_2 ownerFactory = l.a.b.a.a.c;
        ComponentActivity owner = activity;
        // The same activity is passed as both owners.
        return ownerFactory.a(owner, owner);
    }

    public ActivityScopeInitializer(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    private final ComponentActivity activity;

}
