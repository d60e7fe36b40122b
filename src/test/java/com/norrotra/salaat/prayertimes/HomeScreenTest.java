/*
 * Robolectric tests of the home screen ActivityMain, the screens and links it opens, and the Hijri
 * date helper. Most tests start through launchAtHome, which saves coordinates first so the home
 * screen shows no location dialog. Started activities are read from the shadow's queue with
 * nextStarted, dialogs with latestDialog, and timed steps are driven by idling the main looper for
 * exact durations. describe reduces a started intent to one comparable string.
 */
package com.norrotra.salaat.prayertimes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norrotra.hijridate.HijriCalendarDate;
import com.norrotra.salaat.prayertimes.activity.*;
import com.norrotra.salaat.prayertimes.fivepillars.FivePillarsActivity;
import com.norrotra.salaat.prayertimes.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    static String text(ActivityMain home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    static Intent nextStarted(ActivityMain home) {
        return shadowOf(home).getNextStartedActivity();
    }

    /** Launches the home screen with a place already saved, so that no location dialog is shown. */
    static ActivityMain launchAtHome() {
        // commit writes at once, before the activity is created and reads the coordinates.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Utils.USER_LAT, "21.42").putString(Utils.USER_LNG, "39.83").commit();
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startShowsTodayTheHijriDateAndTheTime() {
        ActivityMain home = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Calendar today = Calendar.getInstance();
        assertEquals("Prayer Times", home.getSupportActionBar().getTitle().toString());
        // Expected Gregorian line in US English, e.g. December 12, 2026 Saturday.
        assertEquals(new SimpleDateFormat("MMMM d, yyyy EEEE", Locale.US).format(today.getTime()), text(home, R.id.txt_date));
        // Uses adjustDays 0, so the home title must show today's unadjusted Hijri day, month name
        // and year.
        assertEquals(HijriCalendarDate.getSimpleDateDay(today, 0) + " " + HijriCalendarDate.getSimpleDateMonth(today, 0)
                + " " + HijriCalendarDate.getSimpleDateYear(today, 0), text(home, R.id.txt_title));
        // Two-digit hour 00 to 12, minutes, then AM or PM, e.g. 09:05 PM; a 24-hour 13:05 fails.
        assertTrue(text(home, R.id.txt_time).matches("(0\\d|1[0-2]):[0-5]\\d [AP]M"));
    }

    @Test
    public void hijriDateOfADayAndOfAnAdjustedDay() {
        Calendar day = new GregorianCalendar(2026, Calendar.DECEMBER, 12);
        assertEquals("3 Rajab 1448", HijriCalendarDate.getSimpleDateDay(day, 0) + " "
                + HijriCalendarDate.getSimpleDateMonth(day, 0) + " " + HijriCalendarDate.getSimpleDateYear(day, 0));
        // Three days back is 9 December 2026, the last day of the month before Rajab, so the shift
        // crosses a month end.
        assertEquals("29 Jumada II", HijriCalendarDate.getSimpleDateDay(day, -3) + " "
                + HijriCalendarDate.getSimpleDateMonth(day, -3));
    }

    @Test
    public void eachTileAnimatesThenOpensItsScreenShowingItsTitle() {
        ActivityMain home = launchAtHome();
        // Tiles and screens are parallel lists: tile i must open screens.get(i).
        int[] tiles = {R.id.img_prayer, R.id.img_calendar, R.id.img_qibla, R.id.img_mosquee, R.id.img_tasbee,
                R.id.img_hadith, R.id.img_date, R.id.img_pillar, R.id.img_duas, R.id.img_names, R.id.img_quran, R.id.img_aboutus};
        List<Class<? extends Utils>> screens = Arrays.asList(PrayerTimesActivity.class, ActivityCalender.class, ActivityQibla.class, MapActivity.class,
                TasbeeActivity.class, ActivityHadith.class, DateConverter.class, FivePillarsActivity.class,
                ActivityDuas.class, ActivityNamesList.class, QuranActivity.class, ActivityAbout.class);
        for (int i = 0; i < tiles.length; i++) {
            TextView tile = (TextView) home.findViewById(tiles[i]);
            tile.performClick();
            // The click starts an animation on the tile instead of opening the screen at once.
            assertNotNull(tile.getAnimation());
            // Nothing starts at 899 ms and one more ms starts it, pinning the delay to exactly 900
            // ms.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(899));
            assertNull(nextStarted(home));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
            Intent opened = nextStarted(home);
            assertEquals(screens.get(i).getName(), opened.getComponent().getClassName());
            // Built from the started intent, so any extras the tile set reach the screen.
            Utils screen = (Utils) Robolectric.buildActivity(screens.get(i), opened).setup().get();
            assertEquals(tile.getText().toString(), screen.getSupportActionBar().getTitle().toString());
        }
    }

    static String describe(Intent intent) {
        // Share rows wrap their intent in a chooser; the inner intent is the one compared.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        if (intent.getComponent() != null) {
            // In-app screens: short class name plus the "val" extra, which reads null when not
            // set.
            return intent.getComponent().getShortClassName() + " " + intent.getStringExtra("val");
        }
        // Outside links: action plus data URI, or the shared text for ACTION_SEND, which carries
        // no data.
        return intent.getAction() + " " + (intent.getData() != null ? intent.getData() : intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    static boolean highlighted(ListView list, int position) {
        // AdapterMenu gives every row a color background, so the cast holds; any non-transparent
        // color counts as highlighted.
        return ((ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor() != Color.TRANSPARENT;
    }

    @Test
    public void eachDrawerRowDoesWhatItSaysAndIsHighlighted() {
        ActivityMain home = launchAtHome();
        ListView list = (ListView) home.findViewById(R.id.category_list);
        String view = Intent.ACTION_VIEW + " ", rateUrl = home.getString(R.string.play_rate_url);
        // One entry per drawer row in order: store page, rate, share, themes, social page,
        // instructions, rate again, about.
        String[] expected = {view + home.getString(R.string.play_url), view + rateUrl, Intent.ACTION_SEND + " " + rateUrl,
                ".activity.ActivityThemes null", view + home.getString(R.string.facebook_url),
                ".activity.ActivityInstruction instruction", view + rateUrl, ".activity.ActivityAbout about"};
        // Before any click the first row is highlighted, since AdapterMenu's selection starts at
        // 0.
        assertTrue(highlighted(list, 0));
        for (int i = 0; i < expected.length; i++) {
            list.performItemClick(null, i, i);
            assertEquals(expected[i], describe(nextStarted(home)));
            assertTrue(highlighted(list, i));
            // Also checks that the following row, wrapping from the last to row 0, is not
            // highlighted.
            assertFalse(highlighted(list, (i + 1) % expected.length));
        }
        // Row 8, one past the rows above, closes the home screen.
        list.performItemClick(null, 8, 8);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aboutScreenShowsTheAboutTextOrTheInstructions() {
        for (String val : new String[]{"about", "instruction"}) {
            ActivityAbout screen = Robolectric.buildActivity(ActivityAbout.class, new Intent().putExtra("val", val)).setup().get();
            // ActivityAbout sets a bare TextView as its content, so it is the content frame's
            // first child.
            TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(screen.getString(val.equals("about") ? R.string.about_text : R.string.instruction_text),
                    text.getText().toString());
        }
    }

    /** Runs the drawer's slide to its end. */
    static void settle(DrawerLayout drawer) {
        // A second of looper time, then computeScroll and a further idle, so the slide's last step
        // is applied before isDrawerOpen is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void optionsMenuOpensSettingsRefreshesAndTogglesTheDrawer() {
        ActivityMain home = launchAtHome();
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        // Settings opens on top and the home screen stays, unlike refresh below.
        toolbar.getMenu().performIdentifierAction(R.id.action_setting, 0);
        assertEquals(ActivitySettings.class.getName(), nextStarted(home).getComponent().getClassName());
        assertFalse(home.isFinishing());
        // Clicks each ImageButton child of the toolbar, the navigation toggle among them, to open
        // the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawerLayout);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        toolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        // Refresh restarts the home screen: a new ActivityMain starts and this one finishes.
        assertEquals(ActivityMain.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backClosesTheDrawerAndAsksBeforeExiting() {
        ActivityMain home = launchAtHome();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawerLayout);
        // false opens it without animation, so it is already open when back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratePromptShowsAtItsLaunchCountAndOpensTheStorePage() {
        // Preferences persist across launches within one test, so the launch count grows: launches
        // 1 to 4 show no dialog, the fifth shows the rate prompt.
        for (int launch = 1; launch < 5; launch++) {
            launchAtHome();
            assertNull(ShadowDialog.getLatestDialog());
        }
        ActivityMain home = launchAtHome();
        // The fifth launch equals Utils.RATE_AFTER_LAUNCHES, so the prompt's title is the rate
        // menu string.
        assertEquals(home.getString(R.string.menu_rate_app), latestDialog().getTitleView().getText().toString());
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Intent.ACTION_VIEW + " " + home.getString(R.string.play_rate_url), describe(nextStarted(home)));
    }
}
