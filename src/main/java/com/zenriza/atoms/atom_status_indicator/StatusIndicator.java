/*
 * Shows a status badge made of a colored SVG circle with a text label or an SVG icon centered on
 * top. init builds the three children in code, all centered in this RelativeLayout, then applies a
 * type named by a plain XML attribute, with EditMode as the default. updateType reads a
 * StatusIndicatorType's fields to set the circle, then shows the label or the icon only when the
 * type supplies one. A click listener on the whole badge is its only interaction.
 */
package com.zenriza.atoms.atom_status_indicator;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.utils.utility_craftsy_svg.SVGView;

public class StatusIndicator extends RelativeLayout {

    private SVGView svgView;

    private SVGView iconView;

    private TextLabelAtom textLabel;

    public StatusIndicator(Context context) {
        super(context);
        init(null);
    }

    public StatusIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public StatusIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Fills the parent with a transparent background, so only the circle and what sits over it
        // can be seen.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setBackgroundColor(Color.TRANSPARENT);

        LayoutParams svgParams =
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        svgParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.svgView = new SVGView(this.getContext(), 100);
        // Children added later draw on top, so this order puts the icon and the text over the
        // circle.
        addView(this.svgView, svgParams);

        LayoutParams iconParams =
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.iconView = new SVGView(this.getContext(), 50);
        this.iconView.setGravity(Gravity.CENTER);
        addView(this.iconView, iconParams);

        LayoutParams textParams =
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.textLabel = new TextLabelAtom(this.getContext());
        this.textLabel.setGravity(Gravity.CENTER);
        addView(this.textLabel, textParams);

        // Check attributes
        StatusIndicatorType type = StatusIndicatorType.EditMode;
        if (attrs != null) {
            String id = attrs.getAttributeValue(null, "StatusIndicator_Type");
            if(id != null) {
                // valueOf needs the exact constant name, including case; any other string throws
                // IllegalArgumentException.
                type = StatusIndicatorType.valueOf(id);
            }
        }
        updateType(type);
    }

    /**
     * A null type hides the circle, icon and label.
     */
    public void updateType(StatusIndicatorType type) {
        // Every branch sets the visibility of all three children, so switching types leaves
        // nothing from the previous type showing.
        if(type != null) {
            this.svgView.setSvgNameAndColor(type.svgIdentifier, type.colorRefId);
            this.svgView.setVisibility(View.VISIBLE);

            // Null and empty text both hide the label, and only types that have text set its
            // style.
            if(type.text != null && !type.text.isEmpty()) {
                this.textLabel.setText(type.text);
                this.textLabel.setStyle(type.textStyle);
                this.textLabel.setVisibility(View.VISIBLE);
            } else {
                this.textLabel.setVisibility(View.GONE);
            }

            // The icon name and color are passed together. Types without an icon carry 0 as the
            // icon color, which is never used because the else branch hides the icon.
            if(type.icon != null && !type.icon.isEmpty()) {
                this.iconView.setSvgNameAndColor(type.icon, type.iconColorRefId);
                this.iconView.setVisibility(View.VISIBLE);
            } else {
                this.iconView.setVisibility(View.GONE);
            }
        } else {
            this.svgView.setVisibility(View.GONE);
            this.textLabel.setVisibility(View.GONE);
            this.iconView.setVisibility(View.GONE);
        }
    }

    public void setStatusIndicatorListener(OnClickListener listener) {
        // The listener is set on the whole layout rather than on a child.
        this.setOnClickListener(listener);
    }
}
