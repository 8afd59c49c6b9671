/*
 * Draws a figure made of two filled outlines onto a Canvas, laid out in a 79-by-100 unit box, and
 * wraps that drawing in a Drawable. draw fits the box into the given width and height using the
 * smaller scale factor and centers it. For each outline it then builds the shared static Path,
 * scales it through the shared Matrix, and paints it with a fill pass and then a stroke pass.
 * applyPaintFlags rebuilds both Paints before each outline and applies the class-wide colorFilter,
 * which setColorTint sets and the Drawable swaps in for its own draw. All calls reuse the same
 * static objects, so draws must not overlap.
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

public class SVGUser {

	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	private static final Path path = new Path();
	private static final Matrix matrix = new Matrix();
	private static float scale;

	/**
	 * Tint copied into both paints by applyPaintFlags; null leaves them unfiltered.
	 */
	protected static ColorFilter colorFilter = null;

	public static void setColorTint(int tintColor) {
		// SRC_IN keeps each pixel's coverage but takes the color of tintColor, so the figure draws
		// in one flat color.
		SVGUser.colorFilter = new PorterDuffColorFilter(tintColor,
				PorterDuff.Mode.SRC_IN);
	}

	public static void clearColorTint(int tintColor) {
		SVGUser.colorFilter = null;
	}

	public static void draw(Canvas canvas, int width, int height) {
		draw(canvas, width, height, 0, 0);
	}

	public static void draw(Canvas canvas, int width, int height, int x, int y) {
		// The smaller ratio keeps the whole 79x100 box inside the area. For example, width 158 and
		// height 100 give 2 and 1, so scale is 1, and the translate below shifts x by (158 - 79) /
		// 2 = 39.5 and y by 0.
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
		// The stroke color is fully transparent, so the stroke pass adds nothing visible; the
		// miter limit tracks scale, e.g. 8 at scale 2.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);
		strokePaint.setStrokeMiter((float) (4 * scale));
		canvas.scale((float) 1.0, (float) 1.0);
		canvas.save();
		path.reset();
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
		// This inner contour runs opposite to the outer one, so under the Path's default winding
		// fill its area cancels out and is left as a hole.
		path.moveTo((float) 71, (float) 84.7);
		path.cubicTo((float) 71, (float) 84.7, (float) 62.6, (float) 92.4,
				(float) 39.4, (float) 92.4);
		path.cubicTo((float) 16.2, (float) 92.4, (float) 7.8, (float) 84.7,
				(float) 7.8, (float) 84.7);
		path.cubicTo((float) 7.1, (float) 66.2, (float) 21.8, (float) 61.2,
				(float) 21.8, (float) 61.2);
		path.cubicTo((float) 28.5, (float) 66, (float) 39.4, (float) 66.4,
				(float) 39.4, (float) 66.4);
		path.cubicTo((float) 39.4, (float) 66.4, (float) 50.3, (float) 66,
				(float) 57, (float) 61.2);
		path.cubicTo((float) 57, (float) 61.2, (float) 71.7, (float) 66.1,
				(float) 71, (float) 84.7);
		// transform rewrites the points in place into pixels, so it must follow the last point and
		// come before drawing.
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// applyPaintFlags wipes both paints, so codes 3, 2, 0 and 1 put back the stroke settings
		// that were set by hand before the first outline.
		applyPaintFlags(new Integer[] { 3, 2, 0, 1 });
		canvas.save();
		path.reset();
		// Inner circle first, clockwise on screen, then the outer one counterclockwise from the
		// top; the opposite directions make the fill a ring.
		path.moveTo((float) 39.4, (float) 7.5);
		path.cubicTo((float) 49.8, (float) 7.5, (float) 58.1, (float) 15.9,
				(float) 58.1, (float) 26.2);
		path.cubicTo((float) 58.1, (float) 36.5, (float) 49.7, (float) 44.9,
				(float) 39.4, (float) 44.9);
		path.cubicTo((float) 29.1, (float) 44.9, (float) 20.7, (float) 36.5,
				(float) 20.7, (float) 26.2);
		path.cubicTo((float) 20.7, (float) 15.9, (float) 29, (float) 7.5,
				(float) 39.4, (float) 7.5);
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
		canvas.restore();
		applyPaintFlags(new Integer[] {});
		canvas.restore();
	}

	private static class SVGUserDrawable extends Drawable {

		private int size = 0;
		private ColorFilter colorFilter = null;

		public SVGUserDrawable(int size) {
			super();
			this.size = size;
			setBounds(0, 0, size, size);
			invalidateSelf();
		}
		
		public SVGUserDrawable(int size, int tintColor) {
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
			// The static tint holds this drawable's filter only during the call and is then set to
			// null, which also drops any tint set through setColorTint.
			SVGUser.colorFilter = colorFilter;
			SVGUser.draw(canvas, bounds.width(), bounds.height(), bounds.left,
					bounds.top);
			SVGUser.colorFilter = null;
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
			this.colorFilter = cf;
			invalidateSelf();
		}
	}

	public static Drawable getDrawable(int size) {
		return new SVGUserDrawable(size);
	}

	public static Drawable getTintedDrawable(int size, int tintColor) {
		return new SVGUserDrawable(size, tintColor);
	}

	private static void applyPaintFlags(Integer[] paintFlags) {
		// reset clears every earlier setting, the filter included, so anything a shape needs must
		// be set after this call.
		fillPaint.reset();
		strokePaint.reset();
		if (SVGUser.colorFilter != null) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
		strokePaint.setStyle(Style.STROKE);
		// Codes apply in array order, so a later code wins over an earlier one for the same
		// property; unknown codes do nothing.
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
