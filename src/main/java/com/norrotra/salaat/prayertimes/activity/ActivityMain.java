/*
 * Home screen that shows today's Gregorian and Hijri dates and the clock, offers a grid of
 * animated buttons that each open a feature screen, and hosts a side drawer of app-level actions.
 * onCreate wires the views and starts a repeating five-minute timer that loads and shows an
 * interstitial ad. When the stored coordinates are unset or still zero, onCreate also reads the
 * device location and reverse-geocodes it into saved city, state, country and street preferences.
 * onResume refreshes the clock in a 12- or 24-hour format and either schedules or cancels prayer
 * reminders, depending on an inherited setting. onDestroy stops the ad callbacks, the location
 * service and the timer, all of which onCreate must have set up first.
 */
package com.norrotra.salaat.prayertimes.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norrotra.hijridate.HijriCalendarDate;
import com.norrotra.salaat.prayertimes.R;
import com.norrotra.salaat.prayertimes.adpater.AdapterMenu;
import com.norrotra.salaat.prayertimes.fivepillars.FivePillarsActivity;
import com.norrotra.salaat.prayertimes.map.GPSTracker;
import com.norrotra.salaat.prayertimes.support.AppLocationService;
import com.norrotra.salaat.prayertimes.support.LocationAddress;
import com.norrotra.salaat.prayertimes.utils.LogUtils;
import com.norrotra.salaat.prayertimes.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.varunest.sparkbutton.SparkButton;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Relies on members inherited from Utils, such as LoadPref, SavePref, saveString, handler_ad,
 * runnable_ad, pos, tf2, pref_time, notify and initPrayerTimes. It implements
 * View.OnClickListener, but the tile buttons get their own anonymous listeners in onCreate instead
 * of this one.
 */
public class ActivityMain extends Utils implements View.OnClickListener {

