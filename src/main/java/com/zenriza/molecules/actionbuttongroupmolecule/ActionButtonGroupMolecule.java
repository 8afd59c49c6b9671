package com.zenriza.molecules.actionbuttongroupmolecule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.molecules.R;

/**
 * Two buttons to be displayed in the app.
 *
 * When the ActionButtonGroupMolecule is visible, only the clickables that have OnClickListeners
 * will be put into view. This design also allows for one or both of the icons to be visible.
 *
 * The first button is the Share button, the second is a generic edit button.
 */
@Deprecated
public class ActionButtonGroupMolecule extends LinearLayout {

    private ClickableAtom shareClickable;
    private ClickableAtom editClickable;

    public ActionButtonGroupMolecule(Context context) {
        super(context);
        init();
    }

    public ActionButtonGroupMolecule(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionButtonGroupMolecule(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflated without attaching, then added explicitly, so the layout root becomes this
        // view's single child.
        View toAdd = LayoutInflater.from(getContext()).inflate(R.layout.action_button_group_molecule, this, false);
        addView(toAdd);

        shareClickable = (ClickableAtom) toAdd.findViewById(R.id.action_button_group_molecule_share);
        editClickable = (ClickableAtom) toAdd.findViewById(R.id.action_button_group_molecule_edit);

        // Both start hidden, so neither button shows until a listener is set for it.
        shareClickable.setVisibility(GONE);
        editClickable.setVisibility(GONE);
    }


    /**
     * Set the OnClickLister when the share clickable is clicked
     *
     * Sending in a null will remove the listener and hide the clickable
     *
     * @param listener share onClick listener
     */
    public void setShareOnclick(OnClickListener listener) {
        // Visibility follows the listener: null hides the button, and a non-null listener shows
        // it.
        shareClickable.setVisibility(listener == null ? GONE : VISIBLE);
        shareClickable.setOnClickListener(listener);
    }


    /**
     * Set the OnClickLister when the edit clickable is clicked
     *
     * Sending in a null will remove the listener and hide the clickable
     *
     * @param listener edit onClick listener
     */
    public void setEditOnclick(OnClickListener listener) {
        // Same rule as the share button: visibility is set first, and then the listener is
        // replaced or cleared.
        editClickable.setVisibility(listener == null ? GONE : VISIBLE);
        editClickable.setOnClickListener(listener);
    }

}
