/*
 * Binds course rows from a cursor to grid cells with a title, an instructor line and a large image
 * loaded through Volley's ImageLoader. newView builds a ViewHolder and stores it as the view's
 * tag, and bindView reads it back, so the two must stay paired. Each bind cancels the image
 * request the recycled cell still holds before starting its own. It then replaces one adapter-wide
 * pre-cache request with a request for the next row's image. To do so it briefly moves the shared
 * cursor forward and then back.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.utils.VolleySingleton;

public class CourseCursorAdapter extends CursorAdapter {

    private static final String TAG = CourseCursorAdapter.class.getSimpleName();

    /**
     * The one pending pre-cache request shared by all cells; each bind cancels it before starting
     * a new one.
     */
    private ImageLoader.ImageContainer mNextImageContainer;
    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * Caches a cell's child views and its current image request, so rebinding needs no view
     * lookups.
     */
    private class ViewHolder {
        public ImageLoader.ImageContainer imageContainer;
        public ImageView imageView;
        public TextView title;
        public TextView instructor;
    }

    public CourseCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void bindView(final View clickedView, final Context context, Cursor cursor) {
        // Holds the ViewHolder that newView stored as the tag.
        final ViewHolder viewHolder = (ViewHolder) clickedView.getTag();

        final String title = cursor.getString(cursor.getColumnIndex("title"));
        viewHolder.title.setText(title);
        viewHolder.instructor.setText("with " + cursor.getString(cursor.getColumnIndex("instructor_name")));

        final long courseId = cursor.getLong(cursor.getColumnIndex("_id"));
        // Captured now because the cursor moves to other rows, including during the pre-cache step
        // below.
        final int position = cursor.getPosition();

        clickedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, clickedView, position, courseId);
                }
            }
        });

        // A recycled cell may still be loading the image of the row it showed before; cancelling
        // stops that image arriving late over this row's picture.
        if (viewHolder.imageContainer != null) {
            viewHolder.imageContainer.cancelRequest();
            viewHolder.imageView.setImageBitmap(null);
            viewHolder.imageContainer = null;
        }

        final String imageUrl = cursor.getString(cursor.getColumnIndex("image_url_big"));
        ImageLoader imageLoader = VolleySingleton.getInstance(context).getImageLoader();

        //Attempt to load the image into the cards image view
        if (imageUrl != null && imageUrl.length() > 0) {
            // ImageLoader.get calls onResponse at once with isImmediate true, with a bitmap if the
            // image is in cache or null if it must be fetched, then again when a fetch finishes.
            viewHolder.imageContainer = imageLoader.get(
                    imageUrl,
                    new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

                            if (response.getBitmap() != null) {
                                // A cached image is shown directly, with no fade.
                                if (isImmediate) {
                                    viewHolder.imageView.setImageBitmap(response.getBitmap());
                                } else {
                                    //Set the image with a transition
                                    Drawable arr[] = new Drawable[2];

                                    // A fetched image fades in over 500 ms from the placeholder
                                    // card shape.
                                    arr[0] = ContextCompat.getDrawable(context, R.drawable.shape_default_title_card);
                                    arr[1] = new BitmapDrawable(context.getResources(), response.getBitmap());

                                    TransitionDrawable transitionDrawable = new TransitionDrawable(arr);
                                    viewHolder.imageView.setImageDrawable(transitionDrawable);
                                    transitionDrawable.startTransition(500);
                                }
                            } else if (isImmediate) {
                                // A cache miss shows the placeholder while the fetch runs.
                                viewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shape_default_title_card));
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e(TAG, "Error loading image.");

                            // A failed load leaves the placeholder in place of the image.
                            viewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shape_default_title_card));
                        }
                    }
            );
        }

        //Cancel the pending pre-cache request, if any
        if (mNextImageContainer != null) {
            mNextImageContainer.cancelRequest();
            mNextImageContainer = null;
        }

        //Prime the next image in the cursor
        if (cursor.moveToNext()) {
            final String nextImageUrl = cursor.getString(cursor.getColumnIndex("image_url_big"));

            //Pre-cache the next image
            if (nextImageUrl != null && nextImageUrl.length() > 0) {
                ImageLoader imageLoader1 = VolleySingleton.getInstance(context.getApplicationContext()).getImageLoader();
                mNextImageContainer = imageLoader1.get(
                        nextImageUrl,
                        new ImageLoader.ImageListener() {
                            @Override
                            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

                                // The response is only logged; the fetch is done so that the
                                // loader can answer from its cache when that row is bound.
                                if (response.getBitmap() != null) {
                                    Log.d(TAG, "Pre-cached " + nextImageUrl);
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e(TAG, "Error loading image.");
                            }
                        }
                );
            }

            //Move back to the position originally at
            cursor.moveToPrevious();
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View currentListItem = inflater.inflate(R.layout.course_grid_cell, viewGroup, false);

        // A new holder has no image request, so the first bind of this cell skips the cancel step.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imageView = (ImageView) currentListItem.findViewById(R.id.courseImage);
        viewHolder.title = (TextView) currentListItem.findViewById(R.id.titleText);
        viewHolder.instructor = (TextView) currentListItem.findViewById(R.id.instructorText);

        currentListItem.setTag(viewHolder);

        return currentListItem;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