    /**
     * Animated tile buttons; a tap plays the animation and opens the matching screen 900 ms later.
     */
    SparkButton img_prayer, img_date, img_names, img_qibla, img_aboutus, img_quran, img_mosquee, img_tasbee,
            img_duas, img_hadith, img_pillar, img_calendar;
    /**
     * Static, so Drawer and category_list always point at the views of the most recently created
     * instance of this activity.
     */
    public static DrawerLayout Drawer;
    ActionBarDrawerToggle mDrawerToggle;
    public static ListView category_list;
    AdapterMenu adapter;
    Toolbar toolbar;
    LinearLayout main_layout;
    /**
     * Full weekday name, filled in onCreate with the US locale, so it stays English whatever the
     * device language.
     */
    String weekDay = "";
    AppLocationService appLocationService;
    /**
     * In onActivityResult a result code equal to this value routes to getLocation; any other
     * result routes to getLoc.
     */
    private static final int LOCATION_INTENT_CALLED = 1;
    GPSTracker gps;
    /**
     * Drawer labels; their order sets the list positions, but the item click handler matches on
     * label text rather than on position.
     */
    ArrayList<String> arr_items = new ArrayList<String>();
    TextView txt_time, txt_date, txt_title;
    /**
     * Replaced with a new dialog on each showProgress call, so it only ever refers to the latest
     * one.
     */
    ProgressDialog showProgressDialog;
    /**
     * Rebuilt from scratch every time interstitialads runs.
     */
    private InterstitialAd interstitialAd;
    /**
     * Repeating countdown created in onCreate and cancelled in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requesting to turn the title OFF
        fullscreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This local shadows the toolbar field, which is never assigned; the drawer toggle below
        // is built from this local.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // Must exist before the location check further down, because getLoc reads the location
        // from this service.
        appLocationService = new AppLocationService(
                ActivityMain.this);

        // Wraps the app name in a font tag so Html.fromHtml renders the action bar title in white.
        getSupportActionBar().setTitle(
                Html.fromHtml("<font color=\"" + "#ffffff" + "\">"
                        + getString(R.string.app_name) + "</font>"));

        typeface();
        banner_ad();

        // Shows an interstitial ad every five minutes
        timer = new CountDownTimer(300000L, 1000) {
            // Ticks arrive every 1000 ms and are ignored; only the finish matters.
            public void onTick(long millisUntilFinished) {
            }

            // After 300000 ms (five minutes) this loads an interstitial, which shows itself once
            // loaded, then start() reruns the same countdown. The cycle repeats until onDestroy
            // cancels it.
            public void onFinish() {
                interstitialads();
                start();
            }
        }.start();
        rate();
        Analytics(getString(R.string.app_name));
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_title = (TextView) findViewById(R.id.txt_title);
        main_layout = (LinearLayout) findViewById(R.id.main_layout);
        img_prayer = (SparkButton) findViewById(R.id.img_prayer);
        img_calendar = (SparkButton) findViewById(R.id.img_calendar);
        img_qibla = (SparkButton) findViewById(R.id.img_qibla);
        img_mosquee = (SparkButton) findViewById(R.id.img_mosquee);
        img_tasbee = (SparkButton) findViewById(R.id.img_tasbee);
        img_hadith = (SparkButton) findViewById(R.id.img_hadith);
        img_date = (SparkButton) findViewById(R.id.img_date);
        img_pillar = (SparkButton) findViewById(R.id.img_pillar);
        img_duas = (SparkButton) findViewById(R.id.img_duas);
        img_names = (SparkButton) findViewById(R.id.img_names);
        img_quran = (SparkButton) findViewById(R.id.img_quran);
        img_aboutus = (SparkButton) findViewById(R.id.img_aboutus);


        // Every tile follows this pattern: play the tap animation, then post the launch 900 ms
        // later so the animation is seen before the new screen covers it.
        img_prayer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_prayer.playAnimation();
                // A Handler created with no arguments binds to the current thread's Looper, here
                // the main thread, so the delayed startActivity runs on the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent main = new Intent(ActivityMain.this,
                                PrayerTimesActivity.class);
                        startActivity(main);

                    }
                }, 900);
            }
        });

        // Same animate-then-launch pattern as the prayer tile, opening the calendar screen.
        img_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_calendar.playAnimation();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent main = new Intent(ActivityMain.this,
                                ActivityCalender.class);
                        startActivity(main);

                    }
                }, 900);
            }
        });

        img_qibla.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_qibla.playAnimation();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent main = new Intent(ActivityMain.this,
                                ActivityQibla.class);
                        startActivity(main);

                    }
                }, 900);
            }

        });

        img_mosquee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_mosquee.playAnimation();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent main = new Intent(ActivityMain.this,
                                MapActivity.class);
                        startActivity(main);

                    }
                }, 900);
            }

        });

        img_tasbee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_tasbee.playAnimation();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent main = new Intent(ActivityMain.this,
                                TasbeeActivity.class);
                        startActivity(main);

                    }
                }, 900);
            }

        });

        img_hadith.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_hadith.playAnimation();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent main = new Intent(ActivityMain.this,
                                ActivityHadith.class);
                        startActivity(main);

                    }
                }, 900);
            }

        });

        img_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_date.playAnimation();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent main = new Intent(ActivityMain.this,
                                DateConverter.class);
                        startActivity(main);

                    }
                }, 900);
            }

        });

        img_pillar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_pillar.playAnimation();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent main = new Intent(ActivityMain.this,
                                FivePillarsActivity.class);
                        startActivity(main);

                    }
                }, 900);
            }

        });

        img_duas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_duas.playAnimation();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent main = new Intent(ActivityMain.this,
                                ActivityDuas.class);
                        startActivity(main);

                    }
                }, 900);
            }

        });

        img_names.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_names.playAnimation();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent main = new Intent(ActivityMain.this,
                                ActivityNamesList.class);
                        startActivity(main);

                    }
                }, 900);
            }

        });

        img_quran.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_quran.playAnimation();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent main = new Intent(ActivityMain.this,
                                QuranActivity.class);
                        startActivity(main);

                    }
                }, 900);
            }

        });

        // Same delayed launch as the other tiles. The drawer's about item opens the same screen
        // but adds a "val" extra, which this tile does not send.
        img_aboutus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_aboutus.playAnimation();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent main = new Intent(ActivityMain.this,
                                ActivityAbout.class);
                        startActivity(main);

                    }
                }, 900);
            }

        });

        // The weekday uses Locale.US, while the month formatter below uses the default locale. On
        // a French device, for example, the text mixes a month name such as "mars" with an English
        // "Tuesday".
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);

        SimpleDateFormat monthDate = new SimpleDateFormat("MMMM");
        String month_name = monthDate.format(calendar.getTime());

        gps = new GPSTracker(ActivityMain.this);
        weekDay = sdf.format(calendar.getTime());
        // Produces "<month> <day>, <year> <weekday>"; the day and year come from Calendar.get as
        // plain ints, so the day is not zero-padded (day 5 prints as "5").
        txt_date.setText(month_name + " " + calendar.get(Calendar.DAY_OF_MONTH)
                + ", " + calendar.get(Calendar.YEAR) + " " + weekDay);
        txt_date.setTypeface(tf2);
        txt_title.setTypeface(tf2);
        txt_time.setTypeface(tf2);
        LogUtils.i("txt_time " + txt_time.getTypeface());

        Calendar hijrical = Calendar.getInstance();
        // Adding zero days leaves the calendar on today; each Hijri formatter below is also called
        // with an offset of 0.
        hijrical.add(Calendar.DATE, 0);

        // The Hijri day, month and year are formatted separately and joined with single spaces to
        // form the title line.
        String hijridate = HijriCalendarDate.getSimpleDateDay(hijrical, 0)
                + " " + HijriCalendarDate.getSimpleDateMonth(hijrical, 0) + " "
                + HijriCalendarDate.getSimpleDateYear(hijrical, 0);

        txt_title.setText(hijridate);
        LogUtils.i(LoadPref(USER_MLAT) + " lat " + LoadPref(USER_MLNG));
        // On first run, or after the preferences are cleared, the coordinates are seeded with
        // "0.0" so that later code finds a parsable number.
        if (LoadPref(USER_LAT).equals("")) {

            SavePref(USER_LAT, "0.0");
            SavePref(USER_LNG, "0.0");

        }

        // Because && binds tighter than ||, this reads A || (B && C) || D. It is true when a
        // manual latitude is stored; or when a manual longitude is stored and the latitude is
        // empty; or when the latitude is still "0.0". On first run, the "0.0" seeded above makes
        // the last clause true and starts a lookup.
        if (!LoadPref(USER_MLAT).equals("")
                || !LoadPref(USER_MLNG).equals("") && LoadPref(USER_LAT).equals("")
                || LoadPref(USER_LAT).equals("0.0")) {

            // Reverse geocoding in getLoc needs the network, so offline only the alert is shown
            // and the stored values stay as they are.
            if (isOnline()) {

                getLoc();

            } else {
                showalert();
            }

        }

        category_list = (ListView) findViewById(R.id.category_list);
        Drawer = (DrawerLayout) findViewById(R.id.drawerLayout);

        // The overrides invalidate the options menu on every open and close, so it is rebuilt to
        // match the drawer's new state.
        mDrawerToggle = new ActionBarDrawerToggle(ActivityMain.this, Drawer,
                toolbar, R.string.openDrawer, R.string.closeDrawer) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                supportInvalidateOptionsMenu();
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        Drawer.setDrawerListener(mDrawerToggle);
        // Synced here and again in onPostCreate, once the restored drawer state is known.
        mDrawerToggle.syncState();

        // Cleared first so the list holds exactly these nine labels, even if onCreate runs again
        // on the same instance.
        arr_items.clear();

        arr_items.add(getString(R.string.menu_moreapps));
        arr_items.add(getString(R.string.menu_rate_app));
        arr_items.add(getString(R.string.menu_share));
        arr_items.add(getString(R.string.menu_compass_themes));
        arr_items.add(getString(R.string.menu_facebook));
        arr_items.add(getString(R.string.menu_instruction));
        arr_items.add(getString(R.string.menu_feedback));
        arr_items.add(getString(R.string.menu_about));
        arr_items.add(getString(R.string.menu_exit));

        adapter = new AdapterMenu(ActivityMain.this, arr_items);
        category_list.setAdapter(adapter);

        // pos is inherited; the adapter highlights that row and the list scrolls to it.
        adapter.setSelection(pos);
        category_list.setSelection(pos);

        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The drawer is closed and the row marked before the action runs, so the drawer is
                // already shut when another screen opens.
                Drawer.closeDrawer(category_list);
                adapter.setSelection(position);
                category_list.setFocusable(false);
                String item = arr_items.get(position);
                LogUtils.i(" item is" + item);

                // Branches compare label text, so if two labels resolved to the same string, the
                // earlier branch would always win.
                if (item.equals(getString(R.string.menu_moreapps))) {

                    Uri uri = Uri.parse(getString(R.string.play_url));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else if (item.equals(getString(R.string.menu_rate_app))) {

                    Uri uri = Uri.parse(getString(R.string.play_rate_url));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else if (item.equals(getString(R.string.menu_share))) {

                    // Shares the store rating link as plain text through a chooser, with the app
                    // name as the subject.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                            getString(R.string.app_name));
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            getString(R.string.play_rate_url));
                    startActivity(Intent.createChooser(sendIntent,
                            getString(R.string.share_via)));
                } else if (item.equals(getString(R.string.menu_compass_themes))) {

                    startActivity(new Intent(ActivityMain.this,
                            ActivityThemes.class));

                } else if (item.equals(getString(R.string.menu_facebook))) {

                    Uri uri = Uri.parse(getString(R.string.facebook_url));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else if (item.equals(getString(R.string.menu_instruction))) {

                    startActivity(new Intent(ActivityMain.this,
                            ActivityInstruction.class).putExtra("val",
                            "instruction"));

                } else if (item.equals(getString(R.string.menu_feedback))) {
                    // Feedback opens the same rating link as the rate item.
                    Uri uri = Uri.parse(getString(R.string.play_rate_url));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else if (item.equals(getString(R.string.menu_about))) {
                    startActivity(new Intent(ActivityMain.this,
                            ActivityAbout.class).putExtra("val", "about"));

                } else if (item.equals(getString(R.string.menu_exit))) {
                    // Removes the inherited ad runnable before finishing, as onDestroy also does.
                    handler_ad.removeCallbacks(runnable_ad);
                    finish();

                }

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the toggle's indicator in step after a configuration change, such as rotation,
        // that this activity handles itself.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_page, menu);
        // Returning true makes the inflated main_page menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The checks are not one chain. Home and settings form one if/else; refresh is tested
        // separately after them. On every path the item is then offered to the drawer toggle,
        // which claims it when it belongs to the drawer indicator.
        int id = item.getItemId();

        LogUtils.i("menu " + id);

        if (id == android.R.id.home) {

            finish();
        } else if (id == R.id.action_setting) {

            startActivity(new Intent(ActivityMain.this, ActivitySettings.class));
        }
        if (id == R.id.action_refresh) {
            // Refresh restarts this activity: a new instance is launched, this one finishes, and
            // overridePendingTransition(0, 0) drops the animation so it looks like an in-place
            // reload. The new onCreate then repeats the location check.
            startActivity(new Intent(ActivityMain.this, ActivityMain.class));
            this.finish();
            this.overridePendingTransition(0, 0);

        }

        // Only if the toggle does not consume the item does it fall through to the default
        // handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: ad callbacks first, then the location service, then the timer. The timer
        // is created in onCreate, so this assumes onCreate ran to the point where the timer was
        // built.
        handler_ad.removeCallbacks(runnable_ad);
        // Reports a cancelled result to any caller that started this screen for a result.
        setResult(Activity.RESULT_CANCELED, new Intent());
        LogUtils.i("", "destroy");
        // Stops both the service object's own GPS use and the Android service started under the
        // AppLocationService class.
        if (appLocationService != null) {
            appLocationService.stopUsingGPS();
            stopService(new Intent(this, AppLocationService.class));
        }
        timer.cancel();

        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // Closing the drawer does not end the press: the exit dialog still follows. The activity
        // finishes only from the dialog's positive button, never from back alone.
        if (Drawer.isDrawerOpen(category_list)) {
            Drawer.closeDrawer(category_list);
        }

        // cancelable(false) means the dialog can only be left through its buttons; the negative
        // button just dismisses it and the user stays on this screen.
        new MaterialDialog.Builder(ActivityMain.this).title(R.string.app_name)
                .content("Are you want to exit app.").cancelable(false)
                .positiveText("Ok")
                .positiveColor(Color.parseColor("#379e24"))
                .negativeText(android.R.string.cancel)
                .negativeColor(Color.parseColor("#379e24"))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Sets the inherited startadInterval to 10000 and removes the pending ad
                        // runnable, so no ad fires after finish.
                        startadInterval = 10000;
                        handler_ad.removeCallbacks(runnable_ad);
                        finish();
                    }
                }).build().show();

    }

    /**
     * Builds and shows a new progress dialog on each call.
     */
    public void showProgress() {
        showProgressDialog = new ProgressDialog(ActivityMain.this);
        showProgressDialog.setTitle(R.string.progress_dialog);
        showProgressDialog.setMessage(getString(R.string.please_wait));
        showProgressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(" on activity result" + resultCode + " " + data);
        // A result code of 1 calls the inherited getLocation. Any other code, including RESULT_OK
        // (-1) and RESULT_CANCELED (0), re-runs getLoc.
        if (resultCode == LOCATION_INTENT_CALLED) {
            LogUtils.i(" on log", "if  condition");
            getLocation();
        } else {
            getLoc();
        }

    }

