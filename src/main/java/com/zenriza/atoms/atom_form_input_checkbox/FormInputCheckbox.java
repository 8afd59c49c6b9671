/*
 * Wraps an AppCompat checkbox and a text label inflated from a layout, so the pair acts as one
 * input. Clicking the label toggles the box while it is enabled, and every checked-state change of
 * the box is reported through an optional listener along with this wrapper. Disabled state is kept
 * only in the inner checkbox's enabled flag. Focus and click settings are mirrored onto the
 * checkbox.
 */
package com.zenriza.atoms.atom_form_input_checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;

public class FormInputCheckbox extends LinearLayout {

    /**
     * Callback for checked-state changes; it passes the wrapper so one listener can tell several
     * checkboxes apart by getInputId.
     */
    public interface OnCheckboxChangedListener {
        void onCheckedChanged(FormInputCheckbox checkbox, boolean checked);
    }

    private OnCheckboxChangedListener onCheckboxChangedListener;

    AppCompatCheckBox checkBox;
    TextLabelAtom textLabel;

    /**
     * Caller-set tag returned by getInputId; nothing in this class reads it.
     */
    private String inputId;

    public FormInputCheckbox(Context context) {
        super(context);
        init(null);
    }

    public FormInputCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FormInputCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void init(AttributeSet attributeSet) {
        inflate(getContext(), R.layout.form_input_checkbox, this);
        checkBox = (AppCompatCheckBox) findViewById(R.id.checkbox);
        textLabel = (TextLabelAtom) findViewById(R.id.textLabel);

        // The XML attributes are applied before the change listener is attached below, so the
        // initial setChecked reports nothing.
        if (attributeSet != null) {
            setText(attributeSet.getAttributeValue(null, "FormInputCheckbox_DisplayText"));
            setChecked(attributeSet.getAttributeBooleanValue(null, "FormInputCheckbox_Checked", false));
            setDisabled(attributeSet.getAttributeBooleanValue(null, "FormInputCheckbox_Disabled", false));
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field is read at event time, so a listener set after construction still
                // receives changes.
                if (onCheckboxChangedListener != null)
                    onCheckboxChangedListener.onCheckedChanged(FormInputCheckbox.this, isChecked);
            }
        });

        textLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling through the box fires its change listener, which routes label clicks to
                // the same callback as direct clicks.
                if (checkBox.isEnabled()) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }
        });

    }

    public void setOnCheckboxChangedListener(OnCheckboxChangedListener onCheckboxChangedListener){
        this.onCheckboxChangedListener = onCheckboxChangedListener;
    }

    public void setInputId(String inputId) {
        this.inputId = inputId;
    }

    public String getInputId() {
        return inputId;
    }

    public void setText(String text) {
        textLabel.setText(text);
    }

    public CharSequence getText() {
        return textLabel.getText();
    }

    public void setChecked(boolean checked) {
        // CompoundButton notifies only when the state actually changes, so setting the current
        // value triggers no callback.
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setDisabled(boolean disabled) {
        // The enabled flag is the only stored disabled state; isDisabled reads it back. The
        // neutral label colour and 0.5 alpha are visual only.
        checkBox.setEnabled(!disabled);
        textLabel.setAlternateTextColor(disabled ? TextLabelAtom.AlternateTextColor.Neutral : TextLabelAtom.AlternateTextColor.None);
        checkBox.setAlpha(disabled ? 0.5f : 1f);
    }

    public boolean isDisabled() {
        return !checkBox.isEnabled();
    }

    public void setCheckboxTintColor(int uncheckedColor, int checkedColor) {
        // ColorStateList uses the first matching entry. The negative id matches when the box is
        // not checked, so uncheckedColor applies unchecked and checkedColor applies checked.
        int[][] states = new int[][]
                {
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                };
        int[] colors = new int[]{uncheckedColor, checkedColor};
        CompoundButtonCompat.setButtonTintList(checkBox, new ColorStateList(states, colors));
    }

    public void setTextColor(int color) {
        textLabel.setTextColor(color);
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Each override applies the setting to both the wrapper and the inner checkbox, so they
        // stay consistent.
        super.setFocusable(focusable);
        checkBox.setFocusable(focusable);
    }

    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        super.setFocusableInTouchMode(focusableInTouchMode);
        checkBox.setFocusableInTouchMode(focusableInTouchMode);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        checkBox.setClickable(clickable);
    }

}
