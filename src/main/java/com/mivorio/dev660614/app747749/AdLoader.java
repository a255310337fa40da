package com.mivorio.dev660614.app747749;

import android.app.Activity;
import android.widget.LinearLayout;

import adnetwork.BannerView;
import adnetwork.Interstitial;

/**
 * Joins the screens to the ad network: banners and the one interstitial.
 */
final class AdLoader {
    static final InterstitialHelperBase interstitial = new Interstitial();

    static {
        interstitial.loadAd();
    }

    static void showBanner(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        if (layout != null) {
            layout.addView(new BannerView(activity));
            Analytics.trackBannerAd();
        }
    }

    /**
     * Called once an interstitial has been shown, closed or skipped; readies the next one.
     */
    static void onInterstitialHandled() {
        interstitial.loadAd();
    }
}
