/*
 * The one instance is built when InstanceHolder is first initialized, and the private constructor
 * blocks any other.
 */
package com.mivorio.dev660614.app747749;

public final class Singleton {

    private Singleton() {
    }

    static final class InstanceHolder {
        public static final Singleton INSTANCE = new Singleton();
    }
}
