/*
 * Robolectric test of the launcher path. launch resolves the package's launch intent to its
 * activity class and builds it through setup. waitFor polls the main looper until images loaded on
 * another thread have arrived. The test then checks the screen and application classes, the title,
 * one thumbnail per entry in the index array, and the banner text.
 */
package com.mivorio.dev660614.app747749;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** Starts the launcher screen as Android does, from the package's launch intent. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the resolved launch intent, so the test follows whichever
        // screen is the launcher.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, while the loader thread works. */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 10 ms, about five seconds, before the final assert fails.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            // Idling the main looper runs the callbacks that the loader thread posted to it.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void launcherScreenShowsAThumbnailForEachEntryAndABanner() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof Gallery128962);
        assertTrue(activity.getApplication() instanceof MivorioApplication);
        assertEquals("Photos", activity.getTitle().toString());

        final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        int entries = activity.getResources().getStringArray(R.array.Gallery128962_photo_index_files).length;
        // Every entry must be laid out at once, so the recycler holds one child per entry.
        assertEquals(entries, recycler.getChildCount());
        waitFor(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        LinearLayout ads = (LinearLayout) activity.findViewById(R.id.contentAdLayout);
        // The first child of the ad layout is the banner that showBanner added.
        assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText().toString());
    }
}
