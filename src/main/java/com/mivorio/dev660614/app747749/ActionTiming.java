package com.mivorio.dev660614.app747749;

/**
 * When InterstitialHelperBase runs the caller's action, relative to the ad.
 */
public final class ActionTiming {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int AFTER_CLOSE = 2;
    public static final int AFTER_CLOSE_OR_FAILURE = 3;
}
