package com.mivorio.dev660614.app747749;

/**
 * What an ItemStore holds: a named item, equal to another of the same name.
 */
public class Item {
    final String name;

    public Item(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object that) {
        return that instanceof Item && (name == null ? ((Item) that).name == null : name.equals(((Item) that).name));
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
