/*
 * A vertical, centred LinearLayout holding one ImageView that shows a picture SVGDrawable looks up
 * by name, sized in dp and optionally tinted. init reads the name, the size (default 200) and a
 * colour resource from XML attributes. The setters rebuild the drawable, and onSizeChanged
 * rebuilds it again at the view's larger side. mColorIsInt records whether colorId holds a colour
 * value or a resource id, so a rebuild reads it the same way.
 */
package com.zenriza.utils.utility_craftsy_svg;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenriza.utils.R;
import com.zenriza.utils.stylecommon.PixelUtil;

public class SVGView extends LinearLayout{
	private   String mSvgName;
	private   int mSvgImageSize;
	private ImageView mSvgImageView;
	/**
	 * Holds -1 for no tint, a resource id, or a colour value, depending on which setter stored it.
	 */
	private int colorId ;
	private boolean mColorIsInt;

	public SVGView(final Context context) {
		super(context);
		init(null);
	}

	public SVGView(Context context, int mSvgImageSize) {
		super(context);
		this.mSvgImageSize = mSvgImageSize;
		init(null);
	}

	public SVGView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		init(attrs);
	}

	public SVGView(final Context context, final AttributeSet attrs,
					final int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SVGView(final Context context, final AttributeSet attrs, final int defStyleAttrs, final int defStyleResId){
		super(context, attrs, defStyleAttrs, defStyleResId);
		init(attrs);
	}

	private void init(final AttributeSet attrs) {
		mSvgName = null;
		// These defaults apply when the view is built in code; mSvgImageSize keeps any value a
		// constructor set, or 0 otherwise.
		colorId = -1;
		if (attrs != null) {
			final Theme theme = getContext().getTheme();
			final TypedArray styledAttrs = theme.obtainStyledAttributes(attrs, R.styleable.CraftsySVGView, 0, 0);

			try {
				mSvgName = styledAttrs.getString(R.styleable.CraftsySVGView_craftsySvgViewName);
				mSvgImageSize = styledAttrs.getInt(R.styleable.CraftsySVGView_craftsySvgViewSize, 200);
				colorId = styledAttrs.getResourceId(R.styleable.CraftsySVGView_craftsySvgViewColor, -1);

			} finally {
				// recycle runs even if a read throws, so the TypedArray is always returned.
				styledAttrs.recycle();
			}
		}
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);

		final LayoutParams imageViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mSvgImageView = new ImageView(getContext());
		addView(mSvgImageView, imageViewParams);
		// Builds the first drawable right away, so the picture shows before any setter runs.
		setSvgNameAndColor(mSvgName, colorId);
	}
	public void setSvgNameAndColor(@Nullable String svgName, int color) {
		mColorIsInt = false;
		mSvgName = svgName;
		colorId = color;
		// -1 draws untinted; values below -1 are read as colour values, since opaque colours such
		// as 0xFFFF0000 (-65536) are negative; anything else is treated as a colour resource and
		// resolved through ContextCompat.getColor. An opaque colour equal to -1 therefore takes
		// the untinted branch.
		final Drawable svgDrawable =  colorId == -1 ? SVGDrawable.getDrawable(svgName, PixelUtil.dpToPixel(mSvgImageSize, getContext()) ) :
				colorId < -1 ? SVGDrawable.getTintedDrawable(svgName, PixelUtil.dpToPixel(mSvgImageSize, getContext()),color) :
						SVGDrawable.getTintedDrawable(svgName, PixelUtil.dpToPixel(mSvgImageSize, getContext()), ContextCompat.getColor(getContext() , color));

		mSvgImageView.setImageDrawable(svgDrawable);
	}

	public void setSvgNameAndColorNotId(@Nullable String svgName, int color) {
		mColorIsInt = true;
		mSvgName = svgName;
		colorId = color;
		// Always tints, reading color as a colour value rather than a resource id.
		final Drawable svgDrawable = SVGDrawable.getTintedDrawable(svgName, PixelUtil.dpToPixel(mSvgImageSize, getContext()), color) ;

		mSvgImageView.setImageDrawable(svgDrawable);
	}

	public void setmSvgImageSize(int mSvgImageSize) {
		// Only stores the size; it takes effect on the next setter call or size change.
		this.mSvgImageSize = mSvgImageSize;
	}

	public void setSvgColor(@ColorInt int color){
		// Keeps the current name and switches to colour-value mode, so later size changes reapply
		// this colour.
		setSvgNameAndColorNotId(mSvgName,color);
	}

	public void setSvgName(@Nullable String svgName) {
		// Changing the name this way also removes any tint.
		colorId = -1;
		setSvgNameAndColor(svgName, -1);
	}

	public String getSvgName() {
		return mSvgName;
	}

	public int getSvgColor() {
		// Returns -1, a resource id or a colour value, whichever the last setter stored.
		return colorId;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Uses the larger side, converted back with pixelsToDp, and rebuilds the drawable. A
		// colour stored by setSvgColor is reapplied as a colour int.
		mSvgImageSize = PixelUtil.pixelsToDp(w > h ? w : h, getContext());
		if (mColorIsInt) {
			setSvgNameAndColorNotId(mSvgName, colorId);
		} else {
			setSvgNameAndColor(mSvgName, colorId);
		}
	}

}
