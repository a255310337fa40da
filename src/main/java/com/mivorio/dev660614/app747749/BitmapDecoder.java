package com.mivorio.dev660614.app747749;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images no larger than the largest texture the display can draw.
 */
final class BitmapDecoder {
    /**
     * Set by MaxTextureSizeLinearLayout; 0 while not known.
     */
    static int maxTextureWidth;
    static int maxTextureHeight;

    /**
     * Returns the image subsampled by powers of two until it fits, or null when the data is no
     * image.
     */
    static Bitmap decode(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        byte[] data = bytes.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        int sampleSize = 1;
        while ((maxTextureWidth > 0 && options.outWidth / sampleSize > maxTextureWidth)
                || (maxTextureHeight > 0 && options.outHeight / sampleSize > maxTextureHeight)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
