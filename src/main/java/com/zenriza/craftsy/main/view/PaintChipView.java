/*
 * Draws the swatch in onDraw from the view's padded bounds: one filled oval or two pie wedges,
 * then, if enabled, an outline and two diagonals. Each setter stores its value in a paint or flag
 * and invalidates, so the change shows on the next draw. Both colours stay gray until they are
 * set.
 */
package com.zenriza.craftsy.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round colour swatch for a product option: one colour, or two halves split on the diagonal
 * (primary upper left, secondary lower right). With lines on, a cross is drawn over it to show an
 * option that can't be had.
 */
public class PaintChipView extends View {

    private final Paint mPrimaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSecondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stroke paint shared by the outline and the cross.
     */
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private boolean mTwoColor;
    private boolean mDrawLines;

    public PaintChipView(Context context) {
        this(context, null);
    }

    public PaintChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPrimaryPaint.setColor(Color.GRAY);
        mSecondaryPaint.setColor(Color.GRAY);
        mLinePaint.setColor(Color.DKGRAY);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // Converts 2 dp to pixels, for example 6 px at density 3.
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setPrimaryColor(int color) {
        mPrimaryPaint.setColor(color);
        invalidate();
    }

    public void setSecondaryColor(int color) {
        mSecondaryPaint.setColor(color);
        invalidate();
    }

    public void setTwoColor(boolean twoColor) {
        mTwoColor = twoColor;
        invalidate();
    }

    public void setDrawLines(boolean drawLines) {
        mDrawLines = drawLines;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval fills the view minus its padding, so a view that is not square draws an
        // ellipse.
        mOval.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (mTwoColor) {
            // Angles run clockwise from 3 o'clock with y pointing down: starting at 135 (lower
            // left) and sweeping 180 through 9 and 12 o'clock to 315 gives the upper-left half.
            // useCenter true closes the arc through the centre as a wedge.
            canvas.drawArc(mOval, 135, 180, true, mPrimaryPaint);
            // Starting at 315 and sweeping back round to 135 gives the lower-right half, so the
            // two wedges meet on the diagonal.
            canvas.drawArc(mOval, 315, 180, true, mSecondaryPaint);
        } else {
            canvas.drawOval(mOval, mPrimaryPaint);
        }
        if (mDrawLines) {
            // The outline is drawn first; the diagonals run corner to corner of the bounding
            // rectangle, so they reach past the round edge.
            canvas.drawOval(mOval, mLinePaint);
            canvas.drawLine(mOval.left, mOval.top, mOval.right, mOval.bottom, mLinePaint);
            canvas.drawLine(mOval.left, mOval.bottom, mOval.right, mOval.top, mLinePaint);
        }
    }
}
