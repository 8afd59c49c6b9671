/*
 * Plain holder of a user's id, names, image, location, preferred category, auth token and two
 * flags, with a getter and a setter for each of its ten fields and no other logic. It is neither
 * Parcelable nor annotated for a table.
 */
package com.zenriza.craftsy.main.model;


/**
 * The signed-in user as the login and register calls return it.
 */
public class User {

    /**
     * Primitive long, so an unset id reads 0.
     */
    private long id;
    private String authToken;
    private String displayName;
    private String firstName;
    private String lastName;
    private String imageUrl;
    /**
     * 0 when no preferred category was set, as with the id.
     */
    private long preferredCategoryId;
    private String location;
    /**
     * Both flags default to false until their setters run.
     */
    private boolean guestUser;
    private boolean receivePush;

    /**
     * The only constructor takes no arguments, so every field starts at 0, false or null until
     * set.
     */
    public User() {
    }

    public long getId() {
        return id;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getPreferredCategoryId() {
        return preferredCategoryId;
    }

    public String getLocation() {
        return location;
    }

    public boolean isGuestUser() {
        return guestUser;
    }

    public boolean isReceivePush() {
        return receivePush;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPreferredCategoryId(long preferredCategoryId) {
        this.preferredCategoryId = preferredCategoryId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setGuestUser(boolean guestUser) {
        this.guestUser = guestUser;
    }

    public void setReceivePush(boolean receivePush) {
        this.receivePush = receivePush;
    }
}
