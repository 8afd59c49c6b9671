/*
 * Draws a single rounded outline from a 91 by 100 unit box onto a Canvas, scaled evenly to fit the
 * requested rectangle and centred there, and exposes it through a Drawable too. All Paint, Path,
 * Matrix, scale and filter state is static and shared by each call and each Drawable. The order
 * inside draw matters: scale first, then applyPaintState, then building, transforming and painting
 * the path.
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

public class SVGPlay
{
	/**
	 * Assigned at the top of every draw and read by applyPaintState for the miter limit.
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
	 * Picked up by applyPaintState; a Drawable sets it around its own draw call.
	 */
	protected static ColorFilter colorFilter;
	public static void setColorTint(int color)
	{
		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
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
		float scaleX = width / 91.0f;
		// With width 91 and height 50, scaleX is 1 and scaleY 0.5, so scale is 0.5 and the shape
		// is about 45.5 by 50.
		float scaleY = height / 100.0f;

		if (scaleX < scaleY)
			scale = scaleX;
		else
			scale = scaleY;

		applyPaintState();

		canvas.save();
		// In that example the shape shifts (91 - 45.5) / 2 = 22.75 right and 0 down, plus x and y.
		canvas.translate((width - scale * 91.0f) / 2.0f + x, (height - scale * 100.0f) / 2.0f + y);

		matrix.reset();
		// Points are scaled instead of the canvas, keeping stroke settings in pixels.
		matrix.setScale(scale, scale);

		
		canvas.save();

strokePaint.setColor(Color.argb(0, 0, 0, 0));
strokePaint.setStrokeCap(Paint.Cap.BUTT);
strokePaint.setStrokeJoin(Paint.Join.MITER);
strokePaint.setStrokeMiter(4.0f * scale);
canvas.scale(1.0f / 1.0f, 1.0f / 1.0f);

  
canvas.save();

path.reset();
// One contour, built from cubic curves and a single straight edge, that ends where it starts.
path.moveTo(14.0f, 100.0f);
path.cubicTo(6.3f, 100.0f, 0.0f, 94.9f, 0.0f, 88.9f);
path.lineTo(0.0f, 10.9f);
path.cubicTo(0.0f, 5.1f, 6.6f, 0.0f, 14.1f, 0.0f);
path.cubicTo(17.1f, 0.0f, 20.2f, 0.9f, 22.7f, 2.6f);
path.cubicTo(33.0f, 9.5f, 48.7f, 18.3f, 62.6f, 25.9f);
path.cubicTo(71.2f, 30.6f, 79.4f, 35.3f, 85.6f, 38.9f);
path.cubicTo(89.1f, 41.0f, 91.3f, 45.2f, 91.3f, 50.1f);
path.cubicTo(91.3f, 55.0f, 89.2f, 59.2f, 85.6f, 61.4f);
path.cubicTo(79.0f, 65.4f, 70.4f, 70.3f, 61.2f, 75.3f);
path.cubicTo(47.5f, 83.0f, 33.4f, 90.9f, 23.3f, 97.4f);
path.cubicTo(20.4f, 99.0f, 17.3f, 100.0f, 14.0f, 100.0f);

// Applied to unscaled points rebuilt on every draw, so scaling never compounds.
path.transform(matrix);
canvas.drawPath(path, fillPaint);
canvas.drawPath(path, strokePaint);
canvas.restore();

// 3 = stroke color, 2 = stroke cap, 0 = stroke join, 1 = stroke miter
applyPaintState(3, 2, 0, 1);
canvas.restore();

// Resets both paints to the base state once drawing is done.
applyPaintState();
canvas.restore();
	}

	public static Drawable getDrawable(int size)
	{
		return new SVGPlayDrawable(size);
	}
	public static Drawable getTintedDrawable(int size, int color)
	{
		return new SVGPlayDrawable(size, color);
	}
	/**
	 * Instances share the outer class's static drawing state; only size and filter are their own.
	 */
	private static class SVGPlayDrawable extends Drawable
	{
		private int size = 0;
		private ColorFilter colorFilter = null;

		@Override
		public int getOpacity() { return 0; }
		@Override
		public void setAlpha(int a) { }

		public SVGPlayDrawable(int size)
		{
			this.size = size;

			// Sets a square starting bounds, which draw uses unless a caller replaces them.
			setBounds(0, 0, size, size);
			invalidateSelf();
		}
		public SVGPlayDrawable(int size, int color)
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

			// The static filter is borrowed for this call only and reset to null after it.
			SVGPlay.colorFilter = colorFilter;
			SVGPlay.draw(canvas, b.width(), b.height(), b.left, b.top);
			SVGPlay.colorFilter = null;
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter)
		{
			this.colorFilter = colorFilter;

			invalidateSelf();
		}
	}

	/**
	 * Resets both paints, restores the filter, anti-aliasing and styles, then sets each property
	 * code given; unknown codes are skipped. Code 1 depends on scale being current.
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
