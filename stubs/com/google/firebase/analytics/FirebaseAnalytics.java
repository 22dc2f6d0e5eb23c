// Stand-in for com.google.firebase.analytics.FirebaseAnalytics: records nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }

    /**
     * Drops every event, unlike Firebase, which logs it.
     */
    public void logEvent(String name, Bundle params) {
    }
}
