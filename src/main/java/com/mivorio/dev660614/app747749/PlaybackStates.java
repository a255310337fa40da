/*
 * Holds the package-private State enum with four playback states.
 */
package com.mivorio.dev660614.app747749;

public final class PlaybackStates {
    enum State {
        Stopped, Preparing, Playing, Paused
    }

}
