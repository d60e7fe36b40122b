package com.norrotra.salaat.prayertimes.map;

import android.content.Context;

import com.norrotra.salaat.prayertimes.support.AppLocationService;

/** The location service under the name the map screens use. */
public class GPSTracker extends AppLocationService {
    /**
     * Created with new, like its parent. An Activity context lets it ask for the permission.
     */
    public GPSTracker(Context context) {
        super(context);
    }
}
