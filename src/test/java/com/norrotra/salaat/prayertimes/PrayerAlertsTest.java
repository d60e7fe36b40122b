/*
 * Checks the prayer alarms ActivityMain schedules on launch against the adhan library's own times
 * for the same place and day. It then fires the first alarm to see its notification, and last
 * changes the notify preference to see the alarms cancelled. The test shifts the JVM-wide default
 * time zone, which restoreZone puts back after each test so later tests see the original.
 */
package com.norrotra.salaat.prayertimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.norrotra.salaat.prayertimes.activity.ActivityMain;
import com.norrotra.salaat.prayertimes.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PrayerAlertsTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is made, before the test changes the default.
     */
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    List<ScheduledAlarm> alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    @Test
    public void theDaysPrayersStillAheadAreScheduledNotifiedAndCancelledWhenTurnedOff() throws Exception {
        // A place on the equator whose clock now reads 13:xx, after Dhuhr and before Asr; times to the minute.
        int hours = 13 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // hours is 13 minus the current UTC hour, so it runs from -10 to 13; at 20:xx UTC it is
        // -7, giving GMT-7 where the clock reads 13:xx, and %+d always prints the sign the zone id
        // needs.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", hours)));
        // At 15 degrees per hour of offset the longitude puts solar noon near the zone's noon, for
        // example -105 for GMT-7.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Utils.USER_LAT, "0.5")
                .putString(Utils.USER_LNG, String.valueOf(15.0 * hours)).commit();
        // Expected times use the same coordinates and the Muslim World League method, so the
        // activity's alarms must agree with them to the minute.
        PrayerTimes times = new PrayerTimes(new Coordinates(0.5, 15.0 * hours), DateComponents.from(new Date()),
                CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters());

        ActivityController<ActivityMain> home = Robolectric.buildActivity(ActivityMain.class).setup();
        List<String> scheduled = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms()) {
            // Each alarm becomes the prayer extra of its PendingIntent's saved intent plus its
            // trigger time in whole minutes, with the seconds divided out.
            scheduled.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("prayer") + " " + alarm.triggerAtTime / 60000);
        }
        // Only the three prayers after 13:xx are expected, in time order.
        assertEquals(Arrays.asList("Asr " + times.asr.getTime() / 60000, "Maghrib " + times.maghrib.getTime() / 60000,
                "Isha " + times.isha.getTime() / 60000), scheduled);

        // Sending the first alarm's PendingIntent and running the main looper delivers it, which
        // must post a notification titled Asr.
        alarms().get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("Asr", posted.get(0).extras.getString(Notification.EXTRA_TITLE));

        // Setting notify to 1 and then pausing and resuming must cancel every scheduled alarm.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("notify", "1").commit();
        home.pause().resume();
        assertTrue(alarms().isEmpty());
    }
}
