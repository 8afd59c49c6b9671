/*
 * Renders a left-pointing chevron onto a Canvas, fitted and centered in a given width and height.
 * The static draw method scales the 55-by-100 design box uniformly, translates the canvas to
 * center it, builds the outline in a shared Path scaled by a shared Matrix, and paints it with a
 * fill Paint and a transparent stroke Paint. The tint filter, paints, path and scale are static,
 * so direct callers and the nested Drawable share them. The Drawable installs its own tint for one
 * draw and clears the shared filter afterwards.
 */
package com.zenriza.utils.utility_craftsy_svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * SVGBracketLeft
 * 
 * Draws the left bracket icon from vector path data.
 */
public class SVGBracketLeft
{
	// -----------------------
	// Variables
	// -----------------------
	// -- Drawing --
	protected static ColorFilter colorFilter;
	/**
	 * Pixels per design unit from the latest draw; configurePaints reads it, so it must be set
	 * first.
	 */
	private static float drawScale;
	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	private static final Path path = new Path();
	private static final Matrix matrix = new Matrix();
	
	
	// Usage =======================
	// -----------------------
	// ColorFilter
	// -----------------------
	public static void setColorTint(int color)
	{
		// SRC_IN gives drawn pixels the tint color while keeping the chevron's coverage; it lasts
		// until cleared.
		colorFilter = new PorterDuffColorFilter(color,PorterDuff.Mode.SRC_IN);
	}
	public static void clearColorTint(int color)
	{
		// Later draws use the untinted default fill of opaque black.
		colorFilter = null;
	}
	
	// -----------------------
	// Drawing
	// -----------------------
	public static void draw(Canvas canvas, int canvasWidth, int canvasHeight)
	{
		draw(canvas, canvasWidth, canvasHeight, 0, 0);
	}
	public static void draw(Canvas canvas, int canvasWidth, int canvasHeight, int originX, int originY)
	{
		// Scale
		float target_width = (float)canvasWidth / 55f;
		// The design box is 55 units wide and 100 high, the reverse of the down bracket.
		float target_height = (float)canvasHeight / 100f;
		// A 48x48 area gives about 0.87 and 0.48, so drawScale is 0.48, the chevron covers 26.4x48
		// pixels and the translate below shifts it (48-26.4)/2 = 10.8 pixels right.
		drawScale =target_width < target_height ? target_width : target_height;
		// Runs after drawScale so the paints use this call's scale and the current tint.
		configurePaints();
		
		canvas.save();
		// Translate
		canvas.translate(
				originX + ((float)canvasWidth - (55f*drawScale)) / 2f,
				originY + ((float)canvasHeight - (100f*drawScale)) / 2f );
		
		// Scale matrix
		matrix.reset();
		// Scaling the path keeps the coordinates below in design units.
		matrix.setScale(drawScale, drawScale);
		
		
		// === Drawing ===
		
		{
			{
				{
					{
						{
							// Scope for the per-shape canvas state, restored after drawing.
							canvas.save();
		
							// Configure Paint for Style
							strokePaint.setColor(Color.argb(0, 0, 0, 0));
							strokePaint.setStrokeCap(Cap.BUTT);
							strokePaint.setStrokeJoin(Join.MITER);
							strokePaint.setStrokeMiter(4 * drawScale);
		
							// Configure transform matrix
							canvas.scale(1f, 1f);
		
							{
								// Shape
		
								canvas.save();
		
								// Configure new Path ---------
								path.reset();
								// Starts at the rounded bottom end, runs to the inner notch at
								// (11.9, 50.1), up to the rounded top end, then back down the
								// outer edge through the rounded point near x 0.
								path.moveTo((float)50.000000 , (float)100.000000);
								path.cubicTo((float)51.200000 , (float)100.000000 , (float)52.500000 , (float)99.500000 , (float)53.400000 , (float)98.500000 );
								path.cubicTo((float)55.400000 , (float)96.500000 , (float)55.400000 , (float)93.500000 , (float)53.400000 , (float)91.500000 );
								path.lineTo((float)11.900000 , (float)50.100000);
								path.lineTo((float)53.500000 , (float)8.500000);
								path.cubicTo((float)55.500000 , (float)6.500000 , (float)55.500000 , (float)3.500000 , (float)53.500000 , (float)1.500000 );
								path.cubicTo((float)51.500000 , (float)-0.500000 , (float)48.500000 , (float)-0.500000 , (float)46.500000 , (float)1.500000 );
								path.lineTo((float)1.500000 , (float)46.600000);
								path.cubicTo((float)-0.500000 , (float)48.600000 , (float)-0.500000 , (float)51.600000 , (float)1.500000 , (float)53.600000 );
								path.lineTo((float)46.600000 , (float)98.700000);
								path.cubicTo((float)47.500000 , (float)99.500000 , (float)48.700000 , (float)100.000000 , (float)50.000000 , (float)100.000000 );
								// Converts the finished path to pixels in place.
								path.transform(matrix);
		
								// Draw Shape -----------
								canvas.drawPath(path, fillPaint);
								// Transparent stroke pass; it adds no visible pixels.
								canvas.drawPath(path, strokePaint);
		
								canvas.restore();
		
		
							}
		
		
							// Resets both paints and reapplies codes 3, 2, 0 and 1: transparent
							// color, butt cap, miter join, miter limit of 4 times the scale.
							configurePaints(3,2,0,1);
		
							canvas.restore();
		
						}
					}
		
				}
			}
		}
		
		// Leaves only the base paint setup; the restore after it undoes the centering translate.
		configurePaints();
		canvas.restore();
	}
	
