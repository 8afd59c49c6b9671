/*
 * Plain mutable holder for one gallery entry's display values, exposed through the interface the
 * gallery organism reads. It holds label and title texts, an image URL, a display type, a route,
 * regular and sale price texts, a status, a callout, sold-out and favorite flags, and color chips.
 * Nothing is derived or checked. Each getter returns exactly what its setter last stored, so
 * strings and the chip list stay null and both flags stay false until set.
 */
package com.zenriza.datamanagers.filtergallerydatamanager.datasource;

import com.zenriza.molecules.molecule_color_chips.ColorChipViewModel;
import com.zenriza.organisms.filtergalleryorganism.GalleryDisplayDataInterface;

import java.util.ArrayList;

public class GalleryDisplayData implements GalleryDisplayDataInterface {

    private String typeLabel;
    private String titleDisplayText;
    private String subTitleDisplayText;
    private String imageUrl;
    private String displayType;
    private String routeString;
    private String priceDisplayText;
    private String salePriceDisplayText;
    private boolean isSoldOut;
    private String status;
    private String callout;
    /**
     * favoriteId and isFavorited are stored separately and nothing here keeps them consistent, so
     * a caller can set the flag to true while the id is still null.
     */
    private String favoriteId;
    private boolean isFavorited;
    /**
     * Declared as the concrete ArrayList type rather than List, so the setter only accepts that
     * class and the getter hands out that class.
     */
    private ArrayList<ColorChipViewModel> colorChips;

    public String getTypeLabel() {
        return typeLabel;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    public String getTitleDisplayText() {
        return titleDisplayText;
    }

    public void setTitleDisplayText(String titleDisplayText) {
        this.titleDisplayText = titleDisplayText;
    }

    public String getSubTitleDisplayText() {
        return subTitleDisplayText;
    }

    public void setSubTitleDisplayText(String subTitleDisplayText) {
        this.subTitleDisplayText = subTitleDisplayText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getRouteString() {
        return routeString;
    }

    public void setRouteString(String routeString) {
        this.routeString = routeString;
    }

    public String getPriceDisplayText() {
        return priceDisplayText;
    }

    public void setPriceDisplayText(String priceDisplayText) {
        this.priceDisplayText = priceDisplayText;
    }

    public String getSalePriceDisplayText() {
        return salePriceDisplayText;
    }

    public void setSalePriceDisplayText(String salePriceDisplayText) {
        this.salePriceDisplayText = salePriceDisplayText;
    }

    public boolean isSoldOut() {
        return isSoldOut;
    }

    public void setSoldOut(boolean soldOut) {
        isSoldOut = soldOut;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCallout() {
        return callout;
    }

    public void setCallout(String callout) {
        this.callout = callout;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes chips
     * changes this entry.
     */
    public ArrayList<ColorChipViewModel> getColorChips() {
        return colorChips;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it are visible
     * through getColorChips.
     */
    public void setColorChips(ArrayList<ColorChipViewModel> colorChips) {
        this.colorChips = colorChips;
    }
}
