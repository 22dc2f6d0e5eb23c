package com.ixlanex.expensetracker.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.ixlanex.expensetracker.R
import com.ixlanex.expensetracker.activities.main.MainActivity
import kotlin.random.Random

object NotificationHelper {

    /**
     * Creates the notification channel on Android O and above
     */
    fun createNotificationChannel(context: Context) {
        // Notification channels exist only from API 26; below that the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // This channel id must match the one used in showNotification, or posts on API 26+
            // have no channel.
            val mChannel = NotificationChannel("EXPENSE_TRACKER_NOTIFICATION_CHANNEL_ID", name, importance)
            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * It takes title and content and builds notification
     */
    fun showNotification(context: Context, title: String, content: String, intent: PendingIntent?) {

        // Uses the channel created by createNotificationChannel, which should run first on API
        // 26+.
        val builder = NotificationCompat.Builder(context, "EXPENSE_TRACKER_NOTIFICATION_CHANNEL_ID")
        builder.setSmallIcon(R.mipmap.ic_logo)
        builder.setContentTitle(title)
        builder.setContentText(content)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setAutoCancel(true)


        // Without a caller-supplied intent, tapping opens MainActivity; FLAG_ONE_SHOT lets that
        // PendingIntent fire once.
        if (intent==null){
            //Intent to open MainActivity when notification is clicked
            val mainIntent = Intent(context, MainActivity::class.java)
            // A request code of its own gives each notification its own PendingIntent.
            val pendingIntent = PendingIntent.getActivity(context, Random.nextInt(), mainIntent, PendingIntent.FLAG_ONE_SHOT)
            builder.setContentIntent(pendingIntent)

        }else {
            builder.setContentIntent(intent)

        }

        /* Post a notification to be shown in the status bar. If a notification with the same id has already been posted by your application and has not yet been canceled, it will be replaced by the updated information. */
        NotificationManagerCompat.from(context).notify(Random.nextInt()/* ID of notification */, builder.build())
    }

}
