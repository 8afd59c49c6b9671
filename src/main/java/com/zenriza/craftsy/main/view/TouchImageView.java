/*
 * Zooms and pans by changing the view's own scale and translation properties rather than an image
 * matrix. Every touch goes to the scale detector first; while zoomed, move events outside a pinch
 * shift the view by the finger's raw movement. While zoomed, the parent is asked not to intercept,
 * so an enclosing pager or scroller does not take the drag.
 */
package com.zenriza.craftsy.main.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that the user can pinch to zoom (1x to 4x) and drag while zoomed.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX, mLastY;

    public TouchImageView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps to the range 1 to 4: a scale of 3.5 times a factor of 1.5 gives 5.25,
                // which becomes 4.
                float scale = Math.max(1f, Math.min(getScaleX() * detector.getScaleFactor(), MAX_SCALE));
                setScaleX(scale);
                setScaleY(scale);
                // Back at 1x, the view is moved back to its resting place.
                if (scale == 1f) {
                    setTranslationX(0);
                    setTranslationY(0);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        boolean zoomed = getScaleX() > 1f;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && zoomed && !mScaleDetector.isInProgress()) {
            // Raw screen coordinates are used because moving and scaling the view also moves its
            // local coordinate frame, which would distort local deltas.
            setTranslationX(getTranslationX() + event.getRawX() - mLastX);
            setTranslationY(getTranslationY() + event.getRawY() - mLastY);
        }
        // The last position is saved on every event, the down included, so the first move is
        // measured from where the touch began.
        mLastX = event.getRawX();
        mLastY = event.getRawY();
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(zoomed);
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
