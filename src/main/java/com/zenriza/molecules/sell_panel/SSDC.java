/*
 * Pairs a color chip with a stepper for one SsdcView row.
 */
package com.zenriza.molecules.sell_panel;

public class SSDC {
    public SelectableColorChip colorChip;
    public PlainStepper stepper;
}
