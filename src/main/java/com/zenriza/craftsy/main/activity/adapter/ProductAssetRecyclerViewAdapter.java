/*
 * Shows product asset thumbnails in a RecyclerView and reports taps on them through
 * OnProductAssetClickListener. Each bind hands the thumbnail URL to fancyImageLoading. That method
 * cancels the holder's earlier Volley request, clears the image, and issues a new request whose
 * container is stored in the holder for the next rebind. A cached image appears at once, while one
 * fetched from the network fades in from a gray square over TRANSITION_DURATION milliseconds.
 * setProductAssets replaces the list and rebinds all items.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.ProductAsset;
import com.zenriza.craftsy.main.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

public class ProductAssetRecyclerViewAdapter extends RecyclerView.Adapter<ProductAssetRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = ProductAssetRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;
    private List<ProductAsset> mProductAssets = new ArrayList<>();
    /**
     * Called on every thumbnail tap, so it needs to be set through setmOnClickListener before
     * items can be tapped.
     */
    private OnProductAssetClickListener mOnClickListener;


    public ProductAssetRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ProductAssetRecyclerViewAdapter.ViewHolder onCreateViewHolder
            (ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_product_asset, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The URL may be null or empty, in which case fancyImageLoading starts no request.
        fancyImageLoading(mProductAssets.get(position).getThumbImageUrl(), viewHolder);
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the asset up by the position captured when this holder was bound.
                mOnClickListener.onProductAssetClicked(mProductAssets.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProductAssets.size();
    }

    public void setProductAssets(List<ProductAsset> productAssets) {
        mProductAssets = productAssets;
        notifyDataSetChanged();
    }


    private void fancyImageLoading(String url, final ViewHolder viewHolder) {

        ImageLoader imageLoader = VolleySingleton.getInstance(mContext.getApplicationContext()).getImageLoader();

        // Cancel previous if there was one
        if(viewHolder.imageContainer != null) {
            // Both the old and the new listener write to the same ImageView, so without
            // cancelling, a slow response for the asset this holder showed before could overwrite
            // the new thumbnail.
            viewHolder.imageContainer.cancelRequest();
            // Blank out whatever may have been set before so an old image
            // is not shown while the new one loads
            viewHolder.imageView.setImageBitmap(null);
        }

        // With a null or empty URL no request is made, and the view keeps whatever the block above
        // left, which is blank for a recycled holder.
        if (url != null && url.length() > 0) {
            // Volley's ImageLoader calls onResponse right away with isImmediate true, carrying the
            // cached bitmap or null. It calls onResponse again with isImmediate false once a
            // network fetch completes.
            viewHolder.imageContainer =  imageLoader.get(url, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "Error loading image.");
                    viewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_default_title_card));
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    if (response.getBitmap() != null) {
                        // A cached bitmap is shown directly, with no fade, since there was no wait
                        // to cover.
                        if(isImmediate) {
                            viewHolder.imageView.setImageBitmap(response.getBitmap());
                        } else {
                            Drawable[] layers = new Drawable[2];
                            Drawable imageDrawable = new BitmapDrawable(mContext.getResources(), response.getBitmap());

                            ShapeDrawable shape = new ShapeDrawable();
                            shape.getPaint().setStyle(Paint.Style.FILL);
                            shape.getPaint().setColor(mContext.getResources().getColor(R.color.background_gray));
                            // The gray layer takes the bitmap's intrinsic size so that both
                            // TransitionDrawable layers match and the image does not change size
                            // as it fades in.
                            shape.setIntrinsicHeight(imageDrawable.getIntrinsicHeight());
                            shape.setIntrinsicWidth(imageDrawable.getIntrinsicWidth());

                            // Transition from gray square to image
                            layers[0] = shape;
                            layers[1] = imageDrawable;

                            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
                            viewHolder.imageView.setImageDrawable(transitionDrawable);
                            // Crossfades from layer 0, the gray square, to layer 1, the image,
                            // over 500 milliseconds.
                            transitionDrawable.startTransition(TRANSITION_DURATION);
                        }

                    } else if (isImmediate) {
                        // On a cache miss the default title card shape serves as a placeholder
                        // until the network response replaces it.
                        viewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_default_title_card));
                    }
                }
            });
        }
    }

    /**
     * ViewHolder for individual views
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        /**
         * Handle for this holder's request in flight, kept so the next bind can cancel it.
         */
        public ImageLoader.ImageContainer imageContainer;

        /**
         * Create a new ViewHolder for the given item view
         * @param v
         */
        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.list_item_product_asset_image_view);
        }
    }


    /**
     * In milliseconds, as TransitionDrawable.startTransition expects.
     */
    private static final int TRANSITION_DURATION = 500;

    public Context getmContext() {
        return mContext;
    }

    /**
     * Later binds and any pending image callbacks read this field when they run, so they use
     * whichever context is set at that time.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setmOnClickListener(OnProductAssetClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnProductAssetClickListener {
        public void onProductAssetClicked(ProductAsset productAsset);
    }
}
