/*
 * Shows a title, a difficulty icon with its level name, and a tappable info area that callers wire
 * to their own listener. The level can be set in XML through the un-namespaced attribute
 * ListingDetailDifficultyPanel_Level, which init() reads after inflating the layout, or later
 * through setLevel(). The icon name and the label text both come from the chosen enum constant.
 */
package com.zenriza.molecules.listing_detail_difficulty_panel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;
import com.zenriza.utils.utility_craftsy_svg.SVGView;

public class ListingDetailDifficultyPanel extends LinearLayout {
    private TextLabelAtom titleView;
    private RelativeLayout infoActionView;
    private SVGView difficultyIcon;
    private TextLabelAtom difficultyString;

    public ListingDetailDifficultyPanel(Context context) {
        super(context);
        init(null);
    }

    public ListingDetailDifficultyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ListingDetailDifficultyPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ListingDetailDifficultyPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.listing_detail_difficulty_panel_layout, this);

        titleView = (TextLabelAtom)findViewById(R.id.textView);
        infoActionView = (RelativeLayout)findViewById(R.id.infoActionView);
        difficultyIcon = (SVGView)findViewById(R.id.difficultyIcon);
        difficultyString = (TextLabelAtom)findViewById(R.id.difficultyString);

        // A view built in code passes null attributes, so no level is applied until setLevel() is
        // called.
        if(attrs != null) {
            ListingDetailDifficultyPanelDifficulty difficulty = null;

            // This local shadows the label field of the same name. The value must equal an enum
            // constant name exactly, such as "Intermediate", because valueOf() throws
            // IllegalArgumentException for anything else.
            String difficultyString = attrs.getAttributeValue(null, "ListingDetailDifficultyPanel_Level");
            if(difficultyString != null)
                difficulty = ListingDetailDifficultyPanelDifficulty.valueOf(difficultyString);

            if(difficulty != null)
                setLevel(difficulty);
        }
    }

    /**
     * The level must not be null, since switching on a null enum throws NullPointerException. Each
     * level picks a different skill icon, all drawn in the same neutralDark color.
     */
    public void setLevel(ListingDetailDifficultyPanelDifficulty difficulty) {
        switch (difficulty) {
            case Beginner:
                difficultyIcon.setSvgNameAndColor("SVGSkill1", R.color.neutralDark);
                break;
            case Intermediate:
                difficultyIcon.setSvgNameAndColor("SVGSkill2", R.color.neutralDark);
                break;
            case Advanced:
                difficultyIcon.setSvgNameAndColor("SVGSkill3", R.color.neutralDark);
                break;
        }

        // The label shows the constant name as written, for example "Advanced".
        difficultyString.setText(difficulty.toString());
    }

    public void setInfoIconOnClick(View.OnClickListener listener) {
        infoActionView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
