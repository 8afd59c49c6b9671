/*
 * Frame layout that forces a width-to-height ratio, read from a styled attribute or set in code,
 * with a default of 1. onMeasure enlarges one side so the frame covers both offered sizes at that
 * ratio, then measures the children with exact specs.
 */
package com.zenriza.craftsy.main.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenriza.craftsy.main.R;

public class FrameLayoutAspectRatio extends FrameLayout {
    private float mAspectRatio=1;
    /**
     * This constructor reads no attributes, so the ratio stays 1 until the setter runs.
     */
    public FrameLayoutAspectRatio(Context context) {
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

    @TargetApi(21)
    public FrameLayoutAspectRatio(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        processAttrs(context, attrs);
    }

    public void processAttrs(Context context,AttributeSet attrs){
        // Only one attribute is requested, so index 0 is zenriza_aspect_ratio. When it is absent,
        // the current value is kept.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {R.attr.zenriza_aspect_ratio});
        mAspectRatio = a.getFloat(0,mAspectRatio);
        a.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size parts of the specs are used; their modes are dropped.
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);


        int fittedHeight = (int) (widthSize * (1/mAspectRatio));
        // With ratio 2, width 400 and height 300, the fitted height 200 is under 300, so the width
        // becomes 600; with height 100, the height becomes 200 instead.
        if(fittedHeight < heightSize) {
            widthSize = (int) (heightSize * mAspectRatio);
        } else{
            heightSize = fittedHeight;
        }

        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize,View.MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize,View.MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public float getmAspectRatio() {
        return mAspectRatio;
    }

    public void setmAspectRatio(float mAspectRatio) {
        // The new ratio is read at the next measure pass; nothing here requests one.
        this.mAspectRatio = mAspectRatio;
    }
}
