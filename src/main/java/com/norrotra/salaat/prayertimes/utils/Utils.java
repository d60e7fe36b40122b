/*
 * Base activity that the app's screens extend: onCreate reads the saved settings, and subclasses
 * call the other helpers as they need them. Settings are strings in the default SharedPreferences,
 * shared with LocationAddress and the settings screen through the USER_* keys and the pref_time,
 * notify and efont names. A fix flows from getLocation through AppLocationService and
 * LocationAddress into those preferences, and initPrayerTimes reads USER_LAT and USER_LNG back to
 * schedule one alarm per prayer.
 */
package com.norrotra.salaat.prayertimes.utils;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Prayer;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norrotra.salaat.prayertimes.R;
import com.norrotra.salaat.prayertimes.support.AppLocationService;
import com.norrotra.salaat.prayertimes.support.LocationAddress;
import com.norrotra.salaat.prayertimes.support.PrayerAlarmReceiver;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Base of the app's screens: preferences, settings, fonts, toolbar, ads, rate prompt, location
 * dialogs and prayer alerts.
 */
public class Utils extends AppCompatActivity {
    /**
     * Keys of the string preferences that hold the saved coordinates and address; coordinates are
     * stored as decimal strings.
     */
    public static final String USER_LAT = "user_lat", USER_LNG = "user_lng", USER_MLAT = "user_mlat",
            USER_MLNG = "user_mlng", USER_CITY = "user_city", USER_STATE = "user_state",
            USER_COUNTRY = "user_country", USER_STREET = "user_street";
    /**
     * Each prayer's index here is its PendingIntent request code, so reordering means alarms set
     * before the change no longer match cancel.
     */
    static final Prayer[] PRAYERS = {Prayer.FAJR, Prayer.DHUHR, Prayer.ASR, Prayer.MAGHRIB, Prayer.ISHA};
    static final int RATE_AFTER_LAUNCHES = 5;
    public static int startadInterval = 10000;
    public Typeface tf, tf2;
    public int[] style = {R.style.TextSmall, R.style.TextMedium, R.style.TextLarge};
    public int[] styleheader = {R.style.HeaderSmall, R.style.HeaderMedium, R.style.HeaderLarge};
    public int efont = 1, pos = 0;
    public String pref_time = "0", notify = "0";
    /**
     * Created while the activity is constructed, on its thread, so the banner reloads posted to it
     * run there.
     */
    public Handler handler_ad = new Handler();
    public Runnable runnable_ad;

    /** Reads the settings before a screen builds its content. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        font();
    }

    public void fullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void typeface() {
        tf = Typeface.SANS_SERIF;
        tf2 = Typeface.DEFAULT_BOLD;
    }

    /** Reads the settings that ActivitySettings writes. */
    public void font() {
        pref_time = LoadPref("pref_time", "0");
        notify = LoadPref("notify", "0");
        // Stored as a string like the other settings, so it is parsed; a non-numeric value throws
        // NumberFormatException.
        efont = Integer.parseInt(LoadPref("efont", "1"));
    }

