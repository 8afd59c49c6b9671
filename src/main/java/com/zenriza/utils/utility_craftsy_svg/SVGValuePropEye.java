/*
 * Draws a multicolored figure of four filled shapes onto a Canvas, laid out in a 100-by-100 unit
 * box, and wraps it in a Drawable. draw scales the box by the smaller of the width and height
 * ratios and centers it. For each shape it resets the paints through applyPaintFlags, sets that
 * shape's fill color, builds the shared static Path, scales it with the shared Matrix, and fills
 * and strokes it. A class-wide colorFilter, set by setColorTint or swapped in by the Drawable for
 * its own draw, recolors every shape when set. All calls share these static objects, so they must
 * not overlap.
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

public class SVGValuePropEye {

	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	private static final Path path = new Path();
	private static final Matrix matrix = new Matrix();
	private static float scale;

	/**
	 * When non-null, applyPaintFlags puts this filter on both paints.
	 */
	protected static ColorFilter colorFilter = null;

	public static void setColorTint(int tintColor) {
		SVGValuePropEye.colorFilter = new PorterDuffColorFilter(tintColor,
				PorterDuff.Mode.SRC_IN);
	}

	public static void clearColorTint(int tintColor) {
		SVGValuePropEye.colorFilter = null;
	}

	public static void draw(Canvas canvas, int width, int height) {
		draw(canvas, width, height, 0, 0);
	}

	public static void draw(Canvas canvas, int width, int height, int x, int y) {
		// For example, width 200 and height 100 give ratios 2 and 1, so scale is 1, and the
		// translate below shifts x by (200 - 100) / 2 = 50 and y by 0.
		final float widthScale = width / (float) 100;
		final float heightScale = height / (float) 100;
		scale = (widthScale < heightScale) ? widthScale : heightScale;
		applyPaintFlags(new Integer[] {});
		canvas.save();
		canvas.translate(
				(float) ((width - scale * 100) / 2 + x),
				(float) ((height - scale * 100) / 2 + y));
		matrix.reset();
		matrix.setScale(scale, scale);
		canvas.save();
		// Transparent stroke, so stroke passes add no visible pixels; the miter limit is 4 times
		// scale, e.g. 4 at scale 1.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);
		strokePaint.setStrokeMiter((float) (4 * scale));
		canvas.scale((float) 1.0, (float) 1.0);
		canvas.save();
		canvas.restore();
		// Codes 6, 5, 2 and 1 restore the transparent stroke color, butt cap, miter join and
		// scaled miter limit, since applyPaintFlags wiped them.
		applyPaintFlags(new Integer[] { 6, 5, 2, 1 });
		canvas.save();
		canvas.save();
		fillPaint.setColor(Color.parseColor("#62AC9D"));
		path.reset();
		// A jagged band on the left half, touching the centerline x = 50 between y 8.7 and 22.4
		// and returning along (0, 42.8).
		path.moveTo((float) 7.3, (float) 56.1);
		path.cubicTo((float) 8.4, (float) 54.7, (float) 9.8, (float) 53.1,
				(float) 11.6, (float) 51.2);
		path.lineTo((float) 9.3, (float) 47.7);
		path.lineTo((float) 15.2, (float) 47.7);
		path.cubicTo((float) 15.9, (float) 47.1, (float) 16.5, (float) 46.5,
				(float) 17.3, (float) 45.9);
		path.lineTo((float) 15, (float) 36.6);
		path.lineTo((float) 26.2, (float) 39.5);
		path.cubicTo((float) 26.4, (float) 39.4, (float) 26.7, (float) 39.2,
				(float) 26.9, (float) 39.1);
		path.lineTo((float) 26.2, (float) 28.9);
		path.lineTo((float) 34.1, (float) 35.6);
		path.cubicTo((float) 34.4, (float) 35.5, (float) 34.8, (float) 35.3,
				(float) 35.1, (float) 35.2);
		path.lineTo((float) 37.2, (float) 22.8);
		path.lineTo((float) 44.9, (float) 32.8);
		path.cubicTo((float) 45.3, (float) 32.8, (float) 45.6, (float) 32.7,
				(float) 46, (float) 32.7);
		path.lineTo((float) 50, (float) 22.4);
		path.lineTo((float) 50, (float) 8.7);
		path.lineTo((float) 44.2, (float) 23.7);
		path.lineTo((float) 34.2, (float) 10.7);
		path.lineTo((float) 31.5, (float) 26.9);
		path.lineTo((float) 20.4, (float) 17.6);
		path.lineTo((float) 21.5, (float) 33.2);
		path.lineTo((float) 8.3, (float) 29.7);
		path.lineTo((float) 11.4, (float) 42.8);
		path.lineTo(0, (float) 42.8);
		path.cubicTo(0, (float) 42.8, (float) 7.3, (float) 56.1, (float) 7.3,
				(float) 56.1);
		// Scales the points in place into pixels, so it must follow the last point and come before
		// drawing.
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		applyPaintFlags(new Integer[] { 6, 5, 2, 1 });
		// Replaced by the next setColor before anything is drawn, so the second shape fills with
		// #8BC1B6.
		fillPaint.setColor(Color.parseColor("#62AC9D"));
		canvas.save();
		fillPaint.setColor(Color.parseColor("#8BC1B6"));
		path.reset();
		// Nearly a mirror of the first band about x = 50 (e.g. 44.9 maps to 55.1 and 37.2 to
		// 62.8), sharing the segment from (50, 8.7) to (50, 22.4).
		path.moveTo((float) 55.1, (float) 32.8);
		path.lineTo((float) 62.8, (float) 22.8);
		path.lineTo((float) 64.9, (float) 35.1);
		path.cubicTo((float) 65.3, (float) 35.2, (float) 65.7, (float) 35.4,
				(float) 66.1, (float) 35.5);
		path.lineTo((float) 73.9, (float) 28.9);
		path.lineTo((float) 73.1, (float) 39);
		path.cubicTo((float) 73.4, (float) 39.2, (float) 73.6, (float) 39.3,
				(float) 73.9, (float) 39.5);
		path.lineTo((float) 84.9, (float) 36.6);
		path.lineTo((float) 82.7, (float) 45.9);
		path.cubicTo((float) 83.4, (float) 46.5, (float) 84.1, (float) 47.2,
				(float) 84.8, (float) 47.8);
		path.lineTo((float) 90.7, (float) 47.8);
		path.lineTo((float) 88.4, (float) 51.3);
		path.cubicTo((float) 90.2, (float) 53.1, (float) 91.6, (float) 54.8,
				(float) 92.7, (float) 56.2);
		path.lineTo((float) 100, (float) 42.9);
		path.lineTo((float) 88.6, (float) 42.9);
		path.lineTo((float) 91.7, (float) 29.8);
		path.lineTo((float) 78.5, (float) 33.3);
		path.lineTo((float) 79.6, (float) 17.7);
		path.lineTo((float) 68.5, (float) 27);
		path.lineTo((float) 65.8, (float) 10.8);
		path.lineTo((float) 55.8, (float) 23.8);
		path.lineTo((float) 50, (float) 8.7);
		path.lineTo((float) 50, (float) 22.4);
		path.lineTo((float) 54, (float) 32.6);
		path.cubicTo((float) 54.4, (float) 32.7, (float) 54.7, (float) 32.7,
				(float) 55.1, (float) 32.8);
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// Code 4 sets a fill color, but the two setColor calls that follow replace it, and the
		// last one gives #F1562A.
		applyPaintFlags(new Integer[] { 6, 5, 2, 1, 4 });
		fillPaint.setColor(Color.parseColor("#8BC1B6"));
		canvas.save();
		fillPaint.setColor(Color.parseColor("#F1562A"));
		path.reset();
		// Right half of a band, closed on the line x = 50.3, between an outer edge reaching x =
		// 94.8 and an inner edge reaching x = 85.7, both centered on y = 63.1.
		path.moveTo((float) 50.3, (float) 91.3);
		path.lineTo((float) 50.3, (float) 83.9);
		path.cubicTo((float) 67.6, (float) 83.9, (float) 81.2, (float) 68.8,
				(float) 85.7, (float) 63.1);
		path.cubicTo((float) 81.2, (float) 57.5, (float) 67.6, (float) 42.3,
				(float) 50.3, (float) 42.3);
		path.lineTo((float) 50.3, (float) 34.9);
		path.cubicTo((float) 75.4, (float) 34.9, (float) 92.7, (float) 60,
				(float) 93.4, (float) 61);
		path.lineTo((float) 94.8, (float) 63.1);
		path.lineTo((float) 93.4, (float) 65.2);
		path.cubicTo((float) 92.6, (float) 66.2, (float) 75.4, (float) 91.3,
				(float) 50.3, (float) 91.3);
		// Separate half disc spanning x 50 to 67.3, sitting inside the band's open middle, so the
		// band and disc never overlap.
		path.moveTo((float) 67.3, (float) 63.1);
		path.cubicTo((float) 67.3, (float) 72.7, (float) 59.5, (float) 80.4,
				(float) 50, (float) 80.4);
		path.lineTo((float) 50, (float) 45.7);
		path.cubicTo((float) 59.6, (float) 45.7, (float) 67.3, (float) 53.5,
				(float) 67.3, (float) 63.1);
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// Code order decides the fill left after reset: 4 sets #62AC9D, then 0 sets #8BC1B6, and
		// the setColor calls below replace that as well.
		applyPaintFlags(new Integer[] { 6, 5, 2, 1, 4, 0 });
		fillPaint.setColor(Color.parseColor("#F1562A"));
		canvas.save();
		fillPaint.setColor(Color.parseColor("#CD402E"));
		path.reset();
		// Left half, nearly mirroring the previous shape about x = 50: the outer edge reaches x =
		// 5.2, the inner edge x = 14.4, plus a half disc spanning x 32.7 to 50.
		path.moveTo((float) 50.3, (float) 91.3);
		path.cubicTo((float) 24.6, (float) 91.3, (float) 7.4,
				(float) 66.2, (float) 6.6, (float) 65.2);
		path.lineTo((float) 5.2, (float) 63.1);
		path.lineTo((float) 6.6, (float) 61);
		path.cubicTo((float) 7.3, (float) 59.9, (float) 24.6,
				(float) 34.9, (float) 50.3, (float) 34.9);
		path.lineTo((float) 50.3, (float) 42.3);
		path.cubicTo((float) 32.5, (float) 42.3, (float) 18.8,
				(float) 57.4, (float) 14.4, (float) 63.1);
		path.cubicTo((float) 18.9, (float) 68.7, (float) 32.6,
				(float) 83.9, (float) 50.3, (float) 83.9);
		path.lineTo((float) 50.3, (float) 91.3);
		path.moveTo((float) 50, (float) 80.4);
		path.cubicTo((float) 40.4, (float) 80.4, (float) 32.7,
				(float) 72.6, (float) 32.7, (float) 63.1);
		path.cubicTo((float) 32.7, (float) 53.6, (float) 40.4,
				(float) 45.7, (float) 50, (float) 45.7);
		path.lineTo((float) 50, (float) 80.4);
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// Here 3 comes last among the fill codes, so #F1562A overrides what 4 and 0 set.
		applyPaintFlags(new Integer[] { 6, 5, 2, 1, 4, 0, 3 });
		fillPaint.setColor(Color.parseColor("#CD402E"));
		// These restores close the saves made before the shapes, innermost first, returning the
		// canvas to the caller's state.
		canvas.restore();
		applyPaintFlags(new Integer[] { 6, 5, 2, 1 });
		fillPaint.setColor(Color.parseColor("#CD402E"));
		canvas.restore();
		applyPaintFlags(new Integer[] {});
		canvas.restore();
	}

	private static class SVGValuePropEyeDrawable extends Drawable {

		private int size = 0;
		private ColorFilter colorFilter = null;

		public SVGValuePropEyeDrawable(int size) {
			super();
			this.size = size;
			setBounds(0, 0, size, size);
			invalidateSelf();
		}

		public SVGValuePropEyeDrawable(int size, int tintColor) {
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
			// The filter sits in the static field only for this call and is then nulled, which
			// also clears any tint set through setColorTint.
			Rect bounds = getBounds();
			SVGValuePropEye.colorFilter = colorFilter;
			SVGValuePropEye.draw(canvas, bounds.width(), bounds.height(),
					bounds.left, bounds.top);
			SVGValuePropEye.colorFilter = null;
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
			// A null filter here makes later draws untinted.
			this.colorFilter = cf;
			invalidateSelf();
		}
	}

	public static Drawable getDrawable(int size) {
		return new SVGValuePropEyeDrawable(size);
	}

	public static Drawable getTintedDrawable(int size, int tintColor) {
		return new SVGValuePropEyeDrawable(size, tintColor);
	}

	private static void applyPaintFlags(Integer[] paintFlags) {
		fillPaint.reset();
		strokePaint.reset();
		if (SVGValuePropEye.colorFilter != null) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
		strokePaint.setStyle(Style.STROKE);
		// Codes 0, 3 and 4 each set a fill color and 6 sets the stroke color; later codes in the
		// array win, and unknown codes do nothing.
		for (int paintFlag : paintFlags) {
			switch (paintFlag) {
			case 0:
				fillPaint.setColor(Color.parseColor("#8BC1B6"));
				break;
			case 1:
				strokePaint.setStrokeMiter((float) (4 * scale));
				break;
			case 2:
				strokePaint.setStrokeJoin(Join.MITER);
				break;
			case 3:
				fillPaint.setColor(Color.parseColor("#F1562A"));
				break;
			case 4:
				fillPaint.setColor(Color.parseColor("#62AC9D"));
				break;
			case 5:
				strokePaint.setStrokeCap(Cap.BUTT);
				break;
			case 6:
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
				break;
			default:
				break;
			}
		}
	}
	
}
