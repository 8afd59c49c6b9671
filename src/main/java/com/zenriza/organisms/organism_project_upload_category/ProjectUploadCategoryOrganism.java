/*
 * Shows upload categories in a two-column grid built entirely in code. Every constructor runs
 * init(), which creates a RecyclerView, adds it as this layout's only child, and attaches a
 * CategoryAdapter. setCategories passes new data straight to that adapter, which redraws the grid.
 */
package com.zenriza.organisms.organism_project_upload_category;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

public class ProjectUploadCategoryOrganism extends FrameLayout
{
    //==============================================================================================
    // Constants
    //==============================================================================================

    private static final int SPAN_COUNT = 2;

    //==============================================================================================
    // Globals
    //==============================================================================================

    private RecyclerView recyclerView;
    private CategoryAdapter adapter;

    //==============================================================================================
    // Constructors
    //==============================================================================================

    public ProjectUploadCategoryOrganism( Context context )
    {
        super( context );
        init();
    }

    public ProjectUploadCategoryOrganism( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        init();
    }

    public ProjectUploadCategoryOrganism( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
        init();
    }
    //==============================================================================================
    // Utilities
    //==============================================================================================

    public void init()
    {
        // The RecyclerView is created in code with no layout params, so FrameLayout's default
        // params for added views apply.
        addView( recyclerView = new RecyclerView( getContext()));
        // SPAN_COUNT of 2 lays the categories out two per row, filling left to right.
        recyclerView.setLayoutManager( new GridLayoutManager( getContext(), SPAN_COUNT ));
        adapter = new CategoryAdapter();
        recyclerView.setAdapter( adapter );
    }

    /**
     * Must only be called after construction, since the adapter is created in init().
     */
    public void setCategories( List<Category> categories )
    {
        adapter.setItems( categories );

    }
}
