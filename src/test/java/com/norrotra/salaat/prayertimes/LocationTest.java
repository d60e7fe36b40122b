/*
 * Drives ActivityMain's location lookup under Robolectric and checks what it saves to the default
 * shared preferences. Each test first sets up the device with a GPS fix through giveAFix, a
 * missing network, or neither. It then builds the activity and reads the saved fields back through
 * place(), which joins them into one string so that one assertEquals covers coordinates and
 * address. The shadow geocoder makes the city echo the fix, so the string also shows which fix was
 * used.
 */
package com.norrotra.salaat.prayertimes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norrotra.salaat.prayertimes.activity.ActivityMain;
import com.norrotra.salaat.prayertimes.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The config routes every Geocoder lookup the activity makes, in every test of the class, through
 * PlaceGeocoder below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.PlaceGeocoder.class)
public class LocationTest {
    /**
     * Geocodes every place into an address whose city is the coordinates it was asked for, except
     * the open sea at longitude -30, which has no match and gives null, as a real Geocoder may.
     */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The comparison is exact, and it matches because giveAFix(0, -30) stores exactly
            // -30.0.
            if (longitude == -30) {
                return null;
            }
            Address address = new Address(Locale.US);
            // Putting the coordinates in the locality lets a test tell which fix produced the
            // address: a fix at 21.42, 39.83 saves the city "21.42,39.83".
            address.setLocality(latitude + "," + longitude);
            address.setAdminArea("State");
            address.setCountryName("Country");
            address.setSubLocality("Street");
            return Collections.singletonList(address);
        }
    }

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants the location permission, turns the GPS provider on and makes the fix its last known
     * location, so the activity finds it there without a live provider.
     */
    void giveAFix(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Gives null for a key never saved, and place() prints that null as the word null.
     */
    String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(app).getString(key, null);
    }

    /**
     * Latitude, longitude and city are separated by spaces, then state, country and street by
     * bars.
     */
    String place() {
        return pref(Utils.USER_LAT) + " " + pref(Utils.USER_LNG) + " " + pref(Utils.USER_CITY) + "|"
                + pref(Utils.USER_STATE) + "|" + pref(Utils.USER_COUNTRY) + "|" + pref(Utils.USER_STREET);
    }

    /**
     * Assumes the newest dialog is a MaterialDialog, and gives "title: content" so it can be
     * matched against string resources.
     */
    static String latestDialogText() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        return dialog.getTitleView().getText() + ": " + dialog.getContentView().getText();
    }

    @Test
    public void firstLaunchOnlineWithAFixSavesThePlaceAndItsAddress() {
        giveAFix(21.42, 39.83);
        Robolectric.buildActivity(ActivityMain.class).setup();
        assertEquals("21.42 39.83 21.42,39.83|State|Country|Street", place());
    }

    @Test
    public void aPlaceWithNoAddressKeepsTheCoordinatesAndTheScreenOpens() {
        giveAFix(0, -30);
        Robolectric.buildActivity(ActivityMain.class).setup();
        // The geocoder gives null here, so the coordinates are saved and no address field is
        // written.
        assertEquals("0.0 -30.0 null|null|null|null", place());
    }

    @Test
    public void withoutAFixTheSettingsAreOfferedAndTheLookupRetriedOnReturn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A stale city is stored first so the assertion below shows it being replaced.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Utils.USER_CITY, "Old").commit();
        ActivityMain home = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // With the permission but no fix, the coordinates are saved as 0.0 and the address fields
        // as empty strings, which wipes out Old.
        assertEquals("0.0 0.0 |||", place());
        assertEquals(app.getString(R.string.gps_settings) + ": " + app.getString(R.string.gps_disabled), latestDialogText());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button must open the location source settings for a result, which is what
        // receiveResult below answers.
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        giveAFix(1.5, 2.5);
        // The fix appears only now and the result is RESULT_CANCELED, so the new place shows the
        // lookup reruns on return whatever the result code.
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("1.5 2.5 1.5,2.5|State|Country|Street", place());
    }

    @Test
    public void offlineTheNoConnectionAlertShowsAndNothingIsLookedUp() {
        giveAFix(21.42, 39.83);
        // A null active network makes the device read as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(ActivityMain.class).setup();
        assertEquals(app.getString(R.string.app_name) + ": " + app.getString(R.string.no_internet), latestDialogText());
        // Even with a fix, nothing is looked up offline: the coordinates read 0.0 and no address
        // field is written.
        assertEquals("0.0 0.0 null|null|null|null", place());
    }

    @Test
    public void getLoc1AndALocationResultHandTheAddressToLocationAddress() {
        // Starting offline keeps launch from saving an address, so both later values come only
        // from the direct calls.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityMain home = Robolectric.buildActivity(ActivityMain.class).setup().get();
        giveAFix(21.42, 39.83);
        home.getLoc1();
        assertEquals("21.42 39.83 21.42,39.83|State|Country|Street", place());
        giveAFix(1.5, 2.5);
        // Request 0 with result 1 (RESULT_FIRST_USER) must still rerun the lookup with the new
        // fix.
        home.onActivityResult(0, 1, null);
        assertEquals("1.5 2.5 1.5,2.5|State|Country|Street", place());
    }
}
