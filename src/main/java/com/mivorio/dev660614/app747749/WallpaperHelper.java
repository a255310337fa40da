package com.mivorio.dev660614.app747749;

import android.app.Activity;
import android.content.Intent;

final class WallpaperHelper {
    /**
     * Read only below API 9, where the wallpaper is set directly rather than through a chooser.
     */
    static boolean canUseChooser() {
        return false;
    }

    /**
     * Whether the system's wallpaper picker is there to fall back on.
     */
    static boolean hasWallpaperFallback() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static void openWallpaperFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
