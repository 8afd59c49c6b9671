/*
 * Sizes itself from the width it is offered, setting the height to the width divided by
 * aspectRatio. aspectRatio is a width-to-height value read from XML and defaults to 1, a square.
 */
package com.zenriza.atoms.framelayoutaspectratioatom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenriza.atoms.R;

public class FrameLayoutAspectRatio extends FrameLayout {

    private float aspectRatio = 1f;

    public FrameLayoutAspectRatio(Context context) {
        // Without attributes the ratio stays 1.
        super(context);
    }

    public FrameLayoutAspectRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        processAttrs(context, attrs);
    }

    public FrameLayoutAspectRatio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        processAttrs(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FrameLayoutAspectRatio(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        processAttrs(context, attrs);
    }

    public void processAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FrameLayoutAspectRatio);
        // Falls back to the current value, 1, when the attribute is absent.
        aspectRatio = a.getFloat(R.styleable.FrameLayoutAspectRatio_aspectRatio, aspectRatio);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width 1080 with ratio 1.5 gives 1080 * 0.6666667 = 720.00003, truncated to 720. The
        // spec's size is used whatever its mode.
        int height = (int) (width * (1 / aspectRatio));
        // Both sizes are forced EXACTLY, so children are measured against that fixed box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public float getAspectRatio() {
        return aspectRatio;
    }
}
