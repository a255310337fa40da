package com.mivorio.dev660614.app747749;

/**
 * Position-indexed access to Item values, as SparseItemList implements it.
 */
public interface ItemStore {
    Item get(int position);

    void set(int position, Item item);
}
