/*
 * Binds each cursor row's "name" column to the text view of a materials list item. newView
 * inflates the row layout into the list's parent without attaching it, and bindView fills in the
 * name.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;

public class CourseMaterialsCursorAdapter extends CursorAdapter {
    private static final String TAG = CourseMaterialsCursorAdapter.class.getSimpleName();

    private LayoutInflater mInflater;

    public CourseMaterialsCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(R.layout.materials_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView materialName = (TextView) view.findViewById(R.id.material_name);
        // Reads the "name" column of the row the cursor is on when the adapter calls bindView.
        materialName.setText(cursor.getString(cursor.getColumnIndex("name")));
    }
}
