/*
 * Feeds Country objects into a list or spinner, with two row formats from one layout resource: the
 * closed view shows only the country name, and the drop-down list shows the name followed by the
 * three-letter code in parentheses. Both methods inflate the row once, keep the TextView in a
 * holder stored as the row's tag, and reuse it when Android passes back a recycled row.
 */
package com.zenriza.cartridges.checkoutcartridge;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenriza.cartridges.R;
import com.zenriza.cartridges.checkoutcartridge.classes.Country;

import java.util.ArrayList;

public class CountryAdapter extends ArrayAdapter<Country>
{
    /**
     * The same list is handed to the ArrayAdapter superclass, so positions here match the
     * adapter's count; both row methods read from it by position.
     */
    ArrayList<Country> countries = null;
    Context context;
    int layoutResourceId;

    /**
     * The context must be an Activity, because both row methods cast it to Activity to get a
     * LayoutInflater; any other Context type throws ClassCastException there.
     */
    public CountryAdapter(Context context, int layoutResourceId, ArrayList<Country> countries)
    {
        super(context, layoutResourceId, countries);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.countries = countries;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paramViewGroup)
    {
        View row = convertView;
        CountryHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its
        // TextView looked up once; later calls reuse the holder from the tag and skip
        // findViewById.
        if (row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, paramViewGroup, false);

            holder = new CountryHolder();
            holder.textView = (TextView)row.findViewById(R.id.shipping_text);

            row.setTag(holder);
        }
        else
        {
            holder = (CountryHolder)row.getTag();
        }

        Country country = countries.get(position);

        holder.textView.setText(country.name);

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup paramViewGroup)
    {
        View row = convertView;
        CountryDropdownHolder holder;

        if (row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, paramViewGroup, false);

            holder = new CountryDropdownHolder();
            holder.textView = (TextView)row.findViewById(R.id.shipping_text);

            row.setTag(holder);
        }
        else
        {
            holder = (CountryDropdownHolder)row.getTag();
        }

        Country country = countries.get(position);

        // A country whose name is "Chile" and whose countryCodeA3 is "CHL" is shown as "Chile
        // (CHL)" in the drop-down, but only as "Chile" in the closed view.
        holder.textView.setText(country.name + " (" + country.countryCodeA3 + ")");

        return row;
    }

    static class CountryHolder
    {
        TextView textView;
    }

    static class CountryDropdownHolder
    {
        TextView textView;
    }
}
