package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its method
 * signatures, so on SDK 35 the shadow does not load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
