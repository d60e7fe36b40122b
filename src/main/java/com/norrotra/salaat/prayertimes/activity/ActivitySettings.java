package com.norrotra.salaat.prayertimes.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.norrotra.salaat.prayertimes.R;

/** Time format, prayer alerts and text size, stored under the keys Utils.font() reads. */
public class ActivitySettings extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys here must stay the ones Utils.font() reads (pref_time, notify, efont), stored
        // as strings.
        addPreferencesFromResource(R.xml.settings);
    }
}
