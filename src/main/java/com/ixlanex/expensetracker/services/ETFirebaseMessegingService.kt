/*
 * Routes incoming Firebase Cloud Messaging pushes to the user. When ApplicationObject reports the
 * app in the foreground, the text appears as a dialog on its current activity. Otherwise a system
 * notification is posted that opens MainActivity. A notification payload takes priority over the
 * data map. Data pushes must carry both "message" and "version_code" and match a targeted version.
 * Every foreground dialog is also logged as an analytics event.
 */
package com.ixlanex.expensetracker.services

import android.app.PendingIntent
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.activities.ApplicationObject
import com.ixlanex.expensetracker.activities.main.MainActivity
import com.ixlanex.expensetracker.helpers.AnalyticsLogger
import com.ixlanex.expensetracker.helpers.DialogHelper
import com.ixlanex.expensetracker.helpers.NotificationHelper
import kotlin.random.Random

class ETFirebaseMessegingService: FirebaseMessagingService(){
    override fun onMessageReceived(remoteMessage: RemoteMessage){
        // The cast assumes the Application class is ApplicationObject; any other class throws
        // ClassCastException here.
        val applicationObject = applicationContext as ApplicationObject
        if (applicationObject.isForeground()){
            val currentActivity = applicationObject.getCurrentActivity()

            if (remoteMessage.notification != null){
                val notification = remoteMessage.notification
                // FCM calls onMessageReceived off the main thread, so the dialog is posted to the
                // activity's UI thread.
                currentActivity!!.runOnUiThread {

                    DialogHelper.showDialog(
                        currentActivity,
                        null,
                        notification!!.body,
                        currentActivity.getString(R.string.ok),
                        null,
                        null,
                        null)
                }

                // Logging runs on the calling thread right after the dialog is posted, so it can
                // happen before the dialog is actually visible.
                AnalyticsLogger.logEvent("pn_viewed: ${notification!!.body}")
            }else{

                // Only reached when the push has no notification block; an empty data map is
                // ignored.
                if (!remoteMessage.data.isEmpty()){

                    val message = remoteMessage.data["message"]
                    // A missing key gives null and skips the push, while a non-numeric value makes
                    // toInt throw NumberFormatException. For example, "52" shows the dialog, but
                    // "51" passes this check and is then dropped below.
                    val versionCode = remoteMessage.data["version_code"]?.toInt()

                    if (message != null && versionCode != null){

                        // Shown only for the targeted version codes
                        if (versionCode == 52 || versionCode == 0){
                            currentActivity!!.runOnUiThread {

                                DialogHelper.showDialog(
                                    currentActivity,
                                    null,
                                    message,
                                    currentActivity.getString(R.string.ok),
                                    null,
                                    null,
                                    null)
                            }

                            AnalyticsLogger.logEvent("pn_viewed: $message")
                        }
                    }
                }
            }
        }else{
            // In the background only the data map is handled; a notification block is not read on
            // this path.
            showDataNotification(remoteMessage)
        }
    }

    private fun showDataNotification(remoteMessage: RemoteMessage){

        // MainActivity receives the text as the "message" extra when the notification is tapped.
        val intent = Intent(this@ETFirebaseMessegingService, MainActivity::class.java)

        if (!remoteMessage.data.isEmpty()) {

            val message = remoteMessage.data["message"]
            val versionCode = remoteMessage.data["version_code"]?.toInt()

            if (message != null && versionCode != null) {

                intent.putExtra("message", message)

                // Shown only for the targeted version codes
                if (versionCode == 52 || versionCode == 0) {

                    // FLAG_ONE_SHOT lets the pending intent be used once. A request code of its own
                    // keeps each notification's message apart.
                    val pendingIntent = PendingIntent.getActivity(this, Random.nextInt(), intent, PendingIntent.FLAG_ONE_SHOT)
                    // The notification uses the app name as its title and the pushed message as
                    // its body.
                    NotificationHelper.showNotification(this@ETFirebaseMessegingService,
                        getString(R.string.app_name),
                        message,
                        pendingIntent)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is only printed to standard output; nothing here stores or uploads it.
        println(token)
    }
}
