/*
 * Builds a notification banner from one inflated layout: init reads optional XML attributes, looks
 * up the child views, hides every optional part, then applies type, icon flag, header, text, link
 * and button through the same public setters a caller would use. setAlertType chooses the
 * background color, the icon SVG and the color of an oval behind the icon, while setHasIcon
 * switches between left-aligned content beside the icon and centered content without it. Each text
 * setter shows its view only for a non-empty string, so passing null or "" hides that part.
 */
package com.zenriza.atoms.atom_alert;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.utils.utility_craftsy_svg.SVGCheckmark;
import com.zenriza.utils.utility_craftsy_svg.SVGView;

/**<h1>Alert.java</h1>
 *<p>A custom stylized alert atom, optionally with a header.<br>
 *Alert declares type (success, error, info, secure),<br>
 *button text, link text, body text, header, has icon<br>
 *AlertType (4 types)<br>
 *1.Success : colored with the success colors and a checkmark icon<br>
 *2.Error : colored with the error colors and a warning icon<br>
 *3.Info : neutral colors and an info icon (default)<br>
 *4.Secure : neutral colors and a lock icon<br>
 */
public class Alert extends RelativeLayout {

    private LinearLayout backgroundLayouView;
    private LinearLayout iconBackgroundView;
    private LinearLayout centerData;
    private ClickableAtom linkView;
    private ClickableAtom buttonView;
    private SVGView closeX;
    private SVGView iconView;
    private TextLabelAtom headerView;
    private TextLabelAtom messagesView;
    private TextLabelAtom textView;


    public Alert(Context context) {
        super(context);
        init(null);
    }

