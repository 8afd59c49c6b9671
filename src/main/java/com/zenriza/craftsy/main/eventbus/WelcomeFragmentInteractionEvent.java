/*
 * Carries which of the three Type values was chosen, fixed at construction.
 */
package com.zenriza.craftsy.main.eventbus;

public class WelcomeFragmentInteractionEvent {
    public enum Type {
        join, signIn, skipThis
    }

    private final Type type;

    public WelcomeFragmentInteractionEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
