/*
 * Shows wishlist items as rows with an image, title, prices, an instructor line for courses, and a
 * remove icon. Views in each row are looked up once and kept in a ViewHolder stored as the row's
 * tag, so recycled rows skip findViewById. A tap on the remove icon reports the row position to
 * the listener given to setremoveWishlistOnclickListener. It reuses the
 * AdapterView.OnItemClickListener signature with a null parent and an id of 0. That listener must
 * be set before a remove icon can be tapped.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.model.ItemType;
import com.zenriza.craftsy.main.utils.PricingUtil;
import com.zenriza.craftsy.main.utils.VolleySingleton;

import java.util.List;

public class WishlistArrayAdapter extends ArrayAdapter<Item> {

    private static final String TAG = SearchArrayAdapter.class.getSimpleName();

    /**
     * Receives remove-icon taps; only the position argument it gets carries meaning.
     */
    AdapterView.OnItemClickListener mRemoveWishlistListener;

    public WishlistArrayAdapter(Context context, List<Item> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Item wishlistItem = getItem(position);

        // Build the view holder
        ViewHolder viewHolder;
        // On the first inflation the child views are found and kept in the tag; a recycled row
        // reads the same holder back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_wish_list, parent, false);
            viewHolder.titleCardImageView = (NetworkImageView) convertView.findViewById(R.id.titleCardImageView);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.titleText);
            viewHolder.instructorText = (TextView) convertView.findViewById(R.id.instructorText);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.priceText);
            viewHolder.priceWasText = (TextView) convertView.findViewById(R.id.priceWasText);
            viewHolder.clearItemIcon = (ImageView) convertView.findViewById(R.id.delete_note_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final String imageUrl = wishlistItem.getImageUrl();
        String title = wishlistItem.getName();

        // Update Image and Title
        viewHolder.titleCardImageView.setImageUrl(imageUrl, VolleySingleton.getInstance(
                getContext().getApplicationContext()).getImageLoader());
        viewHolder.titleText.setText(title);

        // Update Pricing
        PricingUtil.setPriceViews(wishlistItem, viewHolder.priceText,
                viewHolder.priceWasText);

        // Update item specific views
        switch (ItemType.values()[wishlistItem.getItemType()]) {
            case COURSE:
                Course course = (Course) wishlistItem;
                // Shown as "with " plus the instructor name, e.g. "with Jane" for an instructor
                // named Jane.
                viewHolder.instructorText.setText("with " + course.getInstructorName());
                viewHolder.instructorText.setVisibility(View.VISIBLE);
                break;
            case PFS: {
                viewHolder.instructorText.setVisibility(View.GONE);
            }
            break;
            case PFSG: {
                viewHolder.instructorText.setVisibility(View.GONE);
            }
            break;
        }

        // Set the onclick listener for clearing
        viewHolder.clearItemIcon.setOnClickListener(getClearOnclickListener(position));
        return convertView;

    }


    /**
     * Called on every bind, so the captured position always matches the row's current item even
     * when the row view is recycled.
     */
    private View.OnClickListener getClearOnclickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent is passed as null and the id as 0, so a receiver must use only the
                // view and position.
                mRemoveWishlistListener.onItemClick(null, v, position, 0);
            }
        };
    }

    public void setremoveWishlistOnclickListener(AdapterView.OnItemClickListener removeWishlistListener) {
        this.mRemoveWishlistListener = removeWishlistListener;
    }

    /**
     * Holds one row's child views, kept in the row's tag.
     */
    private class ViewHolder {

        public NetworkImageView titleCardImageView;
        public TextView titleText;
        public TextView priceText;
        public TextView priceWasText;
        public TextView instructorText;
        public ImageView clearItemIcon;
    }

}
