/*
 * Drives the Gallery128962_Content viewer through Robolectric. The tests cover opening at the
 * position in the intent, keeping that position in range, and a caption setting that survives
 * recreation. They also cover the options and context menus, the wallpaper permission flow, the
 * wallpaper-changed toast and Up navigation. open runs the activity through setup, and openAt adds
 * the "index_position" extra. page reaches a page's view through the reference the pager adapter
 * keeps for that position.
 */
package com.mivorio.dev660614.app747749;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewerScreenTest {
    static ActivityController<Gallery128962_Content> open(Intent intent) {
        return Robolectric.buildActivity(Gallery128962_Content.class, intent).setup();
    }

    static ActivityController<Gallery128962_Content> openAt(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery128962_Content.class);
        return open(intent.putExtra("index_position", position));
    }

    static View page(Gallery128962_Content viewer, int position) {
        // This expects the adapter to hold a fragment for the position, which means the page has
        // already been created.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAtTheTappedPhotoWithItsTitleAndCaptionHidden() throws Exception {
        final Gallery128962_Content viewer = openAt(2).get();
        assertEquals(2, viewer.pager.getCurrentItem());
        // The expected margin is 16dp converted to pixels, with the (int) cast dropping the
        // fraction.
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                viewer.getResources().getDisplayMetrics()), viewer.pager.getPageMargin());

        final View page = page(viewer, 2);
        assertEquals("Blue", text(page, R.id.title));
        assertEquals("A plain blue placeholder photo.", text(page, R.id.caption));
        // Captions start hidden.
        assertEquals(View.GONE, page.findViewById(R.id.caption_area).getVisibility());
        // The photo arrives after layout, so the test waits for its drawable before going on.
        AppStartTest.waitFor(() -> ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null);

        // Swiping on shows the next photo.
        viewer.pager.setCurrentItem(1);
        // The pager moves from position 2 to position 1, whose title is Green.
        assertEquals("Green", text(page(viewer, 1), R.id.title));
    }

    @Test
    public void aMissingOrOutOfRangePositionStaysInRange() {
        // With no extra the viewer opens at 0, and 99 is brought back to 2, the highest position
        // these tests use.
        assertEquals(0, open(new Intent(RuntimeEnvironment.getApplication(), Gallery128962_Content.class)).get().pager.getCurrentItem());
        assertEquals(2, openAt(99).get().pager.getCurrentItem());
    }

    @Test
    public void theCaptionStateIsKeptAcrossRecreationAndAppliedToPages() {
        ActivityController<Gallery128962_Content> controller = openAt(0);
        // recreate destroys the activity and builds it again from its saved state.
        controller.recreate();
        Gallery128962_Content recreated = controller.get();
        assertEquals(View.GONE, page(recreated, 0).findViewById(R.id.caption_area).getVisibility());

        // The item is passed in directly, because the options menu does not contain captions.
        recreated.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, page(recreated, 0).findViewById(R.id.caption_area).getVisibility());
        recreated.pager.setCurrentItem(1);
        // Idling lets the pager build page 1 before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A page created after the toggle is expected to take on the caption state.
        assertEquals(View.VISIBLE, page(recreated, 1).findViewById(R.id.caption_area).getVisibility());
    }

    @Test
    public void theOptionsMenuHasShareWithItsIconAndWallpaperButNoCaptions() {
        Menu menu = shadowOf(openAt(0).get()).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.share).getIcon());
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNull(menu.findItem(R.id.captions));
    }

    @Test
    public void setAsWallpaperFromTheOptionsMenuWaitsForThePermission() throws Exception {
        Gallery128962_Content viewer = openAt(1).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        // The request code 2 here is the same code fed back to onRequestPermissionsResult below.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // This takes the prompt off the started-activity queue, so that the wallpaper check sees
        // the wallpaper intent next.
        shadowOf(viewer).getNextStartedActivity(); // the system's permission prompt

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // Positions count from 0 and file names from 1, so position 1 maps to photo_2.jpg, just as
        // position 2 maps to photo_3.jpg below.
        IndexScreenTest.assertWallpaperOffered(viewer, "wallpaper.jpg", "photo_2.jpg");
    }

    @Test
    public void thePhotosContextMenuSetsTheWallpaperAndShares() throws Exception {
        // The permission is granted before the viewer opens, so the test expects no request before
        // the wallpaper offer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery128962_Content viewer = openAt(2).get();
        View photo = page(viewer, 2).findViewById(R.id.photo);

        viewer.onContextItemSelected(IndexScreenTest.contextItem(photo, "Set as wallpaper"));
        IndexScreenTest.assertWallpaperOffered(viewer, "wallpaper.jpg", "photo_3.jpg");

        viewer.onContextItemSelected(IndexScreenTest.contextItem(photo, "Share"));
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser intent does.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/photo_3.jpg"));
    }

    @Test
    public void onlyAWallpaperChangeTheViewerStartedIsToasted() {
        Gallery128962_Content viewer = openAt(0).get();
        // A wallpaper change that this viewer did not start must not raise a toast.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // With no app to take the photo and no picker, the viewer sets the wallpaper itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With this switch on, Robolectric throws when an intent has no activity to handle it,
        // which pushes the viewer onto its own path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upGoesToTheIndex() {
        Gallery128962_Content viewer = openAt(1).get();
        ActionBar actionBar = viewer.getSupportActionBar();
        // Masking the display options isolates the Up flag.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        // A return of true means the viewer handled Home itself.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery128962.class.getName(), up.getComponent().getClassName());
        // CLEAR_TOP sends the user back to the index screen already on the stack and removes the
        // screens above it.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
