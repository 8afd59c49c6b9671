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
 * Draws a question mark from an outline in a 55 x 100 box. Its width and height scale against
 * different sizes, unlike the square icons. All state is static and shared, so draw calls must run
 * one at a time.
 */
public class SVGHelp {

	// ________________________________________________________________________
	// PUBLIC METHODS
	// ________________________________________________________________________
	
	/**
	 * Global colour to draw the svg in
	 * @param colour tint colour
	 */
	public static void setColorTint(int colour) {
		// SRC_IN recolours the glyph while keeping its alpha. Drawing any Drawable from this class
		// resets it to null.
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
		scale = (w / 55.0f) < (h / 100.0f) ? (w / 55.0f) : (h / 100.0f);
		
		// configure default paint objects
		configurePaints();

    	// apply global transformations
		canvas.save();
    	// Scale is the smaller of w/55 and h/100, and the leftover width and height are halved.
    	// Example: a 100 x 100 box gives scale = min(1.82, 1) = 1, so the glyph shifts 22.5 px
    	// right and 0 down.
    	canvas.translate(((w - scale * 55.0f) / 2) + offsetX, ((h - scale * 100.0f) / 2) + offsetY);

    	// reset matrix and apply global canvas scaling
    	matrix.reset();
    	// The path points are scaled instead of the canvas, so the paint settings are not
    	// enlarged.
    	matrix.setScale(scale, scale);

    	canvas.save();
    	// A transparent stroke leaves only the fill visible.
    	strokePaint.setColor(Color.argb(0, 0, 0, 0));
    	strokePaint.setStrokeCap(Paint.Cap.BUTT);
    	strokePaint.setStrokeJoin(Paint.Join.MITER);
    	strokePaint.setStrokeMiter(4 * scale);
    	canvas.scale(1.0f, 1.0f); // apply scale transformations
    	canvas.save();

    	// icon outline in a 55 x 100 box
    	path.reset();
    	// There are two separate shapes, the hook and then the dot that starts further down, and
    	// both are filled.
    	path.moveTo(24.3f, 76.6f);
    	path.cubicTo(20.6f, 76.6f, 17.7f, 73.7f, 17.7f, 70.0f);
    	path.lineTo(17.7f, 65.0f);
    	path.cubicTo(18.0f, 52.2f, 26.5f, 45.7f, 33.4f, 40.6f);
    	path.lineTo(34.0f, 40.1f);
    	path.cubicTo(37.5f, 37.4f, 41.9f, 33.0f, 41.9f, 27.3f);
    	path.cubicTo(41.9f, 19.4f, 35.5f, 13.0f, 27.6f, 13.0f);
    	path.cubicTo(19.7f, 13.0f, 13.2f, 19.3f, 13.2f, 27.3f);
    	path.cubicTo(13.2f, 31.0f, 10.3f, 33.9f, 6.6f, 33.9f);
    	path.cubicTo(2.9f, 33.9f, 0.0f, 31.0f, 0.0f, 27.3f);
    	path.cubicTo(0.1f, 12.2f, 12.4f, 0.0f, 27.4f, 0.0f);
    	path.cubicTo(42.4f, 0.0f, 54.8f, 12.2f, 54.8f, 27.3f);
    	path.cubicTo(54.8f, 36.1f, 50.3f, 44.2f, 41.6f, 50.6f);
    	path.lineTo(41.3f, 51.1f);
    	path.cubicTo(34.7f, 56.1f, 31.0f, 59.3f, 30.9f, 65.4f);
    	path.lineTo(30.9f, 70.1f);
    	path.cubicTo(30.9f, 73.6f, 27.9f, 76.6f, 24.3f, 76.6f);
    	path.moveTo(24.5f, 100.1f);
    	path.cubicTo(22.3f, 100.1f, 20.0f, 99.1f, 18.4f, 97.7f);
    	path.cubicTo(16.8f, 96.1f, 16.0f, 93.8f, 16.0f, 91.6f);
    	path.cubicTo(16.0f, 89.4f, 17.0f, 87.1f, 18.4f, 85.5f);
    	path.cubicTo(21.6f, 82.3f, 27.2f, 82.3f, 30.3f, 85.5f);
    	path.cubicTo(31.9f, 87.1f, 32.7f, 89.4f, 32.7f, 91.6f);
    	path.cubicTo(32.7f, 93.8f, 31.7f, 95.9f, 30.3f, 97.7f);
    	path.cubicTo(29.0f, 99.1f, 26.7f, 100.1f, 24.5f, 100.1f);
    	// Must follow the last path call so that both shapes are scaled.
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
    	// The three restores match the three saves, leaving the caller's canvas as it was.
    	canvas.restore();
	}

	/**
	 * Get a Drawable object of this SVG
	 * @param size (height == width)
	 */
	public static Drawable getDrawable(int size) {
		return new SVGHelpDrawable(size);
	}

	/**
	 * Get a Drawable object of this SVG
	 * @param size (height == width)
	 * @param colour tint colour
	 */
	public static Drawable getTintedDrawable(int size, int colour) {
		return new SVGHelpDrawable(size, colour);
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
		// Reset drops all earlier settings, then the current tint is reapplied.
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
			// Codes outside 0-3 are ignored, and a null entry throws. Code 1 reads the current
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

	private static class SVGHelpDrawable extends Drawable
	{
		private int size = 0;
		private ColorFilter colorFilter = null;

		public SVGHelpDrawable(int size)
		{
			super();
			this.size = size;
			// The bounds are square but the glyph is narrower, so it is drawn centred with side
			// margins.
			setBounds(0, 0, size, size);
			invalidateSelf();
		}

		public SVGHelpDrawable(int size, int colour)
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
			// The shared filter holds this Drawable's tint for one draw only. It is null
			// afterwards, so any tint set through setColorTint is lost too.
			SVGHelp.colorFilter = this.colorFilter;
			SVGHelp.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
			SVGHelp.colorFilter = null;
		}

		@Override
		public void setAlpha(int i) {}

		@Override
		public void setColorFilter(ColorFilter colorFilter)
		{
			 // Replaces the constructor tint, and null draws untinted.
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
