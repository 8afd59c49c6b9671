/*
 * Plain data object for an image asset. The Table, Column and Id annotations map its fields to
 * columns of the "asset" table, and it can be Java-serialised.
 */
package com.zenriza.craftsy.main.model;

import com.zenriza.craftsy.main.db.Column;
import com.zenriza.craftsy.main.db.Id;
import com.zenriza.craftsy.main.db.Table;

import java.io.Serializable;

@Table(name = "asset")
public class Asset implements Serializable {

    /**
     * Primary key, mapped to "_id". It has no setter, so code outside this class can only read it.
     */
    @Column(name = "_id")
    @Id
    private long assetId;
    @Column(name = "image_full_url")
    private String imageFullUrl;
    @Column(name = "image_thumb_url")
    private String imageThumbUrl;
    /**
     * Has neither getter nor setter, so only code that reads fields directly can see it.
     */
    @Column(name = "content_type")
    private String contentType;
    @Column(name = "size")
    private long size;
    @Column(name = "asset_description")
    private String description;


    public long getAssetId() {
        return assetId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getImageFullUrl() {
        return imageFullUrl;
    }

    public void setImageFullUrl(String imageFullUrl) {
        this.imageFullUrl = imageFullUrl;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }


}
