package com.zenriza.atoms.atom_action_indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenriza.utils.utility_craftsy_svg.SVGView;

/**<h1>ActionIndicator.java</h1>
 * Round indicator made of two centered SVG views, configured by an ActionIndicatorType:
 * 1. Background - SVG set by the type's background name and color.
 * 2. Icon - SVG set by the type's icon name and color.
 * With type None (or null) both views are hidden.
 */
public class ActionIndicator extends RelativeLayout {

    private ActionIndicatorType type = ActionIndicatorType.None;
    private SVGView svgView, svgIcon;


    public ActionIndicator(Context context) {
        super(context);
        init(null);
    }

    public ActionIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ActionIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        // The indicator fills its parent and has a transparent background, so only the SVG views
        // are visible.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        setBackgroundColor(Color.TRANSPARENT);

        //setup svg background
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In addRule, -1 is RelativeLayout.TRUE, which turns centering on.
        layoutParams1.addRule(CENTER_IN_PARENT,-1);
        svgView = new SVGView(getContext(), 100);
        // The background view is added before the icon, so the icon draws on top of it.
        addView(svgView, layoutParams1);

        //setup svg icon
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        svgIcon = new SVGView(getContext(), 40);
        svgIcon.setGravity(Gravity.CENTER);
        addView(svgIcon,layoutParams2);


        if (attrs != null) {
            String value = attrs.getAttributeValue(null, "ActionIndicator_Type");
            // valueOf is case-sensitive and throws IllegalArgumentException for any name that is
            // not an ActionIndicatorType constant.
            type = (value != null) ? ActionIndicatorType.valueOf(value) : ActionIndicatorType.None;
        }

        // This also runs without attrs, so the default None hides both views.
        updateType(type);
    }

    public void updateType(ActionIndicatorType t) {
        // null is handled the same as None: both views become GONE.
        if (t != null && t != ActionIndicatorType.None) {

            svgView.setSvgNameAndColor(t.svgBackground, t.colorBackground);
            svgView.setVisibility(VISIBLE);

            svgIcon.setSvgNameAndColor(t.svgIcon, t.colorIcon);
            svgIcon.setVisibility(VISIBLE);
        } else {
            svgView.setVisibility(GONE);
            svgIcon.setVisibility(GONE);

        }
    }

    /**
     * Event which is triggering when user push the action indicator button
     * @param onClickListener helper object with callback
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The listener goes on the background SVG view, not on this layout. While the type is None
        // that view is GONE and cannot be tapped.
        svgView.setOnClickListener(onClickListener);
    }
}
