/*
 * Receives the broadcast that a pending intent from Utils.prayerAlarm fires and posts an
 * auto-cancelling notification on the CHANNEL that Utils.initPrayerTimes creates.
 */
package com.norrotra.salaat.prayertimes.support;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norrotra.salaat.prayertimes.R;

/** Posts the notification of a prayer alarm that Utils.initPrayerTimes set. */
public class PrayerAlarmReceiver extends BroadcastReceiver {
    public static final String CHANNEL = "prayer_alerts", EXTRA_PRAYER = "prayer";

    @Override
    public void onReceive(Context context, Intent intent) {
        String prayer = intent.getStringExtra(EXTRA_PRAYER);
        // The id is the prayer name's hash, so each prayer gets its own notification and a later
        // alarm for the same prayer replaces it.
        context.getSystemService(NotificationManager.class).notify(prayer.hashCode(),
                new Notification.Builder(context, CHANNEL)
                        .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                        .setContentTitle(prayer)
                        .setContentText(context.getString(R.string.prayer_time_text, prayer))
                        .setAutoCancel(true)
                        .build());
    }
}
