/*
 * Builds a labelled text field from an inflated layout, with optional name, description, required
 * marker, prepend and append labels, left and right icons, error text and a password show/hide
 * toggle. Each setter shows or hides its piece; a null or empty string makes that piece GONE.
 * update() recolours the field from whether error text is present, and it runs on every editor
 * action and every setError call. Editor actions are forwarded to the public onEditActionListener,
 * except while updateText is writing text.
 */
package com.zenriza.atoms.atom_form_input;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.utils.utility_craftsy_svg.SVGView;

public class FormInput extends LinearLayout {

    /**
     * Assigned directly by callers; it receives editor actions forwarded from textInputView.
     */
    public TextView.OnEditorActionListener onEditActionListener;

    TextLabelAtom nameView;
    TextLabelAtom descriptionView;
    TextLabelAtom requiredView;
    TextLabelAtom prependView;
    SVGView leftIconView;

    EditText textInputView;

    TextLabelAtom showHideView;
    SVGView rightIconView;

    TextLabelAtom errorTextView;
    TextLabelAtom appendView;

    /**
     * True while the password is shown as plain text; the show/hide label click flips it.
     */
    boolean showPassword = false;
    /**
     * True only inside updateText, so editor actions raised while text is set programmatically are
     * not forwarded.
     */
    boolean settingText = false;

    public FormInput(Context context) {
        super(context);
        init(null);
    }

