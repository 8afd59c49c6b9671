package com.zenriza.craftsy.main;

/**
 * An app rule was broken, e.g. saving a user without an id.
 */
public class ZenrizaException extends Exception {

    public ZenrizaException(String message) {
        super(message);
    }
}
