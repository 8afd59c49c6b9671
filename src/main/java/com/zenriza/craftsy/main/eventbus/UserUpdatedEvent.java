package com.zenriza.craftsy.main.eventbus;

/**
 * Posted when the signed-in user changes; both values are null once the user is cleared.
 */
public class UserUpdatedEvent {
    private final String userId;
    private final String userEmail;

    public UserUpdatedEvent(String userId, String userEmail) {
        this.userId = userId;
        this.userEmail = userEmail;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserEmail() {
        return userEmail;
    }
}
