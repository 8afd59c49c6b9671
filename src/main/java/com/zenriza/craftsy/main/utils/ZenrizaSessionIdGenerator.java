/*
 * Produces session ids from the wall-clock time plus random characters, each drawn by SecureRandom
 * from a fixed alphabet.
 */
package com.zenriza.craftsy.main.utils;

import android.annotation.TargetApi;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Generates session ids of the form {current time ms}:{8 random zbase-32 chars}.
 */
public class ZenrizaSessionIdGenerator {
    public static final String ZENRIZA_SESSION_SEPARATOR =":";
    public static final String EVENT_ID_SEPARATOR ="~";
    private static final char[] ZBASE32_ALPHABET_CHARRY = "ybndrfg8ejkmcpqxot1uwisza345h769".toCharArray();
    public static final int NUM_RANDOM_CHARS =8;

    public static String generateZenrizaSessionId(){
        // String concatenation renders the millisecond count in decimal before the separator.
        return System.currentTimeMillis()+ZENRIZA_SESSION_SEPARATOR+randomZbase32String();
    }

    @TargetApi(21)
    static String randomZbase32String(){
        return randomString(NUM_RANDOM_CHARS,ZBASE32_ALPHABET_CHARRY);
    }
    /**
     * Each position takes alphabet[nextInt(length)], so every character is equally likely; an
     * empty alphabet makes nextInt throw.
     */
    public static String randomString(int stringSize, char[] alphabet){
        Random rand = new SecureRandom();
        StringBuilder sb = new StringBuilder(stringSize);
        for (int i = 0; i < stringSize; i++) {
            char letter = alphabet[rand.nextInt(alphabet.length)];
            sb.append(letter);
        }
        return sb.toString();
    }
}
