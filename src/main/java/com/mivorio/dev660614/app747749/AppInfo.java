package com.mivorio.dev660614.app747749;

import android.content.Context;

final class AppInfo {
    /**
     * The manifest gives the theme to the application, so every screen runs with it.
     */
    static int getThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }
}
