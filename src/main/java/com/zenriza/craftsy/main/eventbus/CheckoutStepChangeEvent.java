/*
 * Carries one checkout step; the enum defines a single value, complete.
 */
package com.zenriza.craftsy.main.eventbus;

public class CheckoutStepChangeEvent {
    public enum CheckoutStep {
        complete
    }

    private final CheckoutStep step;

    public CheckoutStepChangeEvent(CheckoutStep step) {
        this.step = step;
    }
}
