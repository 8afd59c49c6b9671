/*
 * Renders a rounded, coloured pill holding one or more child views. Each createPill call clears
 * the pill, recolours its background, sets compact or normal padding and then adds content. The
 * list and single-view forms add views directly, while the text form builds a label and hands it
 * to the single-view form. The pillView field ends up holding the last view added.
 */
package com.zenriza.atoms.pill_button;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.utils.stylecommon.PixelUtil;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

import java.util.ArrayList;

public class PillButton extends LinearLayout {

    private View pillView;
    private LinearLayout mainPillLayout;


    public PillButton(Context context) {
        super(context);
        init(null);
    }

    public PillButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PillButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PillButton(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        LayoutInflater.from(getContext()).inflate(R.layout.pill_button_layout, this, true);

        // Every createPill call works on this inner layout. Its background must be a
        // GradientDrawable, or the casts below fail.
        mainPillLayout = (LinearLayout)findViewById(R.id.mainPillLayout);

    }

    public void createPill(int pillColorResId, ArrayList<View> viewList, boolean isCompact) {

        // Clearing first lets the pill be rebuilt with new content, so repeated calls replace the
        // content instead of appending to it.
        mainPillLayout.removeAllViews();

        // mutate gives this view its own copy of the drawable state, so setting the colour does
        // not recolour other views built from the same drawable resource. pillColorResId is a
        // colour resource id resolved through ContextCompat.
        GradientDrawable background = (GradientDrawable)mainPillLayout.getBackground().mutate();
        background.setColor(ContextCompat.getColor(getContext(), pillColorResId));

        // Compact pills get 8 dp left and right and no vertical padding. Normal pills get 12 dp on
        // the sides and 8 dp top and bottom, converted to pixels for the current density.
        if(isCompact){

            mainPillLayout.setPadding(
                    PixelUtil.dpToPixel(8, getContext()),
                    PixelUtil.dpToPixel(0, getContext()),
                    PixelUtil.dpToPixel(8, getContext()),
                    PixelUtil.dpToPixel(0, getContext())
            );
        }
        else{
            mainPillLayout.setPadding(
                    PixelUtil.dpToPixel(12, getContext()),
                    PixelUtil.dpToPixel(8, getContext()),
                    PixelUtil.dpToPixel(12, getContext()),
                    PixelUtil.dpToPixel(8, getContext())
            );
        }

        // Views are added in list order, each given a fresh id and wrap-content params with 5
        // pixel side margins. An empty list leaves an empty padded pill. No view may already have
        // a parent, or addView throws.
        for(int i=0; i<viewList.size(); i++){

            pillView = viewList.get(i);

            pillView.setId(ViewIdGenerator.generateViewId());

            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);

            pillView.setLayoutParams(params);
            mainPillLayout.addView(pillView);
        }
    }

    public void createPill(int pillColorResId, View pillViewSource, boolean isCompact) {

        mainPillLayout.removeAllViews();

        GradientDrawable background = (GradientDrawable)mainPillLayout.getBackground().mutate();
        background.setColor(ContextCompat.getColor(getContext(), pillColorResId));

        if(isCompact){

            mainPillLayout.setPadding(
                    PixelUtil.dpToPixel(8, getContext()),
                    PixelUtil.dpToPixel(0, getContext()),
                    PixelUtil.dpToPixel(8, getContext()),
                    PixelUtil.dpToPixel(0, getContext())
            );
        }
        else{
            mainPillLayout.setPadding(
                    PixelUtil.dpToPixel(12, getContext()),
                    PixelUtil.dpToPixel(8, getContext()),
                    PixelUtil.dpToPixel(12, getContext()),
                    PixelUtil.dpToPixel(8, getContext())
            );
        }

        // Takes the same steps as the list form, for a single view. A view added by an earlier
        // call is detached by removeAllViews above, so passing it again works.
        pillView = pillViewSource;

        pillView.setId(ViewIdGenerator.generateViewId());

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 5, 0);

        pillView.setLayoutParams(params);
        mainPillLayout.addView(pillView);

    }

    public void createPill(int pillColorResId, int pillTextResId, String pillText, boolean isCompact) {

        // pillTextResId is a colour resource id, not a string; the label's text comes from
        // pillText.
        TextLabelAtom pillTextView = new TextLabelAtom(getContext());
        pillTextView.setText(pillText);
        pillTextView.setTextColor(ContextCompat.getColor(getContext(), pillTextResId));

        createPill(pillColorResId, pillTextView, isCompact);

    }
}
