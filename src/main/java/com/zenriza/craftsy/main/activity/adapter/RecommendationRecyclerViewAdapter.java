/*
 * Shows a list of recommended items as RecyclerView cards, each with a network image, a title and
 * an image container sized by an aspect ratio. setItems stores the items and builds a second list
 * with one RecommendationViewModel per item, in the same order. onBindViewHolder reads what to
 * display from the view model at a position and gives the Item at that same position to the click
 * listener. The two lists must stay the same length and order, and setItems keeps them so by
 * rebuilding the model list on every call.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.view.FrameLayoutAspectRatio;
import com.zenriza.craftsy.main.view.OnItemClickListener;
import com.zenriza.craftsy.main.viewmodel.RecommendationViewModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendationRecyclerViewAdapter extends RecyclerView.Adapter<RecommendationRecyclerViewAdapter.ViewHolder> {
    
    private static final String TAG = RecommendationRecyclerViewAdapter.class.getSimpleName();

    private final Context mContext;

    /**
     * May be null or set at any time; it is read when a card is clicked rather than when it is
     * bound, so a listener set after binding still receives clicks.
     */
    private OnItemClickListener<Item> onItemClickListener;
    /**
     * Index i here and index i in mRecoViewModels describe the same item; both are replaced
     * together in setItems.
     */
    private List<Item> mItems = new ArrayList<>();
    private List<RecommendationViewModel> mRecoViewModels = new ArrayList<>();


    public RecommendationRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecommendationRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                           int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself; the parent
        // is still passed so the layout params from the XML are applied.
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_recommendation, parent, false);
        RecommendationRecyclerViewAdapter.ViewHolder holder = new RecommendationRecyclerViewAdapter.ViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The same position indexes mItems further down, so both lists must have an entry here.
        final RecommendationViewModel model = mRecoViewModels.get(position);

        // NetworkImageView drops the previous request when given a new URL, so a recycled card
        // does not show the image of the item it held before.
        holder.getNetworkImageView().setImageUrl(model.getImageUrl(), VolleySingleton.getInstance(mContext
                .getApplicationContext()).getImageLoader());
        holder.getTitleTextView().setText(model.getTitle());
        // Setting the ratio on every bind matters because a recycled holder keeps the ratio of the
        // item it showed last.
        holder.getImageViewContainer().setmAspectRatio(model.getImageAspectRatio());

        // A new listener is made on each bind and captures this Item and position, so a recycled
        // view always reports the item it currently shows.
        holder.itemView.setOnClickListener(getOnItemClickListener(mItems.get(position), position));

    }

    @Override
    public int getItemCount() {
        // Counts view models, which after setItems equals the number of items.
        return mRecoViewModels.size();
    }

    /**
     * Builds a click handler bound to one item and its adapter position; with no listener set, a
     * click only writes a debug log.
     */
    private View.OnClickListener getOnItemClickListener(final Item item, final int i) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item, i);
                } else {
                    Log.d(TAG, "No item click listener");
                }
            }
        };
    }

    /**
     * Looks up the three child views once per inflated card so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private NetworkImageView networkImageView;
        private TextView titleTextView;
        private FrameLayoutAspectRatio imageViewContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            networkImageView = (NetworkImageView) itemView.findViewById(R.id.image_view);
            titleTextView = (TextView) itemView.findViewById(R.id.text_view);
            imageViewContainer = (FrameLayoutAspectRatio) itemView.findViewById(R.id.image_container);
        }

        public NetworkImageView getNetworkImageView() {
            return networkImageView;
        }

        public TextView getTitleTextView() {
            return titleTextView;
        }

        public FrameLayoutAspectRatio getImageViewContainer() {
            return imageViewContainer;
        }
    }

    /**
     * Rebuilds the model list from scratch rather than clearing it, e.g. three items give view
     * models at indices 0, 1 and 2, and an empty list gives a count of zero. It does not notify
     * the RecyclerView; the caller refreshes the view.
     */
    public void setItems(List<Item> items) {
        mItems = items;
        mRecoViewModels = new ArrayList<>();
        for (Item item : mItems) {
            mRecoViewModels.add(RecommendationViewModel.createInstance(item));
        }
    }

    public Context getmContext() {
        return mContext;
    }

    public void setOnItemClickListener(OnItemClickListener<Item> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
