package com.zenriza.molecules.sell_panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenriza.molecules.R;

import java.util.List;

/**
 * Adapter over HintItem rows. The last list item stays in items but is never counted, and disabled
 * items report not enabled and are drawn grey.
 */
public class HintAdapter extends ArrayAdapter
{
    static class Holder
    {
        TextView textView;
    }

    final Context context;
    final int layoutResId;
    final List<HintItem> items;

    /**
     * context must be an Activity, because getView casts it to get a layout inflater.
     */
    public HintAdapter(Context context, List<HintItem> items, int layoutResId)
    {
        // R.id.hint_text must exist in layoutResId, because both the superclass and getView look
        // it up.
        super(context, layoutResId, R.id.hint_text, items);
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        // the last item is left out of the count
        int count = items.size();
        // An empty list stays at 0 instead of going to -1. With three items, positions 0 and 1 are
        // shown.
        return count > 0 ? count - 1 : count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // get a reference to the row
        View row = convertView;

        Holder holder;
        // if the adapter does not provide a suitable row view, inflate a new one
        if (row == null)
        {
            // inflate a new row
            row = ((Activity) context).getLayoutInflater().inflate(this.layoutResId, parent, false);

            // cache the views for this row into a new view holder
            holder = new Holder();
            // Looked up once per inflated row; recycled rows get it back through the tag.
            holder.textView = (TextView) row.findViewById(R.id.hint_text);

            // associate the holder with the view for later lookup
            row.setTag(holder);
        }
        else
        {
            holder = (Holder) row.getTag();
        }

        holder.textView.setText(items.get(position).displayText);

        return row;
    }

    @Override
    public boolean isEnabled(int position)
    {
        // Reads items directly, so the uncounted last item can also be queried.
        return !items.get(position).isDisabled;
    }

    @Override
    public int getPosition(Object item)
    {
        // A String is matched against displayText and gives the first match's index, or -1 if
        // none. Other objects use ArrayAdapter's lookup.
        if (item instanceof String)
        {
            for (HintItem hintItem : items)
            {
                if (hintItem.displayText.equals(item))
                {
                    return items.indexOf(hintItem);
                }
            }
            return -1;
        } else
        {
            return super.getPosition(item);
        }
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent)
    {
        // The casts below need the drop-down row's root view to be a TextView.
        View view = super.getDropDownView(position, convertView, parent);

        // Both branches set a colour because a recycled view may still carry another position's
        // colour.
        if (!isEnabled(position))
        {
            ((TextView) view).setTextColor(Color.GRAY);
        } else
        {
            ((TextView) view).setTextColor(Color.BLACK);
        }
        ((TextView) view).setText(items.get(position).displayText);

        return view;
    }
}
