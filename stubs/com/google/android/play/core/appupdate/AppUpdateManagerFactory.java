// Stand-in for Play Core's com.google.android.play.core.appupdate.AppUpdateManagerFactory.
package com.google.android.play.core.appupdate;

import android.content.Context;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateManagerFactory {
    private static AppUpdateInfo update;

    private AppUpdateManagerFactory() {
    }

    /** For tests: the update the next managers report; null = no update. */
    public static void setUpdateForTests(AppUpdateInfo info) {
        update = info;
    }

    public static AppUpdateManager create(Context context) {
        // Without a test update set, this always reports that no update is available.
        return new AppUpdateManager(update != null ? update : new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }
}
