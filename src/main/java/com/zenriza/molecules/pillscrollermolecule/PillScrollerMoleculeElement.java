/*
 * Holds one pill's id, click listener, display text and nullable selected flag, and flattens them
 * into an Android Parcel and back. writeToParcel and the Parcel constructor, which CREATOR calls,
 * handle the fields in one fixed order: id, listener, text, then a single selection byte.
 */
package com.zenriza.molecules.pillscrollermolecule;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class PillScrollerMoleculeElement implements Parcelable {

    private String id;
    private View.OnClickListener action;
    private String displayText;
    private Boolean selected;

    public PillScrollerMoleculeElement() { }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public View.OnClickListener getAction() {
        return action;
    }

    public void setAction(View.OnClickListener action) {
        this.action = action;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used to write the object in a parcel
     * @param out The parcel
     * @param flags The flags
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeValue(action);
        out.writeString(displayText);
        // The boxed flag can be null, so it is stored as one of three byte values: 0x02 for null,
        // 0x01 for true, 0x00 for false.
        if (selected == null) {
            out.writeByte((byte) (0x02));
        } else {
            out.writeByte((byte) (selected ? 0x01 : 0x00));
        }
    }

    /**
     * Used to read from a parcel
     */
    public static final Parcelable.Creator<PillScrollerMoleculeElement> CREATOR
            = new Parcelable.Creator<PillScrollerMoleculeElement>() {

        @Override
        public PillScrollerMoleculeElement createFromParcel(Parcel in) {
            return new PillScrollerMoleculeElement(in);
        }

        @Override
        public PillScrollerMoleculeElement[] newArray(int size) {
            return new PillScrollerMoleculeElement[size];
        }

    };

    /**
     * Used to read from a parcel
     *
     * @param in The parcel
     */
    protected PillScrollerMoleculeElement(Parcel in) {

        // Reads must follow the write order exactly, because a Parcel carries no field names, so
        // swapping two reads would give fields the wrong values.
        id = in.readString();
        action = (View.OnClickListener) in.readValue(View.OnClickListener.class.getClassLoader());
        displayText = in.readString();
        byte selectedVal = in.readByte();
        // Decodes the byte written above: 0x02 restores null, 0x00 gives false, and any other
        // value, such as 0x01, gives true.
        selected = selectedVal == 0x02 ? null : selectedVal != 0x00;
    }

} // end PillScrollerMoleculeElement class
