/*
 * Handles a successful update-info query from the Play in-app update API. When an update is
 * available and the immediate type is allowed, it launches the full-screen immediate update flow;
 * in every other case it does nothing.
 */
package com.ixlanex.expensetracker.helpers

import android.app.Activity
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener

internal class AppUpdateListener(private val appUpdateManager: AppUpdateManager, private val context: Context) :
    OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        when {
            appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> {
                // The context must be an Activity or this cast throws; request code 0 is what the
                // activity's result callback receives.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, context as Activity, 0)
            }

            else -> {
            }
        }
    }


}
