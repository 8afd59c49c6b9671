/*
 * Shows a user's projects as a one-column RecyclerView with a pagination bar as the last row.
 * init() builds the list, its adapter and the pagination view once, from every constructor.
 * Someone holding a MyProjectsDataManager registers this view as its observer and hands it over
 * with setDataManager. Each onViewModelUpdated call then swaps the adapter's items and rewires the
 * pagination header and buttons. The prev and next buttons call back into the data manager, which
 * is expected to deliver the next model through the same callback.
 */
package com.zenriza.organisms.myprojectsorganism;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenriza.molecules.paginationmolecule.PaginationMoleculeView;
import com.zenriza.molecules.paginationmolecule.PaginationViewModel;
import com.zenriza.organisms.R;
import com.zenriza.utils.stylecommon.GridItemSpacingDecorator;

public class MyProjectsOrganism extends FrameLayout implements MyProjectsViewModelObserver
{
    //==============================================================================================
    // Constants
    //==============================================================================================

    private static final int COLUMN_COUNT = 1;

    //==============================================================================================
    // Globals
    //==============================================================================================

    private RecyclerView recyclerView;
    /**
     * Receives the page requests from the pagination buttons, so it must be set before either
     * button is tapped or the click handler dereferences null.
     */
    private MyProjectsDataManager dataManager;
    private MyProjectsRecyclerViewAdapter adapter;
    private PaginationMoleculeView paginationMoleculeView;
    private boolean wasLoading = false;

    //==============================================================================================
    // Constructors
    //==============================================================================================

    public MyProjectsOrganism( Context context )
    {
        super( context );
        init();
    }

    public MyProjectsOrganism( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        init();
    }

    public MyProjectsOrganism( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
        init();
    }

    //==============================================================================================
    // Initialization
    //==============================================================================================

    private void init()
    {
        // Inflates with attachToRoot false and then adds the result explicitly, so the layout's
        // root becomes the single child of this FrameLayout.
        addView( LayoutInflater.from( getContext()).inflate( R.layout.my_projects_organism, this, false ));

        recyclerView = (RecyclerView) findViewById( R.id.my_projects_organism_recycler_view );

        // COLUMN_COUNT is 1, so the grid behaves as a vertical list, but the same constant also
        // feeds the spacing decorator below, keeping the two in step.
        GridLayoutManager manager = new GridLayoutManager( getContext(), COLUMN_COUNT );
        manager.setSpanSizeLookup( new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize( int position )
            {
                // Both branches give one span, so every row, the pagination footer included, fills
                // the single column.
                if( position == recyclerView.getChildCount() - 1 ) return 1;
                else return 1;
            }
        } );

        recyclerView.setLayoutManager( manager );
        adapter = new MyProjectsRecyclerViewAdapter();
        recyclerView.setAdapter( adapter );

        // Spacing of 12 is handed over together with the display density, along with the column
        // count that the decorator lays items out against.
        recyclerView.addItemDecoration( new GridItemSpacingDecorator( COLUMN_COUNT, 12, getContext().getResources().getDisplayMetrics().density ));

        // The pagination view is created here and handed to the adapter as its footer, so it is
        // always rendered as the adapter's last position rather than placed in this layout.
        paginationMoleculeView = new PaginationMoleculeView( getContext());
        adapter.setFooterView( paginationMoleculeView );
    }

    //==============================================================================================
    // MyProjectsViewModelObserver
    //==============================================================================================

    @Override
    public void onViewModelUpdated( final MyProjectsViewModel model)
    {
        // Posting queues the work on the view's UI thread, so the data manager may deliver models
        // from a background thread without touching views off the main thread.
        post( new Runnable()
        {
            @Override
            public void run()
            {
                // The new list replaces the old one and the adapter redraws everything, so no
                // per-item diff is attempted.
                adapter.setItemList( model.getSummaryViews());
                // An empty page hides the footer entirely; any non-empty page shows it and
                // refreshes the header text and buttons.
                if( model.getSummaryViews().size() > 0 )
                {
                    final PaginationViewModel pagination = model.getPagination();

                    paginationMoleculeView.setVisibility( View.VISIBLE );
                    // For example, a range from 11 to 20 with 47 total results reads "Showing 11 -
                    // 20 of 47 results".
                    paginationMoleculeView.setHeaderText( "Showing " + pagination.getResultsRange().getStart() + " - " + pagination.getResultsRange().getEnd() + " of " + pagination.getTotalResults() + " results" );
                    // When the model has no previous-page entry, the button keeps whatever
                    // visibility and listener a previous model gave it.
                    if( pagination.getPreviousPage() != null )
                    {
                        paginationMoleculeView.showPrevButton( pagination.getPreviousPage().getAvailable());
                        paginationMoleculeView.setPrevButtonAction( new OnClickListener()
                        {
                            @Override
                            public void onClick( View view )
                            {
                                // The listener re-reads the pagination captured for this model, so
                                // it requests the page that was previous when this model arrived.
                                dataManager.goToPage( pagination.getPreviousPage().getPageId());
                                // Jumps back to the first row so the new page starts at its top
                                // instead of keeping the old scroll offset.
                                recyclerView.scrollToPosition( 0 );
                            }
                        } );
                    }

                    // Same handling as the previous button: a missing next-page entry leaves the
                    // button's earlier state in place.
                    if( pagination.getNextPage() != null )
                    {
                        paginationMoleculeView.showNextButton( pagination.getNextPage().getAvailable());
                        paginationMoleculeView.setNextButtonAction( new OnClickListener()
                        {
                            @Override
                            public void onClick( View view )
                            {
                                dataManager.goToPage( pagination.getNextPage().getPageId());
                                recyclerView.scrollToPosition( 0 );
                            }
                        } );
                    }
                }
                else
                {
                    paginationMoleculeView.setVisibility( View.GONE );
                }
            }
        } );
    }

    //==============================================================================================
    // Public Utilities
    //==============================================================================================

    public void setDataManager( MyProjectsDataManager dataManager )
    {
        // Only stores the reference; registering this view as an observer of the manager is left
        // to the caller.
        this.dataManager = dataManager;
    }

}
