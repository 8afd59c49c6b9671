/*
 * Carries a stepper's listeners, text value and disabled flag, which SellPanel.populate copies
 * onto a Stepper view.
 */
package com.zenriza.molecules.sell_panel;

import android.view.View;
import android.widget.TextView;

public class PlainStepper {
    public View.OnClickListener onIncrement;
    public View.OnClickListener onDecrement;
    public TextView.OnEditorActionListener onUpdate;
    public String value;
    public boolean disabled;
}
