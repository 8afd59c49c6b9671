/*
 * Shows purchase options as rows with a name and, when enabled through setmShowPaintChip, a paint
 * chip drawn from the option's hex colors. getView reuses convertView or inflates
 * list_item_ecom_option_chooser. It then dims and marks options whose max quantity is zero or
 * below.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.EcomOptionItem;
import com.zenriza.craftsy.main.view.PaintChipView;

public class EcomOptionListAdapter extends ArrayAdapter<EcomOptionItem> {

    Context mContext;
    /**
     * Stays false until setmShowPaintChip(true) is called, so chips are hidden by default even for
     * options with a primary hex value.
     */
    private boolean mShowPaintChip = false;

    /**
     * Constructor
     *
     * @param context The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     * instantiating views.
     */
    public EcomOptionListAdapter(Context context, int resource) {
        super(context, resource);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.list_item_ecom_option_chooser, parent, false);
        }

        EcomOptionItem item = getItem(position);

        PaintChipView paintChipView = (PaintChipView) convertView.findViewById(R.id.paint_chip);
        // The chip shows only when the option has a primary hex value and chips are enabled. Every
        // chip property is set on each path, so a reused row carries nothing over.
        if (item.getPrimaryHexValue() != null && mShowPaintChip) {
            paintChipView.setPrimaryColor(Color.parseColor(item.getPrimaryHexValue()));
            if (item.isMultiColor()) {
                String hexValue = item.getSecondaryHexValue();
                if (hexValue != null && !hexValue.isEmpty()) {
                    // A secondary hex string that Color.parseColor rejects falls back to a
                    // single-color chip instead of failing the row.
                    try {
                        paintChipView.setSecondaryColor(Color.parseColor(hexValue));
                        paintChipView.setTwoColor(true);
                    } catch (Exception e) {
                        paintChipView.setTwoColor(false);
                    }
                } else {
                    paintChipView.setTwoColor(false);
                }
            } else {
                paintChipView.setTwoColor(false);
            }

            // The text color below uses the same out-of-stock rule. For example, a max quantity of
            // 0 turns on the chip's line drawing at 40% opacity and uses gray text, while 3 gives
            // an opaque chip and orange text.
            if (item.getMaxQuantity() <= 0) {
                paintChipView.setDrawLines(true);
                paintChipView.setAlpha(0.4f);
            } else {
                paintChipView.setDrawLines(false);
                paintChipView.setAlpha(1.0f);
            }
            paintChipView.setVisibility(View.VISIBLE);
        } else {
            paintChipView.setVisibility(View.GONE);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.color_name_text);
        textView.setText(item.getDropdownName());
        if (item.getMaxQuantity() <= 0) {
            textView.setTextColor(mContext.getResources().getColor(R.color.medium_gray));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.craftsy_orange));
        }
        return convertView;
    }

    public void setmShowPaintChip(boolean mShowPaintChip) {
        this.mShowPaintChip = mShowPaintChip;
    }
}
