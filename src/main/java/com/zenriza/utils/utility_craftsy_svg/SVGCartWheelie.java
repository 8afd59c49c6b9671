/*
 * Draws a fixed vector icon, laid out in a 100 by 76 unit box, onto an Android Canvas, scaled
 * evenly to fit a requested area and centered in it. The paints, path, matrix, scale and color
 * filter are static fields shared by every call, so each draw reuses and resets them. draw reads
 * colorFilter through applyPaintOptions, and setColorTint and clearColorTint change what later
 * direct draws use. The Drawable wrapper stores its own filter, copies it into the static field
 * just for its draw, and then clears it.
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

public class SVGCartWheelie {
	
	/** Canvas and scaling options **/
	protected static ColorFilter colorFilter;
	/**
	 * Shared by every draw; applyPaintOptions resets both before use, so settings from an earlier
	 * draw do not carry over.
	 */
	private static final Paint fillPaint = new Paint(), strokePaint = new Paint();
	private static final Path path = new Path();
	private static final Matrix matrix = new Matrix();
	/**
	 * Last fit scale computed by draw; applyPaintOptions reads it for the miter limit, so it must
	 * be set first.
	 */
	private static float scale;

	/** Set the color filter used by subsequent draws **/
	public static void setColorTint ( int tint ) {
		// SRC_IN keeps the icon's coverage but replaces its color, so the whole shape takes the
		// tint color.
		colorFilter = new PorterDuffColorFilter( tint, PorterDuff.Mode.SRC_IN );
	}
	
	/** Reset all paint filters **/
	public static void clearColorTint ( int tint ) {
		// The tint argument is ignored; the call only drops the filter so later draws are
		// untinted.
		colorFilter = null;
	}
	
	/** Draw the icon to the canvas **/
	public static void draw( Canvas c, int width, int height ) {
		// Places the icon at the canvas origin.
		draw( c, width, height, 0, 0 );
	}
	
	/**
	 * Draw the icon to the supplied canvas.
	 *
	 * @param c			The canvas to draw upon
	 * @param width		The width of the area to draw upon
	 * @param height	The height of the area to draw upon
	 * @param offsetX	The distance from the canvas' left to start the draw
	 * @param offsetY	The distance from the canvas' top to start the draw
	 */
	public static void draw( Canvas c, int width, int height, int offsetX, int offsetY ) {
		// scale to fill
		float scaleX = width / 100.0f;
		float scaleY = height / 76.0f;
		// The smaller ratio keeps the aspect ratio. For width 200 and height 76, scaleX is 2 and
		// scaleY is 1, so scale is 1. The icon is then 100 by 76 pixels, and the translate below
		// shifts it right by (200 - 100) / 2 = 50.
		scale = scaleX < scaleY ? scaleX : scaleY;


		// Resets both paints and applies the current color filter before anything is drawn.
		applyPaintOptions();
		// Outer save, popped by the last restore, so the centering translate does not leak to the
		// caller.
		c.save();
		
		// center content
		c.translate( offsetX + (width - scale * 100.0f) / 2.0f, offsetY + (height - scale * 76.0f) / 2.0f );
		
		// apply transformation matrix
		matrix.reset();
		// The scale goes into a matrix applied to the path points, not into the canvas. Only the
		// geometry grows; the canvas keeps just the centering translate.
		matrix.setScale( scale, scale );
		
		/************** GROUP **************/
	
	
		c.save();
		
		/************** GROUP **************/
	
	
		strokePaint.setColor( Color.argb( 0, 0, 0, 0 ) );
		// With the transparent color set above, the stroke pass paints nothing visible; cap, join
		// and miter only shape that invisible outline.
		strokePaint.setStrokeCap( Paint.Cap.BUTT );
		strokePaint.setStrokeJoin( Paint.Join.MITER );
		// The miter limit grows with the scale because the path is scaled but the paint is not.
		strokePaint.setStrokeMiter( 4.0f * scale );
		c.scale( 1.0f, 1.0f );
	
	
		c.save();
		
		// The path is static, so without this reset each draw would append another copy of the
		// shape.
		path.reset();
		// Coordinates are in the 100 by 76 unit space; each moveTo starts a new subpath of the
		// same shape.
		path.moveTo( 59.7f, 67.0f );
		path.cubicTo( 59.1f, 64.6f, 57.8f, 62.7f, 55.7f, 61.3f );
		path.cubicTo( 53.6f, 59.9f, 51.3f, 59.5f, 48.9f, 60.0f );
		path.cubicTo( 46.5f, 60.5f, 44.6f, 61.8f, 43.2f, 63.9f );
		path.cubicTo( 41.8f, 66.0f, 41.4f, 68.3f, 41.9f, 70.8f );
		path.cubicTo( 42.1f, 72.0f, 42.7f, 73.0f, 43.3f, 73.9f );
		path.cubicTo( 42.7f, 74.4f, 42.4f, 75.1f, 42.7f, 75.6f );
		path.cubicTo( 42.7f, 76.2f, 58.5f, 76.3f, 58.6f, 75.8f );
		path.cubicTo( 58.9f, 75.5f, 58.5f, 74.9f, 57.9f, 74.5f );
		path.cubicTo( 58.1f, 74.3f, 58.3f, 74.1f, 58.4f, 73.9f );
		path.cubicTo( 59.8f, 71.7f, 60.2f, 69.5f, 59.7f, 67.0f );
		path.moveTo( 47.4f, 66.6f );
		path.cubicTo( 48.0f, 65.7f, 48.9f, 65.1f, 50.0f, 64.9f );
		path.cubicTo( 51.1f, 64.7f, 52.1f, 64.9f, 53.0f, 65.5f );
		path.cubicTo( 53.9f, 66.1f, 54.5f, 67.0f, 54.7f, 68.1f );
		path.cubicTo( 54.9f, 69.2f, 54.7f, 70.2f, 54.1f, 71.1f );
		path.cubicTo( 53.5f, 72.0f, 52.6f, 72.6f, 51.5f, 72.8f );
		path.cubicTo( 50.4f, 73.0f, 49.4f, 72.8f, 48.5f, 72.2f );
		path.cubicTo( 47.6f, 71.6f, 47.0f, 70.7f, 46.8f, 69.6f );
		path.cubicTo( 46.6f, 68.5f, 46.8f, 67.5f, 47.4f, 66.6f );
		path.moveTo( 100.0f, 11.9f );
		path.cubicTo( 99.9f, 11.4f, 99.8f, 11.0f, 99.5f, 10.7f );
		path.cubicTo( 99.3f, 10.3f, 98.9f, 10.1f, 98.5f, 9.9f );
		path.cubicTo( 98.1f, 9.7f, 97.7f, 9.6f, 97.2f, 9.7f );
		path.lineTo( 34.5f, 14.9f );
		path.lineTo( 29.4f, 1.6f );
		path.cubicTo( 29.2f, 1.1f, 28.8f, 0.7f, 28.3f, 0.4f );
		path.cubicTo( 27.8f, 0.1f, 27.2f, 0.0f, 26.6f, 0.0f );
		path.lineTo( 18.8f, 0.6f );
		path.cubicTo( 18.1f, 0.7f, 17.5f, 1.0f, 17.1f, 1.5f );
		path.cubicTo( 16.6f, 2.1f, 16.4f, 2.7f, 16.5f, 3.4f );
		path.cubicTo( 16.6f, 4.2f, 16.9f, 4.8f, 17.4f, 5.2f );
		path.cubicTo( 18.0f, 5.7f, 18.6f, 5.9f, 19.3f, 5.8f );
		path.lineTo( 25.2f, 5.3f );
		path.lineTo( 44.6f, 54.1f );
		path.cubicTo( 44.9f, 54.6f, 45.2f, 55.0f, 45.7f, 55.1f );
		path.cubicTo( 46.1f, 55.3f, 46.6f, 55.3f, 47.2f, 55.3f );
		path.lineTo( 90.8f, 51.7f );
		path.cubicTo( 91.4f, 51.7f, 91.9f, 51.5f, 92.2f, 51.2f );
		path.cubicTo( 92.6f, 50.9f, 92.8f, 50.5f, 93.0f, 50.0f );
		path.lineTo( 100.0f, 13.2f );
		path.cubicTo( 100.0f, 13.2f, 100.0f, 11.9f, 100.0f, 11.9f );
		path.moveTo( 88.6f, 46.8f );
		path.lineTo( 48.6f, 50.1f );
		path.lineTo( 36.6f, 19.9f );
		path.lineTo( 94.3f, 15.1f );
		path.cubicTo( 94.3f, 15.1f, 88.6f, 46.8f, 88.6f, 46.8f );
		path.moveTo( 73.2f, 61.9f );
		path.lineTo( 65.4f, 62.5f );
		path.cubicTo( 64.7f, 62.6f, 64.1f, 62.9f, 63.7f, 63.4f );
		path.cubicTo( 63.2f, 64.0f, 63.0f, 64.7f, 63.0f, 65.4f );
		path.cubicTo( 63.1f, 66.2f, 63.4f, 66.8f, 63.9f, 67.2f );
		path.cubicTo( 64.5f, 67.7f, 65.1f, 67.9f, 65.8f, 67.8f );
		path.lineTo( 73.6f, 67.2f );
		path.cubicTo( 74.4f, 67.1f, 75.0f, 66.8f, 75.4f, 66.3f );
		path.cubicTo( 75.9f, 65.7f, 76.1f, 65.1f, 76.0f, 64.3f );
		path.cubicTo( 75.9f, 63.6f, 75.6f, 63.0f, 75.1f, 62.6f );
		path.cubicTo( 74.6f, 62.1f, 73.9f, 61.9f, 73.2f, 61.9f );
		path.moveTo( 87.4f, 57.9f );
		path.cubicTo( 84.9f, 58.1f, 82.9f, 59.2f, 81.3f, 61.1f );
		path.cubicTo( 79.7f, 63.0f, 79.0f, 65.2f, 79.2f, 67.8f );
		path.cubicTo( 79.4f, 70.3f, 80.5f, 72.3f, 82.3f, 73.9f );
		path.cubicTo( 84.2f, 75.5f, 86.4f, 76.2f, 88.9f, 76.0f );
		path.cubicTo( 91.4f, 75.8f, 93.4f, 74.7f, 95.1f, 72.9f );
		path.cubicTo( 96.8f, 71.0f, 97.5f, 68.8f, 97.3f, 66.3f );
		path.cubicTo( 97.0f, 63.8f, 96.0f, 61.8f, 94.1f, 60.1f );
		path.cubicTo( 92.2f, 58.4f, 90.0f, 57.7f, 87.4f, 57.9f );
		path.moveTo( 91.3f, 69.5f );
		path.cubicTo( 90.6f, 70.3f, 89.7f, 70.8f, 88.5f, 70.9f );
		path.cubicTo( 87.4f, 71.0f, 86.4f, 70.7f, 85.5f, 70.0f );
		path.cubicTo( 84.7f, 69.3f, 84.2f, 68.4f, 84.1f, 67.2f );
		path.cubicTo( 84.0f, 66.1f, 84.3f, 65.1f, 85.0f, 64.2f );
		path.cubicTo( 85.7f, 63.4f, 86.6f, 62.9f, 87.8f, 62.8f );
		path.cubicTo( 88.9f, 62.7f, 89.9f, 63.0f, 90.8f, 63.7f );
		path.cubicTo( 91.6f, 64.4f, 92.1f, 65.3f, 92.2f, 66.5f );
		path.cubicTo( 92.3f, 67.7f, 92.0f, 68.7f, 91.3f, 69.5f );
		path.moveTo( 22.5f, 45.9f );
		path.cubicTo( 21.1f, 44.1f, 19.2f, 42.4f, 16.7f, 40.8f );
		path.cubicTo( 13.9f, 39.0f, 6.6f, 35.3f, 1.0f, 38.6f );
		path.cubicTo( 0.0f, 39.2f, -0.3f, 40.5f, 0.3f, 41.5f );
		path.cubicTo( 0.9f, 42.5f, 2.2f, 42.9f, 3.2f, 42.2f );
		path.cubicTo( 6.1f, 40.5f, 10.9f, 42.2f, 14.5f, 44.4f );
		path.cubicTo( 15.6f, 45.1f, 16.5f, 45.8f, 17.3f, 46.5f );
		path.cubicTo( 14.9f, 47.2f, 13.2f, 48.6f, 12.4f, 50.4f );
		path.cubicTo( 11.2f, 53.2f, 12.4f, 56.7f, 15.1f, 58.4f );
		path.cubicTo( 17.4f, 59.8f, 20.3f, 59.8f, 22.3f, 58.3f );
		path.cubicTo( 24.9f, 56.5f, 25.4f, 53.1f, 24.7f, 50.4f );
		path.cubicTo( 29.1f, 51.3f, 33.2f, 54.3f, 35.2f, 58.4f );
		path.cubicTo( 35.6f, 59.2f, 36.3f, 59.6f, 37.1f, 59.6f );
		path.cubicTo( 37.4f, 59.6f, 37.7f, 59.5f, 38.0f, 59.4f );
		path.cubicTo( 39.1f, 58.9f, 39.5f, 57.6f, 39.0f, 56.6f );
		path.cubicTo( 36.0f, 50.2f, 29.4f, 46.1f, 22.5f, 45.9f );
		path.moveTo( 19.9f, 54.9f );
		path.cubicTo( 19.3f, 55.3f, 18.2f, 55.3f, 17.4f, 54.8f );
		path.cubicTo( 16.5f, 54.2f, 16.0f, 53.0f, 16.3f, 52.2f );
		path.cubicTo( 16.6f, 51.5f, 17.7f, 50.8f, 19.2f, 50.5f );
		path.cubicTo( 19.5f, 50.4f, 19.9f, 50.4f, 20.2f, 50.3f );
		path.cubicTo( 20.3f, 50.5f, 20.4f, 50.8f, 20.5f, 51.1f );
		path.cubicTo( 21.0f, 52.4f, 20.9f, 54.2f, 19.9f, 54.9f );
		// Maps unit coordinates to pixels. At scale 2, the point (100, 11.9) becomes (200, 23.8),
		// and the canvas translate then adds the centering offset.
		path.transform( matrix );
		// Fill is drawn first, then the stroke with its transparent color, so only the fill shows.
		c.drawPath( path, fillPaint );
		c.drawPath( path, strokePaint );
		c.restore();
		
		/************** GROUP **************/
	
	
		applyPaintOptions( 3, 2, 0, 1 );
		c.restore();
		
		/************** GROUP **************/
	
	
		applyPaintOptions();
		// Pops the outer save, returning the canvas matrix to what the caller had.
		c.restore();
	}
	
	/** Create a Drawable object that renders this graphic **/
	public static Drawable getDrawable ( int size ) {
		return new SVGCartWheelieDrawable( size );
	}
	
	/** Create a Drawable object that renders this graphic with a color filter **/
	public static Drawable getTintedDrawable ( int size, int color ) {
		return new SVGCartWheelieDrawable( size, color );
	}
	
	/** Drawable wrapper class **/
	private static class SVGCartWheelieDrawable extends Drawable {
		
		/**
		 * Used for the initial square bounds and as both intrinsic dimensions.
		 */
		private int size = 0;
		/**
		 * Per-instance filter that reaches the shared drawing code only while this Drawable draws.
		 */
		private ColorFilter colorFilter = null;

		public SVGCartWheelieDrawable ( int size ) {
			this.size = size;
			// Sets square bounds at the origin; draw uses whatever the bounds are at draw time, so
			// a later setBounds moves or resizes the icon.
			setBounds( 0, 0, size, size );
			invalidateSelf();
		}

		public SVGCartWheelieDrawable ( int size, int color ) {
			this( size );
			colorFilter = new PorterDuffColorFilter( color, PorterDuff.Mode.SRC_IN );
		}

		@Override
		public void draw ( Canvas canvas ) {
			Rect bounds = getBounds();
			// The static field must hold this filter before drawing, because applyPaintOptions
			// reads it.
			SVGCartWheelie.colorFilter = colorFilter;
			SVGCartWheelie.draw( canvas, bounds.width(), bounds.height(), bounds.left, bounds.top );
			// Setting the field to null afterward also discards any tint set earlier through
			// setColorTint.
			SVGCartWheelie.colorFilter = null;
		}

		/**
		 * Alpha is not applied to the paints.
		 */
		@Override public void setAlpha ( int alpha ) {} // unused
		@Override public void setColorFilter ( ColorFilter cf ) {
			// Replaces any tint from the constructor; passing null draws untinted.
			colorFilter = cf;
			invalidateSelf();
		}
		/**
		 * Reports unknown opacity.
		 */
		@Override public int getOpacity () { return PixelFormat.UNKNOWN; }
		@Override public int getIntrinsicWidth () { return size; }
		@Override public int getIntrinsicHeight () { return size; }
	}
	
	/** Canvas and scaling options **/
	private static void applyPaintOptions ( Integer... opts ) {
		// reset also removes any earlier filter, so the filter must be applied again below.
		fillPaint.reset();
		strokePaint.reset();

		if ( colorFilter != null ) {
			fillPaint.setColorFilter( colorFilter );
			strokePaint.setColorFilter( colorFilter );
		}

		fillPaint.setAntiAlias( true );
		strokePaint.setAntiAlias( true );
		fillPaint.setStyle( Paint.Style.FILL );
		strokePaint.setStyle( Paint.Style.STROKE );
		// Each code sets one stroke property: 0 sets miter join, 1 sets the miter limit scaled by
		// the current scale, 2 sets butt cap and 3 sets transparent color. Unknown codes are
		// ignored, and an empty list leaves plain anti-aliased fill and stroke paints.
		for ( int i : opts )
			switch ( i ) {
				case 0: strokePaint.setStrokeJoin( Paint.Join.MITER ); break;
				case 1: strokePaint.setStrokeMiter( 4.0f * scale ); break;
				case 2: strokePaint.setStrokeCap( Paint.Cap.BUTT ); break;
				case 3: strokePaint.setColor( Color.argb( 0, 0, 0, 0 ) ); break;
			}
	}
}