	// -----------------------
	// Utility methods
	private static void configurePaints(Integer... paint)
	{
		float scale = drawScale;
		// Reset clears every earlier setting, an old filter included.
		fillPaint.reset();
		strokePaint.reset();
		
		if(colorFilter != null)
		{
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
		strokePaint.setStyle(Style.STROKE);
		// Codes apply in order; values outside 0 to 3 change nothing.
		for(int style : paint)
		{
			switch(style)
			{
				case 0:
					strokePaint.setStrokeJoin(Join.MITER);
					break;
				case 1:
					strokePaint.setStrokeMiter(4 * scale);
					break;
				case 2:
					strokePaint.setStrokeCap(Cap.BUTT);
					break;
				case 3:
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
			}
		}
	}
	
	
	// Other Drawables =============
	// -----------------------
	// Drawables for other uses
	// -----------------------
	public static Drawable getDrawable(int size)
	{
		// Each Drawable keeps its own size and tint but draws through the shared static renderer.
		return new SVGBracketLeftDrawable(size);
	}
	public static Drawable getTintedDrawable(int size, int color)
	{
		return new SVGBracketLeftDrawable(size, color);
	}
	// -- Drawable --
	private static class SVGBracketLeftDrawable extends Drawable
	{
		// -----------------------
		// Variables
		// -----------------------
		private int size = 0;
		/**
		 * Copied into the shared static filter only during this instance's draw.
		 */
		private ColorFilter colorFilter = null;
		
		// -----------------------
		// Overriden methods
		// -----------------------
		public SVGBracketLeftDrawable(int size)
		{
			super();
			
			this.size = size;
			// Square default bounds; draw uses whatever bounds are current.
			setBounds(0, 0, size, size);
			invalidateSelf();
		}
		
		public SVGBracketLeftDrawable(int size, int tint)
		{
			this(size);
			// Set after this(size) so it replaces the null default.
			colorFilter = new PorterDuffColorFilter(tint,PorterDuff.Mode.SRC_IN);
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
		public int getOpacity()
		{
			// 0 is PixelFormat.UNKNOWN.
			return 0;
		}
		
		// Draw method
		@Override
		public void draw(Canvas canvas)
		{
			// Bounds size sets the fit and left/top the origin; afterwards the shared filter is
			// null, dropping any tint set through setColorTint.
			Rect b = getBounds();
			
			// Configure ColorFilter
			SVGBracketLeft.colorFilter = colorFilter;
			
			// Utilize static draw method
			SVGBracketLeft.draw(canvas, b.width(), b.height(), b.left, b.top);
			
			// Clear ColorFilter
			SVGBracketLeft.colorFilter = null;
		}

		@Override
		public void setAlpha(int alpha)
		{
			// UNSUPPORTED
		}

		@Override
		public void setColorFilter(ColorFilter paramColorFilter)
		{
			// Replaces the constructor tint too; invalidateSelf asks the host to redraw.
			colorFilter = paramColorFilter;
			invalidateSelf();
		}
		
	}
}
