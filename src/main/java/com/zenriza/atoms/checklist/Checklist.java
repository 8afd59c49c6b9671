package com.zenriza.atoms.checklist;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.atoms.atom_truncater.Truncater;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

import java.util.ArrayList;

/**
 * Checklist Atom can hold a list of items, optionally preceded by a header view and followed by a footer view.
 * Each item row shows the item's icon view followed by its name.
 *
 * // create an array of checklist items to be used by Checklist Atom
 * ArrayList < ChecklistItem > checkListArray = new ArrayList < ChecklistItem > ();
 *
 * // create a checklist Atom
 * Checklist checklist = new Checklist(this);
 *
 * // add items to the array, then populate the checklist with a header view
 * checklist.populate(headerText, checkListArray);
 */
public class Checklist extends LinearLayout {

    // the entire checklist atom layout
    private LinearLayout mainChecklistLayout;

    // the main rowview in each checklist item
    private RelativeLayout itemRow;

    // the row icon
    private View itemIcon;

    // the name next to the icon
    private TextLabelAtom itemName;

    // determines whether the rows use the smaller vertical margins
    private boolean isCompact;

    /**
     * Every constructor routes through init, so the layout is inflated however the view is
     * created, whether from code or from XML.
     */
    public Checklist(Context context) {
        super(context);
        init(null);
    }

