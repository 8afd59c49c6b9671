/*
 * Shows a CallOutType's text as a horizontal tag: an SVG start cap, a bold white label on the
 * secondary colour, and an SVG end cap. A Size entry sets the cap size, label height, text size,
 * label padding and the negative margins that slide the label under the caps. init calls setSize
 * before the children exist, so only the minimum size applies at that point; later setSize calls
 * resize the children in place. setType(null) hides all three parts.
 */
package com.zenriza.atoms.atom_call_out;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.utils.stylecommon.PixelUtil;
import com.zenriza.utils.utility_craftsy_svg.SVGView;

/**
 * Short message display atom
 */
public class CallOut extends LinearLayout {

    TextLabelAtom textLabel;
    SVGView start;
    SVGView end;
    private Size size = Size.medium;

    public CallOut(Context context) {
        super(context);
        init(null);
    }

    public CallOut(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CallOut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        String sSize = null;
        if(attrs != null) {
            sSize = attrs.getAttributeValue(null,"CallOut_Size");
        }
        // Size.valueOf needs an exact lower-case name such as small or large; any other string
        // throws IllegalArgumentException.
        setSize(sSize == null ? Size.medium : Size.valueOf(sSize));

        LinearLayout.LayoutParams layout = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        setOrientation(HORIZONTAL);
        setLayoutParams(layout);

        LinearLayout.LayoutParams startLayout = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        start = new SVGView(getContext(),size.sizeDp);
        start.setSvgNameAndColor("SVGCallOutStart",R.color.secondary);
        addView(start,startLayout);

        // keep the text box slightly shorter than the end caps
        int textLabelHeight = PixelUtil.dpToPixel(size.sizeDp - 2,getContext());
        LinearLayout.LayoutParams textLabelLayout = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, textLabelHeight
        );
        // Negative side margins pull the label under both caps so the parts overlap, by 3 dp each
        // side for medium and none for large. The 1 dp top margin and a label 2 dp shorter than
        // the caps keep the label within their height.
        textLabelLayout.setMargins(
                PixelUtil.dpToPixel(-size.margins,getContext()),
                PixelUtil.dpToPixel(1,getContext()),
                PixelUtil.dpToPixel(-size.margins,getContext()),
                0
        );
        // center the text vertically
        textLabelLayout.gravity = Gravity.CENTER_VERTICAL;

        // start the textLabel
        textLabel = new TextLabelAtom(getContext());
        textLabel.setStyle(TextLabelAtom.Style.ParagraphBoldWhite);
        textLabel.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.secondary));
        textLabel.setTextSize(size.textSize);
        // Padding is passed in raw pixels, unlike the dp-converted height and margins.
        textLabel.setPadding(size.padding,0,size.padding,0);
        addView(textLabel, textLabelLayout);

        LinearLayout.LayoutParams endLayout = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        end = new SVGView(getContext(),size.sizeDp);
        end.setSvgNameAndColor("SVGCallOutEnd",R.color.secondary);
        addView(end,endLayout);

        CallOutType callOutType = CallOutType.New;
        if(attrs != null) {
            String sCallOutType = attrs.getAttributeValue(null, "CallOut_Type");
            // The value must be an exact CallOutType name, New or Exclusive, and a missing
            // attribute falls back to New.
            callOutType = sCallOutType != null ? CallOutType.valueOf(sCallOutType) : CallOutType.New;
        }
        setType(callOutType);
    }

    /**
     * A non-null type shows its display text and both caps. Null hides all three, leaving only the
     * minimum size set by setSize.
     */
    public void setType(CallOutType type ){
        if(type != null) {
            textLabel.setText(type.displayText);
            textLabel.setVisibility(VISIBLE);
            start.setVisibility(VISIBLE);
            end.setVisibility(VISIBLE);
            invalidate();
        }else{
            textLabel.setVisibility(GONE);
            start.setVisibility(GONE);
            end.setVisibility(GONE);
        }
    }

    public void setSize(Size size){
        this.size = size;
        // Minimum height and width both equal sizeDp, so the view keeps the cap footprint even
        // when its parts are hidden.
        this.setMinimumHeight(PixelUtil.dpToPixel(size.sizeDp,getContext()));
        this.setMinimumWidth(PixelUtil.dpToPixel(size.sizeDp,getContext()));
        // After init, the end caps and the label built for the old size take the new one too
        if(textLabel != null) {
            start.setmSvgImageSize(size.sizeDp);
            start.setSvgNameAndColor("SVGCallOutStart",R.color.secondary);
            end.setmSvgImageSize(size.sizeDp);
            end.setSvgNameAndColor("SVGCallOutEnd",R.color.secondary);
            LinearLayout.LayoutParams textLabelLayout = (LinearLayout.LayoutParams) textLabel.getLayoutParams();
            textLabelLayout.height = PixelUtil.dpToPixel(size.sizeDp - 2,getContext());
            // Only the side margins are updated here; the 1 dp top margin set in init stays.
            textLabelLayout.leftMargin = PixelUtil.dpToPixel(-size.margins,getContext());
            textLabelLayout.rightMargin = PixelUtil.dpToPixel(-size.margins,getContext());
            textLabel.setTextSize(size.textSize);
            textLabel.setPadding(size.padding,0,size.padding,0);
        }
        requestLayout();
    }

    /**
     * Enum that represents the size and the text size of the icon
     */
    public enum Size {
        micro(12, 8, 6, 7),
        small(20, 12, 4, 5),
        medium(24, 14, 3, 2),
        large(32, 18, 0, 1);

        /**
         * Size of each cap in dp; it is also the minimum width and height, and 2 more than the
         * label height.
         */
        final int sizeDp;
        final int textSize;
        /**
         * Amount in dp by which the label overlaps each cap; larger sizes overlap less, down to
         * none for large.
         */
        final int margins;
        /**
         * Horizontal label padding, given to setPadding without dp conversion.
         */
        final int padding;

        Size(int sizeDp, int textSize, int margins, int padding) {
            this.sizeDp = sizeDp;
            this.textSize = textSize;
            this.margins = margins;
            this.padding = padding;
        }
    }
}
