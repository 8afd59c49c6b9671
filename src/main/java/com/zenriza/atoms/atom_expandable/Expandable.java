/*
 * Shows a header, either a text label or a view supplied by the caller, above a child view that is
 * visible only while expanded. setIsExpanded recolors the label, turns the arrow and shows or
 * hides whatever child is attached. setChildView applies the current state to a new child. The
 * title and child setters detach a previous, different view before adding the new one. Optional
 * top and bottom lines frame the whole.
 */
package com.zenriza.atoms.atom_expandable;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.utils.utility_craftsy_svg.SVGView;

public class Expandable extends LinearLayout {

    
    public boolean titleOnlyOpen;
    private boolean isExpanded;

    TextLabelAtom headerLabel;
    SVGView arrowRight;
    View topLine;
    View bottomLine;
    LinearLayout expandableInnerWrapper;
    LinearLayout expandableWrapperView;
    View childView;
    View customHeader;


    public Expandable(Context context) {
        super(context);
        init(null);
    }

    public Expandable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Expandable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public Expandable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        // Passing this as root attaches the layout's views directly as children, so the lookups
        // below find them.
        inflate(getContext(), R.layout.expandable_layout, this);
        topLine = this.findViewById(R.id.topLine);
        expandableWrapperView = (LinearLayout)this.findViewById(R.id.expandableWrapperView);
        expandableInnerWrapper = (LinearLayout)this.findViewById(R.id.expandableInnerWrapper);
        arrowRight = (SVGView)this.findViewById(R.id.arrowRight);
        headerLabel = (TextLabelAtom)this.findViewById(R.id.headerLabel);
        bottomLine = this.findViewById(R.id.bottomLine);

        // Attributes are read without a namespace and only when inflated from XML. Without attrs,
        // the lines keep their layout visibility and the view starts collapsed.
        if (attrs != null) {
            // This runs before any child view exists, so setIsExpanded has to cope with a null
            // childView.
            setIsExpanded(attrs.getAttributeBooleanValue(null, "Expandable_IsExpanded", false));
            String titleString = attrs.getAttributeValue(null, "Expandable_TitleString");
            if (titleString != null)
                setTitleString(titleString);

            titleOnlyOpen = attrs.getAttributeBooleanValue(null, "Expandable_TitleOnlyOpen", false);
            setHasBorders(attrs.getAttributeBooleanValue(null, "Expandable_HasBorders", true));
        }
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
        // Expanded uses the default label color with the arrow turned 90 degrees; collapsed uses
        // the Neutral color with the arrow at 0.
        if (isExpanded) {
            headerLabel.setAlternateTextColor(TextLabelAtom.AlternateTextColor.None);
            arrowRight.setRotation(90.0f);
        } else {
            headerLabel.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Neutral);
            arrowRight.setRotation(0);
        }

        if (childView != null)
            childView.setVisibility(isExpanded ? VISIBLE : GONE);
    }

    public boolean isExpanded() {
        return this.isExpanded;
    }

    public void setHasBorders(boolean hasBorders) {
        topLine.setVisibility(hasBorders ? VISIBLE : GONE);
        bottomLine.setVisibility(hasBorders ? VISIBLE : GONE);
    }

    public void setTitleString(String titleString) {
        headerLabel.setVisibility(VISIBLE);

        // Switching back from a custom header removes it, so only the text label shows.
        if (customHeader != null) {
            customHeader.setVisibility(GONE);
            expandableInnerWrapper.removeView(customHeader);
        }

        headerLabel.setText(titleString == null ? "" : titleString);
        customHeader = null;
    }

    public void setTitleView(View titleView) {
        if (customHeader != null && customHeader != titleView) {
            customHeader.setVisibility(GONE);
            expandableInnerWrapper.removeView(customHeader);
        }

        customHeader = titleView;
        headerLabel.setVisibility(GONE);
        expandableInnerWrapper.addView(customHeader);
        customHeader.setVisibility(VISIBLE);
    }

    public void setChildView(View child) {
        if (childView != null && childView != child) {
            childView.setVisibility(GONE);
            expandableWrapperView.removeView(childView);
        }
        childView = child;
        // Removing and re-adding bottomLine keeps it after the child, so the line stays at the
        // bottom of the wrapper.
        expandableWrapperView.removeView(bottomLine);
        expandableWrapperView.addView(child);
        expandableWrapperView.addView(bottomLine);
        // A new child takes the current state, so it stays hidden while collapsed.
        child.setVisibility(isExpanded ? VISIBLE : GONE);
    }
}