    public Checklist(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Checklist(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Checklist(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Basic init method.
     *
     * @param attrs the attributes of the XML tag that is inflating the view
     */
    private void init(AttributeSet attrs) {
        // Inflate the layout
        LayoutInflater.from(getContext()).inflate(R.layout.checklist_layout, this, true);
        // Must follow the inflate: with attachToRoot true, the inflated views become children of
        // this view, and only then can the lookup find them.
        mainChecklistLayout = (LinearLayout) findViewById(R.id.mainChecklistLayout);
    }

    /**
     * If compact sets to true, the checklist rows use small vertical margins. If set to false, larger vertical margins are used.
     * Default set to false.
     *
     * @param setCompact whether the checklist should be compact
     */
    public void setCompact(boolean setCompact) {
        // Margins are applied only while rows are built, so this affects the next populate call
        // and leaves existing rows unchanged.
        isCompact = setCompact;

    }

    /**
     * Returns whether the checklist is compact or not.
     *
     * @return true if the checklist is compact
     */
    public boolean isCompact() {
        return isCompact;
    }

    /**
     * This view builds a check list using a header view, checklist items where each item contains an icon following by a text, and a footer view.
     * <p>
     * If the footer view is a truncator view, the checklist items are set as its child view and the truncator is added. Otherwise the checklist
     * is added followed by the footer view.
     *
     * @param headerTextView a text view with the header
     * @param itemArray      an array list of checklist items
     * @param footerView     the footer view
     */
    public void populate(View headerTextView, ArrayList<ChecklistItem> itemArray, View footerView) {
        // Clearing first makes each populate call replace the previous header, items and footer
        // instead of appending to them. It also detaches those views, so the same header or footer
        // can be passed again.
        mainChecklistLayout.removeAllViews();
        // ViewGroup.addView rejects a view that already has another parent, so the header must not
        // be attached elsewhere.
        mainChecklistLayout.addView(headerTextView);
        // A Truncater footer receives the item list through setChildView, and only the footer is
        // added here. The list is never added directly, so it ends up under one parent.
        if(footerView instanceof Truncater) {
            LinearLayout checklistLayout = createChecklist(itemArray);
            ((Truncater) footerView).setChildView(checklistLayout);
            mainChecklistLayout.addView(footerView);
        } else {
            mainChecklistLayout.addView(createChecklist(itemArray));
            mainChecklistLayout.addView(footerView);
        }
    }

    /**
     * This view builds a check list using a header with text, and checklist items where each item contains an icon following by a text. This method is called when a footer view is not used.
     *
     * @param headerTextView a text view with the header
     * @param itemArray      an array list of checklist items
     */

    public void populate(View headerTextView, ArrayList<ChecklistItem> itemArray) {
        mainChecklistLayout.removeAllViews();
        mainChecklistLayout.addView(headerTextView);
        mainChecklistLayout.addView(createChecklist(itemArray));
    }


    /**
     * This view builds a check list using checklist items with a footer view where each item contains an icon following by a text. In this case no header view is used.
     *
     * @param itemArray      an array list of checklist items
     * @param footerTextView a text view with the footer
     */

    public void populate(ArrayList<ChecklistItem> itemArray, View footerTextView) {
        mainChecklistLayout.removeAllViews();
        mainChecklistLayout.addView(createChecklist(itemArray));
        mainChecklistLayout.addView(footerTextView);
    }

    /**
     * Simple method to generate only a check list with items where each item contains an icon following by a text
     *
     * @param itemArray an array list of checklist items
     */

    public void populate(ArrayList<ChecklistItem> itemArray) {
        mainChecklistLayout.removeAllViews();
        mainChecklistLayout.addView(createChecklist(itemArray));
    }

    /**
     * This private method generates the checklist view containing all items that have an icon view
     *
     * @param itemArray an array list of checklist items
     * @return the layout holding the item rows
     */
    private LinearLayout createChecklist(ArrayList<ChecklistItem> itemArray) {
        // create checklist layout
        LinearLayout checklistLayout = new LinearLayout(getContext());
        // seting its orientation
        checklistLayout.setOrientation(LinearLayout.VERTICAL);
        // setting its layout parameters.
        checklistLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // loop through the items given and add them.
        for (int i = 0; i < itemArray.size(); i++) {
            // create a relative layout for each item
            itemRow = new RelativeLayout(getContext());
            // Every row, icon and name gets a freshly generated id. The RIGHT_OF rule below needs
            // a unique icon id to anchor the name within the row.
            itemRow.setId(ViewIdGenerator.generateViewId());
            // set an icon row
            itemIcon = itemArray.get(i).getIcon();
            // Items whose getIcon returns null produce no row at all, not even their name. Each
            // icon view is added as a child below, so it must not already have a parent.
            if(itemIcon != null) {
                itemIcon.setId(ViewIdGenerator.generateViewId());
                // set the name of the item
                itemName = new TextLabelAtom(getContext());
                itemName.setId(ViewIdGenerator.generateViewId());
                itemName.setStyle(TextLabelAtom.Style.Paragraph);
                itemName.setText(itemArray.get(i).getName());
                // Only items with a listener get the primary color and become clickable. All other
                // names keep the Paragraph style's default color.
                if(itemArray.get(i).getListener() != null) {
                    itemName.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                    itemName.setOnClickListener(itemArray.get(i).getListener());
                }
                // creating linear layout param
                LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels: 6 px above and below each row when compact, 20 px
                // otherwise, and 10 px on each side in both cases.
                if (isCompact) {
                    linearLayoutParam.setMargins(10, 6, 10, 6);
                } else {
                    linearLayoutParam.setMargins(10, 20, 10, 20);
                }
                // creating relative layout for the icon
                RelativeLayout.LayoutParams relativeLayoutParamIcon = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Leaves a 20 px gap between the icon and the name.
                relativeLayoutParamIcon.setMargins(0, 0, 20, 0);
                // creating relative layout for the text
                RelativeLayout.LayoutParams relativeLayoutParamText = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Keeps the name to the right of the icon while centering it within the row.
                relativeLayoutParamText.addRule(RelativeLayout.RIGHT_OF, itemIcon.getId());
                relativeLayoutParamText.addRule(RelativeLayout.CENTER_IN_PARENT);
                // add the two views
                itemRow.addView(itemIcon, relativeLayoutParamIcon);
                itemRow.addView(itemName, relativeLayoutParamText);
                // add everything
                checklistLayout.addView(itemRow, linearLayoutParam);
            }
        }
        // An empty item list yields an empty vertical layout.
        return checklistLayout;
    }
}
