/*
 * Registers the app's Koin definitions. View models that need an activity or a callback receive
 * them as parameters at injection time, while the context comes from androidContext().
 * ExpenseViewModel is a single, so every injector, such as MainFragment, shares one instance and
 * the date range it holds.
 */
@file:JvmName("AppModules")

package com.ixlanex.expensetracker.di.modules

import android.app.Activity
import com.ixlanex.expensetracker.callbacks.AuthView
import com.ixlanex.expensetracker.callbacks.CategoryListCallback
import com.ixlanex.expensetracker.callbacks.ChartDataCallback
import com.ixlanex.expensetracker.services.FacebookAuthManager
import com.ixlanex.expensetracker.services.FirebaseDataService
import com.ixlanex.expensetracker.services.GoogleSignInHelper
import com.ixlanex.expensetracker.viewmodel.ExpenseViewModel
import com.ixlanex.expensetracker.viewmodel.SyncViewModel
import com.ixlanex.expensetracker.viewmodels.CategoryViewModel
import com.ixlanex.expensetracker.viewmodels.HomeFragmentViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The app's Koin definitions: the screens' view models, the sign-in services they use and the
 * one shared ExpenseViewModel.
 */
val appModule = module {
    // Each SyncViewModel gets its own Google, Firebase and Facebook helpers built on the passed
    // activity; callers must supply the parameters in the order activity, then view.
    viewModel { (activity: Activity, view: AuthView) ->
        SyncViewModel(view, GoogleSignInHelper(activity), FirebaseDataService(activity), FacebookAuthManager(activity))
    }
    viewModel { (callback: CategoryListCallback) -> CategoryViewModel(androidContext(), callback) }
    viewModel { (callback: ChartDataCallback) -> HomeFragmentViewModel(androidContext(), callback) }
    // A single rather than a viewModel: one app-wide instance on the application context, not
    // cleared with any screen, so the range set by MainFragment is seen by every injector.
    single { ExpenseViewModel(androidContext()) }
}
