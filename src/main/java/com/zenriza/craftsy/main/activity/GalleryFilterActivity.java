/*
 * Lets the user pick gallery filters from an expandable, multi-choice list and hands the chosen
 * set back to the caller as an activity result. The filter definitions (a parcelable
 * GalleryFilter) and the current selection (a serializable set of strings) come from the launching
 * intent on first creation and from saved state after recreation. onSaveInstanceState writes both
 * back under the same keys. The adapter is built from both and also handles child clicks.
 * filterSelected swaps in a new selection set, which the apply and cancel buttons return.
 */
package com.zenriza.craftsy.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.adapter.FilterAdapter;
import com.zenriza.craftsy.main.model.GalleryFilter;

import java.io.Serializable;
import java.util.Set;

public class GalleryFilterActivity extends BaseCraftsyActivity implements FilterAdapter.FilterSelectedListener {

    private static String TAG = GalleryFilterActivity.class.getSimpleName();
    public static final String INTENT_PARAM_GALLERY_FILTER_PARSABLE = "INTENT_PARAM_GALLERY_FILTER_PARSABLE";
    public static String EXTRA_FILTER_SET = "EXTRA_FILTER_SET"; // for both intent and result
    public static int ACTIVITY_REQUEST = 1;

    GalleryFilter mGalleryFilter;
    Set<String> mSelectedFilters;
    FilterAdapter mFilterListAdapter;
    private Button mApplyButton;
    private Button mCancelButton;
    ExpandableListView mFilterListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_filter);

        forcePortraitForSmallerDevices();
        try {
            // A non-null bundle means the activity is being recreated, so the saved copies take
            // priority over the intent's original values.
            if (null == savedInstanceState) {
                mGalleryFilter = getIntent().getParcelableExtra(INTENT_PARAM_GALLERY_FILTER_PARSABLE);
                mSelectedFilters = (Set<String>) getIntent().getSerializableExtra(EXTRA_FILTER_SET);
            } else {
                mGalleryFilter = savedInstanceState.getParcelable(INTENT_PARAM_GALLERY_FILTER_PARSABLE);
                mSelectedFilters = (Set<String>) savedInstanceState.getSerializable(EXTRA_FILTER_SET);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        mApplyButton = (Button) findViewById(R.id.apply_button);
        mCancelButton = (Button) findViewById(R.id.cancel_button);
        mFilterListView = (ExpandableListView) findViewById(R.id.filter_list_view);
        mFilterListView.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
        mFilterListAdapter = new FilterAdapter(this, mGalleryFilter, mSelectedFilters);
        mFilterListView.setAdapter(mFilterListAdapter);
        mFilterListView.setOnChildClickListener(mFilterListAdapter);
        // Called only after setAdapter, because it is handed the list view that now shows this
        // adapter.
        mFilterListAdapter.expandSelectedGroups(mFilterListView);

        mApplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                // Returns the set last stored by filterSelected, or the incoming set if no
                // selection was reported.
                returnIntent.putExtra(EXTRA_FILTER_SET, (java.io.Serializable) mSelectedFilters);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra(EXTRA_FILTER_SET, (java.io.Serializable) mSelectedFilters);
                // Cancel also returns the current set, but with RESULT_CANCELED so the caller can
                // tell the two outcomes apart.
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(INTENT_PARAM_GALLERY_FILTER_PARSABLE, mGalleryFilter);
        outState.putSerializable(EXTRA_FILTER_SET, (java.io.Serializable) mSelectedFilters);
    }

    @Override
    public void filterSelected(Set<String> selectedFilters) {
        // Replaces the held reference without copying; this set is what later gets saved and
        // returned.
        mSelectedFilters = selectedFilters;
    }
}
