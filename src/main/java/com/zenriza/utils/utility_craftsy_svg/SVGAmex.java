/*
 * Draws a fixed vector card image onto an Android Canvas and wraps the same drawing in a Drawable.
 * The public draw methods fit a 100 by 68 unit box inside the requested width and height, then
 * fill a series of paths built in box units and scaled through one shared Matrix. Before each
 * shape, configurePaints resets the two shared Paint objects, applies any class-wide colour filter
 * and then applies numbered style codes. Every call shares these static Paint, Path, Matrix and
 * scale fields, so one draw has to finish before another starts.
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

public class SVGAmex {
	/**
	 * Class-wide tint that configurePaints applies at each reset; null means shapes keep their own
	 * colours. The nested drawable overwrites it around each of its draws.
	 */
	protected static ColorFilter colorFilter = null;

	public static void setColorTint(int color)
	{
		// SRC_IN keeps each shape's alpha but replaces its colour with the tint, so the whole
		// image becomes one flat colour.
		colorFilter = new PorterDuffColorFilter(color,PorterDuff.Mode.SRC_IN);
	}
	public static void clearColorTint(int color)
	{
		colorFilter = null;
	}

	public static void draw(Canvas canvas, int width, int height)
	{
		// Draws with no offset, fitted to the area starting at the canvas origin.
		draw(canvas, width, height, 0, 0);
	}

	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	private static final Path path = new Path();
	private static final Matrix matrix = new Matrix();

	/**
	 * Uniform scale from box units to pixels, set at the start of each draw; configurePaints code
	 * 1 reads it, so it has to be set before any call that passes that code.
	 */
	private static float scale;

	/**
	 * Takes the smaller of the two axis scales so the image keeps its aspect ratio, then centres
	 * it in the leftover space. Example: width 200 and height 100 give scaleX 2 and scaleY about
	 * 1.47, so scale is 1.47, drawn width about 147, x shift (200 - 147) / 2 = 26.5 plus dx, and y
	 * shift 0 plus dy.
	 */
	public static void draw(Canvas canvas, int width, int height, int dx, int dy)
	{
		final float vBoxWidth = 100.000f;
		final float vBoxHeight = 68.000f;
		final float scaleX = width / vBoxWidth;
		final float scaleY = height / vBoxHeight;
		if (scaleX < scaleY) {
			scale = scaleX;
		} else {
			scale = scaleY;
		}
		configurePaints();
		// Each save in this method is paired with a restore before it returns, so the caller's
		// canvas matrix and clip come back unchanged.
		canvas.save();
		canvas.translate((width - scale * vBoxWidth) / 2f + dx, (height - scale * vBoxHeight) / 2f + dy); 
		matrix.reset();
		// The scale goes into the path geometry through this matrix rather than onto the canvas,
		// so stroke settings are not scaled with it; the miter limit is multiplied by scale by
		// hand instead.
		matrix.setScale(scale, scale);
		// _0
		// _0.0
		canvas.save(); 
		// Zero alpha, so each strokePaint pass in this method adds no visible pixels.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4 * scale);
		canvas.scale(1.000000f, 1.000000f);
		// _0.0.0
			// _0
			// _0.0.0.0
			canvas.save(); 
			canvas.restore(); 
		// _1
		// _1.1
		configurePaints(6, 5, 3, 1);
		canvas.save(); 
		fillPaint.setColor(Color.parseColor("#5EC1EC"));
		// The shared path is cleared before each shape, rebuilt in box units and transformed once
		// just before drawing.
		path.reset();
		// _1.1.0
		path.moveTo(100.000f, 58.600f);
		path.cubicTo(100.000f, 63.100f, 96.300f, 66.900f, 91.700f, 66.900f);
		path.lineTo(8.300f, 66.900f);
		path.cubicTo(3.800f, 66.900f, 0.000f, 63.200f, 0.000f, 58.600f);
		path.lineTo(0.000f, 8.300f);
		path.cubicTo(0.000f, 3.700f, 3.700f, 0.000f, 8.300f, 0.000f);
		path.lineTo(91.700f, 0.000f);
		path.cubicTo(96.200f, 0.000f, 100.000f, 3.700f, 100.000f, 8.300f);
		path.lineTo(100.000f, 58.600f);
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore(); 
		// _1
		// _1.1
		configurePaints(6, 5, 3, 1);
		fillPaint.setColor(Color.parseColor("#5EC1EC"));
		canvas.save(); 
		fillPaint.setColor(Color.parseColor("#5BBBE6"));
		path.reset();
		// _1.1.1
		path.moveTo(97.600f, 2.700f);
		path.cubicTo(99.200f, 4.300f, 100.000f, 6.200f, 100.000f, 8.600f);
		path.lineTo(100.000f, 58.800f);
		path.cubicTo(100.000f, 61.200f, 98.900f, 63.100f, 97.600f, 64.700f);
		path.cubicTo(96.000f, 66.300f, 94.100f, 67.100f, 91.700f, 67.100f);
		path.lineTo(8.300f, 67.100f);
		path.cubicTo(5.900f, 67.100f, 4.000f, 66.000f, 2.400f, 64.700f);
		path.lineTo(97.600f, 2.700f);
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore(); 
		// _1
		// _1.2
		configurePaints(6, 5, 3, 1, 0);
		fillPaint.setColor(Color.parseColor("#5BBBE6"));
		canvas.save(); 
		fillPaint.setColor(Color.parseColor("#FFFFFF"));
		path.reset();
		// _1.2.0
		path.moveTo(29.100f, 42.000f);
		path.lineTo(28.300f, 39.000f);
		path.lineTo(23.200f, 39.000f);
		path.lineTo(22.500f, 42.000f);
		path.lineTo(18.000f, 42.000f);
		path.lineTo(23.000f, 26.500f);
		path.lineTo(28.600f, 26.500f);
		path.lineTo(33.700f, 42.000f);
		path.lineTo(29.100f, 42.000f);
		path.moveTo(27.500f, 35.600f);
		path.lineTo(27.000f, 32.900f);
		path.cubicTo(26.700f, 32.400f, 26.700f, 31.600f, 26.500f, 30.800f);
		path.cubicTo(26.200f, 30.000f, 26.200f, 29.200f, 26.000f, 28.900f);
		path.cubicTo(26.000f, 29.200f, 25.700f, 30.000f, 25.700f, 30.800f);
		path.cubicTo(25.700f, 31.600f, 25.200f, 33.200f, 24.400f, 35.600f);
		path.lineTo(27.500f, 35.600f);
		path.moveTo(42.200f, 42.000f);
		path.lineTo(39.000f, 30.700f);
		path.cubicTo(39.300f, 32.600f, 39.300f, 34.200f, 39.300f, 35.200f);
		path.lineTo(39.300f, 42.000f);
		path.lineTo(35.600f, 42.000f);
		path.lineTo(35.600f, 26.500f);
		path.lineTo(41.200f, 26.500f);
		path.lineTo(44.400f, 37.500f);
		path.lineTo(47.600f, 26.500f);
		path.lineTo(53.200f, 26.500f);
		path.lineTo(53.200f, 42.000f);
		path.lineTo(49.500f, 42.000f);
		path.lineTo(49.500f, 34.200f);
		path.cubicTo(49.500f, 33.700f, 49.500f, 32.600f, 49.800f, 31.000f);
		path.lineTo(46.600f, 42.200f);
		path.lineTo(42.200f, 42.000f);
		path.moveTo(65.200f, 42.000f);
		path.lineTo(56.100f, 42.000f);
		path.lineTo(56.100f, 26.500f);
		path.lineTo(65.200f, 26.500f);
		path.lineTo(65.200f, 30.000f);
		path.lineTo(60.100f, 30.000f);
		path.lineTo(60.100f, 32.400f);
		path.lineTo(64.600f, 32.400f);
		path.lineTo(64.600f, 35.900f);
		path.lineTo(60.100f, 35.900f);
		path.lineTo(60.100f, 38.800f);
		path.lineTo(65.200f, 38.800f);
		path.lineTo(65.200f, 42.000f);
		path.moveTo(81.800f, 42.000f);
		path.lineTo(77.000f, 42.000f);
		path.lineTo(74.100f, 37.200f);
		path.lineTo(71.100f, 42.000f);
		path.lineTo(66.300f, 42.000f);
		path.lineTo(71.400f, 34.000f);
		path.lineTo(66.600f, 26.500f);
		path.lineTo(71.100f, 26.500f);
		path.lineTo(73.800f, 31.300f);
		path.lineTo(76.500f, 26.500f);
		path.lineTo(81.300f, 26.500f);
		path.lineTo(76.500f, 34.500f);
		path.lineTo(81.800f, 42.000f);
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore(); 
		// _1
		// _1.3
		configurePaints(6, 5, 3, 1, 0, 2);
		fillPaint.setColor(Color.parseColor("#FFFFFF"));
		canvas.save(); 
		path.reset();
		// _1.3.0
		path.moveTo(29.100f, 42.000f);
		path.lineTo(28.300f, 39.000f);
		path.lineTo(23.200f, 39.000f);
		path.lineTo(22.500f, 42.000f);
		path.lineTo(18.000f, 42.000f);
		path.lineTo(23.000f, 26.500f);
		path.lineTo(28.600f, 26.500f);
		path.lineTo(33.700f, 42.000f);
		path.lineTo(29.100f, 42.000f);
		path.moveTo(27.500f, 35.600f);
		path.lineTo(27.000f, 32.900f);
		path.cubicTo(26.700f, 32.400f, 26.700f, 31.600f, 26.500f, 30.800f);
		path.cubicTo(26.200f, 30.000f, 26.200f, 29.200f, 26.000f, 28.900f);
		path.cubicTo(26.000f, 29.200f, 25.700f, 30.000f, 25.700f, 30.800f);
		path.cubicTo(25.700f, 31.600f, 25.200f, 33.200f, 24.400f, 35.600f);
		path.lineTo(27.500f, 35.600f);
		path.moveTo(42.200f, 42.000f);
		path.lineTo(39.000f, 30.700f);
		path.cubicTo(39.300f, 32.600f, 39.300f, 34.200f, 39.300f, 35.200f);
		path.lineTo(39.300f, 42.000f);
		path.lineTo(35.600f, 42.000f);
		path.lineTo(35.600f, 26.500f);
		path.lineTo(41.200f, 26.500f);
		path.lineTo(44.400f, 37.500f);
		path.lineTo(47.600f, 26.500f);
		path.lineTo(53.200f, 26.500f);
		path.lineTo(53.200f, 42.000f);
		path.lineTo(49.500f, 42.000f);
		path.lineTo(49.500f, 34.200f);
		path.cubicTo(49.500f, 33.700f, 49.500f, 32.600f, 49.800f, 31.000f);
		path.lineTo(46.600f, 42.200f);
		path.lineTo(42.200f, 42.000f);
		path.moveTo(65.200f, 42.000f);
		path.lineTo(56.100f, 42.000f);
		path.lineTo(56.100f, 26.500f);
		path.lineTo(65.200f, 26.500f);
		path.lineTo(65.200f, 30.000f);
		path.lineTo(60.100f, 30.000f);
		path.lineTo(60.100f, 32.400f);
		path.lineTo(64.600f, 32.400f);
		path.lineTo(64.600f, 35.900f);
		path.lineTo(60.100f, 35.900f);
		path.lineTo(60.100f, 38.800f);
		path.lineTo(65.200f, 38.800f);
		path.lineTo(65.200f, 42.000f);
		path.moveTo(81.800f, 42.000f);
		path.lineTo(77.000f, 42.000f);
		path.lineTo(74.100f, 37.200f);
		path.lineTo(71.100f, 42.000f);
		path.lineTo(66.300f, 42.000f);
		path.lineTo(71.400f, 34.000f);
		path.lineTo(66.600f, 26.500f);
		path.lineTo(71.100f, 26.500f);
		path.lineTo(73.800f, 31.300f);
		path.lineTo(76.500f, 26.500f);
		path.lineTo(81.300f, 26.500f);
		path.lineTo(76.500f, 34.500f);
		path.lineTo(81.800f, 42.000f);
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore(); 
		// _1
		// _1.4
		configurePaints(6, 5, 3, 1, 0, 2, 4);
		canvas.save(); 
		fillPaint.setColor(Color.parseColor("#9BCEE0"));
		path.reset();
		// _1.4.0
		path.moveTo(91.700f, 1.900f);
		path.cubicTo(95.400f, 1.900f, 98.400f, 4.800f, 98.400f, 8.600f);
		path.lineTo(98.400f, 58.900f);
		path.cubicTo(98.400f, 62.600f, 95.500f, 65.600f, 91.700f, 65.600f);
		path.lineTo(8.300f, 65.600f);
		path.cubicTo(4.600f, 65.600f, 1.600f, 62.700f, 1.600f, 58.900f);
		path.lineTo(1.600f, 8.600f);
		path.cubicTo(1.600f, 4.900f, 4.500f, 1.900f, 8.300f, 1.900f);
		path.lineTo(91.700f, 1.900f);
		path.moveTo(91.700f, 0.300f);
		path.lineTo(8.300f, 0.300f);
		path.cubicTo(3.700f, 0.300f, 0.000f, 4.000f, 0.000f, 8.600f);
		path.lineTo(0.000f, 58.900f);
		path.cubicTo(0.000f, 63.400f, 3.700f, 67.200f, 8.300f, 67.200f);
		path.lineTo(91.700f, 67.200f);
		path.cubicTo(96.200f, 67.200f, 100.000f, 63.500f, 100.000f, 58.900f);
		path.lineTo(100.000f, 8.600f);
		path.cubicTo(100.000f, 4.000f, 96.300f, 0.300f, 91.700f, 0.300f);
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore(); 
		// _1
		configurePaints(6, 5, 3, 1, 0, 2, 4);
		fillPaint.setColor(Color.parseColor("#9BCEE0"));
		// Closes the group opened right after the translate; the final restore below then undoes
		// the translate itself.
		canvas.restore(); 
		// Leaves the shared paints reset, with only the current class-wide filter applied.
		configurePaints();
		canvas.restore(); 
	}
	
	/**
	 * Drawable that forwards to SVGAmex.draw using its own colour filter, with a square intrinsic
	 * size.
	 */
	private static class SVGAmexDrawable extends Drawable {
		private int size = 0;
		private ColorFilter colorFilter = null;
		public SVGAmexDrawable(int iSize)
		{
			size = iSize;
			// Square bounds, so draw fits the 100 by 68 box inside them with empty bands above and
			// below; for example, size 100 gives scale 1 and a y shift of 16.
			setBounds(0,0,size, size);
			invalidateSelf();
		}
		public SVGAmexDrawable(int iSize, int color)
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
			// Swaps its own filter into the class-wide field for this draw only and sets that
			// field to null afterwards, so any tint set through setColorTint is cleared once a
			// drawable has drawn.
			SVGAmex.colorFilter = colorFilter;
			// The bounds' left and top serve as the dx and dy offsets.
			SVGAmex.draw(canvas, rect.width(),rect.height(),rect.left,rect.top);
			SVGAmex.colorFilter = null;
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
			// Requests a redraw so the next draw uses the new filter.
			invalidateSelf();
		}
	}
	public static Drawable getDrawable(int size)
	{
		return new SVGAmex.SVGAmexDrawable(size);
	}
	public static Drawable getTintedDrawable(int iSize, int color)
	{
		return new SVGAmex.SVGAmexDrawable(iSize,color);
	}
	
	/**
	 * Resets both paints to defaults, re-applies the class-wide filter, anti-aliasing and the fill
	 * and stroke styles, then applies each code in the given order. Codes outside 0 to 6 are
	 * ignored, and a later colour code overrides an earlier one. With no codes, the fill keeps the
	 * opaque black of a reset Paint.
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
				fillPaint.setColor(Color.parseColor("#5EC1EC"));
				continue;
			case 1:
				strokePaint.setStrokeMiter(4 * scale);
				continue;
			case 2:
				fillPaint.setColor(Color.parseColor("#5BBBE6"));
				continue;
			case 3:
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				continue;
			case 4:
				fillPaint.setColor(Color.parseColor("#FFFFFF"));
				continue;
			case 5:
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				continue;
			case 6:
				strokePaint.setColor(Color.argb(0,0,0,0));
				continue;
			}
		}
	}
}
