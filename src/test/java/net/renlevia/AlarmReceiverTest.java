/*
 * Checks that AlarmReceiver restores stored alarms after a device restart. Setup stores four alarm
 * files and then cancels everything SetAlarm scheduled, leaving only the files, as a restart
 * would. A restart broadcast must reschedule only the alarms still ahead, moving a repeating
 * alarm's stored time forward to its next firing. It must also clear the file of a one-off alarm
 * whose time has passed and leave a file with no time untouched.
 */
package net.renlevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
    private final ShadowAlarmManager alarms = shadowOf(alarmManager);
    /**
     * One hour after the test object is created. This is alarm0's time and also alarm2's next
     * firing.
     */
    private final long ahead = System.currentTimeMillis() + 3_600_000;

    /**
     * The game set alarm0 (still ahead), alarm1 (passed) and alarm2 (hourly since an hour ago);
     * alarm3 has no time; then the device restarts.
     */
    @Before
    public void storedAlarmsThenRestart() {
        RenleViaManagerTest.setAlarm(app, 0, ahead, 0, null);
        RenleViaManagerTest.setAlarm(app, 1, System.currentTimeMillis() - 1_000, 0, null);
        // Starts an hour ago (ahead minus two hours) and repeats hourly, so its next firing is
        // now-1h + 2h = now+1h, which is ahead.
        RenleViaManagerTest.setAlarm(app, 2, ahead - 7_200_000, 3_600_000, null);
        // Written directly, so this file has a title but no id and no time.
        app.getSharedPreferences("alarm3", Context.MODE_PRIVATE).edit().putString("title", "Draft").commit();
        forgetScheduledAlarms();
    }

    private void forgetScheduledAlarms() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Cancelling by the same PendingIntent removes the alarm from the shadow's list.
            alarmManager.cancel(alarm.operation);
        }
    }

    private void deliver(Intent intent) {
        app.sendBroadcast(intent);
        // The broadcast is delivered on the main looper, so idling runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootReschedulesAlarmsStillAhead() {
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));

        // Only alarm0 and alarm2 come back, and both are due at ahead.
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(ahead, alarm.triggerAtTime);
        }
        // alarm2's stored time moved forward by two hourly intervals.
        assertEquals(ahead, app.getSharedPreferences("alarm2", Context.MODE_PRIVATE).getLong("time", 0));
        assertTrue(app.getSharedPreferences("alarm1", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("Draft", app.getSharedPreferences("alarm3", Context.MODE_PRIVATE).getString("title", ""));
        assertEquals(ahead, app.getSharedPreferences("alarm0", Context.MODE_PRIVATE).getLong("time", 0));
    }

    @Test
    public void everyRestartActionRestoresAndNoActionIsIgnored() throws Exception {
        for (Intent restart : new Intent[] {
            new Intent("android.intent.action.QUICKBOOT_POWERON"),
            new Intent("com.htc.intent.action.QUICKBOOT_POWERON"),
            new Intent(Intent.ACTION_PACKAGE_RESTARTED, Uri.parse("package:" + app.getPackageName()))}) {
            // Robolectric's sendBroadcast merges a receiver's manifest filters and drops their data
            // schemes, so each broadcast goes to the receiver the package manager resolves it to.
            List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(restart, 0);
            // Each restart action must resolve to exactly one receiver.
            assertEquals(1, receivers.size());
            ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor()
                .newInstance()).onReceive(app, restart);
            // The action is the failure message, so a failing kind of restart is named. Cancelling
            // afterwards makes each pass start with no alarms scheduled.
            assertEquals(restart.getAction(), ahead, alarms.getNextScheduledAlarm().triggerAtTime);
            forgetScheduledAlarms();
        }

        // An intent with no action schedules nothing.
        new AlarmReceiver().onReceive(app, new Intent());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
