package com.zenriza.molecules.bio;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_avatar.AvatarView;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.atoms.atom_truncater.Truncater;
import com.zenriza.molecules.R;

/**
 * The BioHeader is a {@link LinearLayout} with a {@link AvatarView}, a display name
 * {@link TextLabelAtom}, a byline {@link TextLabelAtom}, and a bio {@link TextLabelAtom} inside a
 * {@link Truncater}.
 */
@SuppressWarnings("unused")
public class BioHeader extends LinearLayout {
    /**
     * Built in code rather than from the layout, and placed inside the Truncater during init.
     */
    final TextLabelAtom bioTextLabel = new TextLabelAtom(getContext());
    Truncater truncater;
    TextLabelAtom byLineTextLabel;
    TextLabelAtom displayNameTextLabel;
    AvatarView avatarView;

    public BioHeader(Context context) {
        super(context);
        init(null);
    }

    public BioHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BioHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @TargetApi(21)
    public BioHeader(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
        super(context, attrs, defStyle, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Attaches the inflated layout directly to this view. The lookups below depend on these
        // ids existing in bio_header_layout.
        LayoutInflater.from(getContext()).inflate(R.layout.bio_header_layout, this, true);
        avatarView = (AvatarView) findViewById(R.id.avatar);
        displayNameTextLabel = (TextLabelAtom) findViewById(R.id.displayName);
        byLineTextLabel = (TextLabelAtom) findViewById(R.id.byLine);
        truncater = (Truncater) findViewById(R.id.truncater);

        bioTextLabel.setStyle(TextLabelAtom.Style.Paragraph);
        // The bio text is displayed only through the Truncater.
        truncater.setChildView(bioTextLabel);
    }

    /**
     * Sets the Text of the {@link TextLabelAtom} inside of the {@link Truncater}
     *
     * @param desiredText The String to set onto the {@link TextLabelAtom} inside of the
     *                    {@link Truncater}
     */
    public void setBioText(String desiredText) {
        bioTextLabel.setText(desiredText);
    }

    /**
     * Sets the Text of the first {@link TextLabelAtom}
     *
     * @param desiredText The String to set onto the first {@link TextLabelAtom}
     */
    public void setDisplayName(String desiredText) {
        displayNameTextLabel.setText(desiredText);
    }

    /**
     * Sets the Text of the second {@link TextLabelAtom}
     *
     * @param desiredText The String to set onto the second {@link TextLabelAtom}
     */
    public void setByLine(String desiredText) {
        // Always shown in upper case, using the default locale. A null argument throws
        // NullPointerException.
        byLineTextLabel.setText(desiredText.toUpperCase());
    }

    /**
     * Sets the Url to the {@link AvatarView}
     *
     * @param desiredUrl The String to set to the {@link AvatarView}
     */
    public void setAvatarUrl(String desiredUrl) {
        avatarView.setImageUrl(desiredUrl);
    }
}
