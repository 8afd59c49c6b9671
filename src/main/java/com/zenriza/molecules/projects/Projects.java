/*
 * Inflates a layout resource into this LinearLayout. Each call to create clears an inner container
 * and fills it with a header-styled title label followed by a CrossSells slideshow built from the
 * given views. create depends on the container that init finds, and every constructor runs init.
 * attrs is passed to init but not read.
 */
package com.zenriza.molecules.projects;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;
import com.zenriza.molecules.cross_sells.CrossSells;
import com.zenriza.utils.stylecommon.PixelUtil;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

import java.util.ArrayList;

public class Projects extends LinearLayout {

    private LinearLayout mainProjectsLayout;

    public Projects(Context context) {
        super(context);
        init(null);
    }

    public Projects(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Projects(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public Projects(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Init
     *
     * @param attrs the attributes
     */
    private void init(AttributeSet attrs) {

        // Inflate layout
        LayoutInflater.from(getContext()).inflate(R.layout.projects_layout, this, true);

        // Kept in a field so that create can clear and refill the same container on every call.
        mainProjectsLayout = (LinearLayout) findViewById(R.id.mainProjectsLayout);
    }

    /**
     * Creates the cross sells
     *
     * @param title      The title of the section
     * @param viewsArray The list of views to display in the slideshow
     */
    public void create(String title, ArrayList<View> viewsArray) {

        // Clear all views in the main projects layout
        mainProjectsLayout.removeAllViews();

        // Create the cross sells title
        TextLabelAtom crossSellsTitle = new TextLabelAtom(getContext());
        // Gives the title a generated id, though nothing in this class refers to it afterwards.
        crossSellsTitle.setId(ViewIdGenerator.generateViewId());
        crossSellsTitle.setText(title);

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Centres the title horizontally, with 15dp above and below it converted through
        // PixelUtil.
        layoutParams.setMargins(0, PixelUtil.dpToPixel(15, getContext()), 0, PixelUtil.dpToPixel(15, getContext()));
        crossSellsTitle.setStyle(TextLabelAtom.Style.Header3);
        crossSellsTitle.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Medium);

        mainProjectsLayout.addView(crossSellsTitle, layoutParams);

        // Create the cross sells view
        CrossSells crossSells = new CrossSells(getContext());
        // The caller's views become the slideshow content, and the CrossSells is then added below
        // the title with default layout parameters.
        crossSells.addViewsToSlideshow(null, viewsArray, false);

        mainProjectsLayout.addView(crossSells);
    }

}
