/*
 * Draws a filled heart icon, defined in a 100 by 100 coordinate box, onto a Canvas. It is scaled
 * uniformly to fit and centred. The tint setters, the draw overloads and the nested Drawable share
 * static paints, a path, a matrix, a scale and a tint filter, which each draw resets and rebuilds.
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

public class SVGFavoriteSolid {
	
	/**
	 * Applied to both paints by configurePaints at the start of each draw.
	 */
	protected static ColorFilter colorFilter = null;

	// Setting color filters
    public static void setColorTint(int color) {
    	// SRC_IN repaints the whole filled shape in the given colour while keeping its coverage.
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
		// Picks the smaller of width/100 and height/100. For example, 150 by 300 gives min(1.5,
		// 3.0) = 1.5, so the icon is 150 pixels square.
		float bitmapScale = (Float.compare(canvasWidth / 100f, canvasHeight / 100f) < 0) ? canvasWidth / 100f : canvasHeight / 100f;

		scale = bitmapScale;
		configurePaints();
		canvas.save();

		// With 150 by 300 and scale 1.5, this centres the icon at (0, 75) plus the offsets.
		float offsetXFloat = offsetX + ((float)canvasWidth - bitmapScale * 100f) / 2f;
		float offsetYFloat = offsetY + ((float)canvasHeight - bitmapScale * 100f) / 2f;

		canvas.translate(offsetXFloat, offsetYFloat);
		transformMatrix.reset();
		transformMatrix.setScale(bitmapScale, bitmapScale);
		// Group
		{
			canvas.save();

			// The transparent stroke paints nothing visible, so only the fill pass shows.
			strokePaint.setColor(Color.argb(0, 0, 0, 0));
			strokePaint.setStrokeCap(Paint.Cap.BUTT);
			strokePaint.setStrokeJoin(Paint.Join.MITER);
			strokePaint.setStrokeMiter(4f * scale);
			// Stretches the group by 1% horizontally about the translated origin.
			canvas.scale(1.01f, 1f);
			// Path
			{
				canvas.save();

				// The static path must be cleared or earlier segments would be redrawn.
				outlinePath.reset();
				// A single closed contour, so the whole heart interior is filled.
				outlinePath.moveTo(77.1f, 0.7f);
				outlinePath.cubicTo(75.4f, 0.3f, 73.5f, 0.2f, 71.7f, 0.2f);
				outlinePath.cubicTo(65.4f, 0.2f, 58.9f, 2.3f, 54f, 6.1f);
				outlinePath.cubicTo(52.3f, 7.3f, 50.8f, 9.7f, 49.7f, 11.4f);
				outlinePath.cubicTo(48.5f, 9.6f, 46.9f, 7.1f, 45f, 5.7f);
				outlinePath.cubicTo(40.1f, 2f, 33.8f, 0f, 27.6f, 0f);
				outlinePath.cubicTo(25.8f, 0f, 24f, 0.2f, 22.3f, 0.5f);
				outlinePath.cubicTo(8.9f, 3.3f, -2.2f, 18.1f, 0.5f, 39.3f);
				outlinePath.cubicTo(2.7f, 56.6f, 15.5f, 69.2f, 28.9f, 80.5f);
				outlinePath.cubicTo(35.9f, 86.4f, 42.6f, 92.2f, 47f, 98.3f);
				outlinePath.cubicTo(47.6f, 99.3f, 48.7f, 100.1f, 49.8f, 100.1f);
				outlinePath.cubicTo(51f, 100.1f, 52f, 99.3f, 52.6f, 98.3f);
				outlinePath.cubicTo(57f, 92f, 63.8f, 86.1f, 70.9f, 80.1f);
				outlinePath.cubicTo(84f, 69f, 96.9f, 56.6f, 99f, 39.3f);
				outlinePath.cubicTo(101.7f, 18.2f, 90.6f, 3.4f, 77.1f, 0.7f);
				
				// Scales the 100-unit points into pixels. The canvas supplies the translation.
				outlinePath.transform(transformMatrix);
				
				canvas.drawPath(outlinePath, fillPaint);
				canvas.drawPath(outlinePath, strokePaint);

				canvas.restore();
			}
			// Resets both paints and then reapplies the same stroke settings used at the start of
			// the group.
			configurePaints(3, 2, 0, 1);
			
			canvas.restore();
		}
		// Leaves the shared paints in their base state.
		configurePaints();
		canvas.restore();
	}

	public static Drawable getDrawable(int size) {
		return new SVGFavoriteSolidDrawable(size);
	}
	
	public static Drawable getTintedDrawable(int size, int color) {
		return new SVGFavoriteSolidDrawable(size, color);
	}
	
	private static float scale;
	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	private static final Path outlinePath = new Path();
	private static final Matrix transformMatrix = new Matrix();
	
	/**
	 * Resets both paints, reapplies tint, anti-aliasing and styles, then applies codes 0 to 3
	 * (join, miter, cap, colour). Other codes are ignored.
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
	 * Presents the static drawing as a square Drawable with the given intrinsic size.
	 */
	private static class SVGFavoriteSolidDrawable extends Drawable {
	    
		private int size = 0;
		private ColorFilter colorFilter = null;
		
		public SVGFavoriteSolidDrawable(int size) {
			this.size = size;
	        setBounds(0, 0, this.size, this.size);
	        invalidateSelf();
		}
		
		public SVGFavoriteSolidDrawable(int size, int color) {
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
	    	// The shared filter is swapped in only for this draw and is null afterwards.
	    	SVGFavoriteSolid.colorFilter = colorFilter;
	    	SVGFavoriteSolid.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
	    	SVGFavoriteSolid.colorFilter = null;
	    }
	    
	    @Override
	    public int getOpacity() {
	        return PixelFormat.UNKNOWN;
	    }

	    @Override
	    public void setAlpha(int alpha) {
	        // nop
	    }

	    @Override
	    public void setColorFilter(ColorFilter cf) {
	        // Takes effect on the next draw, which invalidateSelf requests.
	        colorFilter = cf;
	        invalidateSelf();
	    }
	}
}
