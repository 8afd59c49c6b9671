/*
 * Fills a horizontal RecyclerView of cross-sell cards. It does not place the supplied views on
 * screen. Each item must be a SummaryBaseballCard, and onBindViewHolder copies that card's getters
 * into a row inflated from the cross-sell card layout. onCreateViewHolder inflates the row and the
 * ViewHolder looks up its subviews once, so each bind only sets text, images, visibility and the
 * click listener. getItemCount reads the list the adapter was given, so the row count follows that
 * list's size.
 */
package com.zenriza.molecules.cross_sells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zenriza.atoms.atom_avatar.AvatarView;
import com.zenriza.atoms.atom_call_out.CallOut;
import com.zenriza.atoms.atom_status_indicator.StatusIndicator;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;
import com.zenriza.molecules.molecule_summary_baseball_card.SummaryBaseballCard;

import java.util.ArrayList;

public class CrossSellsAdapter extends RecyclerView.Adapter<CrossSellsAdapter.ViewHolder> {
    private final Context context;
    /**
     * Kept as the caller's list, not a copy. Every position must hold a SummaryBaseballCard.
     */
    private final ArrayList<View> items;

    public CrossSellsAdapter(Context context, ArrayList<View> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false attaches the row later through the RecyclerView instead of adding it to
        // parent now.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cross_sell_item_baseball_card, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A view of any other type fails here with a ClassCastException.
        final SummaryBaseballCard summaryBaseballCard = (SummaryBaseballCard) items.get(position);

        // fit() scales the image to the ImageView's laid-out size, and centerInside keeps the
        // whole image visible within it.
        Picasso.with(context).load(summaryBaseballCard.getImageUrl()).fit().centerInside().into(holder.imageView);

        // Rows are recycled, so each label's visibility is set in both branches. Otherwise a row
        // that once showed a title would keep it visible for a card that has none.
        if (summaryBaseballCard.getTitleText() != null && !summaryBaseballCard.getTitleText().isEmpty()) {
            holder.titleLabel.setVisibility(View.VISIBLE);
            holder.titleLabel.setText(summaryBaseballCard.getTitleText());
        } else {
            holder.titleLabel.setVisibility(View.GONE);
        }

        if (summaryBaseballCard.getTypeText() != null && !summaryBaseballCard.getTypeText().isEmpty()) {
            holder.typeLabel.setVisibility(View.VISIBLE);
            holder.typeLabel.setText(summaryBaseballCard.getTypeText());
        } else {
            holder.typeLabel.setVisibility(View.GONE);
        }

        if (summaryBaseballCard.getSubtitleText() != null && !summaryBaseballCard.getSubtitleText().isEmpty()) {
            holder.subtitleLabel.setVisibility(View.VISIBLE);
            holder.subtitleLabel.setText(summaryBaseballCard.getSubtitleText());
        } else {
            holder.subtitleLabel.setVisibility(View.GONE);
        }

        // The price fields and the call-out are set with no empty check, so whatever the card
        // returns is passed straight through.
        holder.mainPriceLabel.setText(summaryBaseballCard.getPriceText());
        holder.strikeThroughPriceLabel.setText(summaryBaseballCard.getSalePriceText());
        holder.percentOffLabel.setText(summaryBaseballCard.getPercentOffText());
        holder.statusIndicator.updateType(summaryBaseballCard.getStatusType());
        holder.avatar.setImageUrl(summaryBaseballCard.getAvatarString());
        holder.callOut.setType(summaryBaseballCard.getCallOutType());

        // The URL is always handed to the AvatarView, but the avatar is shown only when that
        // string is non-null and non-empty.
        holder.avatar.setVisibility(summaryBaseballCard.getAvatarString() != null && !summaryBaseballCard.getAvatarString().isEmpty() ? View.VISIBLE : View.GONE);
        // A sold-out card shows the veil view over its row. Other cards hide it, which also clears
        // the veil left from an earlier bind.
        holder.veilView.setVisibility(summaryBaseballCard.getIsSoldOut() ? View.VISIBLE : View.GONE);
        // Only the image takes the card's listener, so taps elsewhere in the row are not routed to
        // it.
        holder.imageView.setOnClickListener(summaryBaseballCard.getListener());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each subview once when the row is created, so binds do not repeat the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextLabelAtom titleLabel;
        final TextLabelAtom typeLabel;
        final TextLabelAtom subtitleLabel;
        final TextLabelAtom mainPriceLabel;
        final TextLabelAtom strikeThroughPriceLabel;
        final TextLabelAtom percentOffLabel;
        final StatusIndicator statusIndicator;
        final AvatarView avatar;
        final View veilView;
        final CallOut callOut;


        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            typeLabel = (TextLabelAtom) itemView.findViewById(R.id.typeLabel);
            titleLabel = (TextLabelAtom) itemView.findViewById(R.id.titleLabel);
            subtitleLabel = (TextLabelAtom) itemView.findViewById(R.id.subtitleLabel);
            mainPriceLabel = (TextLabelAtom) itemView.findViewById(R.id.mainPriceLabel);
            strikeThroughPriceLabel = (TextLabelAtom) itemView.findViewById(R.id.strikeThroughPriceLabel);
            percentOffLabel = (TextLabelAtom) itemView.findViewById(R.id.percentOffLabel);
            statusIndicator = (StatusIndicator) itemView.findViewById(R.id.statusIndicator);
            avatar = (AvatarView) itemView.findViewById(R.id.avatar);
            veilView = itemView.findViewById(R.id.veilView);
            callOut = (CallOut) itemView.findViewById(R.id.callOut);
        }
    }
}
