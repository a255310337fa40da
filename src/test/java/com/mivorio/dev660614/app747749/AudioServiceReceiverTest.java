/*
 * Robolectric tests of InterstitialHelperBase.AudioServiceReceiver, which changes the shared
 * static fields awaitingAudio and currentAudio. Each test starts with the receiver awaiting and an
 * item set. Broadcasts are sent through the context, then the main looper is idled so they are
 * delivered. Each test checks which inputs change the fields.
 */
package com.mivorio.dev660614.app747749;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioItem playing = new AudioItem("playing");

    @Before
    public void awaitAudio() {
        // The fields are static, so each test must reset them, or one test's outcome would carry
        // into the next.
        InterstitialHelperBase.awaitingAudio = true;
        InterstitialHelperBase.currentAudio = playing;
    }

    /** A broadcast to the receiver that the manifest declares, with its (empty) action. */
    Intent toReceiver() {
        return new Intent("").setComponent(new ComponentName(context, InterstitialHelperBase.AudioServiceReceiver.class));
    }

    void send(Intent intent) {
        context.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so idling it runs onReceive before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pausedWhileAwaitingTakesTheIntentsItemAndStopsAwaiting() {
        send(toReceiver().putExtra("", "Paused"));
        // The state and the item share one (empty) extra name, so the item read is what a state
        // string gives as a Parcelable: none.
        assertNull(InterstitialHelperBase.currentAudio);
        assertFalse(InterstitialHelperBase.awaitingAudio);
    }

    @Test
    public void otherStatesAndActionsChangeNothing() {
        send(toReceiver().putExtra("", "Playing"));
        // The Paused state under another action changes nothing, so the action is checked as well
        // as the state.
        send(toReceiver().setAction("other").putExtra("", "Paused"));
        assertEquals(playing, InterstitialHelperBase.currentAudio);
        assertTrue(InterstitialHelperBase.awaitingAudio);
    }

    @Test
    public void aStateNameThatIsNoStateThrows() {
        try {
            // Called directly rather than broadcast, so the exception reaches the test and not the
            // looper.
            new InterstitialHelperBase.AudioServiceReceiver().onReceive(context, toReceiver().putExtra("", "Rewinding"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Awaiting stays set, since the throw comes before any field changes.
        assertTrue(InterstitialHelperBase.awaitingAudio);
    }
}
