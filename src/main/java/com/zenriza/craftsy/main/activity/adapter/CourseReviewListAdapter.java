/*
 * Binds review rows from a cursor to list items showing the reviewer's profile image, a star
 * rating, a title, a "by creator on date" line and the review text. newView inflates the row and
 * bindView reads every column first, then sets all the views. Two constructors are provided, one
 * with the boolean auto-requery form of CursorAdapter and one with the flags form.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.utils.FacebookUrlHack;
import com.zenriza.craftsy.main.utils.VolleySingleton;

import java.text.DateFormat;
import java.util.Date;

/**
 * Course Review list item
 */
public class CourseReviewListAdapter extends CursorAdapter {
    private static final String TAG = CourseReviewListAdapter.class.getSimpleName();
    /**
     * Built once with the default locale in effect when the class loads and shared by every bind.
     */
    private static final java.text.DateFormat DATE_FORMAT = DateFormat.getDateInstance();

    public CourseReviewListAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    public CourseReviewListAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View currentListItem = inflater.inflate(R.layout.list_item_course_review, parent, false);
        return currentListItem;
    }

    @Override
    public void bindView(View v, Context context, Cursor cursor) {
        NetworkImageView thumbImageView = (NetworkImageView) v.findViewById(R.id.image_view);
        RatingBar ratingBar = (RatingBar) v.findViewById(R.id.rating_bar);
        TextView titleText = (TextView) v.findViewById(R.id.title_text);
        TextView subTitleText = (TextView) v.findViewById(R.id.sub_title);
        TextView bodyText = (TextView) v.findViewById(R.id.body_text);

        // The profile image URL is passed through FacebookUrlHack.fixUrl before it is loaded.
        String imageUrl = FacebookUrlHack.fixUrl(cursor.getString(cursor.getColumnIndex("create_profile_image_url")));
        // Read as a whole number and widened to float, so a stored 4 sets the bar to 4.0 stars.
        float rating = cursor.getLong(cursor.getColumnIndex("raw_rating"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String creator = cursor.getString(cursor.getColumnIndex("creator"));
        // The "created" value is taken as milliseconds since the epoch, as the Date constructor
        // expects.
        Date d = new Date(cursor.getLong(cursor.getColumnIndex("created")));
        // String concatenation turns a null creator into the text "null".
        String subTitle = "by " + creator + " on " + DATE_FORMAT.format(d);
        String body = cursor.getString(cursor.getColumnIndex("review"));

        thumbImageView.setImageUrl(imageUrl, VolleySingleton.getInstance(context.getApplicationContext()).getImageLoader());
        ratingBar.setRating(rating);
        titleText.setText(title);
        subTitleText.setText(subTitle);
        bodyText.setText(body);
    }
}
