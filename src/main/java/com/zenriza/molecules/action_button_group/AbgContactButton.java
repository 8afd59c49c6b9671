/*
 * ClickableAtom preset as a contact button, set up like the archive button: init sets
 * Type.Contact, labels it "CONTACT" from the type name and pads it by 5 pixels. It also holds an
 * email address for callers; nothing in this class reads it except the getter.
 */
package com.zenriza.molecules.action_button_group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenriza.atoms.atom_clickable.ClickableAtom;

public class AbgContactButton extends ClickableAtom {

    private String emailAddress;

    public AbgContactButton(Context context) {
        super(context);
        init(null);
    }

    public AbgContactButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AbgContactButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    public void init(AttributeSet attrs){
        super.init(attrs);

        setType(Type.Contact);
        setText(getType().name().toUpperCase());
        setPadding(5,5,5,5);
    }

    public String getEmailAddress(){
        return emailAddress;
    }

    /**
     * Uppercases the given label in the default locale; a null text throws NullPointerException.
     */
    public void setContactText(String text){
        setText(text.toUpperCase());
    }
    public void setEmailAddress(String emailAddress){this.emailAddress = emailAddress;}

    /**
     * setOnClickListener replaces any listener set earlier, so only the last one passed here
     * fires.
     */
    public void setContactListener(View.OnClickListener clickListener){
        setOnClickListener(clickListener);
    }

}
