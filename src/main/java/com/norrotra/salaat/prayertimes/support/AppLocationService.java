/*
 * Returns the newer of the GPS and network providers' last known fixes once fine-location
 * permission is held. The class is built with a plain Context rather than started as a service,
 * and onBind returns null. Each getLocation call registers this listener on every enabled
 * provider, so callers follow it with stopUsingGPS, as Utils.getLocation does.
 */
package com.norrotra.salaat.prayertimes.support;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;

/** Gives the device's newest known fix and keeps the enabled providers updating it. */
public class AppLocationService extends Service implements LocationListener {
    /**
     * Update limits for those registrations: at most one update a minute, and only after 100 m of
     * movement.
     */
    static final long MIN_TIME_MS = 60000;
    static final float MIN_DISTANCE_M = 100;
    final Context context;
    final LocationManager locationManager;

    public AppLocationService(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
    }

    /** The newest last known fix of GPS, else network; null without one or without the permission, which an activity then asks for. */
    public Location getLocation() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // requestPermissions needs an Activity, and its answer arrives later, so this call
            // returns null either way.
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
            return null;
        }
        Location newest = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
                Location fix = locationManager.getLastKnownLocation(provider);
                // Compares fix times, so a network fix newer than the GPS fix wins even though GPS
                // is read first.
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            }
        }
        return newest;
    }

    public void stopUsingGPS() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
