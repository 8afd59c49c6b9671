/*
 * Divider orientations; the constant names also serve as the XML attribute values.
 */
package com.zenriza.atoms.divider;

public enum DividerOrientation {
    Vertical,
    Horizontal
}