    public FormInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FormInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public FormInput(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        // Inflates the layout into this view, so the findViewById lookups below search its
        // children.
        inflate(getContext(), R.layout.form_input_layout, this);

        nameView = (TextLabelAtom) findViewById(R.id.nameView);
        descriptionView = (TextLabelAtom) findViewById(R.id.descriptionView);
        requiredView = (TextLabelAtom) findViewById(R.id.requiredView);
        prependView = (TextLabelAtom) findViewById(R.id.prependView);
        leftIconView = (SVGView) findViewById(R.id.leftIconView);
        textInputView = (EditText) findViewById(R.id.textInputView);
        errorTextView = (TextLabelAtom) findViewById(R.id.errorTextView);
        showHideView = (TextLabelAtom) findViewById(R.id.showHideView);
        rightIconView = (SVGView) findViewById(R.id.rightIconView);
        appendView = (TextLabelAtom) findViewById(R.id.appendView);

        textInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Recolouring happens before forwarding, so the field's colour is current when the
                // caller's listener runs.
                update();
                // Read the listener at call time so one assigned after construction is used
                TextView.OnEditorActionListener listener = onEditActionListener;
                if (listener != null && !settingText) {
                    return listener.onEditorAction(v, actionId, event);
                } else return false;
            }
        });
        showHideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping to true removes the transformation, which shows the plain text and
                // labels the toggle "HIDE". Flipping back restores dots and "SHOW".
                showPassword = !showPassword;
                showHideView.setText(showPassword ? "HIDE" : "SHOW");
                textInputView.setTransformationMethod(showPassword ? null : PasswordTransformationMethod.getInstance());
            }
        });

        if (attributeSet != null) {
            // A null namespace matches unprefixed attribute names. A missing string attribute
            // reaches the setter as null, which hides that piece.
            setName(attributeSet.getAttributeValue(null, "FormInput_Name"));
            setNameLarge(attributeSet.getAttributeBooleanValue(null, "FormInput_NameLarge", false));
            setDescriptionText(attributeSet.getAttributeValue(null, "FormInput_DescriptionText"));
            setPrepend(attributeSet.getAttributeValue(null, "FormInput_Prepend"));
            setAppend(attributeSet.getAttributeValue(null, "FormInput_Append"));
            setDisabled(attributeSet.getAttributeBooleanValue(null, "FormInput_Disabled", false));
            setError(attributeSet.getAttributeValue(null, "FormInput_Error"));
            setPlaceholder(attributeSet.getAttributeValue(null, "FormInput_Placeholder"));
            // A missing colour resource id arrives as -1 and is passed unchanged to the icon view.
            setIconLeft(attributeSet.getAttributeValue(null, "FormInput_IconLeft"), attributeSet.getAttributeResourceValue(null, "FormInput_IconLeftColor", -1));
            setIconRight(attributeSet.getAttributeValue(null, "FormInput_IconRight"), attributeSet.getAttributeResourceValue(null, "FormInput_IconRightColor", -1));
            setRequired(attributeSet.getAttributeBooleanValue(null, "FormInput_Required", false));
            // This runs last, so a password field starts masked regardless of earlier setters.
            setIsPassword(attributeSet.getAttributeBooleanValue(null, "FormInput_IsPassword", false));
        }
    }

    public void setName(String name) {
        // For example, "" and null both give GONE, and the label text becomes "" for null.
        nameView.setVisibility(name == null || name.length() <= 0 ? View.GONE : View.VISIBLE);
        nameView.setText(name == null ? "" : name);
    }

    public void setNameLarge(boolean isLarge) {
        nameView.setStyle(isLarge ? TextLabelAtom.Style.Header3: TextLabelAtom.Style.ParagraphBold);
    }

    public void setDescriptionText(String descriptionText) {
        descriptionView.setVisibility(descriptionText == null || descriptionText.length() <= 0 ? View.GONE : View.VISIBLE);
        descriptionView.setText(descriptionText == null ? "" : descriptionText);
    }

    public void setPrepend(String prepend) {
        prependView.setVisibility(prepend == null || prepend.length() <= 0 ? View.GONE : View.VISIBLE);
        prependView.setText(prepend == null ? "" : prepend);
    }

    public void setAppend(String append) {
        appendView.setVisibility(append == null || append.length() <= 0 ? View.GONE : View.VISIBLE);
        appendView.setText(append == null ? "" : append);
    }

    public void setDisabled(boolean isDisabled) {
        textInputView.setEnabled(!isDisabled);
    }

    public void setError(String error) {
        errorTextView.setVisibility(error == null || error.length() <= 0 ? View.GONE : View.VISIBLE);
        errorTextView.setText(error == null ? "" : error);
        // update() reads the error view's text just set, so the field switches to or from error
        // colours immediately.
        update();
    }

    public void setPlaceholder(String placeholder) {
        textInputView.setHint(placeholder);
    }

    public void setIconLeft(String svgKey, int color) {
        // The key is passed to the icon view even when it is null or empty; only visibility
        // depends on it here.
        leftIconView.setVisibility(svgKey == null || svgKey.length() <= 0 ? View.GONE : View.VISIBLE);
        leftIconView.setSvgNameAndColor(svgKey, color);
    }

    public void setIconRight(String svgKey, int color) {
        rightIconView.setVisibility(svgKey == null || svgKey.length() <= 0 ? View.GONE : View.VISIBLE);
        rightIconView.setSvgNameAndColor(svgKey, color);
    }

    public void setRequired(boolean required) {
        requiredView.setVisibility(required ? View.VISIBLE : View.GONE);
    }

    /**
     * showPassword is not reset, so after this the next toggle click flips from whatever value it
     * already held.
     */
    public void setIsPassword(boolean isPassword) {
        showHideView.setVisibility(isPassword ? View.VISIBLE : View.GONE);
        textInputView.setTransformationMethod(isPassword ? PasswordTransformationMethod.getInstance() : null);
    }

    public void updateText(String newText) {
        // The flag brackets setText so any editor action fired inside it skips the caller's
        // listener.
        settingText = true;
        textInputView.setText(newText);
        settingText = false;
    }

    /**
     * Non-empty error text gives error-coloured text and underline. Otherwise the text is textDark
     * and the underline is tinted textMedium. SRC_ATOP tints only the background drawable's drawn
     * pixels.
     */
    private void update() {
        if (errorTextView.getText().length() > 0)
        {
            textInputView.setTextColor(ContextCompat.getColor(getContext(), R.color.error));
            textInputView.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.error), PorterDuff.Mode.SRC_ATOP);
        }
        else
        {
            textInputView.setTextColor(ContextCompat.getColor(getContext(), R.color.textDark));
            textInputView.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.textMedium), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
