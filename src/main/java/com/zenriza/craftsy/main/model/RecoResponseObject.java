/*
 * Pairs a list of recommended items with a list of their tracking records; each setter replaces
 * its list whole and checks neither length nor order against the other, so keeping the two aligned
 * is up to the caller.
 */
package com.zenriza.craftsy.main.model;

import java.util.List;

/**
 * Recommended items with the tracking data of each, in the same order.
 */
public class RecoResponseObject {

    private List<Item> items;
    private List<ItemRecoEventTrackingInformation> itemRecoEventTrackingInformationList;

    public RecoResponseObject() {
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<ItemRecoEventTrackingInformation> getItemRecoEventTrackingInformationList() {
        return itemRecoEventTrackingInformationList;
    }

    public void setItemRecoEventTrackingInformationList(List<ItemRecoEventTrackingInformation> list) {
        this.itemRecoEventTrackingInformationList = list;
    }
}
