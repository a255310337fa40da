package com.mivorio.dev660614.app747749;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens through the interstitial, which runs the start before, after or instead of an ad.
 */
final class Navigator {
    static void startActivity(final Activity activity, final Intent intent) {
        AdLoader.interstitial.showAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
