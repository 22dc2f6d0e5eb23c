// Stand-in for Play Core's com.google.android.play.core.appupdate.AppUpdateManager.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    public static final String ACTION_UPDATE_FLOW = "com.google.android.play.core.appupdate.UPDATE_FLOW";
    public static final String EXTRA_UPDATE_TYPE = "updateType";
    private final AppUpdateInfo info;

    AppUpdateManager(AppUpdateInfo info) {
        this.info = info;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(info);
    }

    /** Starts the update screen for result: ACTION_UPDATE_FLOW with EXTRA_UPDATE_TYPE. */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
        // Always starts the screen and returns true, even for a type that isn't allowed; Play Core
        // returns false then.
        activity.startActivityForResult(new Intent(ACTION_UPDATE_FLOW).putExtra(EXTRA_UPDATE_TYPE, appUpdateType), requestCode);
        return true;
    }
}
