/*
 * Holds one hint row's text and whether the adapter reports that row as disabled.
 */
package com.zenriza.molecules.sell_panel;

public class HintItem
{
    public final String displayText;
    public final boolean isDisabled;

    public HintItem(String displayText, boolean isDisabled)
    {
        this.displayText = displayText;
        this.isDisabled = isDisabled;
    }
}
