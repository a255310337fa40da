/*
 * Keeps the running Application in a static field, so code without a Context can reach it.
 */
package com.mivorio.dev660614.app747749;

import android.app.Application;

import com.flurry.android.a;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set during onCreate, so getInstance returns null before the application has been
        // created.
        instance = this;
        // Starts the analytics session; AppLaunchCallback sends the launch event.
        a.a(this, new AppLaunchCallback());
    }
}
