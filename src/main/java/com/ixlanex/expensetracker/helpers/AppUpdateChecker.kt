package com.ixlanex.expensetracker.helpers

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * Checks for application in-place update
 */
class AppUpdateChecker {

    /**
     * The result arrives asynchronously, and only success is handled; a failed lookup does
     * nothing.
     */
    fun checkForUpdate(context: Context) {
        // Create a new instance of AppUpdateManager
        val appUpdateManager = AppUpdateManagerFactory.create(context)
        //Gets a Task where we can check for available update
        val appUpdateInformationTask = appUpdateManager.appUpdateInfo
        //checking for in-place update
        appUpdateInformationTask.addOnSuccessListener(AppUpdateListener(appUpdateManager, context))
    }

}
