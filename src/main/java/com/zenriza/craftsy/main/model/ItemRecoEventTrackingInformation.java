package com.zenriza.craftsy.main.model;


/**
 * Tracking data of one recommended item: its id, type, score and source category, and the conversion event id the server gave its display.
 */
public class ItemRecoEventTrackingInformation {

    private long itemId;
    private String type;
    private String score;
    private long categoryId;
    private String recoConversionEventId;

    public ItemRecoEventTrackingInformation() {
    }

    public long getItemId() {
        return itemId;
    }

    public String getType() {
        return type;
    }

    public String getScore() {
        return score;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getRecoConversionEventId() {
        return recoConversionEventId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRecoConversionEventId(String recoConversionEventId) {
        this.recoConversionEventId = recoConversionEventId;
    }
}
