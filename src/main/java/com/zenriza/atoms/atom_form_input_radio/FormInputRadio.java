/*
 * Builds a radio row by inflating a layout that holds a RadioButton and a TextLabelAtom, then
 * wiring the label to act as part of the control. Each constructor runs init, which finds both
 * children, applies any optional plain XML attributes and adds a label click handler that toggles
 * the button. Callers then drive state through the setters, and setDisabled keeps the enabled
 * state, label color and button opacity in step.
 */
package com.zenriza.atoms.atom_form_input_radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;

/**
 * usage...
 *     <com.zenriza.atoms.atom_form_input_radio.FormInputRadio
 *          android:id="@+id/formTeamMemberRadioInput"
 *          android:layout_marginTop="10dp"
 *          android:layout_width="wrap_content"
 *          android:layout_height="wrap_content"/>
 */
public class FormInputRadio extends LinearLayout {
    TextLabelAtom textLabel;
    RadioButton radioButton;

    public FormInputRadio(Context context) {
        super(context);
        init(null);
    }

    public FormInputRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FormInputRadio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The children must be found before the attribute setters run, because setText, setChecked and
     * setDisabled use them. Attributes are read with a null namespace, so in XML they are written
     * without a prefix.
     */
    public void init(AttributeSet attrs) {
        // inflate
        inflate(getContext(), R.layout.form_input_radio, this);
        this.radioButton = (RadioButton) findViewById(R.id.radioButton);
        this.textLabel = (TextLabelAtom) findViewById(R.id.textLabel);

        // set up from attrs
        if(attrs != null) {
            setText(attrs.getAttributeValue(null, "FormInputRadio_DisplayText"));
            setChecked(attrs.getAttributeBooleanValue(null, "FormInputRadio_Checked", false));
            setDisabled(attrs.getAttributeBooleanValue(null, "FormInputRadio_Disabled", false));
        }

        textLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label stays clickable while disabled, and this check makes the tap do
                // nothing then. A tap on the RadioButton itself only checks it, but a tap on the
                // label flips the state both ways.
                if(radioButton.isEnabled()) {
                    radioButton.setChecked(!radioButton.isChecked());
                }
            }
        });
    }

    // pass on to radio button
    public void setOnCheckChangedListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // The listener also fires for setChecked calls and label taps. Values set from XML in init
        // are applied before any listener can be attached.
        radioButton.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    // public accessors
    public void setText(String text) {
        this.textLabel.setText(text);
    }

    public void setChecked(boolean checked) {
        this.radioButton.setChecked(checked);
    }

    public void setDisabled(boolean disabled) {
        // Disabled dims the button to half opacity and gives the label its Neutral color; enabling
        // restores full opacity and None.
        this.radioButton.setEnabled(!disabled);
        this.textLabel.setAlternateTextColor(disabled ? TextLabelAtom.AlternateTextColor.Neutral : TextLabelAtom.AlternateTextColor.None);
        this.radioButton.setAlpha(disabled ? 0.5f : 1f);
    }
}
