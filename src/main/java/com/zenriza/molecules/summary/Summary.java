/*
 * A text label that differs from its parent only in its defaults. Unless the XML says otherwise it
 * uses the ParagraphMediumBold style, and it applies an alternate text color only when one is
 * given.
 */
package com.zenriza.molecules.summary;

import android.content.Context;
import android.util.AttributeSet;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;

public class Summary extends TextLabelAtom {

    public Summary(Context context) {
        super(context);
        init(null);
    }

    public Summary(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Summary(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Attributes are read with a null namespace, so only unprefixed TextLabelAtom_Style and
     * TextLabelAtom_AlternateTextColor attributes are seen. Their values must match enum constant
     * names exactly, or valueOf throws IllegalArgumentException.
     */
    @Override
    public void init(AttributeSet attrs) {

        String  styleString = null,
                defaultColorColorString = null;

        if(attrs!=null)
        {
            styleString = attrs.getAttributeValue(null, "TextLabelAtom_Style");
            defaultColorColorString = attrs.getAttributeValue(null, "TextLabelAtom_AlternateTextColor");
        }

        Style style = (styleString!=null) ? Style.valueOf(styleString) : Style.ParagraphMediumBold;

        setStyle(style);

        AlternateTextColor defaultColor = (defaultColorColorString!=null) ? AlternateTextColor.valueOf(defaultColorColorString) : null;

        if (defaultColor!=null)
        {
            setAlternateTextColor(defaultColor);
        }
    }
}
