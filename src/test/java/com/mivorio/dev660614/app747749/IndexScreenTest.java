/*
 * Robolectric tests of the launcher index screen, each starting from a fresh launch. They cover
 * opening the viewer through the interstitial and setting a photo as wallpaper. That flow includes
 * the storage permission, the rationale dialog and the fallbacks when no app takes the photo.
 * Sharing and the absence of Up are also covered. The helpers build a view's context menu as a
 * long press would, and find files saved under the public Pictures directory. They also check that
 * a saved wallpaper matches its asset and was offered through an ATTACH_DATA chooser.
 */
package com.mivorio.dev660614.app747749;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {
    /**
     * Asset folder of the gallery's photos, also used by the other tests that open assets.
     */
    static final String PHOTOS = "Gallery128962/gallery_747749_660614_128962/";

    private Activity index;
    private RecyclerView recycler;

    @Before
    public void start() throws Exception {
        index = AppStartTest.launch();
        recycler = (RecyclerView) index.findViewById(R.id.recycler);
    }

    /** Builds the context menu that a long press on the view shows, and picks the titled item. */
    static MenuItem contextItem(View view, String title) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        // createContextMenu has the registered screen fill the builder, so titles are matched as
        // the screen set them.
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item " + title);
    }

    static File wallpaperFile(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Gucci Gang Wallpaper/" + name);
    }

    /** Checks that the screen saved the photo as the named file and offered it through ATTACH_DATA. */
    static void assertWallpaperOffered(Activity screen, String file, String photo) throws Exception {
        try (InputStream asset = screen.getAssets().open(PHOTOS + photo)) {
            // A byte-for-byte comparison shows the file was copied from the asset unchanged.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(wallpaperFile(file).toPath()));
        }
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data is a media store URI, so the saved file was inserted into the media store
        // before being offered.
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
    }

    @Test
    public void tappingAThumbnailOpensTheViewerThereAfterTheInterstitial() {
        recycler.getChildAt(1).performClick();
        // Idling lets the interstitial run the start that Navigator handed to it.
        shadowOf(Looper.getMainLooper()).idle();

        Intent viewer = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery128962_Content.class.getName(), viewer.getComponent().getClassName());
        // Child 1 is the second thumbnail, so the viewer is asked to open at position 1.
        assertEquals(1, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void setAsWallpaperSavesUnderAFreeNameAndOffersIt() throws Exception {
        // Granted up front so the save runs at once, without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        index.onContextItemSelected(contextItem(recycler.getChildAt(0), "Set as wallpaper"));
        assertWallpaperOffered(index, "wallpaper.jpg", "photo_1.jpg");

        // wallpaper.jpg exists now, so the next one is wallpaper1.jpg.
        index.onContextItemSelected(contextItem(recycler.getChildAt(2), "Set as wallpaper"));
        assertWallpaperOffered(index, "wallpaper1.jpg", "photo_3.jpg");
    }

    @Test
    public void withoutPermissionItIsRequestedAndOnlyAGrantCarriesOn() throws Exception {
        index.onContextItemSelected(contextItem(recycler.getChildAt(1), "Set as wallpaper"));
        // Without the grant, the screen requests the permission with code 2 instead of saving.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        // Consumed, so the later null check sees only activity started after the answers.
        shadowOf(index).getNextStartedActivity(); // the system's permission prompt
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        index.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        // An empty result array, as when the request is cancelled, must not carry on either.
        index.onRequestPermissionsResult(2, permissions, new int[0]);
        assertFalse(wallpaperFile("wallpaper.jpg").exists());
        assertNull(shadowOf(index).getNextStartedActivity());

        index.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant resumes the pending action for child 1, whose asset is photo_2.jpg.
        assertWallpaperOffered(index, "wallpaper.jpg", "photo_2.jpg");
    }

    @Test
    public void theRationaleDialogRequestsThePermissionOnOk() {
        shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        index.onContextItemSelected(contextItem(recycler.getChildAt(0), "Set as wallpaper"));
        // With a rationale due, the screen shows the dialog first and requests nothing until OK.
        assertNull(shadowOf(index).getLastRequestedPermission());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idled so the click's handling has run before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    public void whenNoAppTakesThePhotoTheFallbacksRunInOrder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities makes startActivity fail for intents that nothing resolves, so the
        // chooser has no target.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // No chooser target and no wallpaper picker: the wallpaper is set directly, then toasted.
        index.onContextItemSelected(contextItem(recycler.getChildAt(0), "Set as wallpaper"));
        // No toast yet, because it waits for the system to report the change.
        assertNull(ShadowToast.getLatestToast());
        // The toast follows only this broadcast, delivered once the looper idles.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

        // With the system's wallpaper picker there, it is opened instead.
        ComponentName picker = new ComponentName("android", "WallpaperPicker");
        shadowOf(index.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // resolveActivity in hasWallpaperFallback needs an ACTION_SET_WALLPAPER filter with the
        // default category to find the picker.
        shadowOf(index.getPackageManager()).addIntentFilterForActivity(picker, filter);
        index.onContextItemSelected(contextItem(recycler.getChildAt(0), "Set as wallpaper"));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
    }

    @Test
    public void aWallpaperChangeTheScreenDidNotStartShowsNoToast() {
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The screen only toasts for a change it started, so a bare broadcast shows none.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void shareOffersThePhotoThroughTheProvider() {
        index.onContextItemSelected(contextItem(recycler.getChildAt(2), "Share"));

        Intent chooser = shadowOf(index).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared URI is the provider authority followed by the asset path.
        assertEquals("content://com.mivorio.dev660614.app747749.provider.FileAssetProvider/" + PHOTOS + "photo_3.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void theIndexHasNoUp() {
        ActionBar actionBar = ((AppCompatActivity) index).getSupportActionBar();
        // The bit is clear, so onCreate was told that no parent is reachable.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }
}
