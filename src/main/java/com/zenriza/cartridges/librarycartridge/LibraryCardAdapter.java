/*
 * Binds a list of View objects to a RecyclerView, reading each one as a data source rather than
 * displaying it. LibraryCard entries fill a library_card layout. When pagination is enabled, the
 * last entry is read as a PaginationMoleculeView and fills a paging_molecule layout.
 * getItemViewType returns 1 for that last position, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder casts the item at the same position and copies its text, image,
 * indicators and listeners. adjustPrice decides which price goes into the main label and which
 * into the strike-through label. Click actions call back into the optional UserDataInterface or
 * LibraryInterface given to the constructor, or start activities from the stored Context.
 */
package com.zenriza.cartridges.librarycartridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenriza.atoms.atom_avatar.AvatarView;
import com.zenriza.atoms.atom_call_out.CallOut;
import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.atom_favorite_indicator.FavoriteIndicator;
import com.zenriza.atoms.atom_status_indicator.StatusIndicator;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.cartridges.R;
import com.zenriza.datamanagers.librarydatamanager.LibraryInterface;
import com.zenriza.datamanagers.librarydatamanager.LibraryType;
import com.zenriza.molecules.action_button_group.AbgArchiveButton;
import com.zenriza.molecules.action_button_group.AbgContactButton;
import com.zenriza.molecules.action_button_group.ActionButtonGroup;
import com.zenriza.molecules.library_card.LibraryCard;
import com.zenriza.molecules.paginationmolecule.PaginationMoleculeView;
import com.zenriza.organisms.filtergalleryorganism.UserDataInterface;

import java.util.ArrayList;

