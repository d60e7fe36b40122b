package com.norrotra.salaat.prayertimes.utils;

import android.util.Log;

/** Writes the app's messages to the Android log under one tag. */
public class LogUtils {
    static final String TAG = "PrayerTimes";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void i(String label, String message) {
        // Label and message are joined by one space, so ("Analytics", "screen x") logs "Analytics
        // screen x".
        Log.i(TAG, label + " " + message);
    }
}
