/*
 * Robolectric tests of the app's content provider for bundled assets, driven through the
 * ContentResolver. One test shares a photo from the viewer and pulls the stream URI out of the
 * chooser's inner intent. It checks that the plain stream, the typed descriptor, the MIME type and
 * the query row all match the asset. The other test uses a path with no asset and checks the
 * error, the row's columns and that writes do nothing.
 */
package com.mivorio.dev660614.app747749;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void theSharedUriOpensToThePhoto() throws Exception {
        Gallery128962_Content viewer = ViewerScreenTest.openAt(1).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // The share action starts a chooser, and the SEND intent inside it as EXTRA_INTENT carries
        // the URI.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);

        byte[] photo;
        // openAt(1) is the second entry, whose asset file is photo_2.jpg.
        try (InputStream asset = viewer.getAssets().open(IndexScreenTest.PHOTOS + "photo_2.jpg")) {
            photo = asset.readAllBytes();
        }
        try (InputStream shared = resolver.openInputStream(uri)) {
            assertArrayEquals(photo, shared.readAllBytes());
        }
        try (InputStream typed = resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()) {
            assertArrayEquals(photo, typed.readAllBytes());
        }
        assertEquals("image/jpeg", resolver.getType(uri));

        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            row.moveToFirst();
            assertEquals("photo_2.jpg", row.getString(row.getColumnIndexOrThrow("_display_name")));
            assertEquals(photo.length, row.getLong(row.getColumnIndexOrThrow("_size")));
            assertEquals("image/jpeg", row.getString(row.getColumnIndexOrThrow("mime_type")));
            // The _data column holds the bare file name, not a path.
            assertEquals("photo_2.jpg", row.getString(row.getColumnIndexOrThrow("_data")));
        }
    }

    @Test
    public void aMissingAssetIsNamedInTheErrorAndHasNoSize() throws Exception {
        Uri missing = Uri.parse("content://com.mivorio.dev660614.app747749.provider.FileAssetProvider/none.jpg");
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            // getColumnIndex returns -1 for a column the cursor lacks, so no size is offered for a
            // missing asset.
            assertEquals(-1, row.getColumnIndex("_size"));
            row.moveToFirst();
            // The display name is still taken from the last path segment.
            assertEquals("none.jpg", row.getString(row.getColumnIndexOrThrow("_display_name")));
        }
        // Nothing can be written.
        assertNull(resolver.insert(missing, new ContentValues()));
        assertEquals(0, resolver.update(missing, new ContentValues(), null, null));
        assertEquals(0, resolver.delete(missing, null, null));
    }
}
