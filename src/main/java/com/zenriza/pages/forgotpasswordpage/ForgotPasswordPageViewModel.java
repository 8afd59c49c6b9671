/*
 * Holds the forgot-password screen state, whether the reset email was sent and the username, as
 * plain mutable fields.
 */
package com.zenriza.pages.forgotpasswordpage;

public class ForgotPasswordPageViewModel {
    /**
     * Defaults to false; the activity shows its confirmation dialog only while this is true.
     */
    private boolean sendSuccessful;
    private String username;

    public boolean isSendSuccessful() {
        return sendSuccessful;
    }

    public void setSendSuccessful(boolean sendSuccessful) {
        this.sendSuccessful = sendSuccessful;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
