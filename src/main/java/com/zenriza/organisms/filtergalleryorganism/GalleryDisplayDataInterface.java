package com.zenriza.organisms.filtergalleryorganism;

import com.zenriza.molecules.molecule_color_chips.ColorChipViewModel;

import java.util.ArrayList;

/************************************************************
 * Data container for common displayed content of a UI element.
 ************************************************************/
public interface GalleryDisplayDataInterface {
    String getDisplayType();

    String getTitleDisplayText();

    String getSubTitleDisplayText();

    String getPriceDisplayText();

    String getSalePriceDisplayText();

    /**
     * A null or empty URL clears the image in the search adapter; a leading "//" gets "https:" and
     * <CRAFTSY_SIZE> becomes "small".
     */
    String getImageUrl();

    String getCallout();

    String getStatus();

    String getTypeLabel();

    boolean isSoldOut();

    /**
     * A null or empty id makes the search adapter's favorite click do nothing.
     */
    String getFavoriteId();

    boolean isFavorited();

    String getRouteString();

    ArrayList<ColorChipViewModel> getColorChips();
}
