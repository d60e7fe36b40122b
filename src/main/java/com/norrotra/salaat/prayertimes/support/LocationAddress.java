/*
 * Reverse-geocodes the coordinates saved under USER_LAT and USER_LNG with the device Geocoder and
 * writes the first match's locality, admin area, country and sub-locality under USER_CITY,
 * USER_STATE, USER_COUNTRY and USER_STREET. Utils.getLocation calls it right after saving a fix.
 */
package com.norrotra.salaat.prayertimes.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.preference.PreferenceManager;

import com.norrotra.salaat.prayertimes.utils.Utils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/** Turns the saved USER_LAT/USER_LNG into the saved city, state, country and street. */
public class LocationAddress {
    public void getAddressFromLocation(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Missing keys read as "0", so with nothing saved the lookup is for latitude 0,
            // longitude 0; only one result is asked for.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(
                    Double.parseDouble(prefs.getString(Utils.USER_LAT, "0")),
                    Double.parseDouble(prefs.getString(Utils.USER_LNG, "0")), 1);
            // With no match the previously saved address stays as it was; only an I/O error clears
            // all four fields to empty strings.
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                save(prefs, address.getLocality(), address.getAdminArea(), address.getCountryName(), address.getSubLocality());
            }
        } catch (IOException e) {
            save(prefs, "", "", "", "");
        }
    }

    static void save(SharedPreferences prefs, String city, String state, String country, String street) {
        prefs.edit().putString(Utils.USER_CITY, city).putString(Utils.USER_STATE, state)
                .putString(Utils.USER_COUNTRY, country).putString(Utils.USER_STREET, street).apply();
    }
}
