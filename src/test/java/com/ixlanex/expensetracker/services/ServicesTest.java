/*
 * Robolectric tests for FirebaseDataService backup upload and download, for
 * ETFirebaseMessegingService message handling, and for the LoginActivity progress dialog. Backup
 * storage points to a temporary folder through the firebase.storage.dir property, which tearDown
 * clears before TestApp.reset. The messaging tests build RemoteMessage objects from data maps.
 * Results are read from the latest shown dialog or from the shadow NotificationManager.
 */
package com.ixlanex.expensetracker.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ixlanex.expensetracker.R;
import com.ixlanex.expensetracker.TestApp;
import com.ixlanex.expensetracker.activities.LoginActivity;
import com.ixlanex.expensetracker.activities.main.MainActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("firebase.storage.dir");
        TestApp.reset();
    }

    private static String message(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Builds a data message with the keys message and version_code.
     */
    private static RemoteMessage data(String message, String version) {
        Map<String, String> data = new HashMap<>();
        data.put("message", message);
        data.put("version_code", version);
        return new RemoteMessage(null, data);
    }

    @Test
    public void downloadGivesTheThreePartsOrTheNoDataMessage() {
        System.setProperty("firebase.storage.dir", storage.getRoot().getPath());
        FirebaseDataService service = new FirebaseDataService(context);
        // The upload sends one pipe-separated string, and download gives it back split into
        // expenses, categories and accounts.
        service.uploadBackup("u1", "e|c|a", "exporteddata/", null, null);
        // One-element arrays let the lambdas record results, and each callback returns null to
        // satisfy Kotlin's Unit return.
        Map<String, String>[] parts = new Map[1];
        String[] error = new String[1];
        service.downloadBackup("u1", m -> { parts[0] = m; return null; }, s -> { error[0] = s; return null; });
        assertEquals("e", parts[0].get("expenses"));
        assertEquals("c", parts[0].get("categories"));
        assertEquals("a", parts[0].get("accounts"));
        assertNull(error[0]);
        // A user with no backup gets the failure callback with the no-data message. The success
        // callback is never called, so parts[0] keeps the earlier map.
        service.downloadBackup("u2", m -> { parts[0] = null; return null; }, s -> { error[0] = s; return null; });
        assertEquals(context.getString(R.string.data_not_available_to_download), error[0]);
        assertNotNull(parts[0]);
    }

    @Test
    public void foregroundMessagesShowAlertsUntilTheActivityPauses() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ETFirebaseMessegingService service = Robolectric.setupService(ETFirebaseMessegingService.class);
        // While LoginActivity is resumed, a message is shown as an alert dialog holding its text.
        service.onMessageReceived(new RemoteMessage("Hello", new HashMap<>()));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Hello", message(dialog, android.R.id.message));
        // A version 0 data message is also shown as an alert while the activity is in the
        // foreground.
        service.onMessageReceived(data("Update", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Update", message(ShadowDialog.getLatestDialog(), android.R.id.message));
        // After pause, a version 52 message posts exactly one notification.
        login.pause();
        service.onMessageReceived(data("Later", "52"));
        assertEquals(1, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void backgroundDataMessagesForVersion52PostNotificationsThatOpenTheirOwnMessage() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ETFirebaseMessegingService service = Robolectric.setupService(ETFirebaseMessegingService.class);
        // A version 51 data message posts nothing, while two version 52 messages post two
        // notifications.
        service.onMessageReceived(data("Old", "51"));
        assertEquals(0, shadowOf(manager).size());
        service.onMessageReceived(data("A", "52"));
        service.onMessageReceived(data("B", "52"));
        assertEquals(2, shadowOf(manager).size());
        Set<String> opened = new HashSet<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // Each notification's channel must be registered. Its tap intent opens MainActivity
            // with a message extra equal to the notification text.
            assertNotNull(manager.getNotificationChannel(n.getChannelId()));
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals(shadowOf(n).getContentText(), tap.getStringExtra("message"));
            opened.add(tap.getStringExtra("message"));
        }
        assertEquals(new HashSet<>(Arrays.asList("A", "B")), opened);
    }

    @Test
    public void progressDialogShowsItsMessageAndCloses() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // showProgress puts the text into progressMessageTv, and hideProgress dismisses that same
        // dialog.
        activity.showProgress("Saving");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Saving", message(dialog, R.id.progressMessageTv));
        activity.hideProgress();
        assertFalse(dialog.isShowing());
    }
}
