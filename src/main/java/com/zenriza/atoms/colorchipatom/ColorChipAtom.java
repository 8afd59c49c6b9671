/*
 * Draws a round color chip whose size is the smaller of the view's usable width and height.
 * onSizeChanged works out the circle bounds, a circular clip path and five diagonal line segments
 * from that size. onDraw clips to the circle, paints a full disc with the primary paint, and then
 * optionally paints a half disc with the secondary paint and the lines. The color and alpha
 * setters change the shared Paint objects and invalidate, while the two mode flags only show at
 * the next redraw.
 */
package com.zenriza.atoms.colorchipatom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zenriza.atoms.R;

/**
 * ColorChipAtom displays a small colored circle.
 * In two-color mode, half of the circle is drawn in the secondary color over the primary color.
 * Optionally, diagonal lines are drawn across the circle.
 */
public class ColorChipAtom extends View {

    private final Paint mPaintPrimaryColor;
    private final Paint mPaintSecondaryColor;
    private final Paint mLinePaint;
    private float mDiameter;
    private RectF mCircleRect;
    /**
     * Flat coordinate array for Canvas.drawLines, with four floats (start x, start y, end x, end
     * y) per segment, so its 20 values hold five lines.
     */
    private final float[] mLinePoints;
    private boolean mTwoColor = false;
    private boolean mDrawLines = false;
    private Path mClipPath;

    /**
     * Pixels the filled disc is pulled in from each edge of the clip circle.
     */
    private static final int CIRCLE_INSET = 3;

    /**
     * @param context context
     */
    public ColorChipAtom(Context context) {
        super(context);

        mPaintPrimaryColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintPrimaryColor.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintPrimaryColor.setColor(Color.BLUE);
        mPaintPrimaryColor.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintPrimaryColor.setAntiAlias(true);

        mPaintSecondaryColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSecondaryColor.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintSecondaryColor.setColor(-16742264);
        mPaintSecondaryColor.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintSecondaryColor.setAntiAlias(true);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        mLinePaint.setAntiAlias(true);

        mLinePoints = new float[20];

    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        float left = getPaddingLeft();
        float right = getPaddingRight();
        float top = getPaddingTop();
        float bottom = getPaddingBottom();
        float xpad = (left + right);
        float ypad = (top + bottom);
        float usablewidth = width - xpad;
        float usableheight = height - ypad;
        // Padding is taken off both axes and the smaller side sets the diameter; e.g. a 60x40 view
        // with 4 px padding on every side leaves 52x32 usable, so the diameter is 32.
        float minEdge = Math.min(usablewidth, usableheight);
        mDiameter = minEdge;

        mCircleRect = new RectF();
        // With a diameter of 32 the disc spans 3..29 on both axes, inside the clip circle centered
        // at 16 with radius 16.
        mCircleRect.set(CIRCLE_INSET, CIRCLE_INSET, mDiameter - CIRCLE_INSET, mDiameter - CIRCLE_INSET);
        mClipPath = new Path();
        mClipPath.addCircle(mDiameter/2,mDiameter/2,mDiameter/2, Path.Direction.CW);

        // A quarter of the diameter is the spacing between lines; for diameter 40 the step is 10,
        // so the five lines start at y = -20, -10, 0, 10 and 20 on the left edge and end the same
        // offsets from usableheight on the right, giving parallel diagonals that the clip trims to
        // the circle.
        float circleleft = (mDiameter) / 4;
        float circletop = (mDiameter) / 4;
        for (int i = 0; i < 5; i++) {
            mLinePoints[4 * i] = 0; //start x point
            mLinePoints[4 * i + 1] = -2 * circletop + i * circletop; //start y point
            mLinePoints[4 * i + 2] = usablewidth; //end x point
            mLinePoints[4 * i + 3] = usableheight - 2 * circletop + i * circletop; //end y point
        }
        // Line thickness scales with the view, at 6% of usable width, e.g. 2.4 px for 40 px.
        float strokeWidth = usablewidth * 0.06f;
        mLinePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping first keeps the disc edges and the line ends inside the circle; mClipPath and
        // mCircleRect are only built in onSizeChanged, so drawing relies on a size having been
        // set.
        canvas.clipPath(mClipPath);
        canvas.drawArc(mCircleRect, 0, 360, true, mPaintPrimaryColor);
        if (mTwoColor) {
            // Sweeps 180 degrees clockwise from 315 (upper right) to 135 (lower left); with
            // useCenter true this fills the lower-right half of the disc.
            canvas.drawArc(mCircleRect, 45 + 270, 180, true, mPaintSecondaryColor);
        }
        if (mDrawLines) {
            canvas.drawLines(mLinePoints, mLinePaint);
        }
    }

    public void setPrimaryColor(int color) {
        mPaintPrimaryColor.setColor(color);
        invalidate();
    }

    public void setSecondaryColor(int color) {
        mPaintSecondaryColor.setColor(color);
        invalidate();
    }

    @Override
    public void setAlpha(float alpha) {
        // Applies only to the two fill paints, not to the line paint or the view-level alpha;
        // alpha 0.5 becomes 127 after the int cast.
        mPaintPrimaryColor.setAlpha((int) (255 * alpha));
        mPaintSecondaryColor.setAlpha((int) (255 * alpha));
        invalidate();
    }

    public boolean ismTwoColor() {
        return mTwoColor;
    }

    /**
     * Neither this nor setmDrawLines calls invalidate, so the change shows at the next redraw.
     */
    public void setmTwoColor(boolean mTwoColor) {
        this.mTwoColor = mTwoColor;
    }

    public boolean ismDrawLines() {
        return mDrawLines;
    }

    public void setmDrawLines(boolean mDrawLines) {
        this.mDrawLines = mDrawLines;
    }

    /**
     * The Paint getters return the live objects used in onDraw, so changing them alters later
     * drawing.
     */
    public Paint getmPaintPrimaryColor() {
        return mPaintPrimaryColor;
    }

    public Paint getmPaintSecondaryColor() {
        return mPaintSecondaryColor;
    }

    public Paint getmLinePaint() {
        return mLinePaint;
    }

    public float getmDiameter() {
        return mDiameter;
    }

    /**
     * Does not rebuild mCircleRect, mClipPath or the line points, and the next onSizeChanged
     * overwrites it.
     */
    public void setmDiameter(float mDiameter) {
        this.mDiameter = mDiameter;
    }

    public RectF getmCircleRect() {
        return mCircleRect;
    }

    public void setmCircleRect(RectF mCircleRect) {
        this.mCircleRect = mCircleRect;
    }

    public float[] getmLinePoints() {
        return mLinePoints;
    }

    public Path getmClipPath() {
        return mClipPath;
    }

    public void setmClipPath(Path mClipPath) {
        this.mClipPath = mClipPath;
    }





}
