package com.zenriza.atoms.action_listable;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;

/**
 * action_listable works as a standard item holder for list elements.
 * It displays a title label whose color marks a standard or an action element.
 */

public class ActionListable extends LinearLayout {

    private TextLabelAtom textLabel;

    public ActionListable(Context context) {
        super(context);
        init(null);
    }

    public ActionListable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ActionListable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActionListable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Attaching the inflated layout to this view (attachToRoot true) makes its views children
        // of this view, so the findViewById call below can find textLabel.
        LayoutInflater.from(getContext()).inflate(R.layout.action_listable_layout, this, true);
        textLabel = (TextLabelAtom) findViewById(R.id.textLabel);

        if (attrs != null) {
            // The attribute is read with a null namespace, so only an unprefixed
            // ActionListable_Title attribute is found. A missing attribute gives null, which
            // setTitle turns into an empty title.
            String title = attrs.getAttributeValue(null, "ActionListable_Title");
            setTitle(title);
        }
    }

    public void setTitle(String s) {
        // Null becomes an empty string, so the label always receives a non-null value.
        if (s == null)
            s = "";
        textLabel.setText(s);
    }

    /**
     * action highlights use the primary color
     * @param isNormal if true then uses dark text color, otherwise primary color
     */
    public void showNormalText(boolean isNormal) {
        textLabel.setTextColor(getResources().getColor(isNormal ? R.color.textDark : R.color.primary));
    }
}
