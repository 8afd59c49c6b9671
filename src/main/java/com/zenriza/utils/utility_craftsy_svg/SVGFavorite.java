/*
 * Draws a heart-shaped outline icon, defined in a 100 by 100 coordinate box, onto a Canvas. The
 * icon is scaled uniformly to fit the requested area and centred within it. Both draw overloads,
 * the tint setters and the nested Drawable share one set of static fields: the paints, the path,
 * the matrix, the scale and the tint filter. Each draw call therefore resets and rebuilds those
 * fields before painting. Callers can either draw straight onto a canvas or wrap the icon in a
 * sized Drawable.
 */
package com.zenriza.utils.utility_craftsy_svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SVGFavorite {
	
	/**
	 * Read by configurePaints at the start of each draw, so a tint set here applies to every later
	 * draw until it is replaced or cleared.
	 */
	protected static ColorFilter colorFilter = null;

	// Setting color filters
    public static void setColorTint(int color) {
    	// SRC_IN keeps the shape's coverage and replaces its colour with the given colour, so the
    	// icon renders entirely in the tint.
    	colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
    
    public static void clearColorTint(int color) {
    	colorFilter = null;
    }

	// Draws using the given dimensions
	public static void draw(Canvas canvas, int canvasWidth, int canvasHeight) {
		draw(canvas, canvasWidth, canvasHeight, 0, 0);
	}

	// Draws using the given dimensions
	public static void draw(Canvas canvas, int canvasWidth, int canvasHeight, int offsetX, int offsetY) {
		// Takes the smaller of width/100 and height/100 so the 100-unit artwork fits both
		// dimensions. For example, 200 by 100 gives min(2.0, 1.0) = 1.0.
		float bitmapScale = (Float.compare(canvasWidth / 100f, canvasHeight / 100f) < 0) ? canvasWidth / 100f : canvasHeight / 100f;

		scale = bitmapScale;
		configurePaints();
		canvas.save();

		// Centres the scaled 100-unit box in the leftover space. With 200 by 100, scale 1.0 and
		// zero offsets, this gives (50, 0).
		float offsetXFloat = offsetX + ((float)canvasWidth - bitmapScale * 100f) / 2f;
		float offsetYFloat = offsetY + ((float)canvasHeight - bitmapScale * 100f) / 2f;

		canvas.translate(offsetXFloat, offsetYFloat);
		// The path points are scaled into pixels by this matrix, while the canvas only carries the
		// translation and the small group scale.
		transformMatrix.reset();
		transformMatrix.setScale(bitmapScale, bitmapScale);
		// Group
		{
			canvas.save();

			// The stroke colour is fully transparent, so the stroke pass adds nothing visible and
			// only the fill shows.
			strokePaint.setColor(Color.argb(0, 0, 0, 0));
			strokePaint.setStrokeCap(Paint.Cap.BUTT);
			strokePaint.setStrokeJoin(Paint.Join.MITER);
			strokePaint.setStrokeMiter(4f * scale);
			// Widens everything drawn in this group by 1% horizontally, measured from the
			// translated origin.
			canvas.scale(1.01f, 1f);
			// Path
			{
				canvas.save();

				// The path is static and reused, so it must be cleared or the segments from
				// earlier calls would accumulate.
				outlinePath.reset();
				// This first contour traces the outer edge of the heart.
				outlinePath.moveTo(77f, 0.7f);
				outlinePath.cubicTo(75.3f, 0.3f, 73.4f, 0.2f, 71.6f, 0.2f);
				outlinePath.cubicTo(65.3f, 0.2f, 58.8f, 2.3f, 53.9f, 6.1f);
				outlinePath.cubicTo(52.2f, 7.3f, 50.7f, 9.7f, 49.6f, 11.4f);
				outlinePath.cubicTo(48.4f, 9.6f, 46.8f, 7.1f, 44.9f, 5.7f);
				outlinePath.cubicTo(40f, 2f, 33.7f, 0f, 27.5f, 0f);
				outlinePath.cubicTo(25.7f, 0f, 23.9f, 0.2f, 22.2f, 0.5f);
				outlinePath.cubicTo(8.8f, 3.3f, -2.3f, 18.1f, 0.4f, 39.3f);
				outlinePath.cubicTo(2.6f, 56.6f, 15.4f, 69.2f, 28.8f, 80.5f);
				outlinePath.cubicTo(35.8f, 86.4f, 42.5f, 92.2f, 46.9f, 98.3f);
				outlinePath.cubicTo(47.5f, 99.3f, 48.6f, 100.1f, 49.7f, 100.1f);
				outlinePath.cubicTo(50.9f, 100.1f, 51.9f, 99.3f, 52.5f, 98.3f);
				outlinePath.cubicTo(56.9f, 91.9f, 63.7f, 86f, 70.8f, 80f);
				outlinePath.cubicTo(83.9f, 68.9f, 96.8f, 56.5f, 98.9f, 39.2f);
				outlinePath.cubicTo(101.6f, 18.2f, 90.5f, 3.4f, 77f, 0.7f);
				// This second contour traces the inner edge in the opposite direction. Under the
				// default winding fill it cancels the interior, leaving only a band filled.
				outlinePath.moveTo(92.9f, 38.6f);
				outlinePath.cubicTo(91f, 53.8f, 79f, 65.2f, 66.9f, 75.4f);
				outlinePath.cubicTo(60.2f, 81.1f, 54.2f, 86.3f, 49.6f, 92f);
				outlinePath.cubicTo(45.1f, 86.5f, 39.2f, 81.4f, 32.6f, 75.8f);
				outlinePath.cubicTo(21f, 66f, 8.3f, 54.1f, 6.4f, 38.5f);
				outlinePath.cubicTo(4.1f, 20.2f, 13.2f, 8.5f, 23.4f, 6.3f);
				outlinePath.cubicTo(24.7f, 6.1f, 26.1f, 6f, 27.5f, 6f);
				outlinePath.cubicTo(32.5f, 6f, 37.5f, 7.6f, 41.3f, 10.5f);
				outlinePath.cubicTo(41.3f, 10.5f, 41.4f, 10.5f, 41.4f, 10.6f);
				outlinePath.cubicTo(42.3f, 11.3f, 43.6f, 13.2f, 44.4f, 14.5f);
				outlinePath.lineTo(44.6f, 14.8f);
				outlinePath.cubicTo(45.7f, 16.5f, 47.6f, 17.5f, 49.6f, 17.5f);
				outlinePath.cubicTo(51.6f, 17.5f, 53.5f, 16.5f, 54.6f, 14.8f);
				outlinePath.lineTo(54.8f, 14.5f);
				outlinePath.cubicTo(55.4f, 13.6f, 56.7f, 11.6f, 57.3f, 11.1f);
				outlinePath.cubicTo(57.4f, 11f, 57.5f, 11f, 57.6f, 10.9f);
				outlinePath.cubicTo(61.3f, 8f, 66.5f, 6.3f, 71.6f, 6.3f);
				outlinePath.cubicTo(73f, 6.3f, 74.5f, 6.4f, 75.8f, 6.7f);
				outlinePath.cubicTo(86.1f, 8.6f, 95.3f, 20.3f, 92.9f, 38.6f);
				
				// Transforming in place turns the coordinates into pixels, which is why the path
				// has to be rebuilt on every call.
				outlinePath.transform(transformMatrix);
				
				canvas.drawPath(outlinePath, fillPaint);
				canvas.drawPath(outlinePath, strokePaint);

				canvas.restore();
			}
			// Resets both paints and then reapplies the group's stroke settings (transparent
			// colour, butt cap, miter join, scaled miter limit).
			configurePaints(3, 2, 0, 1);

			canvas.restore();
		}
		// Returns the shared paints to their base state for the next caller.
		configurePaints();
		canvas.restore();
	}

	public static Drawable getDrawable(int size) {
		return new SVGFavoriteDrawable(size);
	}
	
	public static Drawable getTintedDrawable(int size, int color) {
		return new SVGFavoriteDrawable(size, color);
	}
	
	/**
	 * Shared by all draws. The scale is set at the start of draw, before configurePaints reads it
	 * for the miter limit.
	 */
	private static float scale;
	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	private static final Path outlinePath = new Path();
	private static final Matrix transformMatrix = new Matrix();
	
	/**
	 * Resets both paints, reapplies the current tint, anti-aliasing and fill/stroke styles, then
	 * applies each numeric code given.
	 */
	private static void configurePaints(Integer ... paints) {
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

		// Codes 0 to 3 set stroke join, miter, cap and colour respectively. Any other value is
		// ignored.
		for (int value : paints) {
			switch (value) {
				case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
				case 1: strokePaint.setStrokeMiter(4f * scale); break;
				case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
				case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
			}
		}
	}



	/**
	 * Wraps the static drawing in a Drawable whose intrinsic size is a square of the given side
	 * length.
	 */
	private static class SVGFavoriteDrawable extends Drawable {
	    
		private int size = 0;
		private ColorFilter colorFilter = null;
		
		public SVGFavoriteDrawable(int size) {
			this.size = size;
	        setBounds(0, 0, this.size, this.size);
	        invalidateSelf();
		}
		
		public SVGFavoriteDrawable(int size, int color) {
			this(size);
			this.colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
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
	    	// Installs this drawable's filter into the shared field for one draw. Afterwards the
	    	// field is null, whatever setColorTint had stored.
	    	SVGFavorite.colorFilter = colorFilter;
	    	SVGFavorite.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
	    	SVGFavorite.colorFilter = null;
	    }
	    
	    @Override
	    public int getOpacity() {
	        // UNKNOWN makes no promise about transparency.
	        return PixelFormat.UNKNOWN;
	    }

	    @Override
	    public void setAlpha(int alpha) {
	        // nop
	    }

	    @Override
	    public void setColorFilter(ColorFilter cf) {
	        // The new filter is used on the next draw, which invalidateSelf requests.
	        colorFilter = cf;
	        invalidateSelf();
	    }
	}
}
