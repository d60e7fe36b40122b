/*
 * Stand-in for the ads library's full-screen ad, which no registry here serves. There is no ad
 * network here: every load reports failure to the listener and nothing is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    static final int NO_AD_NETWORK = 2;
    AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails at once, where the library would fetch an ad.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(NO_AD_NETWORK);
        }
    }

    public void show() {
    }
}
