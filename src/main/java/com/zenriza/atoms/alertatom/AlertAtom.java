/*
 * Shows a dismissible alert box: init inflates one layout, keeps its icon, close icon, title and
 * message views in fields, and the public setters write straight into them. The background starts
 * in the error style until setStyle replaces it, and the close icon hides the whole view unless
 * setOnCloseIconListener swaps that listener out.
 */
package com.zenriza.atoms.alertatom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenriza.atoms.R;
import com.zenriza.utils.utility_craftsy_svg.SVGView;
import com.zenriza.utils.utility_craftsy_svg.SVGWarning;

/**
 * AlertAtom.java
 * <p>
 * Classic alert view with a title, a message, an icon and a close icon.
 * <p>
 * The user of this utility should first decide witch type of the Alert is needed:
 * 1. Success - used to display a positive result
 * 2. Error - should be used to display an error
 * 3. Information - is used to display information text
 */
public class AlertAtom extends FrameLayout {

    private View layoutView;
    private TextView titleTextView;
    private TextView messageTextView;
    private SVGView icon;
    private View closeIconView;

    /**
     * Each style holds one background color; the leading 0xff alpha byte makes it fully opaque.
     */
    public enum Style {
        success(0xffd4e3bd),
        error(0xffeea9a4),
        information(0xffe9dac9);

        private final int backgroundColor;

        private Style(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }
    }

    public AlertAtom(Context context) {
        super(context);
        init();
    }

    public AlertAtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlertAtom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)    // if your minSdkVersion is lower than 21
    public AlertAtom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with attachToRoot false returns the layout root, which addView then makes this
        // frame's only child.
        layoutView = LayoutInflater.from(getContext()).
                inflate(R.layout.alert_atom_layout, this, false);
        addView(layoutView);

        icon = (SVGView) layoutView.findViewById(R.id.alert_atom_layout_icon_place_holder);
        closeIconView = layoutView.findViewById(R.id.alert_atom_layout_close_icon);
        titleTextView = (TextView) layoutView.findViewById(R.id.alert_atom_layout_title_text);
        messageTextView = (TextView) layoutView.findViewById(R.id.alert_atom_layout_message_text);
        // GONE also frees the alert's layout space; setOnCloseIconListener replaces this listener,
        // so after that call the alert no longer hides itself on a close tap.
        closeIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertAtom.this.setVisibility(GONE);
            }
        });

        // An alert never given setStyle keeps the error background.
        setBackgroundColor(Style.error.getBackgroundColor());
    }

    public void setStyle(Style style) {
        setBackgroundColor(style.getBackgroundColor());
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    public void setMessageText(String text) {
        messageTextView.setText(text);
    }

    /**
     * Null or empty falls back to the warning SVG, named by SVGWarning's simple class name; both
     * paths use the same semi-transparent dark tint.
     */
    public void setIcon(String name) {
        if (name != null && !name.isEmpty())
            icon.setSvgNameAndColor(name, R.color.transparentDark50);
        else
            icon.setSvgNameAndColor(SVGWarning.class.getSimpleName(), R.color.transparentDark50);
    }

    public void setOnCloseIconListener(View.OnClickListener listener) {
        closeIconView.setOnClickListener(listener);
    }
}
