/*
 * Application subclass that sets up app-wide services once and tracks which activity is in front.
 * onCreate starts Koin with the app module and publishes this object as the static instance. It
 * then configures Amplitude with location, IP, carrier and region collection disabled, sets the
 * default language, enables Firebase analytics, obtains Preferences, registers itself for activity
 * lifecycle callbacks and creates the notification channel. The resumed and paused callbacks keep
 * currentActivity and the foreground flag in step, while the Billing object and the pro-unlock
 * flag are held for other code to read and set.
 */
package com.ixlanex.expensetracker.activities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.amplitude.api.AmplitudeClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.di.modules.AppModules;
import com.ixlanex.expensetracker.helpers.Preferences;

import androidx.multidex.MultiDexApplication;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.solovyev.android.checkout.Billing;

public final class ApplicationObject extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until onCreate assigns it, so getInstance called earlier returns null.
     */
    private static ApplicationObject instance;

    /**
     * Built during field initialization, before onCreate runs, with PublicKeyProvider as its
     * configuration.
     */
    private final Billing billing = new Billing(this, new com.ixlanex.expensetracker.activities.PublicKeyProvider());

    /**
     * The most recently resumed activity; cleared on pause, so it is null between one activity's
     * pause and the next one's resume.
     */
    private Activity currentActivity;
    private boolean foreground;
    private boolean proUnlocked;

    /**
     * Mirrors a Kotlin companion object: its getInstance simply forwards to the static
     * getInstance.
     */
    public static final class Companion {
        public final com.ixlanex.expensetracker.activities.ApplicationObject getInstance() {
            return com.ixlanex.expensetracker.activities.ApplicationObject.getInstance();
        }

        private Companion() {
        }

        /**
         * Takes an ignored marker argument; the public Companion field below builds the single
         * instance through it, passing null.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final com.ixlanex.expensetracker.activities.ApplicationObject.Companion Companion = new com.ixlanex.expensetracker.activities.ApplicationObject.Companion(null);

    public static com.ixlanex.expensetracker.activities.ApplicationObject getInstance() {
        return com.ixlanex.expensetracker.activities.ApplicationObject.instance;
    }

    public final void markBackground() {
        this.foreground = false;
    }

    public final void markForeground() {
        this.foreground = true;
    }

    public final Billing getBilling() {
        return this.billing;
    }

    public final Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public final boolean isForeground() {
        return this.foreground;
    }

    public final boolean isProUnlocked() {
        return this.proUnlocked;
    }

    public final void setProUnlocked(boolean z) {
        this.proUnlocked = z;
    }

    public final String getRemoveAdsProductId() {
        return "com.ixlanex.expensetracker.remove_ad";
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Pausing clears the current activity and marks the app as in the background; only a later
        // resume sets them again.
        this.currentActivity = null;
        this.markBackground();
    }

    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.currentActivity = activity;
        this.markForeground();
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts dependency injection with the application context and the app's modules
        final class KoinSetup extends Lambda implements kotlin.jvm.functions.Function1 {
            public final void configure(org.koin.core.KoinApplication receiver) {
                Intrinsics.checkNotNullParameter(receiver, "$receiver");
                org.koin.android.ext.koin.KoinExtKt.androidContext(receiver, ApplicationObject.this);
                receiver.modules(CollectionsKt.listOf(AppModules.getAppModule()));
            }

            @Override
            public Object invoke(Object o) {
                configure((org.koin.core.KoinApplication) o);
                return Unit.INSTANCE;
            }

            KoinSetup() {
                super(1);
            }
        }
        // Koin is started before the rest of setup so that dependencies can be resolved by
        // anything created afterwards, including activities.
        org.koin.core.context.GlobalContextExtKt.startKoin(org.koin.core.context.GlobalContext.INSTANCE, new KoinSetup());
        instance = this;
        // The tracking options are applied to the shared Amplitude instance before initialize is
        // called on it.
        com.amplitude.api.TrackingOptions options = new com.amplitude.api.TrackingOptions();
        options.disableCity();
        options.disableIpAddress();
        options.disableLatLng();
        options.disableCarrier();
        options.disableRegion();
        com.amplitude.api.Amplitude.getInstance().setTrackingOptions(options);
        AmplitudeClient amplitude = com.amplitude.api.Amplitude.getInstance();
        // The API key comes from the amplitude_id string resource.
        amplitude.initialize(this, this.getString(R.string.amplitude_id));
        amplitude.enableForegroundTracking(this);
        amplitude.disableLocationListening();
        com.yariksoffice.lingver.Lingver.init(this, "en");
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        // The returned Preferences instance is discarded here.
        Preferences.Companion.getInstance(this);
        // Registered after instance is set, so the resumed and paused callbacks of every later
        // activity update currentActivity and foreground.
        this.registerActivityLifecycleCallbacks(this);
        com.ixlanex.expensetracker.helpers.NotificationHelper.INSTANCE.createNotificationChannel(this);
    }

    public final void setTrackingEnabled(boolean enabled) {
    }
}
