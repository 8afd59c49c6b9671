package com.zenriza.craftsy.main.view;

/**
 * Told which item of a list was tapped, and where it stands in the list.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
