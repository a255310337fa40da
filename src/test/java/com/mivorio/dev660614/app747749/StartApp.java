/*
 * Launches the app under Robolectric and waits until the last visible row's thumbnail has a
 * picture. It then prints the screen's class name, its title and the size of each visible
 * thumbnail. Last, it draws the whole window into a bitmap and writes that bitmap out as a PNG
 * file.
 */
package com.mivorio.dev660614.app747749;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (README): opens the launcher screen, prints
 * what it shows and saves a picture of its window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = AppStartTest.launch();
        final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // Later steps read the drawable of every row, so they run only once this row's drawable is
        // set.
        AppStartTest.waitFor(() -> ((ImageView) recycler.getChildAt(recycler.getChildCount() - 1)
                .findViewById(R.id.thumbnail)).getDrawable() != null);

        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title: " + activity.getTitle());
        // Child i is paired with entry i of this array by position.
        String[] thumbnails = activity.getResources().getStringArray(R.array.Gallery128962_photo_index_files);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
            System.out.println("Thumbnail " + thumbnails[i] + ": " + thumbnail.getDrawable().getIntrinsicWidth()
                    + "x" + thumbnail.getDrawable().getIntrinsicHeight());
        }

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. ARGB_8888 keeps full colour and alpha.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw produce real pixels.
        window.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target directory does not exist.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved to " + file.getAbsolutePath());
    }
}
