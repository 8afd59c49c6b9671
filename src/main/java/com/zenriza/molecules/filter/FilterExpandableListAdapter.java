/*
 * Supplies group and child rows to an ExpandableListView from a list of FilterParentItem. It
 * inflates the filter_parent and filter_child layouts and reuses them through view holders stored
 * in each row's tag. A group row shows a down arrow when expanded and a right arrow when
 * collapsed, the parent name, and a pill with the number of selected children. A child row mirrors
 * the item's selection, name and bracketed counter, and an item without a counter is drawn
 * disabled under a visible veil. setItemList swaps the data and posts the change notice to the UI
 * thread.
 */
package com.zenriza.molecules.filter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zenriza.atoms.atom_form_input_checkbox.FormInputCheckbox;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.atoms.pill_button.PillButton;
import com.zenriza.molecules.R;
import com.zenriza.utils.utility_craftsy_svg.SVGArrowDown;
import com.zenriza.utils.utility_craftsy_svg.SVGArrowRight;
import com.zenriza.utils.utility_craftsy_svg.SVGView;

import java.util.ArrayList;

public class FilterExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * setItemList replaces this list as a whole, and every adapter call reads whichever list is
     * held at that moment.
     */
    private ArrayList<FilterParentItem> itemList;
    /**
     * Written and read only inside getGroupView, where it holds the current group's selected
     * count.
     */
    private int numberOfSelectedChildren;

    public FilterExpandableListAdapter(Context context, ArrayList<FilterParentItem> itemList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemList = itemList;
    }

    @Override
    public FilterChildItem getChild(int groupPosition, int childPosition) {

        // Out-of-range positions return null instead of throwing, and getChildView skips binding
        // in that case; negative positions are not checked.
        if (groupPosition >= this.itemList.size()) {
            return null;
        }

        FilterParentItem filterParentItem = this.itemList.get(groupPosition);

        if (childPosition >= filterParentItem.getChildItemList().size()) {
            return null;
        }

        return filterParentItem.getChildItemList().get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        FilterParentItem filterParentItem = this.itemList.get(groupPosition);
        return filterParentItem.getChildItemList().size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is its position within its group, and a group id is its group position.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ViewHolderChild viewHolderChild;

        if (view == null) {
            view = inflater.inflate(R.layout.filter_child, null);

            viewHolderChild = new ViewHolderChild();
            viewHolderChild.checkbox = (FormInputCheckbox) view.findViewById(R.id.filter_child_checkbox);
            // The checkbox is made non-focusable and non-clickable so taps fall through to the row
            // and reach the list's child click handling, instead of toggling the box directly.
            viewHolderChild.checkbox.setFocusable(false);
            viewHolderChild.checkbox.setFocusableInTouchMode(false);
            viewHolderChild.checkbox.setClickable(false);
            viewHolderChild.label = (TextLabelAtom) view.findViewById(R.id.filter_child_label);
            viewHolderChild.counter = (TextLabelAtom) view.findViewById(R.id.filter_child_counter);
            viewHolderChild.counter.setTextSize(10);
            viewHolderChild.veil = view.findViewById(R.id.veil);

            view.setTag(viewHolderChild);
        } else {
            viewHolderChild = (ViewHolderChild) view.getTag();
        }

        FilterChildItem filterChildItem = this.getChild(groupPosition, childPosition);

        if (filterChildItem != null) {

            viewHolderChild.checkbox.setChecked(filterChildItem.isSelected);
            viewHolderChild.label.setText(filterChildItem.itemName);
            // A null counter shows nothing, while an empty string shows "()"; both cases are then
            // disabled below.
            viewHolderChild.counter.setText(filterChildItem.itemCounter == null ? "" : "(" + filterChildItem.itemCounter + ")");

            // Enabled state is set in both branches because rows are recycled: a row reused from a
            // disabled item must be enabled again and its veil hidden.
            if (filterChildItem.itemCounter == null || filterChildItem.itemCounter.isEmpty()) {
                viewHolderChild.counter.setEnabled(false);
                viewHolderChild.label.setEnabled(false);
                viewHolderChild.checkbox.setEnabled(false);

                viewHolderChild.veil.setVisibility(View.VISIBLE);
            } else {
                viewHolderChild.counter.setEnabled(true);
                viewHolderChild.label.setEnabled(true);
                viewHolderChild.checkbox.setEnabled(true);

                viewHolderChild.veil.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public FilterParentItem getGroup(int groupPosition) {

        if (groupPosition >= this.itemList.size()) {
            return null;
        }

        return this.itemList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.itemList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ViewHolderParent viewHolderParent;

        if (view == null) {
            view = inflater.inflate(R.layout.filter_parent, null);

            viewHolderParent = new ViewHolderParent();
            viewHolderParent.indicator = (SVGView) view.findViewById(R.id.filter_parent_arrow);
            viewHolderParent.label = (TextLabelAtom) view.findViewById(R.id.filter_parent_label);
            viewHolderParent.pill = (PillButton) view.findViewById(R.id.filter_parent_pill);

            view.setTag(viewHolderParent);
        } else {
            viewHolderParent = (ViewHolderParent) view.getTag();
        }

        // The group is used here without a null check, so the position must be in range.
        FilterParentItem filterParentItem = this.getGroup(groupPosition);

        if (isExpanded) {
            viewHolderParent.indicator
                    .setSvgNameAndColor(
                            SVGArrowDown.class.getSimpleName(),
                            ContextCompat.getColor(this.context, R.color.neutralDark));
        } else {
            viewHolderParent.indicator
                    .setSvgNameAndColor(
                            SVGArrowRight.class.getSimpleName(),
                            ContextCompat.getColor(this.context, R.color.neutralDark));
        }

        if (viewHolderParent.label != null) {
            viewHolderParent.label.setText(filterParentItem.parentName);
        }

        numberOfSelectedChildren = filterParentItem.getChildrenSelected();

        // With two selected children the pill shows "2"; with none it is made INVISIBLE rather
        // than GONE, so it still takes its space in the row.
        if (numberOfSelectedChildren > 0) {

            viewHolderParent.pill
                    .createPill(R.color.secondaryDark,
                            R.color.white,
                            String.valueOf(numberOfSelectedChildren), true);
            viewHolderParent.pill.setVisibility(View.VISIBLE);
        } else {
            viewHolderParent.pill.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * The context passed to the constructor must be an Activity, since the change notice is posted
     * to its UI thread.
     */
    public void setItemList(ArrayList<FilterParentItem> itemList) {
        this.itemList = itemList;

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FilterExpandableListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Hold a row's child views so a recycled row skips findViewById; the holder is stored with
     * setTag and read back with getTag.
     */
    private static final class ViewHolderParent {
        SVGView indicator;
        TextLabelAtom label;
        PillButton pill;
    }

    private static final class ViewHolderChild {
        FormInputCheckbox checkbox;
        TextLabelAtom label;
        TextLabelAtom counter;
        View veil;
    }
}
