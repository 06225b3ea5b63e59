/*
 * Schedules local notifications and posts them when they fire. SetAlarm first writes all of an
 * alarm's values into the preference file named alarm plus its id. It then registers a broadcast
 * back to this receiver that carries only the id. When the broadcast arrives, onReceive uses that
 * id to reopen the same file, creates the notification channel if it does not yet exist, and
 * builds and posts the notification. The file is the only state the two calls share. SetAlarm must
 * therefore run before its alarm fires, and a later SetAlarm with the same id overwrites both the
 * stored values and the pending broadcast.
 */
package net.renlevia;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;

/**
 * Local notifications for the game. SetAlarm keeps an alarm's values in the preference file
 * alarm<id>, under the keys AlarmReceiver reads back after a reboot, and schedules it with
 * AlarmManager; when the alarm fires, this receiver posts the notification those values describe.
 */
public class RenleViaManager extends BroadcastReceiver {
    /**
     * rep is the repeat interval in milliseconds, and zero or less schedules a single firing. time
     * is wall-clock milliseconds, because the alarm type is RTC_WAKEUP. isCustomizable is stored
     * here but onReceive never reads it.
     */
    public static void SetAlarm(Context context, int id, long time, long rep, Boolean isCustomizable, String title, String message, String callToAction, String ticker, int sound, String soundName, int vibrate, int lights, String largeIcon, String smallIcon, int color, String bundle, String channel, ArrayList<NotificationAction> actionsBundle) {
        // apply() makes the values visible in memory at once and writes them to disk in the
        // background. The receiver in the same process can therefore read them even if the alarm
        // fires immediately. The button list is flattened to index-tagged strings so that their
        // order survives the unordered set.
        context.getSharedPreferences("alarm" + id, Context.MODE_PRIVATE).edit()
                .putInt("id", id)
                .putLong("time", time)
                .putLong("rep", rep)
                .putBoolean("isCustomizable", isCustomizable)
                .putString("title", title)
                .putString("message", message)
                .putString("callToAction", callToAction)
                .putString("ticker", ticker)
                .putInt("sound", sound)
                .putString("soundName", soundName)
                .putInt("vibrate", vibrate)
                .putInt("lights", lights)
                .putString("l_icon", largeIcon)
                .putString("s_icon", smallIcon)
                .putInt("color", color)
                .putString("bundle", bundle)
                .putString("channel", channel)
                .putStringSet("actionsBundle", NotificationAction.ToStringSet(actionsBundle))
                .apply();

        // Keyed by id, so a new alarm with the same id replaces the old one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id,
                new Intent(context, RenleViaManager.class).putExtra("id", id),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With a positive rep the alarm repeats from time onward. For example, time T with rep
        // 3600000 fires at T, T+1h, T+2h, and so on.
        if (rep > 0) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, rep, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    /**
     * Rebuilds the notification only from the stored file. The id extra defaults to 0, so an
     * intent without it reads the file alarm0.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra("id", 0);
        SharedPreferences alarm = context.getSharedPreferences("alarm" + id, Context.MODE_PRIVATE);
        String channel = alarm.getString("channel", "");
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Sound, vibration and lights belong to the channel, set when it is created.
        if (manager.getNotificationChannel(channel) == null) {
            // The channel's display name is its id.
            NotificationChannel notificationChannel = new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT);
            // getIdentifier returns 0 when no raw resource has that name. An empty soundName is
            // one such case, and the device's default notification sound is then used.
            int soundId = resource(context, alarm.getString("soundName", ""), "raw");
            Uri sound = soundId != 0 ? Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId) : Settings.System.DEFAULT_NOTIFICATION_URI;
            // A zero sound flag makes the channel silent, whatever soundName holds.
            notificationChannel.setSound(alarm.getInt("sound", 0) != 0 ? sound : null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationChannel.enableVibration(alarm.getInt("vibrate", 0) != 0);
            notificationChannel.enableLights(alarm.getInt("lights", 0) != 0);
            // The null check above means this runs once per channel id. A channel that already
            // exists keeps its first sound, vibration and lights, so later alarms on the same
            // channel with other flags change none of them.
            manager.createNotificationChannel(notificationChannel);
        }

        // The app's launch activity, with the alarm's bundle and call to action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .putExtra("bundle", alarm.getString("bundle", ""))
                .putExtra("callToAction", alarm.getString("callToAction", ""));
        // Zero means there is no drawable with that name, so the app's own icon is used instead.
        int smallIcon = resource(context, alarm.getString("s_icon", ""), "drawable");
        // The body tap uses request code id*100, and button i uses id*100+i+1, so each alarm has
        // its own block of codes. For example, alarm 2 uses 200 for the body and 201 and 202 for
        // two buttons. The blocks stay apart while an alarm has fewer than 100 buttons.
        Notification.Builder builder = new Notification.Builder(context, channel)
                .setContentTitle(alarm.getString("title", ""))
                .setContentText(alarm.getString("message", ""))
                .setTicker(alarm.getString("ticker", ""))
                .setSmallIcon(smallIcon != 0 ? smallIcon : context.getApplicationInfo().icon)
                .setAutoCancel(true)
                .setContentIntent(open(context, launch, id * 100, null));
        int largeIcon = resource(context, alarm.getString("l_icon", ""), "drawable");
        if (largeIcon != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        }
        // A stored color of 0 means no color is set, and the notification keeps the default.
        int color = alarm.getInt("color", 0);
        if (color != 0) {
            builder.setColor(color);
        }
        // A missing set becomes an empty list, so no buttons are added.
        ArrayList<NotificationAction> actions = NotificationAction.FromStringSet(alarm.getStringSet("actionsBundle", null));
        for (int i = 0; i < actions.size(); i++) {
            NotificationAction action = actions.get(i);
            // Each button needs its own request code. With FLAG_UPDATE_CURRENT, two buttons
            // sharing a code would end up with the same identifier extra.
            builder.addAction(new Notification.Action.Builder(null, action.title, open(context, launch, id * 100 + i + 1, action.identifier)).build());
        }
        // Posting under the alarm id replaces a notification from an earlier firing of the same
        // alarm if it is still shown.
        manager.notify(id, builder.build());
    }

    /**
     * Returns the resource id for a name and type in this app's package, or 0 when there is none.
     */
    private static int resource(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    // Opens the launch intent with the tapped button's identifier (null for the notification itself).
    private static PendingIntent open(Context context, Intent launch, int requestCode, String identifier) {
        // Copies the launch intent, so each PendingIntent carries its own identifier and the
        // shared launch intent is never changed.
        return PendingIntent.getActivity(context, requestCode, new Intent(launch).putExtra("identifier", identifier),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
