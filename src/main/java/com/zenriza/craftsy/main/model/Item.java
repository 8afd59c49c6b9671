/*
 * Contract for Parcelable entries that expose an id, a name, an image URL and a type.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcelable;

public interface Item extends Parcelable {
    Long getId();
    String getName();
    int getItemType();
    ItemType getItemTypeEnum();
    String getImageUrl();
}
