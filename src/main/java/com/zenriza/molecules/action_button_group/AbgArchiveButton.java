/*
 * ClickableAtom preset as an archive button. Each constructor calls init after the superclass
 * constructor; init runs the ClickableAtom setup, sets Type.Archive, takes the label from the type
 * name (Archive becomes "ARCHIVE") and adds 5-pixel padding on every side.
 */
package com.zenriza.molecules.action_button_group;

import android.content.Context;
import android.util.AttributeSet;

import com.zenriza.atoms.atom_clickable.ClickableAtom;

public class AbgArchiveButton extends ClickableAtom {

    public AbgArchiveButton(Context context) {
        super(context);
        init(null);
    }

    public AbgArchiveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AbgArchiveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    public void init(AttributeSet attrs){
        super.init(attrs);
        setType(Type.Archive);
        setText(getType().name().toUpperCase());
        setPadding(5,5,5,5);
    }

    /**
     * Replaces the default label, uppercased in the default locale; a null text throws
     * NullPointerException.
     */
    public void setArchiveText(String text){
        setText(text.toUpperCase());
    }
}
