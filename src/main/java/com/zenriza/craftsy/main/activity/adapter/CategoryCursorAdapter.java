/*
 * Binds category rows from a cursor to square, colored grid tiles that show an icon glyph and the
 * category name. newView inflates an empty cell and bindView fills it from the current cursor
 * row's "_id" and "name" columns. bindView also sets the tile's height and background color and
 * its click handler, which passes the row position and category id to the listener set by
 * setOnItemClickListener.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.Category;

public class CategoryCursorAdapter extends CursorAdapter {

    private LayoutInflater mInflater;

    private AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * Backgrounds used in turn by row position: row 7 gets index 7 % 5 = 2, the yellow tile.
     */
    private static final int[] tileColors = new int[] {
            R.color.list_tile_turquoise,
            R.color.list_tile_green,
            R.color.list_tile_yellow,
            R.color.list_tile_red,
            R.color.list_tile_orange,
    };

    public CategoryCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return mInflater.inflate(R.layout.category_grid_cell, viewGroup, false);
    }

    @Override
    public void bindView(final View clickedview, Context context, Cursor cursor) {
        // The id sets both the glyph and the value handed to the click listener.
        final long categoryId = cursor.getLong(cursor.getColumnIndex("_id"));
        final TextView catTextView = (TextView) clickedview.findViewById(R.id.catGlifText);
        final TextView catGlifChar = (TextView) clickedview.findViewById(R.id.catGlifChar);

        catGlifChar.setText(String.valueOf(Category.getFontIcon(categoryId)));
        // The application context must be an ApplicationClass, or this cast throws.
        catGlifChar.setTypeface(((ApplicationClass)context.getApplicationContext()).getIconFont());
        catTextView.setText(cursor.getString(cursor.getColumnIndex("name")));

        int w = clickedview.getMeasuredWidth();

        ViewGroup.LayoutParams layoutParams = clickedview.getLayoutParams();

        // Make the tile square. A tile not measured yet keeps its layout's height, not 0.
        if (w > 0) {
            layoutParams.height = w;
        }

        clickedview.setLayoutParams(layoutParams);


        clickedview.setBackgroundResource(tileColors[cursor.getPosition() % tileColors.length]);
        // Copied into a final local because the cursor moves on to other rows after this method
        // returns.
        final int position = cursor.getPosition();
        clickedview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The listener gets a null parent, the tile view, its position and the
                    // category id.
                    mOnItemClickListener.onItemClick(null, clickedview, position, categoryId);
                }
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
