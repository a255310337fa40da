package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics service's client, whose service can't be reached here. It keeps the
 * session, its parameters and the events it is told of, and writes each event to the log.
 */
public final class a {
    private static final String TAG = "Analytics";
    private static boolean session;
    static final Map<String, String> parameters = new HashMap<String, String>();
    static final List<String> events = new ArrayList<String>();

    /**
     * Starts a session, then tells the listener.
     */
    public static void a(Context context, b listener) {
        session = true;
        if (listener != null) {
            listener.a();
        }
    }

    public static boolean a() {
        return session;
    }

    public static void a(String event, Map<String, String> params) {
        events.add(event + params);
        Log.i(TAG, event + " " + params);
    }

    public static void a(String name, String value) {
        parameters.put(name, value);
        Log.i(TAG, name + "=" + value);
    }

    public static void b() {
        session = false;
    }
}
