/*
 * A zero-argument Kotlin function used as a lazy initializer. It keeps an activity, a qualifier
 * and three factory functions, and each invoke asks Koin's getViewModel for a SyncViewModel for
 * that activity, forwarding every stored value.
 */
package com.ixlanex.expensetracker.activities;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;

import com.ixlanex.expensetracker.viewmodel.SyncViewModel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ViewModelLazyInitializer extends Lambda implements kotlin.jvm.functions.Function0 {

    @Override
    public final ViewModel invoke() {
        // The requested class is always SyncViewModel, converted to a Kotlin class reference; the
        // constructor arguments only change how it is looked up.
        return org.koin.androidx.viewmodel.ext.android.ActivityExtKt.getViewModel(activity, qualifier, ownerProvider, extrasProvider, Reflection.getOrCreateKotlinClass(SyncViewModel.class), parametersProvider);
    }

    public ViewModelLazyInitializer(ComponentActivity activity, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 ownerProvider, kotlin.jvm.functions.Function0
            extrasProvider, kotlin.jvm.functions.Function0 parametersProvider) {
        // super(0) declares the function's arity of zero.
        super(0);
        this.activity = activity;
        this.qualifier = qualifier;
        this.ownerProvider = ownerProvider;
        this.extrasProvider = extrasProvider;
        this.parametersProvider = parametersProvider;
    }

    private final ComponentActivity activity;
    private final org.koin.core.qualifier.Qualifier qualifier;
    private final kotlin.jvm.functions.Function0 ownerProvider;
    private final kotlin.jvm.functions.Function0 extrasProvider;
    private final kotlin.jvm.functions.Function0 parametersProvider;
}
