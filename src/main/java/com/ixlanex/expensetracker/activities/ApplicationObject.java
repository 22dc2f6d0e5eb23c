package com.ixlanex.expensetracker.activities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.g_2;

import com.amplitude.api.d;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.di.modules.AppModules;
import com.ixlanex.expensetracker.helpers.Preferences;

import f.p.b;

import kotlin.t;
import kotlin.v.j_2;
import kotlin.z.d.k_2;
import kotlin.z.d.l_2;

import org.solovyev.android.checkout.f_2;

/**
 * Application class and activity lifecycle listener. It holds the single billing object and tracks
 * the resumed activity.
 */
public final class ApplicationObject extends b implements Application.ActivityLifecycleCallbacks {
    private static ApplicationObject instance;

    /**
     * Built while the application object is being constructed, before onCreate runs.
     */
    private final f_2 billing = new f_2(this, new com.ixlanex.expensetracker.activities.PublicKeyProvider());

    private Activity currentActivity;
    private boolean foreground;
    private boolean proUnlocked;

    public static final class Companion {
        public final com.ixlanex.expensetracker.activities.ApplicationObject getInstance() {
            return com.ixlanex.expensetracker.activities.ApplicationObject.getInstance();
        }

        private Companion() {
        }

        public Companion(kotlin.z.d.g_2 marker) {
            this();
        }
    }

    public static final com.ixlanex.expensetracker.activities.ApplicationObject.Companion Companion = new com.ixlanex.expensetracker.activities.ApplicationObject.Companion(null);

    /**
     * Returns null until onCreate has run.
     */
    public static com.ixlanex.expensetracker.activities.ApplicationObject getInstance() {
        return com.ixlanex.expensetracker.activities.ApplicationObject.instance;
    }

    public final void markBackground() {
        this.foreground = false;
    }

    public final void markForeground() {
        this.foreground = true;
    }

    public final f_2 getBilling() {
        return this.billing;
    }

    /**
     * Null whenever no activity is between onResume and onPause.
     */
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
        k_2.e(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        k_2.e(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        k_2.e(activity, "activity");
        // Cleared on pause, so a paused activity is not handed out.
        this.currentActivity = null;
    }

    public void onActivityResumed(Activity activity) {
        k_2.e(activity, "activity");
        this.currentActivity = activity;
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        k_2.e(activity, "activity");
        k_2.e(outState, "outState");
    }

    public void onActivityStarted(Activity activity) {
        k_2.e(activity, "activity");
    }

    public void onActivityStopped(Activity activity) {
        k_2.e(activity, "activity");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts dependency injection with the application context and the app's modules
        final class KoinSetup extends l_2 implements kotlin.z.c.l_2 {
            public final void configure(l.a.c.b receiver) {
                k_2.e(receiver, "$receiver");
                l.a.a.a.b.a.a(receiver, ApplicationObject.this);
                receiver.f(j_2.b(AppModules.getAppModule()));
            }

            @Override
            public Object i(Object o) {
                configure((l.a.c.b) o);
                return t.a;
            }

            KoinSetup() {
                super(1);
            }
        }
        // Must run before anything resolves an injected dependency, so it comes first.
        l.a.c.d.b.b(null, new KoinSetup(), 1, null);
        // Set only after the injection setup, so a caller from then on sees a non-null instance.
        instance = this;
        com.amplitude.api.j_2 options = new com.amplitude.api.j_2();
        options.c();
        options.d();
        options.e();
        options.b();
        options.f();
        // The options are applied before the client is initialised with the key on the next lines.
        com.amplitude.api.b.a().b0(options);
        d amplitude = com.amplitude.api.b.a();
        amplitude.v(this, this.getString(R.string.amplitude_id));
        amplitude.p(this);
        amplitude.o();
        g.f.a.b.f.d(this, "en");
        g_2.B(true);
        FirebaseAnalytics.getInstance(this).b(true);
        Preferences.Companion.getInstance(this);
        // Registered last, so the callbacks only run after every service above is set up.
        this.registerActivityLifecycleCallbacks(this);
        com.ixlanex.expensetracker.helpers.NotificationHelper.INSTANCE.createNotificationChannel2(this);
    }

    /**
     * Does nothing. The enabled flag is ignored.
     */
    public final void setTrackingEnabled(boolean enabled) {
    }
}