    /**
     * Reads the current fix from AppLocationService and saves it under USER_LAT and USER_LNG, then
     * reverse-geocodes it into city, state, country and street. With no fix it shows the settings
     * alert and blanks the four address fields. A geocoder IOException, for example when there is
     * no network, blanks them too, but coordinates already saved are kept.
     */
    public void getLoc() {
        try {
            Location location = appLocationService.getLocation();
            LogUtils.i("location " + location);
            if (location != null) {
                double lats = location.getLatitude();
                double lngs = location.getLongitude();

                // Coordinates are written before geocoding, so they survive a later geocoder
                // failure.
                saveString(USER_LAT, String.valueOf(lats));
                saveString(USER_LNG, String.valueOf(lngs));

                // Locale.getDefault makes the returned place names follow the device language.
                Geocoder geocoder = new Geocoder(ActivityMain.this,
                        Locale.getDefault());
                // At most one address is requested. If several came back, the last one would
                // overwrite the saved fields. An empty or null result (no address match) leaves
                // the previous address fields unchanged.
                List<Address> addresses = geocoder.getFromLocation(lats, lngs, 1);
                if (addresses == null) {
                    addresses = new ArrayList<>();
                }
                for (Address obj : addresses) {
                    LogUtils.i(obj.getLocality() + " city "
                            + obj.getAdminArea() + " state "
                            + obj.getCountryName());

                    if (obj != null) {

                        String add = obj.getLocality();
                        String country = obj.getCountryName();
                        String state = obj.getAdminArea();
                        String street = obj.getSubLocality();

                        SavePref(USER_CITY, add);
                        SavePref(USER_STATE, state);
                        SavePref(USER_COUNTRY, country);
                        SavePref(USER_STREET, street);
                    }
                }

            } else {

                // With no fix, the user is prompted about location settings and the address fields
                // are emptied; the stored coordinates are left unchanged.
                showSettingsAlert();
                SavePref(USER_CITY, "");
                SavePref(USER_STATE, "");
                SavePref(USER_STREET, "");
                SavePref(USER_COUNTRY, "");

            }
        } catch (IOException e) {
            e.printStackTrace();
            SavePref(USER_CITY, "");
            SavePref(USER_STATE, "");
            SavePref(USER_STREET, "");
            SavePref(USER_COUNTRY, "");
        }
    }

