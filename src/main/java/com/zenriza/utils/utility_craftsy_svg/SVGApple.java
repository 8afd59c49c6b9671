/*
 * Draws one filled vector shape onto an Android Canvas, fitted into an 83 by 100 unit box, and
 * wraps it in a Drawable. draw chooses a uniform scale, centres the box, builds two outlines into
 * a shared Path and scales that path through a shared Matrix before filling it. configurePaints
 * resets the two shared Paint objects and applies the class-wide tint and numbered stroke codes,
 * and the drawable swaps its own filter into that tint around each draw.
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

public class SVGApple {
	protected static ColorFilter colorFilter = null;

	public static void setColorTint(int color)
	{
		// SRC_IN replaces the shape's colour with the tint while keeping its alpha.
		colorFilter = new PorterDuffColorFilter(color,PorterDuff.Mode.SRC_IN);
	}
	public static void clearColorTint(int color)
	{
		colorFilter = null;
	}

	public static void draw(Canvas canvas, int width, int height)
	{
		draw(canvas, width, height, 0, 0);
	}

	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	private static final Path path = new Path();
	private static final Matrix matrix = new Matrix();

	/**
	 * Set at the start of each draw, before configurePaints can read it for code 1.
	 */
	private static float scale;

	/**
	 * Example: width and height of 100 give scaleX about 1.2 and scaleY 1, so scale is 1, x shift
	 * (100 - 83) / 2 = 8.5 plus dx, and y shift 0 plus dy.
	 */
	public static void draw(Canvas canvas, int width, int height, int dx, int dy)
	{
		final float vBoxWidth = 83.000f;
		final float vBoxHeight = 100.000f;
		final float scaleX = width / vBoxWidth;
		final float scaleY = height / vBoxHeight;
		if (scaleX < scaleY) {
			scale = scaleX;
		} else {
			scale = scaleY;
		}
		// No codes, so unless a tint is set the fill keeps the opaque black of a reset Paint, and
		// the shape is filled in that colour.
		configurePaints();
		canvas.save();
		canvas.translate((width - scale * vBoxWidth) / 2f + dx, (height - scale * vBoxHeight) / 2f + dy); 
		matrix.reset();
		matrix.setScale(scale, scale);
		// _0
		// _0.0
		canvas.save(); 
		// Zero-alpha stroke, so the stroke pass draws nothing visible.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4 * scale);
		// Narrows x by 1 percent around the translated origin; the outline's rightmost x of 83.7
		// then lands at about 82.9, within the 83-unit box width.
		canvas.scale(0.99f, 1.000000f);
		// _0.0.0
		canvas.save(); 
		path.reset();
		// _0.0.0.0
		path.moveTo(83.700f, 73.000f);
		path.cubicTo(82.100f, 78.000f, 79.700f, 83.000f, 76.300f, 88.000f);
		path.cubicTo(71.200f, 95.900f, 66.000f, 99.800f, 60.900f, 99.800f);
		path.cubicTo(58.900f, 99.800f, 56.100f, 99.200f, 52.500f, 97.900f);
		path.cubicTo(49.000f, 96.600f, 46.000f, 96.000f, 43.400f, 96.000f);
		path.cubicTo(41.000f, 96.000f, 38.100f, 96.700f, 34.900f, 98.000f);
		path.cubicTo(31.700f, 99.400f, 29.000f, 100.000f, 27.000f, 100.000f);
		path.cubicTo(20.900f, 100.000f, 14.900f, 94.800f, 8.900f, 84.400f);
		path.cubicTo(2.900f, 74.000f, 0.000f, 63.900f, 0.000f, 54.200f);
		path.cubicTo(0.000f, 45.100f, 2.300f, 37.600f, 6.800f, 31.700f);
		path.cubicTo(11.300f, 25.900f, 17.000f, 23.000f, 23.900f, 23.000f);
		path.cubicTo(26.800f, 23.000f, 30.300f, 23.600f, 34.500f, 24.800f);
		path.cubicTo(38.700f, 26.000f, 41.400f, 26.600f, 42.800f, 26.600f);
		path.cubicTo(44.600f, 26.600f, 47.500f, 25.900f, 51.400f, 24.600f);
		path.cubicTo(55.500f, 23.200f, 59.000f, 22.600f, 61.800f, 22.600f);
		path.cubicTo(66.600f, 22.600f, 70.800f, 23.900f, 74.600f, 26.500f);
		path.cubicTo(76.700f, 27.900f, 78.800f, 29.900f, 80.900f, 32.500f);
		path.cubicTo(77.700f, 35.200f, 75.400f, 37.500f, 74.000f, 39.600f);
		path.cubicTo(71.400f, 43.400f, 70.100f, 47.500f, 70.100f, 52.000f);
		path.cubicTo(70.100f, 57.000f, 71.500f, 61.400f, 74.200f, 65.400f);
		path.cubicTo(77.000f, 69.400f, 80.100f, 71.900f, 83.700f, 73.000f);
		path.moveTo(61.100f, 2.500f);
		path.cubicTo(61.200f, 4.900f, 60.500f, 7.700f, 59.400f, 10.700f);
		path.cubicTo(58.200f, 13.700f, 56.300f, 16.500f, 53.800f, 19.000f);
		path.cubicTo(51.600f, 21.200f, 49.500f, 22.600f, 47.300f, 23.300f);
		path.cubicTo(45.800f, 23.700f, 43.700f, 24.100f, 41.100f, 24.300f);
		path.cubicTo(41.200f, 18.300f, 42.800f, 13.200f, 45.800f, 8.900f);
		path.cubicTo(48.800f, 4.600f, 53.800f, 1.600f, 60.800f, 0.000f);
		path.cubicTo(60.800f, 0.100f, 61.000f, 1.000f, 61.100f, 2.500f);
		// Scaled into pixels only now, after both outlines are in the path.
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore(); 
		// _1
		configurePaints(3, 2, 0, 1);
		canvas.restore(); 
		configurePaints();
		// The three restores match the three saves, undoing the 0.99 scale and the centring
		// translate.
		canvas.restore(); 
	}
	
	private static class SVGAppleDrawable extends Drawable {
		private int size = 0;
		private ColorFilter colorFilter = null;
		public SVGAppleDrawable(int iSize)
		{
			size = iSize;
			// Square bounds, so the 83 by 100 box fits by height; for example, size 100 gives
			// scale 1 and an x shift of 8.5.
			setBounds(0,0,size, size);
			invalidateSelf();
		}
		public SVGAppleDrawable(int iSize, int color)
		{
			this(iSize);
			colorFilter = new PorterDuffColorFilter(color,PorterDuff.Mode.SRC_IN);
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
			Rect rect = getBounds();
			// The filter is swapped in for this draw only and set to null afterwards, which clears
			// any tint set through setColorTint.
			SVGApple.colorFilter = colorFilter;
			SVGApple.draw(canvas, rect.width(),rect.height(),rect.left,rect.top);
			SVGApple.colorFilter = null;
		}
		@Override
		public int getOpacity() {
			return 0;
		}
		@Override
		public void setAlpha(int alpha) {
		}
		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			this.colorFilter = colorFilter;
			invalidateSelf();
		}
	}
	public static Drawable getDrawable(int size)
	{
		return new SVGApple.SVGAppleDrawable(size);
	}
	public static Drawable getTintedDrawable(int iSize, int color)
	{
		return new SVGApple.SVGAppleDrawable(iSize,color);
	}
	
	/**
	 * Resets both paints, re-applies the filter, anti-aliasing and styles, then applies codes in
	 * order. This class has no fill-colour codes, and codes other than 0 to 3 are ignored.
	 */
	private static void configurePaints(Integer... state)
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
		for (int i : state)
		{
			switch (i)
			{
			case 0:
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				continue;
			case 1:
				strokePaint.setStrokeMiter(4 * scale);
				continue;
			case 2:
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				continue;
			case 3:
				strokePaint.setColor(Color.argb(0,0,0,0));
				continue;
			}
		}
	}
}
