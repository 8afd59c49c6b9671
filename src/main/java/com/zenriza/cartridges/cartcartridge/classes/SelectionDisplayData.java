/*
 * Gson model of one type, label and value entry attached to a CartItem through its
 * selectionDisplayData list; all three fields are plain strings.
 */
package com.zenriza.cartridges.cartcartridge.classes;

import com.google.gson.annotations.SerializedName;

public class SelectionDisplayData {

    @SerializedName("type")
    public String type;

    @SerializedName("displayLabel")
    public String displayLabel;

    @SerializedName("value")
    public String value;

    public SelectionDisplayData() {

    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field prints as 'null'.
        return "SelectionDisplayData{" +
                "type='" + type + '\'' +
                ", displayLabel='" + displayLabel + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

}
