package com.norrotra.salaat.prayertimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.norrotra.hijridate.HijriCalendarDate;
import com.norrotra.salaat.prayertimes.activity.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    static String text(ActivityMain home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTodayTheHijriDateAndTheTime() {
        ActivityMain home = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Calendar today = Calendar.getInstance();
        assertEquals("Prayer Times", home.getSupportActionBar().getTitle().toString());
        assertEquals(new SimpleDateFormat("MMMM d, yyyy EEEE", Locale.US).format(today.getTime()), text(home, R.id.txt_date));
        assertEquals(HijriCalendarDate.getSimpleDateDay(today, 0) + " " + HijriCalendarDate.getSimpleDateMonth(today, 0)
                + " " + HijriCalendarDate.getSimpleDateYear(today, 0), text(home, R.id.txt_title));
        assertTrue(text(home, R.id.txt_time).matches("(0\\d|1[0-2]):[0-5]\\d [AP]M"));
    }
}
