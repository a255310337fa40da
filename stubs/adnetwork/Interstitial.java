package adnetwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mivorio.dev660614.app747749.ActionTiming;
import com.mivorio.dev660614.app747749.InterstitialHelperBase;

/**
 * Stand-in for the ad network's interstitial, which can't be had here. loadAd readies one ad;
 * isAdAvailable "shows" a ready ad, which then closes at once on the main thread.
 */
public class Interstitial extends InterstitialHelperBase {
    private boolean ready;

    @Override
    protected boolean canShowOn(Activity activity) {
        return canShow();
    }

    @Override
    protected boolean canShow() {
        return ready;
    }

    @Override
    protected int getAdState() {
        return ActionTiming.AFTER_CLOSE;
    }

    @Override
    protected boolean isAdAvailable() {
        if (!ready) {
            return false;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onAdClosed();
            }
        });
        return true;
    }

    @Override
    protected void loadAd() {
        ready = true;
    }
}
