/*
 * Binds cursor rows of project gallery entries to list items that show a thumbnail, a title and a
 * "by" creator line, and forwards row taps to an AdapterView.OnItemClickListener. newView inflates
 * a row and stores a ViewHolder in its tag. bindView reads the image_thumb_url, name, creator_name
 * and _id columns, cancels the holder's earlier image request, and starts a new Volley load sized
 * to a third of the screen's shorter side. CustomImageListener puts the bitmap into the row and
 * hides the row's progress spinner once a bitmap arrives.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.utils.VolleySingleton;

public class ProjectGalleryListAdapter extends CursorAdapter {
    private static final String TAG = ProjectGalleryListAdapter.class.getSimpleName();
    private AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * The boolean form passes autoRequery through to CursorAdapter, while the int form below takes
     * CursorAdapter flags.
     */
    public ProjectGalleryListAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    public ProjectGalleryListAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View newGalleryListItem = inflater.inflate(R.layout.list_item_project_gallery, parent, false);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.imageView = (ImageView) newGalleryListItem.findViewById(R.id.gallery_image);
        viewHolder.titleTextView = (TextView) newGalleryListItem.findViewById(R.id.title_text);
        viewHolder.userNameTextView = (TextView) newGalleryListItem.findViewById(R.id.user_name_text);
        viewHolder.spinner = (ProgressBar) newGalleryListItem.findViewById(R.id.spinner);

        // The holder rides on the view's tag so that bindView can reach the child views without
        // calling findViewById on every rebind.
        newGalleryListItem.setTag(viewHolder);
        return newGalleryListItem;
    }

    @Override
    public void bindView(final View clickedView, Context context, Cursor cursor) {

        String imageURL = cursor.getString(cursor.getColumnIndex("image_thumb_url"));
        String title = cursor.getString(cursor.getColumnIndex("name"));
        String userName = cursor.getString(cursor.getColumnIndex("creator_name"));

        // Works only for views made by newView, which always sets this tag.
        ViewHolder viewHolder = (ViewHolder) clickedView.getTag();

        // Reset our image container so we don't get the previous image
        if (viewHolder.imageContainer != null) {
            // Cancelling keeps a late response for this row's earlier item from landing in the
            // reused ImageView, and setting the container to null marks that no request is
            // pending.
            viewHolder.imageContainer.cancelRequest();
            viewHolder.imageView.setImageBitmap(null);
            viewHolder.imageContainer = null;
        }

        // Show indeterminate progress circle image is loading
        viewHolder.spinner.setVisibility(View.VISIBLE);

        //Update to size of device
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point deviceSize = new Point();
        display.getSize(deviceSize);
        int minDim = 0;
        // Uses the shorter side so that the size is the same in portrait and landscape; for
        // example, a 1080 by 1920 screen gives minDim 1080 and a request of 360 by 360 pixels.
        if (deviceSize.x < deviceSize.y) {
            minDim = deviceSize.x;
        } else {
            minDim = deviceSize.y;
        }
        int dimensions = minDim / 3;
        Log.d(TAG, "display lesser dim px:" + dimensions);
        ImageLoader imageLoader = VolleySingleton.getInstance(context.getApplicationContext()).getImageLoader();
        final CustomImageListener imageListener = new CustomImageListener(viewHolder.imageView, viewHolder.spinner);
        try {
            // Passing a maximum width and height lets Volley decode the bitmap scaled down to fit,
            // and cache it under that size.
            viewHolder.imageContainer = imageLoader.get(imageURL, imageListener, dimensions, dimensions);
        } catch (NullPointerException e) {
            // The exception is only logged, so imageContainer stays null and the spinner stays
            // visible for this row.
            Log.e(TAG, "Caught a Null pointer trying to load images into imageContainer " + e);
        }
        viewHolder.titleTextView.setText(title);
        viewHolder.userNameTextView.setText("by " + userName);


        // Position and id are captured now because the cursor moves on to other rows after this
        // bind returns.
        final int position = cursor.getPosition();
        final long id = cursor.getLong(cursor.getColumnIndex("_id"));

        clickedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null) {
                    // No AdapterView is passed; the receiver gets the row view, its cursor
                    // position and the row's _id value.
                    mOnItemClickListener.onItemClick(null, clickedView, position, id);
                }
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private class ViewHolder {
        public ImageView imageView;
        public TextView titleTextView;
        public TextView userNameTextView;
        public ProgressBar spinner;
        /**
         * The row's request in flight, or null when none is pending or the last load threw.
         */
        public ImageLoader.ImageContainer imageContainer;
    }

    private class CustomImageListener implements ImageLoader.ImageListener {
        private ImageView mImageView;
        private ProgressBar mSpinner;

        public CustomImageListener(ImageView imageView, ProgressBar progressBar) {
            mImageView = imageView;
            mSpinner = progressBar;
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            // An immediate response on a cache miss also lands in the else branch, so the error
            // can be logged before a network load succeeds; the spinner stays visible until a
            // bitmap arrives.
            if (response.getBitmap() != null) {
                mImageView.setImageBitmap(response.getBitmap());
                mSpinner.setVisibility(View.GONE);
            }else{
                Log.e(TAG, "Failed to load image, bitmap is null");
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // On a failed load the spinner is left visible and the image stays blank.
            Log.e(TAG, "Failed to load image");
        }
    }
}
