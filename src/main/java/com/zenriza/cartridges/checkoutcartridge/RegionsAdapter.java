/*
 * Adapts a list of Regions for a spinner-style widget: the selected view shows only the name,
 * while dropdown rows show the name followed by the code. Both views inflate the same layout and
 * cache its shipping_text TextView in a holder stored as the view's tag, so recycled views skip
 * the lookup. The context must be an Activity, because its layout inflater is used.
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
import com.zenriza.cartridges.checkoutcartridge.classes.Regions;

import java.util.ArrayList;

public class RegionsAdapter extends ArrayAdapter<Regions> {

    Context context;
    int layoutResourceId;
    ArrayList<Regions> regions = null;

    public RegionsAdapter(Context context, int layoutResourceId, ArrayList<Regions> regions) {
        super(context, layoutResourceId, regions);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.regions = regions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionsHolder holder;
        if (convertView == null) {
            // A context that is not an Activity fails this cast with a ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new RegionsHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.shipping_text);
            convertView.setTag(holder);

        } else {
            // A recycled view already carries the holder set when it was first inflated.
            holder = (RegionsHolder) convertView.getTag();
        }

        Regions region = regions.get(position);
        holder.textView.setText(region.name);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        RegionsDropdownHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new RegionsDropdownHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.shipping_text);
            convertView.setTag(holder);

        } else {
            holder = (RegionsDropdownHolder) convertView.getTag();
        }

        Regions region = regions.get(position);
        // For example, a region named "Ontario" with code "ON" shows as "Ontario (ON)".
        holder.textView.setText(region.name + " (" + region.code + ")");

        return convertView;
    }

    static class RegionsDropdownHolder {
        TextView textView;
    }

    static class RegionsHolder {
        TextView textView;
    }

}
