/*
 * Turns a list of gallery items into fixed-height card views for a list-style container. Each
 * item's display data is bound to its card, and the card's favorite button is wired to the handler
 * stored by setDataManager. While that handler is null, taps on the favorite button do nothing.
 * The constructor registers this adapter with the shared DataManagerInjector instance, and setData
 * swaps in the whole list at once.
 */
package com.zenriza.organisms.filtergalleryorganism;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.zenriza.molecules.galleritemmolecule.GalleryItemBaseballCardView;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.loginchecker.LoginChecker;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsRecyclerViewAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is zero before setData; setData keeps the caller's list reference
     * rather than a copy.
     */
    private List<GalleryItemInterface> data = new ArrayList<>();
    private final Context mContext;
    private UserDataInterface userDataInterface;

    public SearchResultsRecyclerViewAdapter(final Context context) {
        mContext = context;
        DataManagerInjector.getInstance().addClient(this);
    }

    public void setDataManager(UserDataInterface userDataInterface) {
        Log.d(getClass().getName(), "injected userDataManager");
        this.userDataInterface = userDataInterface;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryItemBaseballCardView galleryItemBaseballCardView;
        // New cards get a fixed height of 270 dp, rounded to pixels, so a density of 3 gives 810.
        // Recycled views keep their size and are cast directly to cards.
        if (convertView == null) {
            galleryItemBaseballCardView = new GalleryItemBaseballCardView(parent.getContext());
            final float scale = parent.getContext().getResources().getDisplayMetrics().density;
            int pixels = (int) (270 * scale + 0.5f);

            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    pixels);
            galleryItemBaseballCardView.setLayoutParams(layoutParams);


        } else {
            galleryItemBaseballCardView = (GalleryItemBaseballCardView) convertView;
        }

        final GalleryItemInterface cardModel = data.get(position);

        if (cardModel.getDisplayData().getImageUrl() != null && !cardModel.getDisplayData().getImageUrl().isEmpty()) {
            String image = cardModel.getDisplayData().getImageUrl();
            if (image.startsWith("//")) {
                image = "https:" + image;
            }
            if (image.contains("<CRAFTSY_SIZE>")) {
                image = image.replace("<CRAFTSY_SIZE>", "small");
            }
            galleryItemBaseballCardView.setImage(image);
        } else {
            galleryItemBaseballCardView.setImage(null);
        }
        galleryItemBaseballCardView.setTypeText(cardModel.getDisplayData().getTypeLabel());
        galleryItemBaseballCardView.setTitleText(cardModel.getDisplayData().getTitleDisplayText());
        galleryItemBaseballCardView.setSubTitleText(cardModel.getDisplayData().getSubTitleDisplayText());
        galleryItemBaseballCardView.setExclusiveView(cardModel.getDisplayData().getCallout());
        galleryItemBaseballCardView.setPrice(cardModel.getDisplayData().getPriceDisplayText());
        galleryItemBaseballCardView.setPriceSale(cardModel.getDisplayData().getSalePriceDisplayText());
        galleryItemBaseballCardView.setIsSoldOut(cardModel.getDisplayData().isSoldOut());
        galleryItemBaseballCardView.setStatusIndicator(cardModel.getDisplayData().getStatus());
        // The first argument is true for every card; the favorited flag and the id come from the
        // item.
        galleryItemBaseballCardView.updateFavorite(true, cardModel.getDisplayData().isFavorited(), cardModel.getDisplayData().getFavoriteId());
        galleryItemBaseballCardView.setColorChips(cardModel.getDisplayData().getColorChips());

        // Visibility is read from the login state at bind time, so a card bound before login keeps
        // its button hidden until it is bound again.
        galleryItemBaseballCardView.favoriteIndicator.setVisibility(LoginChecker.singleton.loggedIn() ? View.VISIBLE : View.GONE);

        // The new listener replaces any listener left on a recycled card, so a tap acts on the
        // item now bound. Items with a null or empty favorite id are ignored.
        galleryItemBaseballCardView.favoriteIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardModel.getDisplayData().getFavoriteId() != null && !cardModel.getDisplayData().getFavoriteId().isEmpty()) {
                    if (userDataInterface != null) {
                        userDataInterface.toggleFavorite(cardModel.getDisplayData().getFavoriteId());
                    }
                }
            }
        });

        return galleryItemBaseballCardView;
    }

    public List<GalleryItemInterface> getData() {
        return data;
    }

    public void setData(final List<GalleryItemInterface> data) {
        this.data = data;
    }


}
