/*
 * Binds a list of Category objects to grid cells, each showing a name and an image loaded by
 * Picasso. setItems replaces the list and redraws all rows.
 */
package com.zenriza.organisms.organism_project_upload_category;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenriza.organisms.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder>
{
    /**
     * Starts empty so the adapter can be attached before any categories arrive.
     */
    private List<Category> items = new ArrayList<>();

    @Override
    public Holder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        return new Holder( LayoutInflater.from( parent.getContext()).inflate( R.layout.project_upload_category_list_item, parent, false ));
    }

    @Override
    public void onBindViewHolder( Holder holder, int position )
    {
        holder.textView.setText( items.get( position ).getName());
        // fit() resizes the image to the ImageView's measured bounds, which Picasso waits for
        // before loading.
        Picasso.with( holder.itemView.getContext()).load( items.get( position ).getImageUrl()).fit().into( holder.imageView );
    }

    @Override
    public int getItemCount() { return items.size(); }

    /**
     * Returns the adapter's own list, so changes made through it are not announced to the
     * RecyclerView.
     */
    public List<Category> getItems() { return items; }
    /**
     * Stores the given list by reference and redraws every row.
     */
    public void setItems( List<Category> items ) { this.items = items; notifyDataSetChanged(); }

    public class Holder extends RecyclerView.ViewHolder
    {
        /**
         * Both child views are resolved once in the constructor from the inflated list item
         * layout.
         */
        final ImageView imageView;
        final TextView textView;

        public Holder( View view )
        {
            super( view );
            imageView = (ImageView) view.findViewById( R.id.project_upload_category_list_item_image_view );
            textView = (TextView) view.findViewById( R.id.project_upload_category_list_item_text_view );
        }
    }
}
