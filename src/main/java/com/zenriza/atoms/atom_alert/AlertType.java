/*
 * Names the four alert kinds Alert maps to colors and icons.
 */
package com.zenriza.atoms.atom_alert;

public enum AlertType {

    Success,
    Error,
    Info,
    Secure

}
