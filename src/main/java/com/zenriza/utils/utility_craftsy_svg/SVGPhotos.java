/*
 * Draws a fixed vector shape, laid out in a 100 by 92 unit box, onto an Android Canvas, scaled
 * uniformly to fit a given width and height and centred there, and also wraps it as a Drawable.
 * Every call and every Drawable instance shares one static set of Paint, Path and Matrix objects,
 * plus a static scale and colour filter. draw computes scale first, then applyPaintState rebuilds
 * the paints from it, then the path is rebuilt, scaled and painted. A Drawable passes its own
 * filter by writing the static colorFilter just before calling draw and nulling it right after.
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

public class SVGPhotos
{
	/**
	 * Written by each draw call before applyPaintState reads it for the miter limit, and it keeps
	 * the last value between calls.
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
	 * Read only inside applyPaintState; when null the paints keep their own colours, otherwise
	 * SRC_IN keeps the shape's alpha and replaces its colour with the tint.
	 */
	protected static ColorFilter colorFilter;
	public static void setColorTint(int color)
	{
		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
	/**
	 * Ignores its argument and removes the tint for later draw calls.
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
		// Fitting the 100 by 92 box: with width 200 and height 100, scaleX is 2 and scaleY about
		// 1.087, so the smaller 1.087 wins and the shape comes out about 108.7 by 100 pixels; a
		// width or height of 0 gives scale 0.
		float scaleX = width / 100.0f;
		float scaleY = height / 92.0f;

		if (scaleX < scaleY)
			scale = scaleX;
		else
			scale = scaleY;

		applyPaintState();

		canvas.save();
		// Centres the scaled box and then shifts it by x and y; in the example above the
		// horizontal offset is (200 - 108.7) / 2, about 45.6, and the vertical one is 0.
		canvas.translate((width - scale * 100.0f) / 2.0f + x, (height - scale * 92.0f) / 2.0f + y);

		matrix.reset();
		// The path points are scaled instead of the canvas, so stroke settings stay in pixels,
		// which is why the miter limit is multiplied by scale.
		matrix.setScale(scale, scale);


		canvas.save();

// This stroke colour has zero alpha.
strokePaint.setColor(Color.argb(0, 0, 0, 0));
strokePaint.setStrokeCap(Paint.Cap.BUTT);
strokePaint.setStrokeJoin(Paint.Join.MITER);
strokePaint.setStrokeMiter(4.0f * scale);
canvas.scale(1.0f / 1.0f, 1.0f / 1.0f);

  
canvas.save();

path.reset();
// Three contours, each begun with moveTo, go into one Path and are painted by a single fill and a
// single stroke.
path.moveTo(90.0f, 25.3f);
path.lineTo(78.1f, 25.3f);
path.lineTo(74.8f, 7.5f);
path.cubicTo(74.4f, 5.0f, 73.0f, 3.0f, 70.9f, 1.6f);
path.cubicTo(68.8f, 0.2f, 66.4f, -0.3f, 63.9f, 0.2f);
path.lineTo(7.6f, 10.3f);
path.cubicTo(5.1f, 10.7f, 3.0f, 12.1f, 1.6f, 14.2f);
path.cubicTo(0.2f, 16.3f, -0.3f, 18.7f, 0.1f, 21.2f);
path.lineTo(8.4f, 67.6f);
path.cubicTo(8.8f, 70.1f, 10.2f, 72.2f, 12.3f, 73.6f);
path.cubicTo(13.8f, 74.7f, 15.7f, 75.2f, 17.6f, 75.2f);
path.cubicTo(18.1f, 75.2f, 18.5f, 75.2f, 19.1f, 75.1f);
path.lineTo(22.9f, 74.4f);
path.lineTo(22.9f, 82.2f);
path.cubicTo(22.9f, 87.3f, 27.5f, 91.8f, 32.6f, 91.8f);
path.lineTo(89.9f, 91.8f);
path.cubicTo(95.0f, 91.8f, 99.7f, 87.3f, 99.7f, 82.2f);
path.lineTo(99.7f, 35.0f);
path.cubicTo(99.8f, 29.9f, 95.1f, 25.3f, 90.0f, 25.3f);
path.moveTo(23.0f, 35.0f);
path.lineTo(23.0f, 66.2f);
path.lineTo(17.7f, 67.2f);
path.cubicTo(17.3f, 67.3f, 17.1f, 67.1f, 16.9f, 67.0f);
path.cubicTo(16.7f, 66.9f, 16.6f, 66.7f, 16.5f, 66.3f);
path.lineTo(8.1f, 19.9f);
path.cubicTo(8.0f, 19.5f, 8.2f, 19.2f, 8.3f, 19.0f);
path.cubicTo(8.4f, 18.8f, 8.6f, 18.6f, 9.0f, 18.5f);
path.lineTo(65.4f, 8.2f);
path.lineTo(65.6f, 8.2f);
path.cubicTo(65.8f, 8.2f, 66.1f, 8.3f, 66.2f, 8.4f);
path.cubicTo(66.4f, 8.5f, 66.6f, 8.5f, 66.7f, 8.9f);
path.lineTo(69.7f, 25.3f);
path.lineTo(32.7f, 25.3f);
path.cubicTo(27.6f, 25.3f, 22.9f, 29.9f, 23.0f, 35.0f);
path.moveTo(91.6f, 82.3f);
path.cubicTo(91.6f, 82.9f, 90.6f, 83.7f, 90.0f, 83.7f);
path.lineTo(32.7f, 83.7f);
path.cubicTo(32.1f, 83.7f, 31.2f, 82.9f, 31.2f, 82.3f);
path.lineTo(31.2f, 35.0f);
path.cubicTo(31.2f, 34.4f, 32.1f, 33.5f, 32.7f, 33.5f);
path.lineTo(90.0f, 33.5f);
path.cubicTo(90.6f, 33.5f, 91.6f, 34.4f, 91.6f, 35.0f);
path.cubicTo(91.6f, 35.0f, 91.6f, 82.3f, 91.6f, 82.3f);

// The path is rebuilt from unscaled units on every draw, so this transform never accumulates
// across calls.
path.transform(matrix);
canvas.drawPath(path, fillPaint);
canvas.drawPath(path, strokePaint);
canvas.restore();

// 3 = stroke color, 2 = stroke cap, 0 = stroke join, 1 = stroke miter
applyPaintState(3, 2, 0, 1);
canvas.restore();

// Leaves both paints in their base state, with the current filter, for the next caller.
applyPaintState();
// Matches the first save, undoing the translate.
canvas.restore();
	}

	public static Drawable getDrawable(int size)
	{
		return new SVGPhotosDrawable(size);
	}
	public static Drawable getTintedDrawable(int size, int color)
	{
		return new SVGPhotosDrawable(size, color);
	}
	/**
	 * Each instance keeps its own size and filter but draws through the outer class's shared
	 * static objects.
	 */
	private static class SVGPhotosDrawable extends Drawable
	{
		private int size = 0;
		private ColorFilter colorFilter = null;

		@Override
		public int getOpacity() { return 0; }
		@Override
		public void setAlpha(int a) { }

		public SVGPhotosDrawable(int size)
		{
			this.size = size;

			// Bounds start as a size by size square at the origin; draw follows whatever bounds
			// are current if a caller changes them.
			setBounds(0, 0, size, size);
			invalidateSelf();
		}
		public SVGPhotosDrawable(int size, int color)
		{
			this(size);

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

			// The static filter is set only for this call and then nulled, so after drawing, any
			// tint set through setColorTint is gone as well.
			SVGPhotos.colorFilter = colorFilter;
			SVGPhotos.draw(canvas, b.width(), b.height(), b.left, b.top);
			SVGPhotos.colorFilter = null;
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter)
		{
			this.colorFilter = colorFilter;

			invalidateSelf();
		}
	}

	/**
	 * Clears both paints, reapplies the static filter, anti-aliasing and the fill or stroke style,
	 * then applies each listed code in turn; codes outside 0 to 3 are ignored, and an empty call
	 * leaves only the base state. Code 1 reads scale, so scale must already be set.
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
