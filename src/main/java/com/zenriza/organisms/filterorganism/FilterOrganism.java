/*
 * Builds a filter panel from an inflated layout that holds sort pills, nested filter choices, an
 * archive switch, and clear and done buttons. Every user action is passed on to the public
 * filterOrganismInterface field. Each section hides itself when it is given no data. The field
 * must be set before any button, pill, switch or filter child is used, because each listener calls
 * it without a null check.
 */
package com.zenriza.organisms.filterorganism;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.filter.Filter2;
import com.zenriza.molecules.filter.FilterInterface;
import com.zenriza.molecules.filter.FilterParentItem;
import com.zenriza.molecules.pillscrollermolecule.PillScrollerMolecule;
import com.zenriza.molecules.pillscrollermolecule.PillScrollerMoleculeElement;
import com.zenriza.organisms.R;

import java.util.ArrayList;

public class FilterOrganism extends FrameLayout implements FilterInterface {
    private PillScrollerMolecule sortScroller;
    private Filter2 filter;
    private ClickableAtom clearButton;
    private ClickableAtom doneButton;
    private TextLabelAtom filterLabel;
    private TextLabelAtom sortLabel;
    private SwitchCompat archiveSwitch;
    private TextLabelAtom archiveText;
    public FilterOrganismInterface filterOrganismInterface;

    public FilterOrganism(Context context) {
        super(context);
        init();
    }

    public FilterOrganism(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterOrganism(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterOrganism(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates with attachToRoot false and then adds the view by hand, so the findViewById lookups
     * search this new child. Each of the four constructors runs this once.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = inflater.inflate(R.layout.filter_organism, FilterOrganism.this, false);
        addView(layout);

        sortScroller = (PillScrollerMolecule) findViewById(R.id.sort_scroller);
        filter = (Filter2) findViewById(R.id.filter);
        clearButton = (ClickableAtom) findViewById(R.id.clear_all);
        doneButton = (ClickableAtom) findViewById(R.id.done);
        filterLabel = (TextLabelAtom) findViewById(R.id.filter_label);
        sortLabel = (TextLabelAtom) findViewById(R.id.sort_label);
        archiveSwitch = (SwitchCompat) findViewById(R.id.archive_switch);
        archiveText = (TextLabelAtom) findViewById(R.id.archive_text);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterOrganismInterface.clearAll();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterOrganismInterface.done();
            }
        });
    }

    /**
     * Each pill gets a listener bound to its own element, so a tap reports that element's id. A
     * null list skips this step, and a null or empty list hides both the sort label and the
     * scroller.
     */
    public void setSortOptions(ArrayList<PillScrollerMoleculeElement> sortOptions) {
        if (sortOptions != null) {
            for (PillScrollerMoleculeElement pillScrollerMoleculeElement : sortOptions) {
                pillScrollerMoleculeElement.setAction(sortBy(pillScrollerMoleculeElement));
            }
        }
        if (sortOptions != null && !sortOptions.isEmpty()) {
            sortLabel.setVisibility(View.VISIBLE);
            sortScroller.setVisibility(View.VISIBLE);
            sortScroller.setElements(sortOptions);
        } else {
            sortLabel.setVisibility(View.GONE);
            sortScroller.setVisibility(View.GONE);
        }
    }

    /**
     * Passes itself as the FilterInterface, so clicks on filter children come back through
     * onChildClick. A null or empty list only hides the label and the filter, and nothing is
     * populated again.
     */
    public void setFilterParents(ArrayList<FilterParentItem> filterParents) {
        if (filterParents != null && !filterParents.isEmpty()) {
            filterLabel.setVisibility(View.VISIBLE);
            filter.setVisibility(View.VISIBLE);
            filter.populate(filterParents, this);
        } else {
            filterLabel.setVisibility(View.GONE);
            filter.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the switch and its text together, without changing whether the switch is
     * checked.
     */
    public void hasArchivedFilter(boolean isArchived) {
        if (isArchived) {
            archiveSwitch.setVisibility(VISIBLE);
            archiveText.setVisibility(VISIBLE);
        } else {
            archiveSwitch.setVisibility(View.GONE);
            archiveText.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the listener before setChecked so that a change made in code does not call
     * toggleArchiveFilter, then attaches a new one. The switch has a listener only after this
     * method or setArchiveSwitchListener has run.
     */
    public void setArchiveSwitch(boolean archiveState) {
        archiveSwitch.setOnCheckedChangeListener(null);
        archiveSwitch.setChecked(archiveState);
        setArchiveSwitchListener();
    }

    /**
     * The listener ignores the new checked value and only signals a toggle, so the receiver must
     * keep track of the archive state itself.
     */
    public void setArchiveSwitchListener() {
        archiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                filterOrganismInterface.toggleArchiveFilter();
            }
        });
    }

    /**
     * Captures the element so that its id is read when the click happens.
     */
    private OnClickListener sortBy(final PillScrollerMoleculeElement pillScrollerMoleculeElement) {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterOrganismInterface.sortBy(pillScrollerMoleculeElement.getId());
            }
        };
    }

    /**
     * Implements FilterInterface by passing the child id from the filter on unchanged.
     */
    @Override
    public void onChildClick(String childId) {
        filterOrganismInterface.onChildClick(childId);
    }
}
