/*
 * Compares two int values for plain equality with the == operator.
 */
package com.mivorio.dev660614.app747749;

final class IntEquals {
    static boolean areEqual(int a, int b) {
        return a == b;
    }
}
