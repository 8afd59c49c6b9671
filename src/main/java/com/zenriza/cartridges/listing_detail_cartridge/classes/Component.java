/*
 * Gson data holder that pairs a component name with its key, with a toString for logging.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class Component {
    @SerializedName("name")
    public String name;

    @SerializedName("key")
    public String key;

    @Override
    public String toString() {
        return String.format("\nName: %1s \nKey: %2s", name, key);
    }
}