    public Alert(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Alert(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    /**
     * Initialize method for Alert.
     *
     * @param attrs may contain:
     *              1. AlertType,
     *              2. button text,
     *              3. link text,
     *              4. body text,
     *              5. has icon,
     *              6. header
     */
    public void init(AttributeSet attrs) {
        AlertType alertType = null;
        String button = null;
        String link = null;
        String text = null;
        boolean hasIcon = false;
        String header = null;

        if (attrs != null) {
            String value = attrs.getAttributeValue(null, "Alert_Type");
            // The attribute must match a constant name exactly, e.g. "Error"; valueOf throws
            // IllegalArgumentException otherwise, while an absent attribute leaves null, which
            // setAlertType turns into Info.
            alertType = (value != null) ? AlertType.valueOf(value) : null;

            button = attrs.getAttributeValue(null, "Alert_Button");
            link = attrs.getAttributeValue(null, "Alert_Link");
            text = attrs.getAttributeValue(null, "Alert_Text");
            hasIcon = attrs.getAttributeBooleanValue(null, "Alert_HasIcon", false);
            header = attrs.getAttributeValue(null, "Alert_Header");
        }

        // Inflating with this as root attaches the layout's views directly, so the findViewById
        // calls below search this view's own children.
        inflate(getContext(), R.layout.alert_layout, this);
        backgroundLayouView = (LinearLayout) findViewById(R.id.backgroundLayout);
        iconBackgroundView = (LinearLayout) findViewById(R.id.iconBackground);
        centerData = (LinearLayout) findViewById(R.id.centerData);
        iconView = (SVGView) findViewById(R.id.icon);

        headerView = (TextLabelAtom) findViewById(R.id.headerLabel);
        messagesView = (TextLabelAtom) findViewById(R.id.messagesLabel);
        textView = (TextLabelAtom) findViewById(R.id.textLabel);
        linkView = (ClickableAtom) findViewById(R.id.linkButton);
        buttonView = (ClickableAtom) findViewById(R.id.button);
        closeX = (SVGView) findViewById(R.id.closeX);

        // Every optional part starts GONE and the setters below reshow only those that get text;
        // closeX stays GONE, which matters because setHasIcon reads its visibility.
        headerView.setVisibility(GONE);
        messagesView.setVisibility(GONE);
        textView.setVisibility(GONE);
        linkView.setVisibility(GONE);
        buttonView.setVisibility(GONE);
        closeX.setVisibility(GONE);

        // setHasIcon runs after closeX was hidden above, so during init its no-icon branch always
        // resolves the left margin to 0.
        setAlertType(alertType);
        setHasIcon(hasIcon);
        setHeader(header);
        setText(text);
        setLinkText(link);
        setButtonText(button);
    }

    /**
     * Method set alertType helper for color and icon
     *
     * @param alertType like Error, Info, ...
     */
    public void setAlertType(AlertType alertType) {
        // Null, including an absent XML attribute, falls back to Info.
        if (alertType == null) {
            alertType = AlertType.Info;
        }

        // The content background uses a light shade while the circle behind the icon uses the
        // matching stronger color; e.g. Error gives errorLight behind the content, error in the
        // circle and a white warning icon.
        int highlightColorId = R.color.neutralMedium;
        switch (alertType) {
            case Info:
                backgroundLayouView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.neutralMedium));
                iconView.setSvgNameAndColor("SVGInfo", R.color.white);
                highlightColorId = R.color.textMedium;
                break;
            case Error:
                backgroundLayouView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.errorLight));
                iconView.setSvgNameAndColor("SVGWarning", R.color.white);
                highlightColorId = R.color.error;
                break;
            case Success:
                backgroundLayouView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.successLight));
                iconView.setSvgNameAndColor(SVGCheckmark.class.getSimpleName(), R.color.white);
                highlightColorId = R.color.success;
                break;
            case Secure:
                backgroundLayouView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.neutralMedium));
                iconView.setSvgNameAndColor("SVGLock", R.color.white);
                highlightColorId = R.color.textMedium;
                break;
        }


        //make background oval drawer
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        // The oval is filled, anti-aliased and given a 40 by 40 pixel intrinsic size that the icon
        // background can use when measured; a new drawable is built on each call, so switching
        // types replaces the previous circle.
        shapeDrawable.getPaint().setColor(getResources().getColor(highlightColorId));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.setIntrinsicHeight(40);
        shapeDrawable.setIntrinsicWidth(40);
        iconBackgroundView.setBackground(shapeDrawable);
    }

    /**
     * Place given view in parent layout on given alignment.
     *
     * @param child   given child view
     * @param gravity like CENTER, RIGHT, LEFT
     */
    private void alignView(View child, int gravity) {
        // The cast requires child to sit directly in a LinearLayout; under another parent type it
        // throws ClassCastException. Setting the params back makes the view request a new layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
        layoutParams.gravity = gravity;
        child.setLayoutParams(layoutParams);
    }

    /**
     * Set alignment of icon with content.
     *
     * @param hasIcon when true icon is shown
     */
    public void setHasIcon(boolean hasIcon) {
        // With an icon the content sits flush beside the circle, so the left margin is zeroed and
        // every text and button aligns left.
        if (hasIcon) {
            // no left margin for the title and message content
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) centerData.getLayoutParams();
            layoutParams.leftMargin = 0;
            centerData.setLayoutParams(layoutParams);
            iconBackgroundView.setVisibility(VISIBLE);

            //correct alignment of dynamic elements
            headerView.setGravity(Gravity.LEFT);
            messagesView.setGravity(Gravity.LEFT);
            textView.setGravity(Gravity.LEFT);
            alignView(linkView, Gravity.LEFT);
            alignView(buttonView, Gravity.LEFT);
        } else {
            // center move the content
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) centerData.getLayoutParams();
            // The margin is 60 pixels only while closeX is not GONE, otherwise 0; right after init
            // closeX is GONE, so it starts at 0.
            layoutParams.leftMargin = closeX.getVisibility() != GONE ? 60 : 0;
            centerData.setLayoutParams(layoutParams);
            iconBackgroundView.setVisibility(GONE);

            //correct alignment of dynamic elements
            headerView.setGravity(Gravity.CENTER);
            messagesView.setGravity(Gravity.CENTER);
            textView.setGravity(Gravity.CENTER);
            alignView(linkView, Gravity.CENTER);
            alignView(buttonView, Gravity.CENTER);
        }
    }

    public void setButtonText(String txt) {
        // A null or zero-length string hides the button, e.g. "Retry" shows it and "" hides it;
        // the text is set in both cases.
        buttonView.setVisibility(txt != null && txt.length() > 0 ? VISIBLE : GONE);
        buttonView.setText(txt);
    }

    public void setLinkText(String txt) {
        // Same visibility rule as the button, applied to the link.
        linkView.setVisibility(txt != null && txt.length() > 0 ? VISIBLE : GONE);
        linkView.setText(txt);
    }

    public void setHeader(String header) {
        // An empty or missing header hides the header row entirely.
        headerView.setVisibility(header != null && header.length() > 0 ? VISIBLE : GONE);
        headerView.setText(header);
    }

    public void setText(String txt) {
        // Same rule for the body text; it alone decides whether the body label shows.
        textView.setVisibility(txt != null && txt.length() > 0 ? VISIBLE : GONE);
        textView.setText(txt);

    }
}
