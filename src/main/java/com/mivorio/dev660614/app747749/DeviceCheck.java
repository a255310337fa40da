package com.mivorio.dev660614.app747749;

import android.os.Build;

final class DeviceCheck {
    /**
     * Amazon's Fire devices keep their own wallpaper and let no app set it.
     */
    static boolean isRestricted() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
