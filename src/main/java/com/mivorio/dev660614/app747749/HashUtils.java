package com.mivorio.dev660614.app747749;

import java.util.Arrays;

final class HashUtils {
    static int hash(int seed, int value) {
        return 37 * seed + value;
    }

    /**
     * An array is hashed by its content, so equal arrays give equal hashes.
     */
    static int hash(int seed, Object value) {
        if (value == null) {
            return hash(seed, 0);
        }
        return hash(seed, value instanceof Object[] ? Arrays.hashCode((Object[]) value) : value.hashCode());
    }
}
