/*
 * Draws a three-quarter ring and spins it forever to show that work is in progress. The
 * constructor starts a rotation animation at once, and onDraw redraws the same arc each frame
 * while the animation turns it. A one-shot layout listener records half the measured width in a
 * field after the first layout pass completes.
 */
package com.zenriza.atoms.loadingspinneratom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.zenriza.atoms.R;

public class LoadingSpinnerAtom extends View {

    private float size;
    private final Paint drawPaint = new Paint();

    public LoadingSpinnerAtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnMeasureCallback();

        // The pivot is at 0.5 of the view's own width and height, so the arc turns about its
        // centre. Linear interpolation and infinite repeat give a steady spin of one full turn
        // every 750 ms.
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(700 + 50);
        startAnimation(anim);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stroke is a sixth of the shorter side and the rect is inset by a twelfth, which is
        // half the stroke, so the stroke's outer edge meets the view bounds. For a 120 by 120 view
        // the stroke is 20, the arc's centreline runs on a 10..110 box, and the ring fills 0..120.
        // A non-square view gives an oval, because the rect keeps the full width and height.
        float edgeLength = Math.min(getWidth(), getHeight());

        drawPaint.setStrokeWidth(edgeLength / 6);
        drawPaint.setStyle(Paint.Style.STROKE);

        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        rect.inset(edgeLength / 12, edgeLength / 12);
        drawPaint.setColor(ContextCompat.getColor(getContext(),R.color.secondary));

        Path path = new Path();
        // Sweeps 270 degrees clockwise from the 3 o'clock position, which leaves a quarter gap.
        // Passing true starts a fresh contour instead of drawing a line into it.
        path.arcTo(rect, 0, 270, true);
        canvas.drawPath(path, drawPaint);
    }

    private void setOnMeasureCallback() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removing itself first makes the callback run only once. The integer division
                // then truncates, so a measured width of 101 stores 50.
                removeOnGlobalLayoutListener(this);


                size = getMeasuredWidth() / 2;
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    private void removeOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Below API 16 only the older name exists, which was later deprecated.
        if (Build.VERSION.SDK_INT < 16) {
            getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }


}
