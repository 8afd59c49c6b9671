/*
 * Binds course rows from a cursor to gallery list items: image, title, instructor, skill glyph and
 * text, and a price area. The price area shows "Enrolled", "Free", or the actual price with the
 * original price struck through when it is lower. Each bind also installs a click handler that
 * reports the row position and course id to the listener set by setOnItemClickListener.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.utils.StringUtils;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.DynamicNetworkImageView;

/**
 * Course list item
 */
public class CourseGalleryCursorAdapter extends CursorAdapter {
    private static final String TAG = CourseGalleryCursorAdapter.class.getSimpleName();

    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public CourseGalleryCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View currentListItem = mInflater.inflate(R.layout.list_item_course_gallery, null);
        return currentListItem;
    }

    @Override
    public void bindView(View v, Context context, Cursor cursor) {
        DynamicNetworkImageView thumbImageView = (DynamicNetworkImageView) v.findViewById(R.id.courseImage);
        thumbImageView.setDefaultImageResId(R.drawable.title_card_default);

        TextView titleText = (TextView) v.findViewById(R.id.course_title_text);
        TextView instructorNameText = (TextView) v.findViewById(R.id.instructorNameText);

        TextView skillGlif = (TextView) v.findViewById(R.id.skillGlif);
        TextView skillText = (TextView) v.findViewById(R.id.skillText);

        TextView priceText = (TextView) v.findViewById(R.id.priceText);
        TextView priceWasText = (TextView) v.findViewById(R.id.priceWasText);

        thumbImageView.setImageUrl(
                cursor.getString(cursor.getColumnIndex("image_url_big")),
                VolleySingleton.getInstance(context.getApplicationContext()).getImageLoader()
        );
        titleText.setText(cursor.getString(cursor.getColumnIndex("title")));
        instructorNameText.setText("with " + cursor.getString(cursor.getColumnIndex("instructor_name")));

        skillText.setText(cursor.getString(cursor.getColumnIndex("skillDisplayName")));
        // The glyph comes from the row's skill id and needs the icon typeface set next to show
        // correctly.
        skillGlif.setText(Course.getSkillFontIcon(cursor.getLong(cursor.getColumnIndex("skillId"))));
        // The application context must be an ApplicationClass, or this cast throws.
        skillGlif.setTypeface(((ApplicationClass) context.getApplicationContext()).getIconFont());

        // Both prices are boxed Doubles, and the comparisons below unbox them.
        Double actualPrice = cursor.getDouble(cursor.getColumnIndex("actualPrice"));
        Double price = cursor.getDouble(cursor.getColumnIndex("price"));
        String priceCurrency = cursor.getString(cursor.getColumnIndex("priceCurrency"));
        // Any value above 0 counts as enrolled.
        boolean enrolled = cursor.getInt(cursor.getColumnIndex("enrolled")) > 0;

        // Enrolled is checked first, so an enrolled course shows "Enrolled" even if its price is
        // 0.
        if (enrolled) {
            priceText.setText("Enrolled");
            priceWasText.setVisibility(View.GONE);
        }
        else if (price == 0) {
            priceText.setText("Free");
            priceWasText.setVisibility(View.GONE);
        } else {
            // A discount is shown only when the actual price is below the list price. A price of
            // 50 with an actual price of 30 shows 50 struck through above 30. An actual price of
            // 50 or more hides the struck-through view.
            if (actualPrice < price) {
                priceWasText.setText(
                        StringUtils.formatPrice(price, priceCurrency));
                priceWasText.setVisibility(View.VISIBLE);
                priceWasText.setPaintFlags(priceWasText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                priceWasText.setVisibility(View.GONE);
            }
            priceText.setText(StringUtils.formatPrice(actualPrice, priceCurrency));
        }

        // Captured now because the cursor moves to other rows after this bind.
        final long courseId = cursor.getLong(cursor.getColumnIndex("_id"));
        final int position = cursor.getPosition();

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // This v is the click parameter, which shadows the bound view, but it is the
                    // same view because the handler is set on that view.
                    mOnItemClickListener.onItemClick(null, v, position, courseId);
                }
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
