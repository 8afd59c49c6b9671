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

/**
 * Draws this icon from an outline in a 100 x 100 box. All state is static and shared, so draw
 * calls must not overlap.
 */
public class SVGGravatar {

	// ________________________________________________________________________
	// PUBLIC METHODS
	// ________________________________________________________________________
	
	/**
	 * Global colour to draw the svg in
	 * @param colour tint colour
	 */
	public static void setColorTint(int colour) {
		// SRC_IN recolours the icon but keeps its alpha. A Drawable draw resets this to null.
		colorFilter = new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Reset any defined colour.
	 * @param colour unused
	 */
	public static void clearColorTint(int colour) {
		colorFilter = null;
	}
	
	/**
	 * Draw svg path into the given Canvas
	 * @param canvas target canvas
	 * @param w maximum allowed width
	 * @param h maximum allowed height
	 */
	public static void draw(Canvas canvas, int w, int h) {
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
    	// Scale is the smaller of w/100 and h/100, and the spare space is split in half. Example:
    	// w=48, h=64 gives scale 0.48 and a shift of 0 right and 8 down.
    	canvas.translate(((w - scale * 100.0f) / 2) + offsetX, ((h - scale * 100.0f) / 2) + offsetY);

    	// reset matrix and apply global canvas scaling
    	matrix.reset();
    	// Scaling is applied to the path points, so the canvas itself is left unscaled.
    	matrix.setScale(scale, scale);

    	canvas.save();
    	// The stroke is transparent, so the fill alone gives the look.
    	strokePaint.setColor(Color.argb(0, 0, 0, 0));
    	strokePaint.setStrokeCap(Paint.Cap.BUTT);
    	strokePaint.setStrokeJoin(Paint.Join.MITER);
    	strokePaint.setStrokeMiter(4 * scale);
    	canvas.scale(1.0f, 1.0f); // apply scale transformations
    	canvas.save();

    	// icon outline in a 100 x 100 box
    	path.reset();
    	// A single outline with no inner holes that ends on its own start point, 42.9, 2.9.
    	path.moveTo(42.9f, 2.9f);
    	path.cubicTo(44.7f, 1.1f, 47.2f, 0.0f, 50.0f, 0.0f);
    	path.cubicTo(77.6f, 0.0f, 100.0f, 22.4f, 100.0f, 50.0f);
    	path.cubicTo(100.0f, 77.6f, 77.6f, 100.0f, 50.0f, 100.0f);
    	path.cubicTo(22.4f, 100.0f, 0.0f, 77.6f, 0.0f, 50.0f);
    	path.cubicTo(0.0f, 36.3f, 5.6f, 23.4f, 15.0f, 13.8f);
    	path.cubicTo(19.2f, 10.3f, 25.6f, 10.4f, 29.4f, 14.4f);
    	path.cubicTo(33.3f, 18.3f, 33.1f, 24.6f, 29.4f, 28.2f);
    	path.cubicTo(23.4f, 34.1f, 20.0f, 41.8f, 20.0f, 50.1f);
    	path.cubicTo(20.0f, 66.7f, 33.4f, 80.1f, 50.0f, 80.1f);
    	path.cubicTo(66.6f, 80.1f, 80.0f, 66.7f, 80.0f, 50.1f);
    	path.cubicTo(80.0f, 37.0f, 71.7f, 25.9f, 60.0f, 21.8f);
    	path.lineTo(60.0f, 45.0f);
    	path.cubicTo(60.0f, 50.5f, 55.5f, 55.0f, 50.0f, 55.0f);
    	path.cubicTo(44.5f, 55.0f, 40.0f, 50.5f, 40.0f, 45.0f);
    	path.lineTo(40.0f, 10.0f);
    	path.cubicTo(40.0f, 7.2f, 41.1f, 4.7f, 42.9f, 2.9f);
    	path.lineTo(42.9f, 2.9f);
    	// Keep this after the last path call, so that every point is scaled.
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
    	// Balances the three saves, so the caller's canvas matrix and clip are unchanged.
    	canvas.restore();
	}

	/**
	 * Get a Drawable object of this SVG
	 * @param size (height == width)
	 */
	public static Drawable getDrawable(int size) {
		return new SVGGravatarDrawable(size);
	}

	/**
	 * Get a Drawable object of this SVG
	 * @param size (height == width)
	 * @param colour tint colour
	 */
	public static Drawable getTintedDrawable(int size, int colour) {
		return new SVGGravatarDrawable(size, colour);
	}
	
	// ________________________________________________________________________
	// FIELDS
	// ________________________________________________________________________
	private final static Paint fillPaint = new Paint();
	private final static Paint strokePaint = new Paint();
	private final static Path path = new Path();
	private final static Matrix matrix = new Matrix();
	private static float scale;
	protected static ColorFilter colorFilter;

	// ________________________________________________________________________
	// PRIVATE METHODS
	// ________________________________________________________________________
	private static void configurePaints(Integer ... properties) {
		// Clears both paints, then reapplies whatever tint is current.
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
			// Only the codes 0-3 act, and a null entry throws. The miter limit uses the current
			// scale.
			switch (p)
			{
				case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
				case 1: strokePaint.setStrokeMiter(4 * scale); break;
				case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
				case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
			}
		}
	}

	private static class SVGGravatarDrawable extends Drawable
	{
		private int size = 0;
		private ColorFilter colorFilter = null;

		public SVGGravatarDrawable(int size)
		{
			super();
			this.size = size;
			setBounds(0, 0, size, size);
			invalidateSelf();
		}

		public SVGGravatarDrawable(int size, int colour)
		{
			this(size);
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
			// Sets the shared filter for this draw and nulls it afterwards, which also drops any
			// global tint.
			SVGGravatar.colorFilter = this.colorFilter;
			SVGGravatar.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
			SVGGravatar.colorFilter = null;
		}

		@Override
		public void setAlpha(int i) {}

		@Override
		public void setColorFilter(ColorFilter colorFilter)
		{
			 // Overrides the constructor tint, and null removes it.
			 this.colorFilter = colorFilter;
			 invalidateSelf();
		}

		@Override
		public int getOpacity()
		{
			return 0;
		}
	}
}
