/*
 * Shows a single list chooser in one of two modes, picked by which intent extra is present. With a
 * color option list, the items go into an EcomOptionListAdapter, and a tap returns the chosen item
 * under PARAM_SELECTED_COLOR. With only a quantity maximum, QuantityListAdapter lists the numbers
 * 1 to that maximum, and a tap returns the chosen number under PARAM_SELECTED_QUANTITY. Either way
 * the activity sets RESULT_OK and finishes; the cancel button sets RESULT_CANCELED instead. If
 * neither extra is present, the list gets no adapter and only cancel or back leaves the screen.
 */
package com.zenriza.craftsy.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.adapter.EcomOptionListAdapter;
import com.zenriza.craftsy.main.model.EcomOptionItem;

import java.util.ArrayList;

/**
 * Lets the user pick a color option or a quantity and returns the choice as the activity result.
 */
public class EcomOptionChooserActivity extends BaseCraftsyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecom_option_chooser);

        ((Button) findViewById(R.id.activity_ecom_option_chooser_cancel_button)).setOnClickListener(getCancelButtonOnclickListener());
        ListView listView = (ListView) findViewById(R.id.activity_color_chooser_list_view);
        // The color list is checked first, so it wins when both input extras are supplied.
        if (getIntent().hasExtra(PARAM_COLOR_OPTION_LIST)) {
            ArrayList<EcomOptionItem> colorOptionList = getIntent().getParcelableArrayListExtra(PARAM_COLOR_OPTION_LIST);
            final EcomOptionListAdapter colorOptionListAdapter = new EcomOptionListAdapter(this, 0);
            // When the paint chip extra is absent, the flag defaults to false.
            colorOptionListAdapter.setmShowPaintChip(getIntent().getBooleanExtra(PARAM_SHOW_PAINT_CHIP, false));
            colorOptionListAdapter.addAll(colorOptionList);
            listView.setAdapter(colorOptionListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EcomOptionItem ecomOptionItem = (EcomOptionItem) colorOptionListAdapter.getItem(position);
                    // A tap on an item whose max quantity is zero or negative does nothing: no
                    // result is set and the chooser stays open.
                    if (ecomOptionItem.getMaxQuantity() > 0) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra(PARAM_SELECTED_COLOR, ecomOptionItem);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                }
            });
        } else if (getIntent().hasExtra(PARAM_QUANTITY_MAX)) {
            // The fallback of 1 applies only if the extra holds a non-int value, because hasExtra
            // has already confirmed the key exists.
            int maxQuantity = getIntent().getIntExtra(PARAM_QUANTITY_MAX, 1);
            final QuantityListAdapter quantityListAdapter = new QuantityListAdapter(this, maxQuantity);
            listView.setAdapter(quantityListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent resultIntent = new Intent();
                    // getItem maps a position to position + 1, so tapping row 0 returns 1 and row
                    // 4 returns 5.
                    resultIntent.putExtra(PARAM_SELECTED_QUANTITY, quantityListAdapter.getItem(position));
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            });
        }
    }

    private View.OnClickListener getCancelButtonOnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        };
    }

    /**
     * Backs the quantity mode with one row per allowed quantity: with a maximum of 3 it shows "1",
     * "2", "3", with row ids 0 to 2. A maximum of 0 gives an empty list.
     */
    private class QuantityListAdapter extends BaseAdapter {
        private int mMaxQuantity;
        private Context mContext;

        public QuantityListAdapter(Context context, int quantityMax) {
            mMaxQuantity = quantityMax;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mMaxQuantity;
        }

        @Override
        public Integer getItem(int i) {
            return i + 1;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View typedView, ViewGroup viewGroup) {
            View result = typedView;

            // Recycled row views are reused, so the item layout is inflated only when no view is
            // handed in.
            if (result == null) {
                LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                result = inflater.inflate(R.layout.list_item_ecom_option_chooser, viewGroup, false);
            }
            // The color item layout is reused here, so its color name text view shows the quantity
            // number instead.
            TextView colorNameTextView = (TextView) result.findViewById(R.id.color_name_text);
            colorNameTextView.setText(Integer.toString(i + 1));
            return result;
        }
    }

    // Input parameters
    public final static String PARAM_COLOR_OPTION_LIST = "color_option_list";
    public final static String PARAM_QUANTITY_MAX = "quantity_max";
    /**
     * Read only in color mode, where it is passed to the adapter.
     */
    public final static String PARAM_SHOW_PAINT_CHIP = "show_paint_chip";

    // Output parameters
    public final static String PARAM_SELECTED_COLOR = "color_selected";
    /**
     * Holds the chosen quantity, which is always 1 or more.
     */
    public final static String PARAM_SELECTED_QUANTITY = "selected_quantity";
}