    public void Actionbar(String title) {
        // Needs a view with id toolbar in the content already set, so call this after
        // setContentView.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** No analytics service is here: the screen view goes to the log. */
    public void Analytics(String name) {
        LogUtils.i("Analytics", "screen " + name);
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public void SavePref(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void saveString(String key, String value) {
        SavePref(key, value);
    }

    public String LoadPref(String key) {
        return LoadPref(key, "");
    }

    String LoadPref(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void loadlist() {
    }

    /** Loads the banner now and again every startadInterval ms. */
    public void banner_ad() {
        final AdView adView = (AdView) findViewById(R.id.adView);
        runnable_ad = new Runnable() {
            public void run() {
                adView.loadAd(new AdRequest.Builder().build());
                // Reposts itself, so reloads continue every startadInterval ms until runnable_ad
                // is removed from handler_ad.
                handler_ad.postDelayed(this, startadInterval);
            }
        };
        handler_ad.post(runnable_ad);
    }

    /** Counts launches and asks once, at the RATE_AFTER_LAUNCHES-th, to rate the app. */
    public void rate() {
        // Each call counts as one launch and the count keeps rising past 5, so only the call that
        // stores 5 prompts; calls storing 4 or 6 return early.
        int launches = prefs().getInt("launches", 0) + 1;
        prefs().edit().putInt("launches", launches).apply();
        if (launches != RATE_AFTER_LAUNCHES) {
            return;
        }
        new MaterialDialog.Builder(this).title(R.string.menu_rate_app).content(R.string.rate_text)
                .positiveText(R.string.menu_rate_app).negativeText(android.R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_rate_url))));
                    }
                }).show();
    }

    public boolean isOnline() {
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public void showalert() {
        new MaterialDialog.Builder(this).title(R.string.app_name).content(R.string.no_internet)
                .positiveText(android.R.string.ok).show();
    }

    /** Offers the location settings; ActivityMain.onActivityResult looks the place up again on return. */
    public void showSettingsAlert() {
        new MaterialDialog.Builder(this).title(R.string.gps_settings).content(R.string.gps_disabled)
                .positiveText(R.string.action_setting).negativeText(android.R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Request code 0; the result reaches the screen's onActivityResult once
                        // the user leaves the location settings.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                    }
                }).show();
    }

    public void getLocation() {
        // A fresh service per call whose updates are removed right after the read, so only a last
        // known fix is ever used.
        AppLocationService service = new AppLocationService(this);
        Location location = service.getLocation();
        service.stopUsingGPS();
        if (location == null) {
            // Null covers both a missing permission and no enabled provider with a fix; both lead
            // to the settings dialog.
            showSettingsAlert();
            return;
        }
        // Saved as strings so LocationAddress and initPrayerTimes can read them back with
        // Double.parseDouble.
        SavePref(USER_LAT, String.valueOf(location.getLatitude()));
        SavePref(USER_LNG, String.valueOf(location.getLongitude()));
        new LocationAddress().getAddressFromLocation(this);
    }

    /** Sets an alarm for each of the day's prayers (today plus dayOffset) that is still ahead. */
    public void initPrayerTimes(int dayOffset) throws ParseException {
        NotificationManager notifications = getSystemService(NotificationManager.class);
        // Recreating a channel with an existing id keeps the user's settings for it, so this can
        // run on every call before any alarm fires.
        notifications.createNotificationChannel(new NotificationChannel(PrayerAlarmReceiver.CHANNEL,
                getString(R.string.prayer_alerts), NotificationManager.IMPORTANCE_HIGH));
        Calendar day = Calendar.getInstance();
        // An offset of 1 gives tomorrow's times; with 0 only the prayers still ahead today get
        // alarms.
        day.add(Calendar.DATE, dayOffset);
        // LoadPref returns "" for a missing coordinate and Double.parseDouble throws on it, so a
        // place must be saved before this runs.
        PrayerTimes times = new PrayerTimes(
                new Coordinates(Double.parseDouble(LoadPref(USER_LAT)), Double.parseDouble(LoadPref(USER_LNG))),
                DateComponents.from(day.getTime()), CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters());
        AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
        for (int i = 0; i < PRAYERS.length; i++) {
            Date time = times.timeForPrayer(PRAYERS[i]);
            // Passed times are skipped, since an RTC_WAKEUP alarm set in the past would fire at
            // once.
            if (time.getTime() > System.currentTimeMillis()) {
                // Reusing the prayer's request code replaces any earlier alarm for it; set is
                // inexact, so delivery may come slightly late.
                alarms.set(AlarmManager.RTC_WAKEUP, time.getTime(), prayerAlarm(i));
            }
        }
    }

    public void cancel() {
        AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
        for (int i = 0; i < PRAYERS.length; i++) {
            // Rebuilds the same PendingIntents, which match on request code and component rather
            // than extras, so this cancels what initPrayerTimes set.
            alarms.cancel(prayerAlarm(i));
        }
    }

    PendingIntent prayerAlarm(int index) {
        String name = PRAYERS[index].name();
        Intent intent = new Intent(this, PrayerAlarmReceiver.class)
                .putExtra(PrayerAlarmReceiver.EXTRA_PRAYER, name.charAt(0) + name.substring(1).toLowerCase());
        // The index as request code keeps the five pending intents distinct; FLAG_UPDATE_CURRENT
        // refreshes the extra of an existing one.
        return PendingIntent.getBroadcast(this, index, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
