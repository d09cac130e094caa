/*
 * Keeps one interstitial and one main-thread timer for the whole process. createInterstitialAd
 * must run before requestNewIntersAds or showIntersAd, since both act on the ad object it stores.
 * Its listener loads a new ad after one is closed or fails to show. The timer's Runnable reposts
 * itself on the handler, so the ticks continue with no further calls.
 */
package com.raltevo.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.raltevo.MainActivity;

/**
 * One interstitial for the app. The counter calls MainActivity.showAds every ADS_INTERVAL_MS
 * (showAds shows the ad if it is ready, otherwise asks for a new one) until that activity is
 * destroyed; starting it again replaces the previous counter.
 */
public class Admanager2 {

    private static final String TAG = "Admanager2";
    /**
     * 3 * 60 * 1000 = 180000 ms, three minutes; the first tick also waits this long after
     * startAdsCounter.
     */
    private static final long ADS_INTERVAL_MS = 3 * 60 * 1000;
    private static Admanager2 instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxInterstitialAd applovin;

    public static Admanager2 getInstance() {
        if (instance == null) {
            instance = new Admanager2();
        }
        return instance;
    }

    public void createInterstitialAd(Activity activity) {
        // Each call builds a new ad object and replaces the earlier one, so any ad already loaded
        // on the old object can no longer be reached from here.
        applovin = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", activity);
        applovin.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // The shown ad is used up: load the next one.
                requestNewIntersAds();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A failed load is only logged; nothing here retries.
                Log.d(TAG, "onAdLoadFailed: " + error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                requestNewIntersAds();
            }
        });
    }

    public MaxInterstitialAd getApplovin() {
        return applovin;
    }

    public void startAdsCounter(final MainActivity activity) {
        // A null token removes every callback and message on this handler, and only this counter
        // posts to it.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returning without reposting ends the chain once the activity is gone, and keeps
                // showAds off a destroyed activity.
                if (activity.isDestroyed()) {
                    return;
                }
                activity.showAds();
                // Reposting the same Runnable measures each interval from the end of the previous
                // showAds call.
                handler.postDelayed(this, ADS_INTERVAL_MS);
            }
        }, ADS_INTERVAL_MS);
    }

    public void requestNewIntersAds() {
        applovin.loadAd();
    }

    public void showIntersAd(Activity activity) {
        applovin.showAd();
    }
}
