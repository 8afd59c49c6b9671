/*
 * Fills the rows of a search results list from Item objects. Each row gets the item's image with a
 * 250 ms fade-in, its name, and prices set by PricingUtil. A type label and an instructor line
 * depend on the item's subtype: a Course shows its instructor and the single-course label, while a
 * Product hides the instructor line and takes its label from its display type string. Recycled
 * rows are reused, but their child views are looked up again on every call.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.DisplayType;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.model.Product;
import com.zenriza.craftsy.main.utils.PricingUtil;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.FadeInNetworkImageView;

import java.util.List;

public class SearchArrayAdapter extends ArrayAdapter<Item> {

    private static final String TAG = "SearchArrayAdapter";

    private LayoutInflater mLayoutInflater;

    public SearchArrayAdapter(Context context, List<Item> objects) {
        super(context, 0, objects);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Item item = getItem(position);

        // Reuses a recycled row when the list offers one; otherwise it inflates a new row with
        // attachToRoot false, since the list attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_search_result, parent, false);
        }

        TextView title = (TextView) convertView.findViewById(R.id.list_item_search_result_title);

        FadeInNetworkImageView image = (FadeInNetworkImageView) convertView.findViewById(R.id.list_item_search_result_image);
        // The fade time is in milliseconds, so an image that arrives from the network fades in
        // over a quarter second.
        image.setFadeInImage(true);
        image.setFadeInTime(250);

        TextView priceTextView = (TextView) convertView.findViewById(R.id.list_item_search_result_price_text);
        TextView priceWasTextView = (TextView) convertView.findViewById(R.id.list_item_search_result_price_was_text);


        image.setImageUrl(item.getImageUrl(), VolleySingleton.getInstance(getContext().getApplicationContext()).getImageLoader());
        title.setText(item.getName());

        PricingUtil.setPriceViews(item, priceTextView, priceWasTextView);

        TextView displayType = (TextView) convertView.findViewById(R.id.list_item_search_result_display_type);
        TextView instructorName = (TextView) convertView.findViewById(R.id.list_item_search_result_instructor);

        DisplayType displayTypeEnum = null; // if this stays null, display type text will be invisible

        // Course is tested first; when the item is a Course the Product branch is skipped.
        if (item instanceof Course) {
            displayTypeEnum = DisplayType.SINGLE_COURSE;
            instructorName.setVisibility(View.VISIBLE);
            instructorName.setText(((Course) item).getInstructorName());
        } else if (item instanceof Product) {
            instructorName.setVisibility(View.GONE);
            Product product = (Product) item;
            // DisplayType.valueOf needs an exact, case-sensitive match with a constant name. A
            // null string or an unknown name throws, the exception is swallowed, and the label
            // ends up invisible.
            try {
                displayTypeEnum = DisplayType.valueOf(product.getDisplayType());
            } catch (Exception ignored) {
            }
        }
        if (displayTypeEnum != null) {
            displayType.setVisibility(View.VISIBLE);
            // The label text is the enum's name in upper case.
            displayType.setText(displayTypeEnum.getName().toUpperCase());
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so rows with and without a label
            // keep the same layout.
            displayType.setVisibility(View.INVISIBLE);
        }


        return convertView;

    }

}
