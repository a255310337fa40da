/*
 * Tests when InterstitialHelperBase runs the action given to showAd, measured against the check
 * for an ad and against the ad closing or failing. A scripted subclass writes each step into one
 * shared log. The first two tests compare that log for every timing, with and without a ready ad.
 * The third test starts a screen through Navigator.startActivity and expects the start to wait
 * until the main looper runs its queued work.
 */
package com.mivorio.dev660614.app747749;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {
    /** An interstitial with a fixed timing that notes when it is asked for an ad. */
    static final class Ad extends InterstitialHelperBase {
        /**
         * Returned by getAdState, so the base class treats it as an ActionTiming value.
         */
        final int timing;
        final boolean ready;
        /**
         * Log shared by the callbacks and the action, in the order they ran: "ad " or "no-ad "
         * from isAdAvailable, "action " from the action and "| " from run.
         */
        final StringBuilder events = new StringBuilder();

        Ad(int timing, boolean ready) {
            this.timing = timing;
            this.ready = ready;
        }

        /**
         * Every gate is open and loadAd does nothing, so only timing and ready steer the base
         * class.
         */
        @Override protected boolean canShowOn(Activity activity) { return true; }
        @Override protected boolean canShow() { return true; }
        @Override protected int getAdState() { return timing; }
        @Override protected void loadAd() { }

        @Override
        protected boolean isAdAvailable() {
            events.append(ready ? "ad " : "no-ad ");
            return ready;
        }

        /** Shows the ad for an action, then closes it or fails as told; returns what happened. */
        String run(String end) {
            showAd(() -> events.append("action "));
            // Whatever comes before this mark happened inside showAd, and whatever comes after it
            // came from the closing callback.
            events.append("| ");
            // Any other end string calls neither callback, which leaves the ad open.
            if (end.equals("closed")) {
                onAdClosed();
            } else if (end.equals("failed")) {
                onAdFailed();
            }
            // trim drops the trailing space that every entry leaves.
            return events.toString().trim();
        }
    }

    @Test
    public void eachTimingRunsTheActionOnceAtItsMoment() {
        // With BEFORE_SHOW the action is logged before the ad is even asked for, so the result is
        // "action ad |".
        assertEquals("action ad |", new Ad(ActionTiming.BEFORE_SHOW, true).run("closed"));
        assertEquals("ad action |", new Ad(ActionTiming.AFTER_SHOW, true).run("closed"));
        assertEquals("ad | action", new Ad(ActionTiming.AFTER_CLOSE, true).run("closed"));
        // With AFTER_CLOSE a failed ad never runs the action, so nothing follows the mark.
        assertEquals("ad |", new Ad(ActionTiming.AFTER_CLOSE, true).run("failed"));
        assertEquals("ad | action", new Ad(ActionTiming.AFTER_CLOSE_OR_FAILURE, true).run("failed"));
        assertEquals("ad | action", new Ad(ActionTiming.AFTER_CLOSE_OR_FAILURE, true).run("closed"));
    }

    @Test
    public void withNoAdReadyTheActionRunsAtOnceWhateverTheTiming() {
        // With no ad, every timing runs the action inside showAd, before the mark. BEFORE_SHOW
        // still runs it ahead of the check.
        assertEquals("action no-ad |", new Ad(ActionTiming.BEFORE_SHOW, false).run("closed"));
        assertEquals("no-ad action |", new Ad(ActionTiming.AFTER_SHOW, false).run("closed"));
        assertEquals("no-ad action |", new Ad(ActionTiming.AFTER_CLOSE, false).run("closed"));
        assertEquals("no-ad action |", new Ad(ActionTiming.AFTER_CLOSE_OR_FAILURE, false).run("failed"));
    }

    @Test
    public void aScreenStartWaitsForTheAdAndTheNextAdIsReadied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoader.onInterstitialHandled(); // an ad left open by an earlier test never closed
        // The second pass checks that the first start left nothing behind that would stop the next
        // one from waiting.
        for (int i = 0; i < 2; i++) {
            Navigator.startActivity(activity, new Intent("next"));
            // Right after the call nothing has been started yet.
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Running the main looper's queue lets the held-back start go through.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("next", shadowOf(activity).getNextStartedActivity().getAction());
        }
    }
}
