package com.zenriza.craftsy.main.utils;

public class FacebookUrlHack {
    public static String fixUrl(String url) {
        String newUrl = url;
        if (newUrl.startsWith("http://graph.facebook.com")) {
            newUrl = newUrl.replace("http://", "https://");
        }
        return newUrl;
    }
}
