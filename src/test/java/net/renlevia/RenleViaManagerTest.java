/*
 * Checks RenleViaManager end to end. SetAlarm must store each value in the alarm's preference file
 * and schedule one RTC_WAKEUP alarm. Firing that alarm must post the notification built from those
 * values. setAlarm fixes every value except id, time, interval and buttons, and AlarmReceiverTest
 * reuses it. fire sends the scheduled PendingIntent, idles the main looper so the receiver runs,
 * and returns the notification posted under the id.
 */
package net.renlevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dorvivia.battleofwizards.BattleOfWizardsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenleViaManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    static void setAlarm(Application app, int id, long time, long rep, ArrayList<NotificationAction> actions) {
        // The sound, vibrate and lights flags are 1. The empty sound and icon names find no
        // resource, so the default sound and the app icon are used. The color is opaque
        // 0xFF3366CC.
        RenleViaManager.SetAlarm(app, id, time, rep, true, "Mana full", "Your mana is ready", "open_shop", "Mana!",
            1, "", 1, 1, "", "", 0xFF3366CC, "{\"reward\":5}", "rewards", actions);
    }

    private Notification fire(ShadowAlarmManager.ScheduledAlarm alarm, int id) throws Exception {
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notifications).getNotification(id);
    }

    @Test
    public void gameAlarmIsKeptScheduledAndPostsItsNotification() throws Exception {
        long time = System.currentTimeMillis() + 60_000;
        ArrayList<NotificationAction> buttons = new ArrayList<>(List.of(
            new NotificationAction("collect", "Collect"), new NotificationAction("later", "Later")));
        setAlarm(app, 2, time, 0, buttons);

        SharedPreferences kept = app.getSharedPreferences("alarm2", Context.MODE_PRIVATE);
        assertEquals(time, kept.getLong("time", 0));
        assertTrue(kept.getBoolean("isCustomizable", false));
        assertEquals("rewards", kept.getString("channel", ""));
        // Read back through FromStringSet, so index 1 is the second button given, whatever order
        // the set keeps.
        ArrayList<NotificationAction> read = NotificationAction.FromStringSet(kept.getStringSet("actionsBundle", null));
        assertEquals("later", read.get(1).identifier);
        assertEquals("Later", read.get(1).title);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(time, alarm.triggerAtTime);
        // Interval 0 because rep was 0, which means a single firing.
        assertEquals(0, alarm.interval);

        Notification notification = fire(alarm, 2);
        assertEquals("Mana full", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your mana is ready", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Mana!", notification.tickerText.toString());
        assertEquals("rewards", notification.getChannelId());
        assertEquals(0xFF3366CC, notification.color);
        // The vibrate flag reached the channel created on the first firing.
        assertTrue(notifications.getNotificationChannel("rewards").shouldVibrate());
        // An empty small icon name falls back to the app's icon.
        assertEquals(app.getApplicationInfo().icon, notification.getSmallIcon().getResId());
        assertEquals(2, notification.actions.length);
        assertEquals("Collect", notification.actions[0].title.toString());

        // The second button opens the launch activity with identifier later plus the alarm's call
        // to action and bundle. The body tap carries no identifier.
        Intent opened = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        assertEquals(BattleOfWizardsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("later", opened.getStringExtra("identifier"));
        assertEquals("open_shop", opened.getStringExtra("callToAction"));
        assertEquals("{\"reward\":5}", opened.getStringExtra("bundle"));
        assertNull(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("identifier"));
    }

    @Test
    public void repeatingAlarmWithoutActionsReplacesTheOneOffForItsId() throws Exception {
        long time = System.currentTimeMillis() + 60_000;
        setAlarm(app, 3, time, 0, null);
        // Same id, so the PendingIntent matches the first one and AlarmManager replaces that alarm
        // instead of adding a second.
        setAlarm(app, 3, time, 3_600_000, null);

        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(3_600_000, alarm.interval);
        // A null button list is stored as an empty set and reads back as an empty list.
        assertTrue(NotificationAction.FromStringSet(
            app.getSharedPreferences("alarm3", Context.MODE_PRIVATE).getStringSet("actionsBundle", null)).isEmpty());
        // With no buttons, addAction is never called, so actions stays null rather than an empty
        // array.
        assertNull(fire(alarm, 3).actions);
    }
}
