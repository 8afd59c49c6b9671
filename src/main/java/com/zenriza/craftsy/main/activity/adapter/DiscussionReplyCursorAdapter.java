/*
 * Binds reply rows from a cursor into discussion_details_list_item rows, showing each poster's
 * name, text, avatar and optional attached image. setInstructorId stores the instructor's user id.
 * bindView compares each row's fromUserId with that id to show the instructor label and a tinted
 * background. Images load through Volley's shared ImageLoader from VolleySingleton. The avatar URL
 * passes through FacebookUrlHack.fixUrl and must match mUrlPattern before a request is made.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.utils.FacebookUrlHack;
import com.zenriza.craftsy.main.utils.VolleySingleton;

import java.util.regex.Pattern;

public class DiscussionReplyCursorAdapter extends CursorAdapter {

    private static final String TAG = DiscussionReplyCursorAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    /**
     * Holds 0 until setInstructorId is called, so before that only rows whose fromUserId is 0 get
     * the instructor styling.
     */
    private long mInstructorId;
    /**
     * Uses the same rule as the post list: the whole value must be an http, https, ftp or file URL
     * whose last character is not punctuation such as a period or question mark.
     */
    private Pattern mUrlPattern = Pattern
            .compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");

    public DiscussionReplyCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(R.layout.discussion_details_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        NetworkImageView avitar = (NetworkImageView) view.findViewById(R.id.avatar);
        TextView userName = (TextView) view.findViewById(R.id.user_name);
        TextView instructorText = (TextView) view.findViewById(R.id.instructorText);
        TextView message = (TextView) view.findViewById(R.id.message);
        NetworkImageView userAddedImageView =
                (NetworkImageView) view.findViewById(R.id.user_added_image);

        String avatarUrl = cursor.getString(cursor.getColumnIndex("fromUserImageUrl"));

        String fromUserName = cursor.getString(cursor.getColumnIndex("fromUserName"));
        // Read as an int and widened to long for the comparison with mInstructorId.
        long fromUserId = cursor.getInt(cursor.getColumnIndex("fromUserId"));

        String postText = cursor.getString(cursor.getColumnIndex("postText"));
        String userAddedImageUrl = cursor.getString(cursor.getColumnIndex("assetUrl"));

        message.setText(postText);
        userName.setText(fromUserName);

        String fixedUrl = FacebookUrlHack.fixUrl(avatarUrl);
        // The avatar is requested only for a URL that passes mUrlPattern. Otherwise the value is
        // logged and the avatar is cleared.
        if(mUrlPattern.matcher(fixedUrl).matches()) {
            avitar.setImageUrl(fixedUrl,
                    VolleySingleton.getInstance(context.getApplicationContext())
                            .getImageLoader());
        } else {
            Log.d(TAG, "Incomplete avitar URL:" + fixedUrl);
            avitar.setImageUrl(null,
                    VolleySingleton.getInstance(context.getApplicationContext())
                            .getImageLoader());
        }

        // Both branches set the label and the background, so a recycled row from an instructor
        // post does not keep its tint.
        if (fromUserId == mInstructorId) {
            instructorText.setVisibility(View.VISIBLE);
            view.setBackgroundColor(context.getResources().getColor(R.color
                    .craftsy_discussion_instructor_background));
        } else {
            // INVISIBLE keeps the label's space in the layout, so rows for instructors and others
            // are laid out the same way.
            instructorText.setVisibility(View.INVISIBLE);
            view.setBackgroundColor(context.getResources().getColor(R.color.craftsy_white));
        }

        // A null or empty asset URL removes the attached image from the row's layout.
        if (null != userAddedImageUrl && !userAddedImageUrl.equals("")) {
            // this tells NetworkImageView to request the image
            userAddedImageView.setImageUrl(userAddedImageUrl, VolleySingleton.getInstance(
                    context.getApplicationContext()).getImageLoader());

            userAddedImageView.setVisibility(View.VISIBLE);
        } else {
            userAddedImageView.setVisibility(View.GONE);
        }

    }

    /**
     * Takes effect only on rows bound after the call; rows already on screen keep their styling
     * until they are bound again.
     */
    public void setInstructorId(long instructorId) {
        this.mInstructorId = instructorId;
    }
}
