/*
 * Wraps an EditText with four optional text rows (header, description, error and sublayout) that
 * show only when they hold text. init inflates the layout, blanks and hides every optional row,
 * then applies any plain XML attributes through the same public setters that callers use later.
 * setError also recolors the edit field: it uses the error color while a message shows, and
 * otherwise dark text with a medium underline tint.
 */
package com.zenriza.atoms.atom_form_textarea;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;

/**
 * Usage...
 <com.zenriza.atoms.atom_form_textarea.FormTextarea
 android:id="@+id/textArea"
 android:layout_width="wrap_content"
 android:layout_height="wrap_content"/>
 */
public class FormTextarea extends LinearLayout {
    TextLabelAtom headerView;
    TextLabelAtom descriptionView;
    EditText editView;
    TextLabelAtom errorView;
    TextLabelAtom sublayoutView;

    public FormTextarea(Context context) {
        super(context);
        init(null);
    }

    public FormTextarea(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FormTextarea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public FormTextarea(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Resetting each row to empty and GONE first means text written into the layout never shows. A
     * row appears only when an attribute or a setter supplies text.
     */
    private void init(AttributeSet attrs) {
        // inflate
        inflate(getContext(), R.layout.form_textarea_layout, this);
        this.headerView = (TextLabelAtom) findViewById(R.id.headerView);
        headerView.setText("");
        headerView.setVisibility(View.GONE);

        this.descriptionView = (TextLabelAtom) findViewById(R.id.descriptionView);
        descriptionView.setText("");
        descriptionView.setVisibility(View.GONE);

        this.editView = (EditText) findViewById(R.id.editView);
        editView.setHint("");

        this.errorView = (TextLabelAtom) findViewById(R.id.errorView);
        errorView.setText("");
        errorView.setVisibility(View.GONE);

        this.sublayoutView = (TextLabelAtom) findViewById(R.id.sublayoutView);
        sublayoutView.setText("");
        sublayoutView.setVisibility(View.GONE);

        // set up from attrs
        if(attrs != null) {
            setHeaderText(attrs.getAttributeValue(null, "FormTextarea_HeaderText"));
            setDescriptionText(attrs.getAttributeValue(null, "FormTextarea_DescriptionText"));
            setError(attrs.getAttributeValue(null, "FormTextarea_Error"));
            setPlaceholderText(attrs.getAttributeValue(null, "FormTextarea_PlaceholderText"));
            setSublayoutText(attrs.getAttributeValue(null, "FormTextarea_SublayoutText"));
        }
    }

    // pass on editView events
    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        this.editView.setOnEditorActionListener(onEditorActionListener);
    }

    // public accessors
    public void setHeaderText(String headerText) {
        // The row is visible only for a non-null, non-empty string, and null is stored as "" so
        // the label never holds null. setDescriptionText, setError and setSublayoutText follow the
        // same rule.
        this.headerView.setVisibility((headerText != null && headerText.length() > 0) ? View.VISIBLE : View.GONE);
        this.headerView.setText(headerText != null ? headerText : "");
    }
    public void setDescriptionText(String descriptionText) {
        this.descriptionView.setVisibility((descriptionText != null && descriptionText.length() > 0) ? View.VISIBLE : View.GONE);
        this.descriptionView.setText(descriptionText != null ? descriptionText : "");
    }

    public void setPlaceholderText(String placeholderText) {
        // Unlike the other setters, this passes null straight to setHint and changes no
        // visibility.
        this.editView.setHint(placeholderText);
    }

    public void setError(String error) {
        this.errorView.setVisibility((error != null && error.length() > 0) ? View.VISIBLE : View.GONE);
        this.errorView.setText(error != null ? error : "");

        // Reads back the visibility set just above, so the null-or-empty test is the only switch
        // between the two color schemes. Example: setError("") hides the row and takes the else
        // branch.
        if(errorView.getVisibility() == View.VISIBLE) {
            this.editView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.error));
            // SRC_ATOP tints the field's background drawable with the color and keeps the
            // drawable's shape.
            this.editView.getBackground().setColorFilter(ContextCompat.getColor(this.getContext(), R.color.error), PorterDuff.Mode.SRC_ATOP);
        } else {
            this.editView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.textDark));
            this.editView.getBackground().setColorFilter(ContextCompat.getColor(this.getContext(), R.color.textMedium), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setSublayoutText(String sublayoutText) {
        this.sublayoutView.setVisibility((sublayoutText != null && sublayoutText.length() > 0) ? View.VISIBLE : View.GONE);
        this.sublayoutView.setText(sublayoutText != null ? sublayoutText : "");
    }

    public void setText(String text) {
        // Replaces the edit field's content; how null is handled is left to EditText.
        this.editView.setText(text);
    }
}
