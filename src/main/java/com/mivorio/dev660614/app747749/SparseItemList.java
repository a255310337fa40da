/*
 * Fixed-capacity store of Items. set writes only inside capacity and raises size to one past the
 * highest non-null write, and get reads only below size. The array is allocated on the first valid
 * set.
 */
package com.mivorio.dev660614.app747749;

import java.util.Arrays;

public final class SparseItemList implements ItemStore {

    private int size;
    private int capacity;
    private Item[] items;

    public SparseItemList() {
        this(10);
    }

    public SparseItemList(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public final Item get(int position) {
        if (position < 0 || position >= this.size || items == null) {
            return null;
        } else {
            return items[position];
        }
    }

    @Override
    public final void set(int position, Item item) {
        // Writes outside 0 to capacity-1 are ignored, so a capacity of zero or less stores
        // nothing.
        if (position >= 0 && position < capacity) {
            if (items == null) {
                this.items = new Item[capacity];
            }

            this.items[position] = item;

            // Example: set(5, x) on an empty list makes size 6 with slots 0 to 4 null, and a later
            // set(5, null) clears the slot but leaves size at 6.
            if (item != null) {
                if (position >= size) {
                    size = position + 1;
                }
            }
        }
    }

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }

        if (that == null || !getClass().equals(that.getClass())) {
            return false;
        }

        SparseItemList other = (SparseItemList) that;
        // Arrays.equals needs equal lengths, so lists with different capacities are unequal.
        return (IntEquals.areEqual(size, other.size)) && (Arrays.equals(items, other.items));
    }

    @Override
    public final int hashCode() {
        int result = 23;
        result = HashUtils.hash(result, size);
        result = HashUtils.hash(result, items);
        return result;
    }

    @Override
    public final String toString() {
        String result = getClass().getName() + "{";

        // Prints each slot below size as index:value, for example {0:null, 1:x}, after the class
        // name.
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                result += ", ";
            }
            if (items[i] == null) {
                result += i + ":null";
            } else {
                result += i + ":" + items[i].toString();
            }
        }

        return result + "}";
    }
}
