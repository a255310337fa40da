/*
 * Robolectric tests that read what the analytics client logged under the Analytics tag. The first
 * checks the launch event with the package name, page views for the index and the viewer, and a
 * banner. It also checks that the session ends only when the task's root screen is destroyed. A
 * second test reads Glide's private decode format by reflection.
 */
package com.mivorio.dev660614.app747749;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndGlideTest {
    /** What the analytics client was told, as it logs it. */
    static List<String> told() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            messages.add(item.msg);
        }
        return messages;
    }

    static boolean has(List<String> messages, String... parts) {
        for (String message : messages) {
            // A message matches only if it contains every part. With no parts, any first message
            // matches.
            boolean all = true;
            for (String part : parts) {
                all &= message.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theSessionRecordsLaunchScreensAndBannersAndEndsWithTheLastScreen() throws Exception {
        // These events come from application start-up, before any screen is built.
        assertTrue(has(told(), "package_name=com.mivorio.dev660614.app747749"));
        assertTrue(has(told(), "app_launch", "package_name=com.mivorio.dev660614.app747749"));

        ActivityController<Gallery128962> index = Robolectric.buildActivity(Gallery128962.class).setup();
        assertTrue(has(told(), "page_view", "activity_type=Photo Index"));
        assertTrue(has(told(), "banner_ad"));

        ActivityController<Gallery128962_Content> viewer = ViewerScreenTest.openAt(0);
        assertTrue(has(told(), "page_view", "activity_type=Photo"));
        // Marking the viewer as not the task root means destroying it must leave the session
        // running. MivorioActivity.onDestroy ends the session only for a finishing root screen.
        shadowOf(viewer.get()).setIsTaskRoot(false);
        viewer.get().finish();
        viewer.pause().stop().destroy();
        assertTrue(Analytics.isEnabled());

        // The index is still the task root, so finishing and destroying it ends the session.
        index.get().finish();
        index.pause().stop().destroy();
        assertFalse(Analytics.isEnabled());
    }

    @Test
    public void glideDecodesAsArgb8888() throws Exception {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(glide));
    }
}
