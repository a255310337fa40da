package com.mivorio.dev660614.app747749;

final class AdConfig {
    /**
     * Where a banner is shown.
     */
    enum Placement {
        INDEX, CONTENT
    }
}
