package com.mivorio.dev660614.app747749;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SparseItemListTest {
    static SparseItemList of(int capacity, int position, String name) {
        SparseItemList list = new SparseItemList(capacity);
        list.set(position, new Item(name));
        return list;
    }

    @Test
    public void setAndGetKeepToCapacityAndSize() {
        SparseItemList list = of(5, 3, "x");
        assertEquals(new Item("x"), list.get(3));
        assertNull(list.get(1));

        // Outside 0..capacity-1 nothing is stored, and nothing is read back.
        list.set(-1, new Item("a"));
        list.set(5, new Item("b"));
        assertNull(list.get(-1));
        assertNull(list.get(5));

        // Position 4 is within capacity but past size until something is set there.
        assertNull(list.get(4));
        list.set(3, null);
        list.set(4, new Item("y"));
        assertEquals("com.mivorio.dev660614.app747749.SparseItemList{0:null, 1:null, 2:null, 3:null, 4:y}",
                list.toString());
    }

    @Test
    public void equalListsHashAlikeAndCapacityCounts() {
        assertEquals(of(5, 1, "x"), of(5, 1, "x"));
        assertEquals(of(5, 1, "x").hashCode(), of(5, 1, "x").hashCode());
        assertNotEquals(of(5, 1, "x"), of(5, 1, "y"));
        assertNotEquals(of(5, 1, "x"), of(6, 1, "x"));

        // Clearing the last item leaves the size, so the list differs from one never set there.
        SparseItemList cleared = of(5, 2, "x");
        cleared.set(2, null);
        SparseItemList empty = new SparseItemList(5);
        empty.set(0, null);
        assertNotEquals(empty, cleared);
        assertEquals("com.mivorio.dev660614.app747749.SparseItemList{}", new SparseItemList().toString());
    }
}
