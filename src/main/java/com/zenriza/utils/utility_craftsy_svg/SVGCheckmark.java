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

/**
 * Renders a checkmark path from a 100 x 74 unit design, scaled uniformly to fit and centered.
 */
public class SVGCheckmark {
	
	/** Canvas and scaling options **/
	protected static ColorFilter colorFilter;
	/**
	 * These fields are static and shared by every draw, so draws must not overlap.
	 */
	private static final Paint fillPaint = new Paint(), strokePaint = new Paint();
	private static final Path path = new Path();
	private static final Matrix matrix = new Matrix();
	private static float scale;

	/** Set the color filter used by subsequent draws **/
	public static void setColorTint ( int tint ) {
		colorFilter = new PorterDuffColorFilter( tint, PorterDuff.Mode.SRC_IN );
	}
	
	/** Reset all paint filters **/
	public static void clearColorTint ( int tint ) {
		colorFilter = null;
	}
	
	/** Draw the icon to the canvas **/
	public static void draw( Canvas c, int width, int height ) {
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
		float scaleY = height / 74.0f;
		// The smaller factor keeps the aspect ratio. Width 50 and height 74 give scale 0.5, a 50 x
		// 37 icon placed (74 - 37) / 2 = 18.5 units down.
		scale = scaleX < scaleY ? scaleX : scaleY;
		
		// This must come after scale is set, since option 1 uses it. The colorFilter is read here,
		// so a tint change shows only from the next draw.
		applyPaintOptions();
		c.save();
		
		// center content
		c.translate( offsetX + (width - scale * 100.0f) / 2.0f, offsetY + (height - scale * 74.0f) / 2.0f );
		
		// apply transformation matrix
		matrix.reset();
		matrix.setScale( scale, scale );
		
		/************** GROUP **************/
	
	
		c.save();
		
		/************** GROUP **************/
	
	
		strokePaint.setColor( Color.argb( 0, 0, 0, 0 ) );
		strokePaint.setStrokeCap( Paint.Cap.BUTT );
		strokePaint.setStrokeJoin( Paint.Join.MITER );
		strokePaint.setStrokeMiter( 4.0f * scale );
		c.scale( 1.0f, 1.0f );
	
	
		c.save();
		
		path.reset();
		// The bottom point sits at y = 74.3, so the shape reaches 0.3 units past the 74-unit
		// height used for scaling.
		path.moveTo( 34.5f, 74.3f );
		path.cubicTo( 32.1f, 74.3f, 29.8f, 73.4f, 28.2f, 71.6f );
		path.lineTo( 2.7f, 46.1f );
		path.cubicTo( -0.9f, 42.5f, -0.9f, 36.9f, 2.7f, 33.3f );
		path.cubicTo( 6.3f, 29.7f, 11.9f, 29.7f, 15.5f, 33.3f );
		path.lineTo( 34.5f, 52.5f );
		path.lineTo( 84.4f, 2.7f );
		path.cubicTo( 88.0f, -0.9f, 93.6f, -0.9f, 97.2f, 2.7f );
		path.cubicTo( 100.8f, 6.3f, 100.8f, 11.9f, 97.2f, 15.5f );
		path.lineTo( 41.0f, 71.6f );
		path.cubicTo( 39.2f, 73.4f, 36.8f, 74.3f, 34.5f, 74.3f );
		// This scales the path in place; the reset above is what lets the next draw rebuild it
		// from design units.
		path.transform( matrix );
		c.drawPath( path, fillPaint );
		c.drawPath( path, strokePaint );
		c.restore();
		
		/************** GROUP **************/
	
	
		applyPaintOptions( 3, 2, 0, 1 );
		c.restore();
		
		/************** GROUP **************/
	
	
		applyPaintOptions();
		c.restore();
	}
	
	/** Create a Drawable object that renders this graphic **/
	public static Drawable getDrawable ( int size ) {
		return new SVGCheckmarkDrawable( size );
	}
	
	/** Create a Drawable object that renders this graphic with a color filter **/
	public static Drawable getTintedDrawable ( int size, int color ) {
		return new SVGCheckmarkDrawable( size, color );
	}
	
	/** Drawable wrapper class **/
	private static class SVGCheckmarkDrawable extends Drawable {
		
		private int size = 0;
		private ColorFilter colorFilter = null;

		public SVGCheckmarkDrawable ( int size ) {
			this.size = size;
			// The bounds are square. Size 74 gives scale min(0.74, 1) = 0.74 and a 74 x 54.76 icon
			// centered vertically.
			setBounds( 0, 0, size, size );
			invalidateSelf();
		}

		public SVGCheckmarkDrawable ( int size, int color ) {
			this( size );
			colorFilter = new PorterDuffColorFilter( color, PorterDuff.Mode.SRC_IN );
		}

		@Override
		public void draw ( Canvas canvas ) {
			Rect bounds = getBounds();
			// The shared field holds this Drawable's filter for one draw and is cleared
			// afterwards, which also drops a tint set through setColorTint.
			SVGCheckmark.colorFilter = colorFilter;
			SVGCheckmark.draw( canvas, bounds.width(), bounds.height(), bounds.left, bounds.top );
			SVGCheckmark.colorFilter = null;
		}

		@Override public void setAlpha ( int alpha ) {} // unused
		@Override public void setColorFilter ( ColorFilter cf ) {
			colorFilter = cf;
			invalidateSelf();
		}
		@Override public int getOpacity () { return PixelFormat.UNKNOWN; }
		@Override public int getIntrinsicWidth () { return size; }
		@Override public int getIntrinsicHeight () { return size; }
	}
	
	/** Canvas and scaling options **/
	private static void applyPaintOptions ( Integer... opts ) {
		// Both paints are reset so no earlier setting carries over; codes outside 0..3 are ignored
		// below.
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
		for ( int i : opts )
			switch ( i ) {
				case 0: strokePaint.setStrokeJoin( Paint.Join.MITER ); break;
				case 1: strokePaint.setStrokeMiter( 4.0f * scale ); break;
				case 2: strokePaint.setStrokeCap( Paint.Cap.BUTT ); break;
				case 3: strokePaint.setColor( Color.argb( 0, 0, 0, 0 ) ); break;
			}
	}
}
