/*
 * Renders saved payment cards in an AdapterView list. Each row shows a card logo, a masked number
 * ending in the card's last four digits, and an edit button. Rows are recycled through
 * convertView, so every bind resets the image, text, click handler and colors to keep nothing from
 * the row's previous item. Edit taps are forwarded with the row position to the listener set by
 * setItemClickListener.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.Payment;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.view.RecyclerItemClickListener;

public class PaymentListAdapter extends ArrayAdapter<Payment> {
	private static final String TAG = PaymentListAdapter.class.getSimpleName();
    /**
     * Optional; while it is null, edit taps are only logged.
     */
    private RecyclerItemClickListener.OnItemClickListener mItemClickListener;


    public PaymentListAdapter(Context context, int resource) {
		super(context, resource);
	}

    /**
     * Provides a View for an AdapterView
     * @param position position of the item in the adapter's data set
     * @param convertView the old view to reuse
     * @param parent parent view group
     * @return the casted View to render the Object
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when the list has no recycled row to hand back.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_item_credit_card, parent, false);
        }

        NetworkImageView creditCardImageView = (NetworkImageView) convertView.findViewById(R.id.list_item_credit_card_image);
        creditCardImageView.setImageUrl(getItem(position).getImageURL(), VolleySingleton.getInstance(getContext().getApplicationContext()).getImageLoader());

        TextView creditCardTextView = (TextView) convertView.findViewById(R.id.list_item_credit_card_card_number);
        // Three groups of four bullet characters stand in for the hidden digits, so the text reads
        // like a full card number with only the last four shown.
        creditCardTextView.setText("\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 "+getItem(position).getLastFour());

        // A fresh listener is attached on every bind so that the captured position matches the
        // item now shown in a recycled row.
        convertView.findViewById(R.id.list_item_credit_card_edit).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "Edit clicked position:"+ position);
                        if(mItemClickListener!= null) {
                            // No AdapterView is passed, only the position, so the receiver must
                            // look up the payment by position.
                            mItemClickListener.onItemClick(null, position);
                        }
                    }
                }
        );

        // Both branches set the background and text color, so a recycled row that last showed the
        // default card does not keep its highlight.
        if(getItem(position).isDefault()){
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.craftsy_orange_light));
            creditCardTextView.setTextColor(getContext().getResources().getColor(R.color.craftsy_white));
        } else {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.craftsy_gray_light));
            creditCardTextView.setTextColor(getContext().getResources().getColor(R.color.craftsy_text_dark));
        }

        return convertView;
    }

    public void setItemClickListener(RecyclerItemClickListener.OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
