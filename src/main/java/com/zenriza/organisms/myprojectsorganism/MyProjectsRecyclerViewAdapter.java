/*
 * Supplies the rows of the my-projects list: an optional header view, one row per MyProject, and
 * an optional footer view. getItemCount adds one for each extra view that is set. getItemViewType
 * marks position 0 as header and the last position as footer, and hands back the enum ordinal.
 * onCreateViewHolder turns that ordinal back into a ViewType to choose a holder. Only project rows
 * are bound with data, getting a title, an image loaded by Picasso, and share and edit click
 * handlers.
 */
package com.zenriza.organisms.myprojectsorganism;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.zenriza.molecules.actionbuttongroupmolecule.ActionButtonGroupMolecule;
import com.zenriza.molecules.galleritemmolecule.BaseballCardImageTitleOnly;
import com.zenriza.organisms.R;

import java.util.ArrayList;
import java.util.List;

public class MyProjectsRecyclerViewAdapter extends RecyclerView.Adapter<MyProjectsRecyclerViewAdapter.BaseViewHolder>
{
    //==============================================================================================
    // Constants
    //==============================================================================================

    private static final String TAG = MyProjectsRecyclerViewAdapter.class.getSimpleName();

    // Enum ordinals are used as indices for the corresponding View Types. DO NOT CHANGE!
    private static enum ViewType {
        /**
         * The constants' order fixes the ints that getItemViewType returns and onCreateViewHolder
         * indexes back with.
         */
        header,
        project,
        footer
    }

    //==============================================================================================
    // Globals
    //==============================================================================================

    private List<MyProject> itemList = new ArrayList<>();
    /**
     * Header and footer are single view instances wrapped as-is by their holders, so each can
     * appear in only one row.
     */
    private View headerView;
    private View footerView;

    //==============================================================================================
    // View Holders
    //==============================================================================================

    public class BaseViewHolder extends RecyclerView.ViewHolder
    {

        public BaseViewHolder( View view )
        {
            super( view );
        }
    }

    /**
     * Wraps the header, the footer, or a blank placeholder view and needs no binding.
     */
    public class GenericViewHolder extends BaseViewHolder
    {
        public GenericViewHolder( View view )
        {
            super( view );
        }
    }

    /**
     * Looks up the card and the action button group once at creation, so binding does no view
     * searches.
     */
    public class ProjectViewHolder extends BaseViewHolder
    {

        private final BaseballCardImageTitleOnly baseballCard;
        private final ActionButtonGroupMolecule actionButtonGroup;

        public ProjectViewHolder( View view )
        {
            super( view );
            baseballCard = (BaseballCardImageTitleOnly) view.
                findViewById( R.id.list_item_project_baseball_card );
            actionButtonGroup  = (ActionButtonGroupMolecule) view.
                findViewById( R.id.list_item_project_action_button_group );

        }
    }

    //==============================================================================================
    // Adapter
    //==============================================================================================

    @Override
    public BaseViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        BaseViewHolder vh;

        // Converts the int produced by getItemViewType back to its enum, so the two methods must
        // keep using ordinals.
        switch( ViewType.values()[ viewType ])
        {
            case header:
                // Reuses the stored header instance instead of inflating, so it must be set before
                // the adapter asks for a header row.
                vh = new GenericViewHolder( headerView );

                break;
            case project:
                // Inflates against the parent for correct layout params without attaching, since
                // RecyclerView attaches the row itself.
                View view = LayoutInflater.from( parent.getContext()).inflate( R.layout.list_item_project, parent, false );
                vh = new ProjectViewHolder( view );

                break;
            case footer:
                vh = new GenericViewHolder( footerView );

                break;
            default:
                vh = new GenericViewHolder( new View( parent.getContext()));

                break;
            }

        return vh;
    }

    @Override
    public void onBindViewHolder( BaseViewHolder holder, int position )
    {
        // Header and footer holders fall through untouched, as their content is managed by whoever
        // supplied those views.
        if( holder instanceof ProjectViewHolder )
        {
            ProjectViewHolder mHolder = (ProjectViewHolder) holder;
            // Fresh listeners are created on every bind, so a recycled holder always carries
            // handlers from this adapter.
            mHolder.actionButtonGroup.setShareOnclick( getShareOnclickListener() );
            mHolder.actionButtonGroup.setEditOnclick( getEditOnclickListener() );
            // Reads the row's model directly from itemList with the adapter position as the index.
            mHolder.baseballCard.setTitleText( itemList.get( position ).getDisplayData().getTitle() );
            // Picasso loads the image asynchronously into the card's ImageView.
            Picasso.with( mHolder.itemView.getContext() ).
                load( itemList.get( position ).getDisplayData().getImage() ).
                into( mHolder.baseballCard.getImageView() );
        }
    }

    @Override
    public int getItemCount()
    {
        // For example, 5 projects with a footer and no header gives 6 rows.
        int itemCount = itemList.size();

        if( headerView != null ) ++itemCount;
        if( footerView != null ) ++ itemCount;

        return itemCount;
    }

    // TODO: This is mad gross.
    @Override
    public int getItemViewType( int position )
    {
        // The footer check runs last, so with one row and both extras set that row is the footer;
        // for 3 projects and a footer, positions 0 to 2 are projects and 3 is the footer.
        ViewType viewType = ViewType.project;
        if( position == 0 && headerView != null ) viewType = ViewType.header;
        if( footerView != null && position == getItemCount() - 1 ) viewType = ViewType.footer;

        return viewType.ordinal();
    }

    //==============================================================================================
    // Public Utilities
    //==============================================================================================

    public void setItemList( List<MyProject> items )
    {
        // A null list becomes an empty one so getItemCount and binding never see null; a non-null
        // list is stored by reference, not copied.
        itemList = items == null ? new ArrayList<MyProject>() : items;
        notifyDataSetChanged();
    }

    /**
     * Builds a plain-text ACTION_SEND intent with a fixed subject and body and shows it through
     * the system chooser.
     */
    public View.OnClickListener getShareOnclickListener()
    {
        return new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Intent shareIntent = new Intent( android.content.Intent.ACTION_SEND );
                shareIntent.setType( "text/plain" );
                // This flag clears the launched activity from the task when the task is reset.
                shareIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET );
                shareIntent.putExtra( android.content.Intent.EXTRA_SUBJECT, "Share Subject" );
                shareIntent.putExtra( android.content.Intent.EXTRA_TEXT, "Body of the message, woot!" );
                view.getContext().startActivity( Intent.createChooser( shareIntent, "How do you want to share?" ) );
            }
        };
    }

    /**
     * Editing only writes a debug log entry under TAG.
     */
    public View.OnClickListener getEditOnclickListener()
    {
        return new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Log.d( TAG, "Edit Clicked" );
            }
        };
    }

    /**
     * Neither setter notifies the adapter, so changes take effect on the next data refresh, for
     * example the next setItemList call.
     */
    public void setHeaderView( View headerView ) { this.headerView = headerView; }

    public void setFooterView( View footerView ) { this.footerView = footerView; }
}
