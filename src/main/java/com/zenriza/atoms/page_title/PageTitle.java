/*
 * Stacks up to five text labels for a page heading: a brand-coloured type line, the main title, a
 * bold subtitle, a by-line and a ratings badge on a coloured background. init inflates the layout
 * and appends the labels to its inner LinearLayout in that order, which fixes their order on
 * screen. The per-field setters hide a label when given null or empty text, while create fills
 * four labels at once without touching visibility.
 */
package com.zenriza.atoms.page_title;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;

public class PageTitle extends LinearLayout {

    private LinearLayout mainPageTitleLayout;
    private TextLabelAtom pageType;
    private TextLabelAtom pageTitle;
    private TextLabelAtom pageSubtitle;
    private TextLabelAtom pageByLine;
    private TextLabelAtom pageRatings;

    public PageTitle(Context context) {
        super(context);
        init(null);
    }

    public PageTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PageTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PageTitle(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        LayoutInflater.from(getContext()).inflate(R.layout.page_title_layout, this, true);

        // Labels are added to this inner layout, so its id must exist in page_title_layout. The
        // padding values set on the labels are in pixels.
        mainPageTitleLayout = (LinearLayout)findViewById(R.id.mainPageTitleLayout);
        pageType = new TextLabelAtom(getContext());
        pageType.setStyle(TextLabelAtom.Style.Header6);
        pageType.setPadding(0,2,0,2);
        pageType.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Brand);
        mainPageTitleLayout.addView(pageType);
        pageTitle = new TextLabelAtom(getContext());
        pageTitle.setPadding(0,2,0,2);
        pageTitle.setStyle(TextLabelAtom.Style.Header1);
        mainPageTitleLayout.addView(pageTitle);
        pageSubtitle = new TextLabelAtom(getContext());
        pageSubtitle.setPadding(0, 2, 0, 2);
        pageSubtitle.setStyle(TextLabelAtom.Style.ParagraphBold);
        mainPageTitleLayout.addView(pageSubtitle);
        pageByLine = new TextLabelAtom(getContext());
        pageByLine.setPadding(0, 2, 0, 2);
        mainPageTitleLayout.addView(pageByLine);

        pageRatings = new TextLabelAtom(getContext());
        // The ratings badge starts visible with placeholder text. It stays that way until
        // setRatings is called, since create leaves it alone.
        pageRatings.setText("Ratings Go Here");
        pageRatings.setStyle(TextLabelAtom.Style.ParagraphBoldWhite);
        pageRatings.setPadding(30,2,30,2);
        pageRatings.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.catalyst_redbox_background));
        mainPageTitleLayout.addView(pageRatings);

    }

    public void create(String pageTypeVal, String pageTitleVal, String pageSubtitleVal, String pageByLineVal){

        // Unlike the setters below, create never changes visibility. An empty string leaves a
        // visible empty label that still takes up its padding. A label hidden earlier by a setter
        // stays hidden even when given text here.
        pageType.setText(pageTypeVal);
        pageTitle.setText(pageTitleVal);
        pageSubtitle.setText(pageSubtitleVal);
        pageByLine.setText(pageByLineVal);
        invalidate();

    }

    public void setType(String value) {

        // GONE rather than INVISIBLE is used, so an absent type takes no space and the labels
        // below move up. A later non-empty value must set VISIBLE again, which the else branch
        // does. The other setters follow the same pattern.
        if (value == null || value.isEmpty()) {
            pageType.setVisibility(GONE);
        } else {
            pageType.setVisibility(VISIBLE);
            pageType.setText(value);
        }
        invalidate();
    }

    public void setTitle(String value) {

        if(value == null || value.isEmpty()){
            pageTitle.setVisibility(GONE);
        }
        else {
            pageTitle.setVisibility(VISIBLE);
            pageTitle.setText(value);
        }
        invalidate();

    }

    public void setSubtitle(String value) {

        if(value == null || value.isEmpty()){
            pageSubtitle.setVisibility(GONE);
        }
        else {
            pageSubtitle.setVisibility(VISIBLE);
            pageSubtitle.setText(value);
        }
        invalidate();

    }

    public void setByLine(String value) {

        if(value == null || value.isEmpty()){
            pageByLine.setVisibility(GONE);
        }
        else {
            pageByLine.setVisibility(VISIBLE);
            pageByLine.setText(value);
        }
        invalidate();

    }

    public void setRatings(String ratingsValue) {

        if(ratingsValue == null || ratingsValue.isEmpty()){
            pageRatings.setVisibility(GONE);
        }
        else {

            pageRatings.setVisibility(VISIBLE);
            pageRatings.setText(ratingsValue);
        }
        // invalidate after each change asks for a redraw, and the visibility changes themselves
        // also request a new layout.
        invalidate();

    }
}
