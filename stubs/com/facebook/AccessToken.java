// Plain stand-in for Facebook's AccessToken: the token of a logged-in user (the stand-in makes none).
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
