/*
 * Action button group preset with two ClickableAtoms, Contact then Archive. Because the
 * ActionButtonGroup constructor calls this overridden init before this class's constructor body
 * runs, all building happens in that first call: super.init inflates the base layout, both buttons
 * get labels from their type names ("CONTACT", "ARCHIVE") and a fixed height, and populate lays
 * them out in list order.
 */
package com.zenriza.molecules.action_button_group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_clickable.ClickableAtom;

import java.util.ArrayList;

public class AbgContactArchive extends ActionButtonGroup {
    /**
     * Assigned inside init while the base constructor runs; with no initializer, that assignment
     * is kept once this class's own field setup runs.
     */
    ClickableAtom clickableContact;
    ClickableAtom clickableArchive;
    // No initializer, so the value set by the first init call survives the subclass field setup.
    private boolean initialized;

    public AbgContactArchive(Context context) {
        super(context);
        init(null);
    }

    public AbgContactArchive(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AbgContactArchive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    public void init(AttributeSet attrs){
        // The ActionButtonGroup constructor already calls this override, and these constructors
        // call it again. Only the first call builds the group.
        if (initialized) {
            return;
        }
        initialized = true;
        super.init(attrs);
        ArrayList<View> list = new ArrayList<View>();

        clickableContact = new ClickableAtom(getContext());
        clickableContact.setType(ClickableAtom.Type.Contact);
        clickableContact.setText(clickableContact.getType().name().toUpperCase());
        // 110 is a height in pixels, not dp, unlike the 6 dp margins that populate adds.
        clickableContact.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,110));

        clickableArchive = new ClickableAtom(getContext());
        clickableArchive.setType(ClickableAtom.Type.Archive);
        clickableArchive.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,110));
        clickableArchive.setText(clickableArchive.getType().name().toUpperCase());


        // Contact is added before Archive, so populate places it first.
        list.add(clickableContact);
        list.add(clickableArchive);

        populate(list);
    }

}
