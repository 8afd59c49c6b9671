/*
 * Paints one closed outline from a 100 by 100 unit box onto a Canvas, fitted uniformly inside a
 * requested rectangle and centred in it, and offers the same drawing as a Drawable. Paths, paints,
 * the matrix, the scale and the colour filter are static, so every draw call and every Drawable
 * instance reuses them. Each draw sets scale, rebuilds the paints through applyPaintState, then
 * fills and strokes the scaled path inside nested canvas saves that it restores before returning.
 */
package com.zenriza.utils.utility_craftsy_svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SVGPinterest
{
	/**
	 * Holds the factor chosen by the latest draw; applyPaintState uses it for the miter limit.
	 */
	private static float scale;

	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();

	private static final Path path;
	private static final Matrix matrix;

	static
	{
		path = new Path();
		matrix = new Matrix();
	}

	/**
	 * Applied to both paints whenever applyPaintState runs; null means no tint.
	 */
	protected static ColorFilter colorFilter;
	public static void setColorTint(int color)
	{
		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
	/**
	 * The color parameter plays no part; later draws are untinted.
	 */
	public static void clearColorTint(int color)
	{
		colorFilter = null;
	}

	public static void draw(Canvas canvas, int width, int height)
	{
		draw(canvas, width, height, 0, 0);
	}
	public static void draw(Canvas canvas, int width, int height, int x, int y)
	{
		float scaleX = width / 100.0f;
		// With width 50 and height 80 the factors are 0.5 and 0.8, so scale is 0.5 and the shape
		// is drawn 50 by 50.
		float scaleY = height / 100.0f;

		if (scaleX < scaleY)
			scale = scaleX;
		else
			scale = scaleY;

		applyPaintState();

		canvas.save();
		// For that example the offsets are (50 - 50) / 2 = 0 across and (80 - 50) / 2 = 15 down,
		// before x and y are added.
		canvas.translate((width - scale * 100.0f) / 2.0f + x, (height - scale * 100.0f) / 2.0f + y);

		matrix.reset();
		// Scaling the points rather than the canvas keeps stroke values in pixel units, hence the
		// scale factor in the miter limit.
		matrix.setScale(scale, scale);

		
		canvas.save();

strokePaint.setColor(Color.argb(0, 0, 0, 0));
strokePaint.setStrokeCap(Paint.Cap.BUTT);
strokePaint.setStrokeJoin(Paint.Join.MITER);
strokePaint.setStrokeMiter(4.0f * scale);
canvas.scale(1.0f / 1.0f, 1.0f / 1.0f);

  
canvas.save();

path.reset();
// A single contour that starts and ends at (50, 0), with every point between 0 and 100 on both
// axes.
path.moveTo(50.0f, 0.0f);
path.cubicTo(22.4f, 0.0f, 0.0f, 22.4f, 0.0f, 50.0f);
path.cubicTo(0.0f, 71.2f, 13.2f, 89.3f, 31.8f, 96.6f);
path.cubicTo(31.4f, 92.6f, 31.0f, 86.6f, 32.0f, 82.3f);
path.cubicTo(32.9f, 78.4f, 37.9f, 57.4f, 37.9f, 57.4f);
path.cubicTo(37.9f, 57.4f, 36.4f, 54.4f, 36.4f, 50.0f);
path.cubicTo(36.4f, 43.0f, 40.4f, 37.9f, 45.4f, 37.9f);
path.cubicTo(49.7f, 37.9f, 51.7f, 41.1f, 51.7f, 44.9f);
path.cubicTo(51.7f, 49.2f, 49.0f, 55.6f, 47.6f, 61.5f);
path.cubicTo(46.4f, 66.5f, 50.1f, 70.5f, 55.0f, 70.5f);
path.cubicTo(63.9f, 70.5f, 70.7f, 61.1f, 70.7f, 47.6f);
path.cubicTo(70.7f, 35.6f, 62.1f, 27.3f, 49.8f, 27.3f);
path.cubicTo(35.5f, 27.3f, 27.2f, 38.0f, 27.2f, 49.0f);
path.cubicTo(27.2f, 53.3f, 28.9f, 57.9f, 30.9f, 60.4f);
path.cubicTo(31.3f, 60.9f, 31.4f, 61.3f, 31.2f, 61.8f);
path.cubicTo(30.8f, 63.4f, 30.0f, 66.8f, 29.8f, 67.5f);
path.cubicTo(29.6f, 68.4f, 29.1f, 68.6f, 28.1f, 68.2f);
path.cubicTo(22.0f, 65.3f, 18.0f, 56.1f, 18.0f, 48.8f);
path.cubicTo(18.0f, 33.0f, 29.5f, 18.5f, 51.0f, 18.5f);
path.cubicTo(68.3f, 18.5f, 81.8f, 30.9f, 81.8f, 47.4f);
path.cubicTo(81.9f, 64.6f, 71.0f, 78.5f, 56.0f, 78.5f);
path.cubicTo(50.9f, 78.5f, 46.2f, 75.9f, 44.5f, 72.8f);
path.cubicTo(44.5f, 72.8f, 42.0f, 82.3f, 41.4f, 84.7f);
path.cubicTo(40.3f, 89.0f, 37.2f, 94.5f, 35.2f, 97.8f);
path.cubicTo(39.9f, 99.2f, 44.8f, 100.0f, 50.0f, 100.0f);
path.cubicTo(77.6f, 100.0f, 100.0f, 77.6f, 100.0f, 50.0f);
path.cubicTo(100.0f, 22.4f, 77.6f, 0.0f, 50.0f, 0.0f);

// Applied once per draw to freshly built unscaled points.
path.transform(matrix);
canvas.drawPath(path, fillPaint);
canvas.drawPath(path, strokePaint);
canvas.restore();

// 3 = stroke color, 2 = stroke cap, 0 = stroke join, 1 = stroke miter
applyPaintState(3, 2, 0, 1);
// Undoes the inner save; the outer one below removes the centring translate.
canvas.restore();

applyPaintState();
canvas.restore();
	}

	/**
	 * Each call returns a new instance with size by size bounds.
	 */
	public static Drawable getDrawable(int size)
	{
		return new SVGPinterestDrawable(size);
	}
	public static Drawable getTintedDrawable(int size, int color)
	{
		return new SVGPinterestDrawable(size, color);
	}
	/**
	 * The size is reported as both intrinsic width and height, and drawing uses the current
	 * bounds, not size.
	 */
	private static class SVGPinterestDrawable extends Drawable
	{
		private int size = 0;
		private ColorFilter colorFilter = null;

		@Override
		public int getOpacity() { return 0; }
		@Override
		public void setAlpha(int a) { }

		public SVGPinterestDrawable(int size)
		{
			this.size = size;

			setBounds(0, 0, size, size);
			invalidateSelf();
		}
		public SVGPinterestDrawable(int size, int color)
		{
			this(size);

			// SRC_IN tints every drawn pixel to the given colour while keeping its alpha.
			colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
		}

		@Override
		public int getIntrinsicHeight() { return size; }
		@Override
		public int getIntrinsicWidth() { return size; }

		@Override
		public void draw(Canvas canvas)
		{
			Rect b = getBounds();

			// Lends this instance's filter to the static drawing code for one call, then leaves
			// the static filter null whatever it held before.
			SVGPinterest.colorFilter = colorFilter;
			SVGPinterest.draw(canvas, b.width(), b.height(), b.left, b.top);
			SVGPinterest.colorFilter = null;
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter)
		{
			// Takes effect on the next draw, which invalidateSelf requests.
			this.colorFilter = colorFilter;

			invalidateSelf();
		}
	}

	/**
	 * Rebuilds both paints from nothing, then sets each numbered property given; unknown numbers
	 * do nothing. Because code 1 uses scale, draw computes scale before the first call.
	 */
	private static void applyPaintState(Integer... properties)
	{
		fillPaint.reset();
		strokePaint.reset();
		if (colorFilter != null)
		{
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}

		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);

		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);

		for (int property : properties)
		{
			switch (property)
			{
				case 0:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;

				case 1:
					strokePaint.setStrokeMiter(4.0f * scale);
					break;

				case 2:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;

				case 3:
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
			}
		}
	}
}