    /**
     * Alternative lookup: it replaces the appLocationService field with a new instance, saves the
     * coordinates, and hands address resolution to LocationAddress instead of using the inline
     * Geocoder. Unlike getLoc, a missing fix shows the generic alert rather than the settings
     * alert.
     */
    public void getLoc1() {
        appLocationService = new AppLocationService(
                ActivityMain.this);

        Location location = appLocationService.getLocation();

        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            LogUtils.i(latitude + " location " + longitude);

            saveString(USER_LAT, String.valueOf(latitude));
            saveString(USER_LNG, String.valueOf(longitude));
            // Place names are resolved inside LocationAddress, so this method itself writes no
            // address preferences.
            LocationAddress locationAddress = new LocationAddress();
            locationAddress
                    .getAddressFromLocation(this);

        } else {
            showalert();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        font();
        // A pref_time of "0" selects the 12-hour "hh:mm aa" format in the US locale, so 14:05
        // shows as "02:05 PM". Any other value gives 24-hour "HH:mm", shown as "14:05". The text
        // is set once per resume and does not tick on its own.
        if (pref_time.equals("0")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa",
                    Locale.US);
            Date d = new Date();
            txt_time.setText(dateFormat.format(d));
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            Date d = new Date();
            String time = dateFormat.format(d);
            System.out.println(time);
            txt_time.setText(time);
        }
        // A notify of "0" calls initPrayerTimes(0); any other value calls cancel. ParseException
        // and NullPointerException (the latter is thrown when notify itself is null) are printed
        // and swallowed, so onResume still completes.
        try {
            if (notify.equals("0")) {

                initPrayerTimes(0);
            } else {

                cancel();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        // Handles clicks from any view that has this activity set as its listener. These launch at
        // once, without the tile animation. img_aboutus has no case here and falls through to
        // default.
        switch (v.getId()) {

            case R.id.img_calendar:

                startActivity(new Intent(ActivityMain.this,
                        ActivityCalender.class));

                break;
            case R.id.img_date:

                startActivity(new Intent(ActivityMain.this,
                        DateConverter.class));

                break;

            case R.id.img_duas:

                startActivity(new Intent(ActivityMain.this, ActivityDuas.class));

                break;
            case R.id.img_hadith:

                startActivity(new Intent(ActivityMain.this,
                        ActivityHadith.class));

                break;
            case R.id.img_mosquee:

                startActivity(new Intent(ActivityMain.this, MapActivity.class));

                break;
            case R.id.img_names:

                startActivity(new Intent(ActivityMain.this,
                        ActivityNamesList.class));

                break;
            case R.id.img_pillar:

                startActivity(new Intent(ActivityMain.this, FivePillarsActivity.class));
                break;
            case R.id.img_prayer:

                startActivity(new Intent(ActivityMain.this,
                        PrayerTimesActivity.class));
                break;
            case R.id.img_qibla:

                startActivity(new Intent(ActivityMain.this, ActivityQibla.class));
                break;
            case R.id.img_quran:

                startActivity(new Intent(ActivityMain.this, QuranActivity.class));
                break;
            case R.id.img_tasbee:

                startActivity(new Intent(ActivityMain.this, TasbeeActivity.class));
                break;

            default:
                break;
        }

    }

    /**
     * Creates a new InterstitialAd on each call and sets its unit id from resources. A failed load
     * is only logged; the next attempt comes when the five-minute timer next finishes.
     */
    public void interstitialads() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(
                R.string.interstitial_id));

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.d("LOG_TAG", "onAdLoaded");
                // Shown from the load callback, so display waits until loading completes rather
                // than happening when interstitialads is called.
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("LOG_TAG", "onAdFailedToLoad");
            }

        });

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("")
                .build();

        interstitialAd.loadAd(adRequest);

    }

    @Override
    public void loadlist() {
    }

}
