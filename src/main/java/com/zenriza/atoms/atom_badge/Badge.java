/*
 * Shows a one-line bold label on a pill-shaped background that the view paints itself in onDraw,
 * using the colour resource of the current BadgeColor. init adds the label with dp margins that
 * leave room around the text inside the pill. When inflated from XML, it reads the unnamespaced
 * Badge_Color and Badge_DisplayText attributes.
 */
package com.zenriza.atoms.atom_badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.utils.stylecommon.PixelUtil;

public class Badge extends LinearLayout {
    private BadgeColor currentColor = BadgeColor.Brand;
    private TextLabelAtom textLabel;

    public Badge(Context context) {
        super(context);
        init(null);
    }

    public Badge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Badge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.TRANSPARENT);

        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int horizontalSpace = PixelUtil.dpToPixel(8,getContext());
        int verticalSpace  = PixelUtil.dpToPixel(2,getContext());
        layoutParams.setMargins(horizontalSpace, verticalSpace, horizontalSpace, verticalSpace);

        textLabel = new TextLabelAtom(getContext());
        textLabel.setLines(1);
        textLabel.setStyle(TextLabelAtom.Style.ParagraphBold);
        addView(textLabel,layoutParams);

        if(attrs != null) {
            // The value must be an exact BadgeColor name such as Brand or Neutral; any other
            // string makes valueOf throw IllegalArgumentException.
            String sColor = attrs.getAttributeValue(null,"Badge_Color");
            BadgeColor badgeColor = BadgeColor.Brand;
            if(sColor != null){
                badgeColor = BadgeColor.valueOf(sColor);
            }

            setColor(badgeColor);
            setDisplayText(attrs.getAttributeValue(null,"Badge_DisplayText"));
        }
    }

    public void setColor(BadgeColor badgeColor){
        currentColor = badgeColor;
        // Only the stored colour changes here, so a redraw is requested for onDraw to repaint with
        // it.
        invalidate();
    }

    public void setDisplayText(String displayText){
        // Null becomes an empty string, which is also what a missing Badge_DisplayText attribute
        // produces.
        if(displayText == null) displayText = "";
        textLabel.setText(displayText);
    }

    @Override
    protected void onDraw(Canvas canvas){
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), currentColor.colorRefId));

        // drawing the oval and body
        Rect bounds = canvas.getClipBounds();
        // Bounds wider than tall give a pill: two end circles whose diameter is the height, plus a
        // rectangle between their centres. For example, 100 by 20 draws ovals over 0–20 and 80–100
        // and a rectangle over 10–90.
        if(bounds.width() > bounds.height()){
            RectF leftRect = new RectF(0,0,bounds.height(),bounds.height());
            RectF centerRect = new RectF(bounds.height()/2,0,bounds.width() - bounds.height()/2,bounds.height());
            RectF rightRect = new RectF(bounds.width()-bounds.height(),0,bounds.width(),bounds.height());

            canvas.drawOval(leftRect,paint);
            canvas.drawRect(centerRect,paint);
            canvas.drawOval(rightRect,paint);
        }else{
            // perfect oval
            RectF rect = new RectF(0,0,bounds.width(),bounds.height());
            // Tall or square bounds get one oval filling them, which is a circle when width equals
            // height.
            canvas.drawOval(rect,paint);
        }
    }
}
