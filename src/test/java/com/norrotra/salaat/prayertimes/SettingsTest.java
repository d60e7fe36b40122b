/*
 * Checks that list choices made on ActivitySettings reach other screens. One is the home clock's
 * format, seen after a pause and resume; the other is the dua text size, seen when ActivityDuas is
 * next built.
 */
package com.norrotra.salaat.prayertimes;

import static org.junit.Assert.assertTrue;

import android.preference.ListPreference;
import android.widget.TextView;

import com.norrotra.salaat.prayertimes.activity.ActivityDuas;
import com.norrotra.salaat.prayertimes.activity.ActivityMain;
import com.norrotra.salaat.prayertimes.activity.ActivitySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A fresh settings screen is built for each choice; ListPreference.setValue persists the value
     * to shared preferences, where other activities read it.
     */
    static void choose(String key, String value) {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        ((ListPreference) settings.findPreference(key)).setValue(value);
    }

    static float duaTextSize() {
        // The screen is built anew on each call, so the size reflects the preference current at
        // creation.
        ActivityDuas duas = Robolectric.buildActivity(ActivityDuas.class).setup().get();
        return ((TextView) duas.findViewById(R.id.txt_data)).getTextSize();
    }

    @Test
    public void chosenTimeFormatShowsOnTheNextResume() {
        ActivityController<ActivityMain> home = Robolectric.buildActivity(ActivityMain.class).setup();
        choose("pref_time", "1");
        home.pause().resume();
        // Choice 1 must give a 24-hour clock such as 21:05.
        assertTrue(HomeScreenTest.text(home.get(), R.id.txt_time).matches("([01]\\d|2[0-3]):[0-5]\\d"));
        choose("pref_time", "0");
        home.pause().resume();
        // Choice 0 must give the 12-hour form, such as 09:05 PM.
        assertTrue(HomeScreenTest.text(home.get(), R.id.txt_time).matches("(0\\d|1[0-2]):[0-5]\\d [AP]M"));
    }

    @Test
    public void chosenTextSizeSizesTheDuaText() {
        choose("efont", "0");
        float small = duaTextSize();
        choose("efont", "2");
        // Only the order is checked: size 2 must render larger than size 0.
        assertTrue(duaTextSize() > small);
    }
}
