/*
 * Shows a collection of listing cards. getView and updateView both check that baseballCards has
 * entries and that key equals CROSS_SELL, ignoring case. Only then is the view a CrossSells
 * slideshow, filled with one SummaryBaseballCard for each entry of baseballCardsExpanded. When the
 * list is empty or null, getView returns a plain View and updateView only logs. Each card opens
 * ListingDetailActivity for its route's id when tapped.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailActivity;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;
import com.zenriza.molecules.cross_sells.CrossSells;
import com.zenriza.molecules.molecule_summary_baseball_card.SummaryBaseballCard;

import java.util.ArrayList;
import java.util.Arrays;

public class LDBaseballCardCollection extends ListingDetailComponents {

    public final static String NAME = "BASEBALL_CARD_COLLECTION";

    @SerializedName("componentTitle")
    public String componentTitle;

    /**
     * Only whether this list is empty is checked; the cards shown come from baseballCardsExpanded.
     */
    @SerializedName("baseballCards")
    public ArrayList<String> baseballCards;

    @SerializedName("baseballCardsExpanded")
    public ArrayList<Card> baseballCardsExpanded;

    @SerializedName("hasCards")
    public boolean hasCards;

    @SerializedName("allProjectsRoute")
    public ProjectsRoute allProjectsRoute;

    @SerializedName("count")
    public String count;

    @Override
    public String toString() {
        // Both lists are converted with toArray, so this needs both of them to be non-null.
        return super.toString() + String.format("\nComponent Title: %1s \nBaseball Cards: %2s \nHas Cards: %3s \nAll Projects Route: %4s \nCount: %5s \nBaseball Cards Expanded: %6s", componentTitle, Arrays.toString(baseballCards.toArray()), hasCards, allProjectsRoute, count, Arrays.toString(baseballCardsExpanded.toArray()));
    }

    @Override
    public View getView(Context context) {
        if (baseballCards != null && !baseballCards.isEmpty()) {
            // key is inherited and must be non-null, because equalsIgnoreCase is called on it.
            if (key.equalsIgnoreCase("CROSS_SELL")) {
                return new CrossSells(context);
            }
            return new View(context);
        }
        Log.w(LDBaseballCardCollection.class.getSimpleName(), "No cards found. Returning empty View...");
        return new View(context);
    }

    @Override
    public void updateView(Context context, View view, ListingDetailComponents component) {
        final LDBaseballCardCollection ldBaseballCardCollection = (LDBaseballCardCollection) component;
        // Repeats getView's checks on the bound component, so the cast to CrossSells happens only
        // when getView returned one. A non-empty list with a different key leaves the plain View
        // untouched.
        if (ldBaseballCardCollection.baseballCards != null && !ldBaseballCardCollection.baseballCards.isEmpty()){
            if (ldBaseballCardCollection.key.equalsIgnoreCase("CROSS_SELL")) {
                CrossSells crossSells = (CrossSells) view;
                ArrayList<View> views = convertToCards(context, ldBaseballCardCollection.baseballCardsExpanded);
                crossSells.addViewsToSlideshow(ldBaseballCardCollection.componentTitle, views, false);
            }
        } else {
            Log.w(LDBaseballCardCollection.class.getSimpleName(), "No cards found. No view updating needed...");
        }
    }

    /**
     * Maps each card to a summary card, in list order. Price, sale price, percent off, call-out
     * and status are all set to null. Every card's displayData must be non-null.
     */
    public ArrayList<View> convertToCards(final Context context, ArrayList<Card> cards) {
        ArrayList<View> cardViews = new ArrayList<>();
        for (final Card card : cards) {
            SummaryBaseballCard summaryBaseballCard = new SummaryBaseballCard(context);
            summaryBaseballCard.setCardId(card.id);
            summaryBaseballCard.setTypeText(card.displayData.typeLabel);
            summaryBaseballCard.setTitleText(card.displayData.titleDisplayText);
            summaryBaseballCard.setSubtitleText(card.displayData.subTitleDisplayText);
            summaryBaseballCard.setPriceText(null);
            summaryBaseballCard.setAvatarString(card.displayData.avatarUrl);
            summaryBaseballCard.setSalePriceText(null);
            summaryBaseballCard.setPercentOffText(null);
            summaryBaseballCard.setCallOutType(null);
            summaryBaseballCard.setStatusType(null);
            summaryBaseballCard.setIsSoldOut(card.displayData.isSoldOut);
            String imageUrl = (card.displayData.imageUrl == null || card.displayData.imageUrl.isEmpty()) ? "" : "https:" + card.displayData.imageUrl.replaceFirst("<CRAFTSY_SIZE>", "small");
            summaryBaseballCard.loadMainImage(imageUrl);
            summaryBaseballCard.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ListingDetailActivity.class);
                    // The id is read when the card is clicked, from the card this listener
                    // captured, so each card opens its own listing.
                    intent.putExtra("id", String.valueOf(card.displayData.route.routeParams.id));
                    context.startActivity(intent);
                }
            });
            cardViews.add(summaryBaseballCard);
        }
        return cardViews;
    }

}