public class LibraryCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the caller, not copied. Every entry must be a LibraryCard, except the last one
     * when hasPagination is true, which must be a PaginationMoleculeView; otherwise the casts in
     * onBindViewHolder fail.
     */
    private final ArrayList<View> items;
    private final Context context;
    /**
     * At most one of userInterface and libraryInterface is non-null, depending on the constructor.
     * A null one leaves the favorite action, or the download and archive actions, unwired.
     */
    private final UserDataInterface userInterface;
    private final LibraryInterface libraryInterface;
    private final LibraryType libraryType;
    /**
     * When true, the final list position is rendered as the pagination control instead of a card.
     */
    private final boolean hasPagination;

    /**
     * Base Adapter Constructor
     *
     * @param context  Context
     * @param cardList List of cards and fragments
     */
    public LibraryCardAdapter(Context context, ArrayList<View> cardList, LibraryType inLibraryType, boolean inHasPagination) {
        // Neither callback interface is set, so cards get no favorite, download or archive
        // handling; contact buttons still open the email chooser.
        this.context = context;
        items = cardList;
        this.libraryType = inLibraryType;
        this.userInterface = null;
        this.libraryInterface = null;
        hasPagination = inHasPagination;
    }

    /**
     * @param context  Context
     * @param cardList List of cards and fragments
     */
    public LibraryCardAdapter(Context context, ArrayList<View> cardList, LibraryType inLibraryType, UserDataInterface inInterface, boolean inHasPagination) {
        // Only favorites are wired; download taps do nothing and archive buttons get no listener.
        this.context = context;
        items = cardList;
        this.libraryType = inLibraryType;
        this.userInterface = inInterface;
        this.libraryInterface = null;
        hasPagination = inHasPagination;
    }

    /**
     * Download and archive actions are wired; favorite listeners are cleared on every bind.
     */
    public LibraryCardAdapter(Context context, ArrayList<View> cardList, LibraryType inLibraryType, LibraryInterface inLibraryInterface, boolean inHasPagination) {
        this.context = context;
        items = cardList;
        this.libraryType = inLibraryType;
        this.userInterface = null;
        this.libraryInterface = inLibraryInterface;
        hasPagination = inHasPagination;
    }

    /**
     * A ViewHolder wraps the processing of a single-card view
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        final RelativeLayout mainLayout;
        final ImageView imageView;
        final TextLabelAtom typeLabel;
        final TextLabelAtom titleLabel;
        final TextLabelAtom subtitleLabel;
        final TextLabelAtom mainPriceLabel;
        final TextLabelAtom strikeThroughPriceLabel;
        final TextLabelAtom percentOffLabel;
        final StatusIndicator statusIndicator;
        final FavoriteIndicator favoriteIndicator;
        final AvatarView avatar;
        final View veilView;
        final CallOut callOut;
        final ActionButtonGroup actionButtonGroup;


        /**
         * Looks up each child once per inflated view so binding reuses the references. The ids
         * must exist in library_card, or the setStrikeThrough call below throws on a null label.
         */
        public ViewHolder(View v) {
            super(v);
            mainLayout = (RelativeLayout) v.findViewById(R.id.library_card_main_layout);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            typeLabel = (TextLabelAtom) v.findViewById(R.id.typeLabel);
            titleLabel = (TextLabelAtom) v.findViewById(R.id.titleLabel);
            subtitleLabel = (TextLabelAtom) v.findViewById(R.id.subtitleLabel);
            mainPriceLabel = (TextLabelAtom) v.findViewById(R.id.mainPriceLabel);
            strikeThroughPriceLabel = (TextLabelAtom) v.findViewById(R.id.strikeThroughPriceLabel);
            // Set once here because this label only ever shows the original price of a sale, or
            // stays hidden.
            strikeThroughPriceLabel.setStrikeThrough(true);
            percentOffLabel = (TextLabelAtom) v.findViewById(R.id.percentOffLabel);
            statusIndicator = (StatusIndicator) v.findViewById(R.id.statusIndicator);
            favoriteIndicator = (FavoriteIndicator) v.findViewById(R.id.favorite_indicator);
            avatar = (AvatarView) v.findViewById(R.id.avatar);
            veilView = v.findViewById(R.id.veilView);
            callOut = (CallOut) v.findViewById(R.id.callOut);
            actionButtonGroup = (ActionButtonGroup) v.findViewById(R.id.action_button_group);

        }
    }

    /**
     * Pagination view holder
     */
    public class ViewHolderPagination extends RecyclerView.ViewHolder {

        private TextView headerTextView;
        private ClickableAtom prevButton;
        private ClickableAtom nextButton;

        /**
         * The ids come from paging_molecule, the layout onCreateViewHolder inflates for view type
         * 1.
         */
        public ViewHolderPagination(View v) {
            super(v);
            headerTextView = (TextView) v.findViewById(R.id.PaginationMoleculeHeader);
            prevButton = (ClickableAtom) v.findViewById(R.id.PaginationMoleculePrevButton);
            nextButton = (ClickableAtom) v.findViewById(R.id.PaginationMoleculeNextButton);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // Create a new view to hold our layout
        if (viewType == 1) {
            final View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.paging_molecule, parent, false);
            return new ViewHolderPagination(v);
        } else {
            final View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.library_card, parent, false);
            return new ViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, int position) {

        // Branches on the holder's class, so it matches what onCreateViewHolder built for this
        // position's view type.
        if (rawHolder instanceof ViewHolderPagination) {
            // Only the control's state is copied: header text, button visibility and click
            // listeners. The PaginationMoleculeView itself is never attached to the layout.
            PaginationMoleculeView pagination = (PaginationMoleculeView) items.get(position);
            ViewHolderPagination viewHolder = (ViewHolderPagination) rawHolder;

            viewHolder.headerTextView.setText(pagination.getHeaderText());


            viewHolder.nextButton.setVisibility(pagination.isShowNextButton() ? View.VISIBLE : View.GONE);
            viewHolder.nextButton.setOnClickListener(pagination.getNextClickListener());

            viewHolder.prevButton.setVisibility(pagination.isShowPrevButton() ? View.VISIBLE : View.GONE);
            viewHolder.prevButton.setOnClickListener(pagination.getPrevClickListener());

        } else {
            final LibraryCard libraryCard = (LibraryCard) items.get(position);
            final ViewHolder viewHolder = (ViewHolder) rawHolder;

            // A missing or empty URL cancels any pending Picasso load and clears the image.
            // Without this, a recycled holder could keep the previous card's picture or receive
            // its late-arriving load.
            if (libraryCard != null && libraryCard.getImageUrl() != null && !libraryCard.getImageUrl().isEmpty()) {
                Picasso.with(context).load(libraryCard.getImageUrl()).fit().centerInside().into(viewHolder.imageView);
            } else {
                Picasso.with(context).cancelRequest(viewHolder.imageView);
                viewHolder.imageView.setImageDrawable(null);
            }


            viewHolder.mainLayout.setOnClickListener(libraryCard.getCardListener());

            viewHolder.titleLabel.setText(libraryCard.getTitleText());

            // Optional labels use GONE when empty so the layout collapses instead of leaving a
            // gap. They are made VISIBLE again explicitly because the holder may be reused from a
            // hidden state.
            if (libraryCard.getTypeText() != null && !libraryCard.getTypeText().isEmpty()) {
                viewHolder.typeLabel.setVisibility(View.VISIBLE);
                viewHolder.typeLabel.setText(libraryCard.getTypeText());
            } else {
                viewHolder.typeLabel.setVisibility(View.GONE);
            }

            if (libraryCard.getSubtitleText() != null && !libraryCard.getSubtitleText().isEmpty()) {
                viewHolder.subtitleLabel.setVisibility(View.VISIBLE);
                viewHolder.subtitleLabel.setText(libraryCard.getSubtitleText());
            } else {
                viewHolder.subtitleLabel.setVisibility(View.GONE);
            }

            // Both prices are resolved together, because which one is struck through depends on
            // whether a sale price exists.
            adjustPrice(libraryCard.getPriceText(), libraryCard.getSalePriceText(), viewHolder);

            if (libraryCard.getPercentOffText() != null && !libraryCard.getPercentOffText().isEmpty()) {
                viewHolder.percentOffLabel.setVisibility(View.VISIBLE);
                viewHolder.percentOffLabel.setText(libraryCard.getPercentOffText());
            } else {
                viewHolder.percentOffLabel.setVisibility(View.GONE);
            }

            viewHolder.statusIndicator.updateType(libraryCard.getStatusType());
            // A new listener is set on each bind so it captures the current card. A tap requests
            // downloads for that card's getId() only when a LibraryInterface was supplied.
            viewHolder.statusIndicator.setStatusIndicatorListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (libraryInterface != null) {
                        libraryInterface.getDownloads(libraryCard.getId());
                    }
                }
            });
            viewHolder.favoriteIndicator.updateFavorite(libraryCard.getShowFavorite(), libraryCard.getIsFavorited());
            // The favorite tap is wired only with a UserDataInterface and a non-empty favorite id.
            // Otherwise the listener is cleared so a recycled holder cannot toggle an earlier
            // card's favorite.
            if (userInterface != null && libraryCard.getFavoriteId() != null && !libraryCard.getFavoriteId().isEmpty()) {
                viewHolder.favoriteIndicator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userInterface.toggleFavorite(libraryCard.getFavoriteId());
                    }
                });
            } else {
                viewHolder.favoriteIndicator.setOnClickListener(null);
            }
            viewHolder.avatar.setImageUrl(libraryCard.getAvatarString());
            viewHolder.callOut.setType(libraryCard.getCallOutType());
            // Sold-out cards are covered by the veil view.
            viewHolder.veilView.setVisibility(libraryCard.getIsSoldOut() ? View.VISIBLE : View.GONE);
            // The avatar is shown only for a non-empty avatar string; setImageUrl above still
            // receives the value either way.
            viewHolder.avatar.setVisibility(libraryCard.getAvatarString() != null && !libraryCard.getAvatarString().isEmpty() ? View.VISIBLE : View.GONE);

            // Listeners are attached to the card's own action button views before populate hands
            // those views to the group.
            if (libraryCard.getAbgViews() != null && !libraryCard.getAbgViews().isEmpty()) {
                viewHolder.actionButtonGroup.setVisibility(View.VISIBLE);
                for (final View abgView : libraryCard.getAbgViews()) {
                    // Archive toggles by getCardId(), while the download request uses getId().
                    // Without a LibraryInterface, archive buttons get no listener here.
                    if (abgView instanceof AbgArchiveButton && libraryInterface != null) {
                        abgView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                libraryInterface.toggleArchive(libraryCard.getCardId());

                            }
                        });
                    } else if (abgView instanceof AbgContactButton) {
                        ((AbgContactButton) abgView).setContactListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The value from getEmailAddress() is parsed directly as the
                                // SENDTO data URI, and the chooser lets the user pick an app to
                                // handle it.
                                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(((AbgContactButton) abgView).getEmailAddress()));
                                context.startActivity(Intent.createChooser(emailIntent, "Email Contact"));

                            }
                        });

                    }
                }
                viewHolder.actionButtonGroup.populate(libraryCard.getAbgViews());
            } else {
                // Cards without action buttons hide the whole group.
                viewHolder.actionButtonGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Example: price "$20" with sale "$15" puts "$15" in the main label and "$20" struck through.
     * With no sale price, "$20" goes to the main label, and the null or empty salePriceSting hides
     * the strike-through label.
     */
    private void adjustPrice(String priceString, String salePriceSting, ViewHolder viewHolder) {
        // If this is an on sale, we want original price in strike through, otherwise main.
        if (salePriceSting != null && !salePriceSting.isEmpty()) {
            setMainPrice(salePriceSting, viewHolder);
            setSalePrice(priceString, viewHolder);

        } else {
            setMainPrice(priceString, viewHolder);
            setSalePrice(salePriceSting, viewHolder);
        }
    }

    private void setMainPrice(String price, ViewHolder viewHolder) {
        if (price != null && !price.isEmpty()) {
            viewHolder.mainPriceLabel.setVisibility(View.VISIBLE);
            viewHolder.mainPriceLabel.setText(price);
        } else {
            viewHolder.mainPriceLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the strike-through label, which during a sale holds the original price rather than the
     * sale price.
     */
    private void setSalePrice(String salePrice, ViewHolder viewHolder) {
        if (salePrice != null && !salePrice.isEmpty()) {

            viewHolder.strikeThroughPriceLabel.setVisibility(View.VISIBLE);
            viewHolder.strikeThroughPriceLabel.setText(salePrice);
        } else {
            viewHolder.strikeThroughPriceLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Example: five items with hasPagination true give type 1 at position 4 and type 0 at
        // positions 0 to 3. Without pagination, every position is type 0.
        if (position == items.size() - 1 && hasPagination) {
            return 1;
        } else {
            return 0;
        }

    }
}
