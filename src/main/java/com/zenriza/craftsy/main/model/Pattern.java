/*
 * Data holder for a pattern entry, with a @Table name on the class and a @Column name on each
 * field. It has only the implicit no-arg constructor, so instances are filled in through the
 * setters. Until they are set, strings are null, numbers are 0 and the boolean flags are false.
 * Unlike several other model classes here, it implements neither Parcelable nor Serializable, so
 * it cannot be put into a Parcel or Java-serialized as it stands.
 */
package com.zenriza.craftsy.main.model;

import com.zenriza.craftsy.main.db.Column;
import com.zenriza.craftsy.main.db.Id;
import com.zenriza.craftsy.main.db.Table;

@Table(name = "pattern")
public class Pattern {

    @Column(name = "_id")
    @Id
    private long patternId;

    @Column(name = "name")
    private String name;

    /**
     * Held as a double; setPrice stores the value exactly as given, with no rounding or currency
     * handling on this class.
     */
    @Column(name = "price")
    private double price;

    /**
     * reviewCount and commentCount are plain ints set from outside. Nothing here derives or bounds
     * them, so negative values are accepted.
     */
    @Column(name = "reviewCount")
    private int reviewCount;

    @Column(name = "commentCount")
    private int commentCount;

    @Column(name = "creatorName")
    private String creatorName;

    /**
     * Because this is a primitive long, a pattern with no creator set reads 0 rather than null.
     */
    @Column(name = "creatorUserId")
    private long creatorUserId;

    @Column(name = "creatorProfileImageUrl")
    private String creatorProfileImageUrl;

    @Column(name = "shopName")
    private String shopName;

    @Column(name = "location")
    private String location;

    @Column(name = "urlName")
    private String urlName;

    @Column(name = "imageFullUrl")
    private String imageFullUrl;

    @Column(name = "imageThumbUrl")
    private String imageThumbUrl;

    /**
     * This flag, inUserLibrary and followingCreator are primitives, so they only ever report true
     * or false and never an unknown state.
     */
    @Column(name = "inUserWishList")
    private boolean inUserWishList;

    @Column(name = "inUserLibrary")
    private boolean inUserLibrary;

    @Column(name = "patternDescription")
    private String patternDescription;

    @Column(name = "patternUrl")
    private String patternUrl;

    /**
     * url and patternUrl are separate columns, each with its own pair of accessors; neither is
     * derived from the other or from urlName.
     */
    @Column(name = "url")
    private String url;

    @Column(name = "followingCreator")
    private boolean followingCreator;

    public long getPatternId() {
        return patternId;
    }

    public void setPatternId(long patternId) {
        this.patternId = patternId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public long getCreatorUserId() {
        return creatorUserId;
    }

    public void setCreatorUserId(long creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public String getCreatorProfileImageUrl() {
        return creatorProfileImageUrl;
    }

    public void setCreatorProfileImageUrl(String creatorProfileImageUrl) {
        this.creatorProfileImageUrl = creatorProfileImageUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public String getImageFullUrl() {
        return imageFullUrl;
    }

    public void setImageFullUrl(String imageFullUrl) {
        this.imageFullUrl = imageFullUrl;
    }

    public boolean isInUserWishList() {
        return inUserWishList;
    }

    public void setInUserWishList(boolean inUserWishList) {
        this.inUserWishList = inUserWishList;
    }

    public boolean isInUserLibrary() {
        return inUserLibrary;
    }

    public void setInUserLibrary(boolean inUserLibrary) {
        this.inUserLibrary = inUserLibrary;
    }

    public String getPatternDescription() {
        return patternDescription;
    }

    public void setPatternDescription(String patternDescription) {
        this.patternDescription = patternDescription;
    }

    public String getPatternUrl() {
        return patternUrl;
    }

    public void setPatternUrl(String patternUrl) {
        this.patternUrl = patternUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isFollowingCreator() {
        return followingCreator;
    }

    public void setFollowingCreator(boolean followingCreator) {
        this.followingCreator = followingCreator;
    }

    /**
     * imageThumbUrl is mapped like imageFullUrl but kept independent of it, so setting one never
     * changes the other.
     */
    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }
}
