/*
 * Sends analytics events through the static class a, each only when a.a() returns true: page views
 * and banner ads carry the package name, page views also carry an optional activity type, and
 * endSession calls a.b().
 */
package com.mivorio.dev660614.app747749;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {

    public static void trackPageView(String activityType) {
        if (a.a()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev660614.app747749");
            // Null or empty activity types are left out, so the event then carries only
            // package_name.
            if (activityType != null && !activityType.equals("")) {
                params.put("activity_type", activityType);
            }
            a.a("page_view", params);
        }
    }

    public static boolean isEnabled(){
        return a.a();
    }

    public static void endSession() {
        if (a.a()) {
           a.b();
        }
    }

    public static void trackBannerAd() {
        if (a.a()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev660614.app747749");
            a.a("banner_ad", params);
        }
    }
}
