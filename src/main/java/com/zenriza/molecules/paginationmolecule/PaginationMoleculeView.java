/*
 * A pagination footer holding a header text and previous and next buttons. Every setter both
 * updates the child view and records the value in a field, and the getters return those fields.
 * Until a setter runs, the getters return null or false no matter what the inflated layout shows.
 * init inflates the layout into this view and caches the three children that the setters use.
 */
package com.zenriza.molecules.paginationmolecule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.molecules.R;

public class PaginationMoleculeView extends RelativeLayout {

    public PaginationMoleculeView(Context context) {
        super(context);
        init();
    }

    public PaginationMoleculeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public PaginationMoleculeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private TextView headerTextView;
    private ClickableAtom prevButton;
    private ClickableAtom nextButton;

    private String headerText;
    private boolean showPrevButton;
    private boolean showNextButton;


    private OnClickListener prevClickListener;
    private OnClickListener nextClickListener;

    private void init() {
        // View.inflate with this as root attaches the layout's children here, so the findViewById
        // calls below can find them.
        inflate(getContext(), R.layout.list_footer_gallery_paging_molecule, this);
        this.headerTextView = (TextView) findViewById(R.id.PaginationMoleculeHeader);
        this.prevButton = (ClickableAtom) findViewById(R.id.PaginationMoleculePrevButton);
        this.nextButton = (ClickableAtom) findViewById(R.id.PaginationMoleculeNextButton);
    }


    public void setHeaderText(String text) {
        headerText = text;
        headerTextView.setText(text);
    }

    /**
     * The Boolean parameter is unboxed, so passing null throws NullPointerException.
     */
    public void showPrevButton(Boolean visible) {
        showPrevButton = visible;
        // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
        prevButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void showNextButton(Boolean visible) {
        showNextButton = visible;
        nextButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setNextButtonAction(OnClickListener clickListener) {
        nextClickListener = clickListener;
        // The listener is kept in a field as well as set on the button, so getNextClickListener
        // can return it.
        nextButton.setOnClickListener(clickListener);
    }

    public void setPrevButtonAction(OnClickListener clickListener) {
        prevClickListener = clickListener;
        prevButton.setOnClickListener(clickListener);
    }

    public String getHeaderText() {
        return headerText;
    }

    /**
     * Returns the last listener passed to setPrevButtonAction, or null if none was set.
     */
    public OnClickListener getPrevClickListener() {
        return prevClickListener;
    }

    public OnClickListener getNextClickListener() {
        return nextClickListener;
    }

    /**
     * Reports the last value passed to showPrevButton, not the button's actual visibility; it is
     * false before any call.
     */
    public boolean isShowPrevButton() {
        return showPrevButton;
    }

    public boolean isShowNextButton() {
        return showNextButton;
    }
}
