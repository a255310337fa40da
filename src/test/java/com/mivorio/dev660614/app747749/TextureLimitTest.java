/*
 * Checks that MaxTextureSizeLinearLayout copies a canvas's maximum bitmap size into
 * BitmapDecoder's static limits only when that canvas is hardware accelerated, and that decoding
 * then scales photos down to fit. It also checks that AnimationStarter sets its animation only on
 * a view that is not GONE.
 */
package com.mivorio.dev660614.app747749;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AlphaAnimation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextureLimitTest {
    /**
     * The limits are static and shared by all tests, so each test resets them to 0, the unset
     * value that a software draw leaves in place.
     */
    @After
    public void forgetLimits() {
        BitmapDecoder.maxTextureWidth = 0;
        BitmapDecoder.maxTextureHeight = 0;
    }

    /** A canvas as the hardware renderer gives it, with a 100 x 200 limit. */
    static class HardwareCanvas extends Canvas {
        @Override
        public boolean isHardwareAccelerated() {
            return true;
        }

        @Override
        public int getMaximumBitmapWidth() {
            return 100;
        }

        @Override
        public int getMaximumBitmapHeight() {
            return 200;
        }
    }

    @Test
    public void theFirstHardwareDrawSetsTheLimitThatDecodingKeepsTo() throws Exception {
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null);
        // A plain Canvas is not hardware accelerated, so the limit is expected to stay 0.
        layout.onDraw(new Canvas());
        assertEquals(0, BitmapDecoder.maxTextureWidth);

        layout.onDraw(new HardwareCanvas());
        assertEquals(100, BitmapDecoder.maxTextureWidth);
        assertEquals(200, BitmapDecoder.maxTextureHeight);
        // Once the limit is recorded, the layout is expected to turn off its own drawing.
        assertEquals(true, layout.willNotDraw());

        // The 240 x 360 photo is halved twice, until its width fits.
        try (InputStream photo = RuntimeEnvironment.getApplication().getAssets()
                .open(IndexScreenTest.PHOTOS + "photo_1.jpg")) {
            // The first halving gives 120 x 180, still wider than 100. The second gives 60 x 90,
            // which fits within 100 x 200.
            Bitmap bitmap = BitmapDecoder.decode(photo);
            assertEquals(60, bitmap.getWidth());
            assertEquals(90, bitmap.getHeight());
        }
        // Bytes that are not an image are expected to decode to null rather than throw.
        assertNull(BitmapDecoder.decode(new ByteArrayInputStream("no image".getBytes())));
    }

    @Test
    public void theCaptionAnimationStartsOnlyOnAViewThatIsShown() {
        View view = new View(RuntimeEnvironment.getApplication());
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        view.setVisibility(View.GONE);
        new AnimationStarter(view, fade).run();
        // On a GONE view the starter sets no animation.
        assertNull(view.getAnimation());

        view.setVisibility(View.VISIBLE);
        new AnimationStarter(view, fade).run();
        // assertSame checks that the view holds the very instance that was passed in.
        assertSame(fade, view.getAnimation());
    }
}
