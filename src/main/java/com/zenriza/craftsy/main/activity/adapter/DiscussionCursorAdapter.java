/*
 * Binds each discussion post in a cursor to a list row. newView inflates discussion_list_item only
 * when no recycled row is available, and bindView fills the row from the cursor's current
 * position. bindView reads the poster's name, the post text, the time, the reply count, an avatar
 * URL and an optional attached-image URL. Both image URLs are sent to Volley's shared ImageLoader
 * obtained from VolleySingleton. The avatar URL first goes through FacebookUrlHack.fixUrl and is
 * requested only if the result then matches mUrlPattern.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.utils.FacebookUrlHack;
import com.zenriza.craftsy.main.utils.StringUtils;
import com.zenriza.craftsy.main.utils.VolleySingleton;

import java.util.regex.Pattern;

public class DiscussionCursorAdapter extends CursorAdapter {

    private static final String TAG = DiscussionCursorAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    /**
     * The pattern must match the whole string: a scheme of http, https, ftp or file, then "://",
     * then any run of the listed characters, ending in one from the narrower last set. An empty
     * string, a value with no scheme, or one ending in a period, comma or question mark does not
     * match.
     */
    private Pattern mUrlPattern = Pattern
            .compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");

    /**
     * Does the same setup as the boolean constructor; the Boolean argument is unboxed when it is
     * passed to the superclass.
     */
    public DiscussionCursorAdapter(Context context, Cursor c, Boolean autoRequery) {
        super(context, c, autoRequery);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public DiscussionCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Every view's text and visibility is set on both branches below, because CursorAdapter hands
     * back recycled rows that still hold the previous post's state.
     */
    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        final TextView userName = (TextView) view.findViewById(R.id.user_name);
        TextView message = (TextView) view.findViewById(R.id.message);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView noOfReplies = (TextView) view.findViewById(R.id.replies);
        NetworkImageView avitar = (NetworkImageView) view.findViewById(R.id.avitar);
        NetworkImageView userAddedImageView =
                (NetworkImageView) view.findViewById(R.id.user_added_image);
        ProgressBar imageUploadProgressBar =
                (ProgressBar) view.findViewById(R.id.user_added_image_progress_bar);

        // Each of these column names must be in the cursor's projection, since getColumnIndex
        // returns -1 for a missing column.
        String UserNameString = cursor.getString(cursor.getColumnIndex("fromUserName"));
        String messageString = cursor.getString(cursor.getColumnIndex("postText"));
        String timeString = StringUtils.formatTime(cursor.getInt(cursor.getColumnIndex(
                "postTimeInSeconds")));
        int replies = cursor.getInt(cursor.getColumnIndex("replyCount"));
        String imageUrl = cursor.getString(cursor.getColumnIndex("fromUserImageUrl"));
        String userAddedImageUrl = cursor.getString(cursor.getColumnIndex("assetUrl"));


        userName.setText(UserNameString);
        message.setText(messageString);
        time.setText(timeString);
        // The singular string is used only for exactly one reply. For example, 0 or 3 replies use
        // R.string.replies, 1 uses R.string.reply, and the count is prefixed with a space between.
        String replyString = context.getResources().getString(R.string.replies);
        if (replies ==1){
            replyString = context.getResources().getString(R.string.reply);
        }
        noOfReplies.setText(Integer.toString(replies) + " " + replyString);

        // A null or empty asset URL hides both the attached image and its progress bar, so the row
        // shows text only.
        if (null != userAddedImageUrl && !userAddedImageUrl.equals("")) {
            // this tells NetworkImageView to request the image
            userAddedImageView.setImageUrl(userAddedImageUrl, VolleySingleton.getInstance(
                    context.getApplicationContext()).getImageLoader());

            userAddedImageView.setVisibility(View.VISIBLE);
            // Force the NetworkImageView to be laid out again so that it gets
            // resized when the image data returns.
            userAddedImageView.requestLayout();
            imageUploadProgressBar.setVisibility(View.VISIBLE);
        } else {
            userAddedImageView.setVisibility(View.GONE);
            imageUploadProgressBar.setVisibility(View.GONE);
        }

        String tempUrl = FacebookUrlHack.fixUrl(imageUrl);

        // The avatar request is made only for a URL that matches mUrlPattern. Any other value
        // clears the avatar and is logged.
        if(mUrlPattern.matcher(tempUrl).matches()) {
            avitar.setImageUrl(tempUrl, VolleySingleton.getInstance(context
                    .getApplicationContext()).getImageLoader());
        } else {
            avitar.setImageUrl(null, VolleySingleton.getInstance(context
                    .getApplicationContext()).getImageLoader());
            Log.d(TAG, "Incomplete avatar URL:" + tempUrl);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
       // attachToRoot is false because the list adds the returned row to its parent itself; parent
       // is still passed so the layout's parameters are resolved against it.
       return mInflater.inflate(R.layout.discussion_list_item, parent, false);
    }
}
