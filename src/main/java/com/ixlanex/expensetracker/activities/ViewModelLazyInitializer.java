package com.ixlanex.expensetracker.activities;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.z;

import com.ixlanex.expensetracker.viewmodel.SyncViewModel;

import kotlin.z.d.l_2;
import kotlin.z.d.t;

/**
 * Lazily resolves SyncViewModel for the activity from the injection container.
 */
public final class ViewModelLazyInitializer extends l_2 implements kotlin.z.c.a {

    @Override
    public final z b() {
        // The owner and parameter providers run only when the view model is first resolved. A null
        // qualifier or extras provider is passed through as is.
        return l.a.b.a.e.a.a.a(activity, qualifier, ownerProvider, extrasProvider, t.b(SyncViewModel.class), parametersProvider);
    }

    public ViewModelLazyInitializer(ComponentActivity activity, l.a.c.j.a qualifier, kotlin.z.c.a ownerProvider, kotlin.z.c.a
            extrasProvider, kotlin.z.c.a parametersProvider) {
        super(0);
        this.activity = activity;
        this.qualifier = qualifier;
        this.ownerProvider = ownerProvider;
        this.extrasProvider = extrasProvider;
        this.parametersProvider = parametersProvider;
    }

    private final ComponentActivity activity;
    private final l.a.c.j.a qualifier;
    private final kotlin.z.c.a ownerProvider;
    private final kotlin.z.c.a extrasProvider;
    private final kotlin.z.c.a parametersProvider;
}
