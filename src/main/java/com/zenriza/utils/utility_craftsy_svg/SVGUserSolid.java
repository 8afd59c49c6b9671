/*
 * Draws a figure of two solid filled outlines onto a Canvas, laid out in a 79-by-100 unit box, and
 * offers it as a Drawable. draw scales the box by the smaller of the width and height ratios and
 * centers it. It paints each outline by filling and then stroking the shared static Path after
 * scaling it with the shared Matrix. applyPaintFlags resets both Paints before each outline and
 * applies the static colorFilter, which setColorTint sets and the Drawable replaces for the length
 * of its draw, so calls must run one at a time.
 */
package com.zenriza.utils.utility_craftsy_svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SVGUserSolid {

	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	private static final Path path = new Path();
	private static final Matrix matrix = new Matrix();
	private static float scale;

	/**
	 * Null means both paints draw without a color filter.
	 */
	protected static ColorFilter colorFilter = null;

	public static void setColorTint(int tintColor) {
		SVGUserSolid.colorFilter = new PorterDuffColorFilter(tintColor,
				PorterDuff.Mode.SRC_IN);
	}

	public static void clearColorTint(int tintColor) {
		SVGUserSolid.colorFilter = null;
	}

	public static void draw(Canvas canvas, int width, int height) {
		draw(canvas, width, height, 0, 0);
	}

	public static void draw(Canvas canvas, int width, int height, int x, int y) {
		// For example, width 79 and height 200 give ratios 1 and 2, so scale is 1; the box is not
		// moved horizontally and is shifted down by (200 - 100) / 2 = 50.
		final float widthScale = width / (float) 79;
		final float heightScale = height / (float) 100;
		scale = (widthScale < heightScale) ? widthScale : heightScale;
		applyPaintFlags(new Integer[] {});
		canvas.save();
		canvas.translate(
				(float) ((width - scale * 79) / 2 + x),
				(float) ((height - scale * 100) / 2 + y));
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		// A transparent stroke color means the stroke pass paints nothing visible; the miter limit
		// is 4 times scale.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);
		strokePaint.setStrokeMiter((float) (4 * scale));
		canvas.scale((float) 1.0, (float) 1.0);
		canvas.save();
		path.reset();
		// One closed contour with no inner subpath, so the whole outline is filled.
		path.moveTo((float) 75, (float) 67.5);
		path.cubicTo((float) 73.3, (float) 64.4, (float) 63.8, (float) 53.7,
				(float) 56.3, (float) 52.4);
		path.cubicTo((float) 56.3, (float) 52.4, (float) 51.9, (float) 58.2,
				(float) 39.4, (float) 58.9);
		path.cubicTo((float) 26.9, (float) 58.2, (float) 22.5, (float) 52.4,
				(float) 22.5, (float) 52.4);
		path.cubicTo((float) 15.0, (float) 53.7, (float) 5.6, (float) 64.4,
				(float) 3.8, (float) 67.5);
		path.cubicTo((float) 2.1, (float) 70.6, (float) -4.6, (float) 84.8,
				(float) 5.4, (float) 92.6);
		path.cubicTo((float) 15.4, (float) 100.4, (float) 39.4, (float) 100.1,
				(float) 39.4, (float) 100.1);
		path.cubicTo((float) 39.4, (float) 100.1, (float) 63.4, (float) 100.4,
				(float) 73.4, (float) 92.6);
		path.cubicTo((float) 83.4, (float) 84.8, (float) 76.7, (float) 70.5,
				(float) 75, (float) 67.5);
		// Scales the points in place into pixel units before both draw passes.
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// Restores the stroke settings the previous reset cleared.
		applyPaintFlags(new Integer[] { 3, 2, 0, 1 });
		canvas.save();
		path.reset();
		// Four cubics close a single loop from the top point, again with no inner contour, so the
		// shape fills solid.
		path.moveTo((float) 39.4, 0);
		path.cubicTo((float) 24.9, 0, (float) 13.2, (float) 11.8, (float) 13.2,
				(float) 26.2);
		path.cubicTo((float) 13.2, (float) 40.6, (float) 24.9, (float) 52.5,
				(float) 39.4, (float) 52.5);
		path.cubicTo((float) 53.9, (float) 52.5, (float) 65.6, (float) 40.7,
				(float) 65.6, (float) 26.3);
		path.cubicTo((float) 65.6, (float) 11.9, (float) 53.8, 0, (float) 39.4,
				0);
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		applyPaintFlags(new Integer[] { 3, 2, 0, 1 });
		// Each restore undoes one save above, last first, returning the canvas to the caller's
		// state.
		canvas.restore();
		applyPaintFlags(new Integer[] {});
		canvas.restore();
	}

	private static class SVGUserSolidDrawable extends Drawable {

		private int size = 0;
		private ColorFilter colorFilter = null;

		public SVGUserSolidDrawable(int size) {
			super();
			this.size = size;
			setBounds(0, 0, size, size);
			invalidateSelf();
		}

		public SVGUserSolidDrawable(int size, int tintColor) {
			this(size);
			colorFilter = new PorterDuffColorFilter(tintColor,
					PorterDuff.Mode.SRC_IN);
		}

		@Override
		public int getIntrinsicHeight() {
			return size;
		}

		@Override
		public int getIntrinsicWidth() {
			return size;
		}

		@Override
		public void draw(Canvas canvas) {
			Rect bounds = getBounds();
			// Only for this call does the static tint hold this drawable's filter; it is then
			// nulled, removing any tint set through setColorTint.
			SVGUserSolid.colorFilter = colorFilter;
			SVGUserSolid.draw(canvas, bounds.width(), bounds.height(),
					bounds.left, bounds.top);
			SVGUserSolid.colorFilter = null;
		}

		@Override
		public int getOpacity() {
			return PixelFormat.UNKNOWN;
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			// A null filter here draws untinted, replacing a tint given to the constructor.
			this.colorFilter = cf;
			invalidateSelf();
		}
	}

	public static Drawable getDrawable(int size) {
		return new SVGUserSolidDrawable(size);
	}

	public static Drawable getTintedDrawable(int size, int tintColor) {
		return new SVGUserSolidDrawable(size, tintColor);
	}

	private static void applyPaintFlags(Integer[] paintFlags) {
		// Both paints start from defaults each time, so the color filter has to be applied again
		// here.
		fillPaint.reset();
		strokePaint.reset();
		if (SVGUserSolid.colorFilter != null) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
		strokePaint.setStyle(Style.STROKE);
		for (int paintFlag : paintFlags) {
			switch (paintFlag) {
			case 0:
				strokePaint.setStrokeJoin(Join.MITER);
				break;
			case 1:
				strokePaint.setStrokeMiter((float) (4 * scale));
				break;
			case 2:
				strokePaint.setStrokeCap(Cap.BUTT);
				break;
			case 3:
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
				break;
			default:
				break;
			}
		}
	}
	
}
