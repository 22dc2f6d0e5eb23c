/*
 * A zero-argument Kotlin function that, on each invoke, builds a Koin ViewModelOwner from the
 * stored activity, passing it for both arguments of from; LoginActivity uses it to supply the
 * owner for its view model.
 */
package com.ixlanex.expensetracker.activities;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Lambda;

public final class ActivityScopeInitializer extends Lambda<org.koin.androidx.viewmodel.ViewModelOwner> implements kotlin.jvm.functions.Function0<org.koin.androidx.viewmodel.ViewModelOwner> {

    @Override
    public final org.koin.androidx.viewmodel.ViewModelOwner invoke() {
        return org.koin.androidx.viewmodel.ViewModelOwner.Companion.from(activity, activity);
    }

    public ActivityScopeInitializer(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    private final ComponentActivity activity;

}
