/*
 * Restores scheduled notifications after the device boots or the package restarts. onReceive
 * ignores intents without an action. For the boot and restart actions it reads the four preference
 * files alarm0 to alarm3. Each file holding a "time" entry is either passed, with its stored
 * notification settings, to RenleViaManager.SetAlarm or cleared once its time has passed.
 */
package net.renlevia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("RenleVia", "onReceive: " + action);
        // Switching on a null String would throw a NullPointerException, so intents without an
        // action are dropped here.
        if(action == null){
            return;
        }

        // Re-schedule stored alarms after a reboot or package restart
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
            // These two quick-boot action strings get the same handling as a normal boot
            // completion.
            case "android.intent.action.QUICKBOOT_POWERON":
            case "com.htc.intent.action.QUICKBOOT_POWERON":
            case Intent.ACTION_PACKAGE_RESTARTED:
                SetAlarm("alarm0", context);
                SetAlarm("alarm1", context);
                SetAlarm("alarm2", context);
                SetAlarm("alarm3", context);
                break;
        }
    }

    private void SetAlarm(String sharedPreferencesKey, Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesKey, Context.MODE_PRIVATE);
        // A file without a time entry is left untouched, so nothing is scheduled and nothing is
        // cleared.
        if (sharedPreferences.contains("time")) {
            long time = sharedPreferences.getLong("time", 0);
            long rep = sharedPreferences.getLong("rep", 0);
            // A repeating alarm whose time has passed moves on to its next firing after now.
            long passed = System.currentTimeMillis() - time;
            if (rep > 0 && passed >= 0) {
                // For example, with time 1000, rep 300 and now 1700, passed is 700 and 700/300 is
                // 2, so time becomes 1000 + 3*300 = 1900, the first firing after now. Integer
                // division plus one keeps the result strictly later than now.
                time += (passed / rep + 1) * rep;
            }
            // Only alarms still in the future are rescheduled. A one-off alarm whose time has
            // passed has its whole file cleared, so later boots skip it.
            if (System.currentTimeMillis() < time) {
                // Missing keys fall back to zero, false or the empty string.
                int id = sharedPreferences.getInt("id", 0);
                Boolean isCustomizable = sharedPreferences.getBoolean("isCustomizable", false);
                String title = sharedPreferences.getString("title", "");
                String message = sharedPreferences.getString("message", "");
                String callToAction = sharedPreferences.getString("callToAction", "");
                String ticker = sharedPreferences.getString("ticker", "");
                int sound = sharedPreferences.getInt("sound", 0);
                String soundName = sharedPreferences.getString("soundName", "");
                int vibrate = sharedPreferences.getInt("vibrate", 0);
                int lights = sharedPreferences.getInt("lights", 0);
                String largeIcon = sharedPreferences.getString("l_icon", "");
                String smallIcon = sharedPreferences.getString("s_icon", "");
                String layoutName = sharedPreferences.getString("layoutName", "");
                int color = sharedPreferences.getInt("color", 0);
                String bundle = sharedPreferences.getString("bundle", "");
                String channel = sharedPreferences.getString("channel", "");

                // getStringSet returns null when actionsBundle was never stored, and that null
                // goes straight to FromStringSet.
                ArrayList<NotificationAction> actionsBundle = NotificationAction.FromStringSet( sharedPreferences.getStringSet("actionsBundle", null));
                RenleViaManager.SetAlarm(context, id, time, rep, isCustomizable, title, message, callToAction, ticker, sound, soundName, vibrate, lights, largeIcon, smallIcon, color, bundle, channel, actionsBundle);
            } else {
                sharedPreferences.edit().clear().apply();
            }
        }
    }

}
