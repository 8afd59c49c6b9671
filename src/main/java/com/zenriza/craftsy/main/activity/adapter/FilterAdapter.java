/*
 * Presents gallery filters as an expandable list and tracks which filter options the user has
 * selected. The constructor flattens a GalleryFilter into mGroupList. Each general filter set
 * becomes a group, and each group of specific sets adds a header entry followed by one group per
 * set. Every child is a GalleryFilterOption, and a selection is kept in mSelectedFilters as a key
 * built by getThisFilter. onChildClick toggles that key and restyles the row, while getChildView
 * and expandSelectedGroups read the same set.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.GalleryFilter;
import com.zenriza.craftsy.main.model.GalleryFilterOption;
import com.zenriza.craftsy.main.model.GalleryFilterSet;
import com.zenriza.craftsy.main.model.GroupOfFilterSets;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public class FilterAdapter extends BaseExpandableListAdapter
        implements ExpandableListView.OnChildClickListener {

    private final LayoutInflater mInflater;
    private Context mContext;
    private List <GroupDisplay> mGroupList;
    /**
     * Set only when the constructing context implements FilterSelectedListener; otherwise it stays
     * null and clicks notify no one.
     */
    private FilterSelectedListener mFilterSelectedListener;
    /**
     * Holds keys made of the group's urlName, "=", and the encoded option urlName. When the caller
     * passes a set, this field holds that same set, so toggles made here also appear in the
     * caller's set.
     */
    private Set<String> mSelectedFilters;

    public FilterAdapter(Context context, GalleryFilter galleryFilter,
                         Set<String> selectedFilters) {
        if (context instanceof FilterSelectedListener) {
            this.mFilterSelectedListener = (FilterSelectedListener) context;
        }

        // We get two lists of filters back. We display the general category lists as a single entry, and
        // the specific category lists as its own group. To facilitate this, we create an independent list.
        mGroupList = new ArrayList<>();

        // The entry order is fixed here: all general sets first, then each specific group's header
        // followed by its sets. Either list may be null and is then skipped.
        if (galleryFilter.getGeneralFilterSets() != null) {
            for (GalleryFilterSet filterSet : galleryFilter.getGeneralFilterSets()) {
                mGroupList.add(new GroupDisplay(filterSet.getDisplayName(),
                        filterSet.getUrlName(),
                        filterSet.getFilterOptions(), DisplayType.Group));
            }
        }
        if (galleryFilter.getSpecificFilterSets() != null) {
            for (GroupOfFilterSets groupOfFilterSets :
                    galleryFilter.getSpecificFilterSets()) {
                // Header entries have an empty urlName and null children, so getChildrenCount
                // returns 0 for them and expandSelectedGroups skips them.
                mGroupList.add(new GroupDisplay(groupOfFilterSets.getDisplayName(),
                        "", null, DisplayType.Header));
                for (GalleryFilterSet filterSet : groupOfFilterSets.getFilterSets()) {
                    mGroupList.add(new GroupDisplay(filterSet.getDisplayName(),
                            filterSet.getUrlName(),
                            filterSet.getFilterOptions(), DisplayType.Group));
                }
            }
        }
        this.mSelectedFilters = selectedFilters;
        // A null selection starts as an empty set, so the contains, add and remove calls elsewhere
        // always have a set to work on.
        if (this.mSelectedFilters == null) {
            this.mSelectedFilters = new HashSet<>();
        }

        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return (mGroupList.get(groupPosition).getChildren().
                get(childPosition).getDisplayName());
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Uses the same 1024 base as getGroupId; for example, group 2, child 5 gives 2053. Ids
        // stay distinct only while each group has fewer than 1024 children.
        return groupPosition * 1024 + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.expandable_list_item, parent, false);
        }

        TextView listItem = (TextView) convertView.findViewById(R.id.list_item);
        ImageView removeImage = (ImageView) convertView.findViewById(R.id.image_remove);
        listItem.setText(getChild(groupPosition, childPosition));

        // Rows are recycled, so both branches set the background, the text color and the remove
        // icon from the current selection state.
        String key = getThisFilter(groupPosition, childPosition);
        // if this item is one of the particular ones that were selected
        if (mSelectedFilters.contains(key)) {
            convertView.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.craftsy_orange));
            listItem.setTextColor(mContext.getResources()
                    .getColor(R.color.craftsy_white));
            removeImage.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.background_gray));
            listItem.setTextColor(mContext.getResources()
                    .getColor(R.color.craftsy_orange));
            removeImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mGroupList.get(groupPosition).getChildren() == null ? 0 : mGroupList.get(groupPosition).getChildren().size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroupList.get(groupPosition).displayName;
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Shifting by 10 multiplies by 1024, so group 3 gets 3072.
        return groupPosition << 10;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.expandable_group_list_item, null);
        }

        TextView textHeader = (TextView) convertView.findViewById(R.id.header_text);
        TextView textGroup = (TextView) convertView.findViewById(R.id.group_text);
        ImageView imageExpander = (ImageView) convertView.findViewById(R.id.image_expander);

        GroupDisplay currentGroup = mGroupList.get(groupPosition);
        // A header entry shows only the header text and no expander; a group entry shows the group
        // text with the expander.
        if (currentGroup.getType() ==  DisplayType.Header) {
            textHeader.setText(currentGroup.getDisplayName());
            textHeader.setVisibility(View.VISIBLE);
            imageExpander.setVisibility(View.GONE);
            convertView.setFocusable(true);
            textGroup.setVisibility(View.GONE);
        } else {
            textGroup.setText(currentGroup.getDisplayName());
            textHeader.setVisibility(View.GONE);
            imageExpander.setVisibility(View.VISIBLE);
            imageExpander.setSelected(true);
            textGroup.setVisibility(View.VISIBLE);
            convertView.setFocusable(false);
        }

        // The drawable follows the expanded state for every entry, although headers have the
        // expander hidden.
        if (isExpanded)
            imageExpander.setImageDrawable(ContextCompat
                    .getDrawable(mContext, R.drawable.expander_close));
        else
            imageExpander.setImageDrawable(ContextCompat
                    .getDrawable(mContext, R.drawable.expander_open));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions, and mGroupList is filled only in the constructor, so each
        // position keeps the same id for the adapter's life.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view,
                                int groupPosition, int childPosition, long id) {

        // The clicked row is restyled here rather than through a data change. Because getChildView
        // reads the same set, a later rebind draws the same state.
        String thisFilter = getThisFilter(groupPosition, childPosition);
        TextView listItem = (TextView) view.findViewById(R.id.list_item);
        ImageView removeImage = (ImageView) view.findViewById(R.id.image_remove);

        // We don't need to rebuild the list. We can save time and just change the color of the
        // specific item. It leaves our list in tact, quicker and more efficiently.
        if (mSelectedFilters.contains(thisFilter)) {
            mSelectedFilters.remove(thisFilter);
            view.setBackgroundColor(mContext.getResources().getColor(R.color.background_gray));
            listItem.
                    setTextColor(mContext.getResources().
                            getColor(R.color.craftsy_orange));
            removeImage.setVisibility(View.GONE);

        } else {
            mSelectedFilters.add(thisFilter);
            view.setBackgroundColor(mContext.getResources().
                    getColor(R.color.craftsy_orange));
            listItem.setTextColor(mContext.getResources().
                    getColor(R.color.craftsy_white));
            removeImage.setVisibility(View.VISIBLE);
        }

        // The listener receives the live set rather than a copy, so it also sees later toggles.
        if (mFilterSelectedListener != null) {
            mFilterSelectedListener.filterSelected(mSelectedFilters);
        }
        // Returning false tells ExpandableListView that this handler did not consume the click.
        return false;
    }

    /**
     * Taken only from the constructor's context; filterSelected runs after each toggle with the
     * current selection.
     */
    public interface FilterSelectedListener {
        void filterSelected(Set<String> selectedItemsSet);
    }

    // Build the string to store this filter item, in the event that it gets selected
    private String getThisFilter(int groupPosition, int childPosition) {
        // For example, a group urlName of "color" and an option urlName of "dark red" give
        // "color=dark+red". Only the option part is URL-encoded. On an encoding error the message
        // is logged and the key is empty.
        String key;
        try {
            key = mGroupList.get(groupPosition).getUrlName() + "=" +
                    URLEncoder.encode(mGroupList.get(groupPosition).getChildren().
                            get(childPosition).getUrlName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("getThisFilter", e.getMessage());
            key = "";
        }

        return key;
    }

    // When re-drawing the list, expand those groups which are selected
    public void expandSelectedGroups(ExpandableListView expandableList) {
        // loop through all filters, looking for those that match selected items
        for (int x = 0; x < mGroupList.size(); x++) {
            if (mGroupList.get(x).getChildren() != null) {
                for (int y = 0; y < mGroupList.get(x).getChildren().size(); y++) {
                    String key = getThisFilter(x, y);
                    // if this item is one of the particular ones that were selected
                    if (mSelectedFilters.contains(key)) {
                        expandableList.expandGroup(x);
                    }
                }
            }
        }
    }

    /**
     * A Header titles a block of specific filter sets and has no options; a Group holds selectable
     * options.
     */
    enum DisplayType {
        Header,
        Group
    }

    // Wrapper class to keep our each item grouped as we want it to display
    @SuppressWarnings("FieldCanBeLocal")
    class GroupDisplay {
        /**
         * Each flattened entry holds its display text, the urlName used as the key prefix in
         * getThisFilter, its type, and its options, which are null for headers.
         */
        private String displayName, urlName;
        private DisplayType type;
        private List <GalleryFilterOption> children;

        public GroupDisplay(String Name, String Url,
                            List <GalleryFilterOption> children, DisplayType type) {
            this.displayName = Name;
            this.urlName = Url;
            this.type = type;
            this.children = children;
        }

        public String getUrlName() {
            return urlName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public DisplayType getType() {
            return type;
        }

        public List <GalleryFilterOption> getChildren() {
            return children;
        }
    }
}
