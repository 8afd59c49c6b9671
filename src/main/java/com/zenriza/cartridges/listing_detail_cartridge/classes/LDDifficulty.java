/*
 * Deserializes a skill level and three level descriptions, and drives a
 * ListingDetailDifficultyPanel. getView only creates the panel. updateView then sets its title to
 * NAME, maps the level string to a panel difficulty and wires the info icon to open a modal
 * activity. The descriptions are only printed by toString; the methods here do not pass them to
 * the panel.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;
import com.zenriza.molecules.listing_detail_difficulty_panel.ListingDetailDifficultyPanel;
import com.zenriza.molecules.listing_detail_difficulty_panel.ListingDetailDifficultyPanelDifficulty;
import com.zenriza.molecules.listing_detail_difficulty_panel.TestListingDetailDifficultyPanelModalActivity;

import java.util.Locale;

public class LDDifficulty extends ListingDetailComponents {
    /**
     * Also used as the panel's title in updateView.
     */
    public static final String NAME = "SKILL LEVEL";

    @SerializedName("level")
    public String level;
    @SerializedName("beginnerDescription")
    public String beginnerDescription;
    @SerializedName("intermediateDescription")
    public String intermediateDescription;
    @SerializedName("advancedDescription")
    public String advancedDescription;

    @Override
    public String toString() {
        return super.toString() + String.format("\nLevel: %1s \nBeginner Description: %2s \nIntermediate Description: %3s \nAdvanced Description: %4s",
                level, beginnerDescription, intermediateDescription,
                advancedDescription);
    }

    @Override
    public View getView(Context context) {
        ListingDetailDifficultyPanel v = new ListingDetailDifficultyPanel(context);
        return v;
    }

    @Override
    public void updateView(final Context context, View v, ListingDetailComponents ldc) {
        // Both casts require ldc to be an LDDifficulty and v to be a panel from getView.
        LDDifficulty d = (LDDifficulty) ldc;
        ListingDetailDifficultyPanel view = (ListingDetailDifficultyPanel) v;
        view.setTitle(NAME);
        switch (d.level == null ? "" : d.level.toUpperCase(Locale.ROOT)) {
            case "BEGINNER":
                view.setLevel(ListingDetailDifficultyPanelDifficulty.Beginner);
                break;
            case "INTERMEDIATE":
                view.setLevel(ListingDetailDifficultyPanelDifficulty.Intermediate);
                break;
            case "ADVANCED":
                view.setLevel(ListingDetailDifficultyPanelDifficulty.Advanced);
                break;
        }

        // The intent is built once per updateView call and reused by every click on the info icon.
        final Intent intent = new Intent(context, TestListingDetailDifficultyPanelModalActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.setInfoIconOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(intent);
            }
        });
    }
}
