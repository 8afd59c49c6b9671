/*
 * Draws a three-quarter ring that spins continuously, sized by a LoadingSpinnerSize and colored by
 * a LoadingSpinnerColor. init reads both as integer ordinals from the styleable attributes, maps
 * them onto the enums and starts a RotateAnimation on the view. onMeasure forces a square from the
 * enum's dp size, and onDraw strokes the arc scaled to that square. setVisibility restarts the
 * spin and setColor triggers a repaint.
 */
package com.zenriza.atoms.atom_loading_spinner;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.zenriza.atoms.R;
import com.zenriza.utils.stylecommon.PixelUtil;

/**
 * Usage...
 <com.zenriza.atoms.atom_loading_spinner.LoadingSpinner
 xmlns:tools="http://schemas.android.com/tools"
 android:fitsSystemWindows="true"
 android:layout_width="40dp"
 android:layout_height="40dp"
 app:loadingSpinnerColor="NeutralColor"
 app:loadingSpinnerSize="XLarge"
 android:layout_centerInParent="true"
 tools:ignore="HardcodedText,ContentDescription" />
 */
public class LoadingSpinner extends View {
    private LoadingSpinnerSize mSize;
    private LoadingSpinnerColor mColor;

    private Paint mDrawPaint;
    RotateAnimation animation;

    public LoadingSpinner(Context context) {
        super(context);
        init(null);
    }

    public LoadingSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LoadingSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public LoadingSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Load attributes
        int loadingSpinnerSize = 2; // Large
        int loadingSpinnerColor = 0; // Primary color

        if (attrs != null) {
            final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.LoadingSpinner, 0, 0);
            try {
                loadingSpinnerSize = a.getInt(R.styleable.LoadingSpinner_loadingSpinnerSize, 2);
                loadingSpinnerColor = a.getInt(R.styleable.LoadingSpinner_loadingSpinnerColor, 0);
            } finally {
                // Recycling in finally releases the TypedArray even if a read throws.
                a.recycle();
            }
        }

        // The integers index values() directly, so the attribute's enum values must keep the same
        // order as these Java enums. An out-of-range index throws ArrayIndexOutOfBoundsException.
        mSize = LoadingSpinnerSize.values()[loadingSpinnerSize];
        mColor = LoadingSpinnerColor.values()[loadingSpinnerColor];

        mDrawPaint = new Paint();

        resetAnimation();
    }

    private void resetAnimation() {
        // Cancelling the old animation before replacing it keeps only one rotation attached.
        if(animation != null) {
            animation.reset();
            animation.cancel();
        }

        // The animation makes one full turn about the view's center every 750 ms, at an even
        // speed, and repeats forever.
        animation = new RotateAnimation( 0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(750);
        startAnimation(animation);
    }

    @Override
    public void setVisibility(int vis) {
        super.setVisibility(vis);
        // Every visibility change, GONE included, builds and starts a fresh animation, so the spin
        // restarts from 0 degrees.
        resetAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, and both width and height become the enum size
        // converted to pixels.
        int dimension = PixelUtil.dpToPixel(mSize.size, getContext());
        setMeasuredDimension(dimension, dimension);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Using the shorter side keeps the stroke proportional even if the final bounds are not
        // square.
        float minSize = (float) Math.min(getWidth(), getHeight());

        mDrawPaint.setStrokeWidth(minSize / 6);
        mDrawPaint.setStyle(Paint.Style.STROKE);

        RectF rectF = new RectF( 0, 0, getWidth(), getHeight());
        // Insetting by half the stroke width keeps the stroke inside the view. Example: a 48 px
        // view gives an 8 px stroke and a 4 px inset, so the arc's centerline spans 4 to 44 px.
        rectF.inset((float) minSize / 12, (float) minSize / 12);

        // The color is resolved on every draw, so setColor needs only invalidate.
        mDrawPaint.setColor(ContextCompat.getColor(getContext(), mColor.spinnerColorId));

        Path testPath = new Path();
        // Sweeps 270 degrees clockwise from the 3 o'clock position and leaves a quarter gap.
        // forceMoveTo starts a new contour on the fresh path.
        testPath.arcTo(rectF, 0, 270, true);
        canvas.drawPath(testPath, mDrawPaint);
    }

    public void setColor(LoadingSpinnerColor mColor) {
        this.mColor = mColor;
        invalidate();
    }
}
