/*
 * LinearLayout that inflates a fixed layout into itself and places a caller-supplied list of views
 * inside that layout's inner container. Each constructor stores the context and then calls init,
 * which subclasses override to build their own buttons; they must call super.init first so the
 * container exists before populate runs. populate replaces the container's children, giving each
 * view 6 dp margins on every side.
 */
package com.zenriza.molecules.action_button_group;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.PixelUtil;

import java.util.ArrayList;

public class ActionButtonGroup extends LinearLayout {
    /**
     * Assigned before init in each constructor, so populate can use it even when a subclass calls
     * populate from init during construction.
     */
    private final Context context;
    private LinearLayout mainABGLayout;

    public ActionButtonGroup(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public ActionButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public ActionButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActionButtonGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init(attrs);
    }

    public void init(AttributeSet attrs){
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.action_button_group_layout, this, true);

        // Looks up the view with id mainAGBLayout in the just-inflated layout; populate works on
        // this container, not on this view directly.
        mainABGLayout = (LinearLayout) findViewById(R.id.mainAGBLayout);
    }

    /**
     * Views already in the container are removed first and null entries are skipped, so an empty
     * or all-null list leaves the container empty.
     */
    public void populate(ArrayList<View> list){
        mainABGLayout.removeAllViews();

        for(View view: list){
            if(view== null) continue;

            // A view's own params must be LinearLayout.LayoutParams or null; any other type fails
            // this cast. Existing params keep their width and height and only get new margins.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            if(layoutParams == null){
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The margins are written into the view's own params object, so they overwrite any
            // margins the caller set.
            layoutParams.setMargins(
                    PixelUtil.dpToPixel(6, context), PixelUtil.dpToPixel(6, context), PixelUtil.dpToPixel(6, context), PixelUtil.dpToPixel(6, context)
            );
            mainABGLayout.addView(view, layoutParams);
        }
        invalidate();
    }

}
