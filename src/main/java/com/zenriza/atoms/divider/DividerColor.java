/*
 * Two named divider shades, Light and Dark.
 */
package com.zenriza.atoms.divider;

public enum DividerColor {
    Light,
    Dark
}
