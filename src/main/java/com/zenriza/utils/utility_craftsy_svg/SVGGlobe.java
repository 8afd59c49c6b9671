/*
 * Draws a globe icon, given as vector outlines in a 100 by 100 unit box, onto an Android Canvas,
 * scaled to fit a given width and height and centred there. draw picks the scale, resets the
 * shared paints through configurePaints, builds the path, transforms it by the scale matrix, and
 * paints it with a fill pass and a transparent stroke pass. All calls share the same static
 * paints, path, matrix, scale and colour filter, so each draw rebuilds them before use. The nested
 * Drawable lends its own tint to the static filter for one draw, then sets that filter back to
 * null.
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

public class SVGGlobe {

	// ________________________________________________________________________
	// PUBLIC METHODS
	// ________________________________________________________________________
	
	/**
	 * Global colour to draw the svg in
	 * @param colour tint colour
	 */
	public static void setColorTint(int colour) {
		// SRC_IN keeps the alpha of the drawn shape and replaces its colour with the tint, so the
		// outline stays the same and only the colour changes; it takes effect at the next draw,
		// when configurePaints copies it onto both paints.
		colorFilter = new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Reset any defined colour.
	 * @param colour unused
	 */
	public static void clearColorTint(int colour) {
		// The argument is ignored; this only drops the shared filter, so later draws use the
		// paints' default colour.
		colorFilter = null;
	}
	
	/**
	 * Draw svg path into the given Canvas
	 * @param canvas target canvas
	 * @param w maximum allowed width
	 * @param h maximum allowed height
	 */
	public static void draw(Canvas canvas, int w, int h) {
    	// Zero offsets place the fitted box relative to the canvas origin.
    	draw(canvas, w, h, 0, 0);
	}
	
	/**
	 * Draw svg path into the given Canvas
	 * @param canvas target canvas
	 * @param w maximum allowed width
	 * @param h maximum allowed height
	 * @param offsetX left offset
	 * @param offsetY top offset
	 */
	public static void draw(Canvas canvas, int w, int h, int offsetX, int offsetY) {
		// adjust the scale based on the max allowed drawing width/height
		scale = (w / 100.0f) < (h / 100.0f) ? (w / 100.0f) : (h / 100.0f);
		
		// configure default paint objects
		configurePaints();

    	// apply global transformations
		canvas.save();
    	// The icon is 100 units square and scale is the smaller of w/100 and h/100, so leftover
    	// space is split evenly on the longer axis. Example: w=300, h=200 gives scale 2, a 200 by
    	// 200 icon, and a translation of (50 + offsetX, 0 + offsetY).
    	canvas.translate(((w - scale * 100.0f) / 2) + offsetX, ((h - scale * 100.0f) / 2) + offsetY);

    	// reset matrix and apply global canvas scaling
    	matrix.reset();
    	// Scaling goes into the path points rather than the canvas, so the stroke width is not
    	// multiplied by scale.
    	matrix.setScale(scale, scale);

    	canvas.save();
    	// A fully transparent stroke adds nothing visible, even when tinted, because SRC_IN keeps
    	// its zero alpha; the fill pass alone gives the icon its look.
    	strokePaint.setColor(Color.argb(0, 0, 0, 0));
    	strokePaint.setStrokeCap(Paint.Cap.BUTT);
    	strokePaint.setStrokeJoin(Paint.Join.MITER);
    	strokePaint.setStrokeMiter(4 * scale);
    	// Scaling by 1 leaves the canvas as it is; the real scaling comes from matrix applied to
    	// the path.
    	canvas.scale(1.0f, 1.0f); // apply scale transformations
    	canvas.save();

    	// icon outline in a 100 x 100 box
    	path.reset();
    	// The first subpath is a full circle of radius 50 built from four cubic curves; each later
    	// moveTo starts another subpath inside it, and how overlaps show depends on the path's
    	// fill type, which is never set here.
    	path.moveTo(50.0f, 0.0f);
    	path.cubicTo(22.4f, 0.0f, 0.0f, 22.4f, 0.0f, 50.0f);
    	path.cubicTo(0.0f, 77.6f, 22.4f, 100.0f, 50.0f, 100.0f);
    	path.cubicTo(77.6f, 100.0f, 100.0f, 77.6f, 100.0f, 50.0f);
    	path.cubicTo(100.0f, 22.4f, 77.6f, 0.0f, 50.0f, 0.0f);
    	path.moveTo(33.0f, 9.5f);
    	path.cubicTo(30.7f, 12.4f, 28.7f, 15.9f, 27.0f, 19.8f);
    	path.cubicTo(24.9f, 19.1f, 22.7f, 18.3f, 20.7f, 17.3f);
    	path.cubicTo(24.3f, 14.0f, 28.5f, 11.4f, 33.0f, 9.5f);
    	path.moveTo(16.3f, 21.9f);
    	path.cubicTo(19.1f, 23.3f, 22.0f, 24.5f, 25.0f, 25.5f);
    	path.cubicTo(23.0f, 31.9f, 21.7f, 39.2f, 21.5f, 47.0f);
    	path.lineTo(6.2f, 47.0f);
    	path.cubicTo(6.8f, 37.5f, 10.5f, 28.8f, 16.3f, 21.9f);
    	path.moveTo(6.2f, 53.0f);
    	path.lineTo(21.4f, 53.0f);
    	path.cubicTo(21.7f, 60.8f, 22.9f, 68.1f, 24.9f, 74.5f);
    	path.cubicTo(21.9f, 75.5f, 19.0f, 76.7f, 16.2f, 78.1f);
    	path.cubicTo(10.5f, 71.2f, 6.8f, 62.5f, 6.2f, 53.0f);
    	path.moveTo(20.7f, 82.7f);
    	path.cubicTo(22.8f, 81.8f, 24.9f, 80.9f, 27.0f, 80.2f);
    	path.cubicTo(28.7f, 84.1f, 30.7f, 87.6f, 33.0f, 90.5f);
    	path.cubicTo(28.5f, 88.6f, 24.3f, 86.0f, 20.7f, 82.7f);
    	path.moveTo(47.0f, 93.5f);
    	path.cubicTo(41.5f, 92.0f, 36.5f, 86.4f, 33.0f, 78.4f);
    	path.cubicTo(37.6f, 77.3f, 42.3f, 76.6f, 47.0f, 76.4f);
    	path.lineTo(47.0f, 93.5f);
    	path.moveTo(47.0f, 70.4f);
    	path.cubicTo(41.5f, 70.6f, 36.1f, 71.4f, 30.8f, 72.8f);
    	path.cubicTo(28.9f, 66.9f, 27.8f, 60.2f, 27.5f, 53.1f);
    	path.lineTo(47.0f, 53.1f);
    	path.lineTo(47.0f, 70.4f);
    	path.moveTo(47.0f, 47.0f);
    	path.lineTo(27.5f, 47.0f);
    	path.cubicTo(27.8f, 39.9f, 28.9f, 33.1f, 30.8f, 27.3f);
    	path.cubicTo(36.1f, 28.7f, 41.5f, 29.5f, 47.0f, 29.7f);
    	path.lineTo(47.0f, 47.0f);
    	path.moveTo(47.0f, 23.5f);
    	path.cubicTo(42.3f, 23.3f, 37.6f, 22.6f, 33.0f, 21.5f);
    	path.cubicTo(36.5f, 13.5f, 41.5f, 7.9f, 47.0f, 6.4f);
    	path.lineTo(47.0f, 23.5f);
    	path.moveTo(93.8f, 47.0f);
    	path.lineTo(78.6f, 47.0f);
    	path.cubicTo(78.3f, 39.2f, 77.1f, 31.9f, 75.1f, 25.5f);
    	path.cubicTo(78.1f, 24.5f, 81.0f, 23.3f, 83.8f, 21.9f);
    	path.cubicTo(89.5f, 28.8f, 93.2f, 37.5f, 93.8f, 47.0f);
    	path.moveTo(79.3f, 17.3f);
    	path.cubicTo(77.2f, 18.2f, 75.1f, 19.1f, 73.0f, 19.8f);
    	path.cubicTo(71.3f, 15.9f, 69.3f, 12.4f, 67.0f, 9.5f);
    	path.cubicTo(71.5f, 11.4f, 75.7f, 14.0f, 79.3f, 17.3f);
    	path.moveTo(53.0f, 6.5f);
    	path.cubicTo(58.5f, 8.0f, 63.5f, 13.6f, 67.0f, 21.6f);
    	path.cubicTo(62.4f, 22.7f, 57.7f, 23.4f, 53.0f, 23.6f);
    	path.lineTo(53.0f, 6.5f);
    	path.moveTo(53.0f, 29.6f);
    	path.cubicTo(58.5f, 29.4f, 63.9f, 28.6f, 69.2f, 27.2f);
    	path.cubicTo(71.1f, 33.1f, 72.3f, 39.8f, 72.5f, 46.9f);
    	path.lineTo(53.0f, 46.9f);
    	path.lineTo(53.0f, 29.6f);
    	path.moveTo(53.0f, 53.0f);
    	path.lineTo(72.5f, 53.0f);
    	path.cubicTo(72.2f, 60.1f, 71.1f, 66.9f, 69.2f, 72.7f);
    	path.cubicTo(63.9f, 71.3f, 58.5f, 70.5f, 53.0f, 70.3f);
    	path.lineTo(53.0f, 53.0f);
    	path.moveTo(53.0f, 93.5f);
    	path.lineTo(53.0f, 76.5f);
    	path.cubicTo(57.7f, 76.7f, 62.4f, 77.4f, 67.0f, 78.5f);
    	path.cubicTo(63.5f, 86.4f, 58.5f, 92.0f, 53.0f, 93.5f);
    	path.moveTo(67.0f, 90.5f);
    	path.cubicTo(69.3f, 87.6f, 71.3f, 84.1f, 73.0f, 80.2f);
    	path.cubicTo(75.1f, 80.9f, 77.3f, 81.7f, 79.3f, 82.7f);
    	path.cubicTo(75.7f, 86.0f, 71.5f, 88.6f, 67.0f, 90.5f);
    	path.moveTo(83.7f, 78.1f);
    	path.cubicTo(80.9f, 76.7f, 78.0f, 75.5f, 75.0f, 74.5f);
    	path.cubicTo(77.0f, 68.1f, 78.3f, 60.8f, 78.5f, 53.0f);
    	path.lineTo(93.7f, 53.0f);
    	path.cubicTo(93.2f, 62.5f, 89.5f, 71.2f, 83.7f, 78.1f);
    	// The points are transformed in place, so the path must be rebuilt from empty on every
    	// draw, which the reset before the outline ensures; without it the old points would be
    	// scaled again.
    	path.transform(matrix); // apply canvas transformations
    	canvas.drawPath(path, fillPaint);
    	canvas.drawPath(path, strokePaint);
    	canvas.restore();

    	// reconfigure paints for next item
    	configurePaints(
    		3,
    		2,
    		0,
    		1
    	);
    	canvas.restore();

    	// reset to default paint state
    	configurePaints();
    	// Third restore, matching the save before the translation, returns the canvas to the
    	// caller's state.
    	canvas.restore();
	}

	/**
	 * Get a Drawable object of this SVG
	 * @param size (height == width)
	 */
	public static Drawable getDrawable(int size) {
		// This drawable starts untinted until setColorFilter is called on it.
		return new SVGGlobeDrawable(size);
	}

	/**
	 * Get a Drawable object of this SVG
	 * @param size (height == width)
	 * @param colour tint colour
	 */
	public static Drawable getTintedDrawable(int size, int colour) {
		return new SVGGlobeDrawable(size, colour);
	}
	
	// ________________________________________________________________________
	// FIELDS
	// ________________________________________________________________________
	private final static Paint fillPaint = new Paint();
	private final static Paint strokePaint = new Paint();
	private final static Path path = new Path();
	private final static Matrix matrix = new Matrix();
	private static float scale;
	/**
	 * Every draw reads this; the nested Drawable overwrites it for each of its draws and leaves it
	 * null afterwards, which also discards a tint set through setColorTint.
	 */
	protected static ColorFilter colorFilter;

	// ________________________________________________________________________
	// PRIVATE METHODS
	// ________________________________________________________________________
	private static void configurePaints(Integer ... properties) {
		// Both paints are reset on every call, so options set inline in draw or by an earlier call
		// do not carry over.
		fillPaint.reset();
		strokePaint.reset();

		if (colorFilter != null) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}

		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);

		// check the specified properties and configure the stroke paint accordingly
		// (0: miter join, 1: miter limit, 2: butt cap, 3: transparent colour)
		for (Integer p : properties)
		{
			// Options are applied in the order given and numbers outside 0 to 3 are skipped; case
			// 1 reads scale, so scale must already be set, and a null entry would throw on
			// unboxing.
			switch (p)
			{
				case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
				case 1: strokePaint.setStrokeMiter(4 * scale); break;
				case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
				case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
			}
		}
	}

	private static class SVGGlobeDrawable extends Drawable
	{
		private int size = 0;
		private ColorFilter colorFilter = null;

		public SVGGlobeDrawable(int size)
		{
			super();
			this.size = size;
			// Bounds start as a size by size square at the origin; a host can change them later,
			// and draw fits the icon into whatever bounds are current.
			setBounds(0, 0, size, size);
			invalidateSelf();
		}

		public SVGGlobeDrawable(int size, int colour)
		{
			this(size);
			// Same SRC_IN tint as setColorTint, but held by this instance instead of the shared
			// field.
			this.colorFilter = new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN);
		}

		@Override
		public int getIntrinsicHeight()
		{
			return size;
		}

		@Override
		public int getIntrinsicWidth()
		{
			return size;
		}

		@Override
		public void draw(Canvas canvas)
		{
			Rect bounds = getBounds();
			// The static filter is set only for this call so that configurePaints, run inside
			// SVGGlobe.draw, applies this drawable's tint.
			SVGGlobe.colorFilter = this.colorFilter;
			// bounds.left and bounds.top become offsets, so the icon is centred inside the bounds
			// wherever they sit; for example bounds (10,20)-(60,70) draw a 50 by 50 icon
			// translated by (10,20).
			SVGGlobe.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
			SVGGlobe.colorFilter = null;
		}

		/**
		 * Alpha requests are ignored; the icon keeps the alpha of its paints.
		 */
		@Override
		public void setAlpha(int i) {}

		@Override
		public void setColorFilter(ColorFilter colorFilter)
		{
			 this.colorFilter = colorFilter;
			 invalidateSelf();
		}

		@Override
		public int getOpacity()
		{
			// 0 is the value of PixelFormat.UNKNOWN, so callers get no opacity hint.
			return 0;
		}
	}
}
