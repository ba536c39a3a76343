/*
 * Holds at most one interstitial ad per instance. Each InterstitialAds() call replaces the ad
 * object and starts a new load, and displayInterstitial() acts only on the latest one.
 */
package com.dradafen.rajgopalms.hindicalendar.classes;

import android.content.Context;

import com.dradafen.rajgopalms.hindicalendar.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial ads shared by the screens: InterstitialAds() requests one, displayInterstitial()
 * shows it once it has loaded.
 */
public class utility {
    private Context context;
    private InterstitialAd interstitial;

    public utility(Context context) {
        this.context = context;
    }

    public void InterstitialAds() {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(R.string.interstitial_id));
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public void displayInterstitial() {
        // Before InterstitialAds() has run, or while the load is pending or has failed, this shows
        // nothing.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
