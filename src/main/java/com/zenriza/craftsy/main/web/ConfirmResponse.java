package com.zenriza.craftsy.main.web;

/**
 * The server's answer to a call that only confirms, e.g. {"message":"ok"}; some calls put an id in
 * the message.
 */
public class ConfirmResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
