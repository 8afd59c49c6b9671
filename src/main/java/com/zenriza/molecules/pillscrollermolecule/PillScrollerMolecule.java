package com.zenriza.molecules.pillscrollermolecule;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.PixelUtil;

import java.util.ArrayList;

public class PillScrollerMolecule extends LinearLayout {

    private int mStyle;
    private RecyclerView mHorizontalGridView;
    private PillScrollerMoleculeGridElementAdapter mAdapter;

    public PillScrollerMolecule(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PillScrollerMolecule(Context context) {
        super(context);
        init(null);
    }

    /**
     * Init
     *
     * @param attrs the attributes
     */
    private void init(AttributeSet attrs) {
        // Style defaults to 0 when no attributes are given, as with the code-only constructor.
        mStyle = 0;

        // Retrieve attrs from XML
        if (attrs != null) {
            // Attributes are read before inflating. The array is recycled in finally so it is
            // released even if reading throws.
            TypedArray aTypedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PillScrollerMolecule, 0, 0);
            try {
                mStyle = aTypedArray.getInt(R.styleable.PillScrollerMolecule_pillButtonScrollerStyle, 0);
            } finally {
                aTypedArray.recycle();
            }
        }

        // Inflate layout
        inflate(getContext(), R.layout.pillbuttonscroller_layout, this);

        // Get Horizontal grid view
        mHorizontalGridView = (RecyclerView) findViewById(R.id.gridView);

        // Set the grid view layout manager
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Horizontal and not reversed, so items lay out left to right in one scrolling row.
        mHorizontalGridView.setLayoutManager(horizontalLayoutManager);

        // Define the horizontal space between elements
        mHorizontalGridView.addItemDecoration(new HorizontalSpaceItemDecorator(PixelUtil.dpToPixel(6, getContext())));

        // Create the adapter
        mAdapter = new PillScrollerMoleculeGridElementAdapter(getContext());

        // Set the adapter on the list
        mHorizontalGridView.setAdapter(mAdapter);
    }

    /**
     * Sets the content of the pill scroller
     *
     * @param pillButtonScrollerElements The list of elements
     */
    public void setElements(ArrayList<PillScrollerMoleculeElement> pillButtonScrollerElements) {
        // The adapter keeps this same list, not a copy. Changes made to it afterwards show only
        // once the adapter is notified again.
        mAdapter.setElements(pillButtonScrollerElements);
    }

    /**
     * Get the content of the pill scroller
     *
     * @return The list of elements
     */
    @SuppressWarnings("unused")
    public ArrayList<PillScrollerMoleculeElement> getElements() {
        return mAdapter.getElements();
    }

    @SuppressWarnings("unused")
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

} // end PillScrollerMolecule class
