/*
 * Renders a three-block icon, one framed block above two side by side, onto a Canvas, fitted and
 * centered in a given width and height. The static draw method picks a uniform scale, translates
 * the canvas so the 100-by-59 design box sits in the middle, builds the outline in a shared Path,
 * scales it with a shared Matrix, and paints it with a fill Paint and a fully transparent stroke
 * Paint. All of this state, including the optional tint filter, is static, so direct callers and
 * every Drawable from getDrawable or getTintedDrawable share it. The nested Drawable installs its
 * own tint in the shared filter for one draw and then clears it.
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
 * SVGBlocks
 * 
 * Draws the blocks icon from vector path data.
 */
public class SVGBlocks
{
	// -----------------------
	// Variables
	// -----------------------
	// -- Drawing --
	protected static ColorFilter colorFilter;
	/**
	 * Pixels per design unit from the latest draw call; configurePaints reads it for the miter
	 * limit, so it has to be set before configurePaints runs.
	 */
	private static float drawScale;
	/**
	 * The paints, path and matrix are reused by every draw and reset each time rather than
	 * reallocated, so no setup from one call carries into the next.
	 */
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
		// SRC_IN with the tint as source keeps the tint only where the shape has coverage, so the
		// icon takes the tint color with its own edges; the filter applies to every later draw
		// until cleared.
		colorFilter = new PorterDuffColorFilter(color,PorterDuff.Mode.SRC_IN);
	}
	public static void clearColorTint(int color)
	{
		// With the filter null, configurePaints leaves the paints untinted and the fill falls back
		// to the Paint default of opaque black.
		colorFilter = null;
	}
	
	// -----------------------
	// Drawing
	// -----------------------
	public static void draw(Canvas canvas, int canvasWidth, int canvasHeight)
	{
		// Origin (0,0) centers the icon in the canvas area from the top-left corner to width by
		// height.
		draw(canvas, canvasWidth, canvasHeight, 0, 0);
	}
	public static void draw(Canvas canvas, int canvasWidth, int canvasHeight, int originX, int originY)
	{
		// Scale
		float target_width = (float)canvasWidth / 100f;
		// The design box is 100 units wide and 59 high, so each ratio is how many pixels one unit
		// may take on that axis.
		float target_height = (float)canvasHeight / 59f;
		// The smaller ratio keeps the aspect ratio and fits both axes; a 200x200 area gives 2 and
		// about 3.39, so drawScale is 2 and the icon covers 200x118 pixels.
		drawScale =target_width < target_height ? target_width : target_height;
		// Runs after drawScale is set so the paints start fresh, carry the current tint and use
		// this call's scale.
		configurePaints();
		
		// Paired with the final restore, which undoes the centering translate; in the 200x200
		// example the offsets are (200-200)/2 = 0 across and (200-118)/2 = 41 down, plus the
		// origin.
		canvas.save();
		// Translate
		canvas.translate(
				originX + ((float)canvasWidth - (100f*drawScale)) / 2f,
				originY + ((float)canvasHeight - (59f*drawScale)) / 2f );
		
		// Scale matrix
		matrix.reset();
		// The path itself is scaled, not the canvas, so the coordinates below stay in design units
		// until path.transform runs.
		matrix.setScale(drawScale, drawScale);
		
		
		// === Drawing ===
		
		{
			{
				{
					{
						{
							// Scopes the slight vertical squeeze applied to the canvas below;
							// restored once the shape is drawn.
							canvas.save();
		
							// Configure Paint for Style
							strokePaint.setColor(Color.argb(0, 0, 0, 0));
							// Alpha 0 makes the stroke pass invisible, so only the fill shows.
							strokePaint.setStrokeCap(Cap.BUTT);
							strokePaint.setStrokeJoin(Join.MITER);
							strokePaint.setStrokeMiter(4 * drawScale);
		
							// Configure transform matrix
							canvas.scale(1f, (float)0.990000);
		
							{
								// Shape
		
								canvas.save();
		
								// Configure new Path ---------
								path.reset();
								// Top block's outer outline, x 26.6 to 73.4 and y 0 to 26.5, with
								// rounded corners drawn as cubics.
								path.moveTo((float)30.400000 , (float)26.500000);
								path.lineTo((float)69.600000 , (float)26.500000);
								path.cubicTo((float)71.700000 , (float)26.500000 , (float)73.400000 , (float)24.800000 , (float)73.400000 , (float)22.700000 );
								path.lineTo((float)73.400000 , (float)3.800000);
								path.cubicTo((float)73.400000 , (float)1.700000 , (float)71.700000 , (float)0.000000 , (float)69.600000 , (float)0.000000 );
								path.lineTo((float)30.400000 , (float)0.000000);
								path.cubicTo((float)28.300000 , (float)0.000000 , (float)26.600000 , (float)1.700000 , (float)26.600000 , (float)3.800000 );
								path.lineTo((float)26.600000 , (float)22.700000);
								path.cubicTo((float)26.900000 , (float)24.800000 , (float)28.400000 , (float)26.500000 , (float)30.400000 , (float)26.500000 );
								// Inner rectangle traced in the opposite direction to the outer
								// outline, so under the path's winding fill it stays empty and the
								// block is drawn as a frame.
								path.moveTo((float)32.300000 , (float)5.700000);
								path.lineTo((float)67.700000 , (float)5.700000);
								path.lineTo((float)67.700000 , (float)20.800000);
								path.lineTo((float)32.300000 , (float)20.800000);
								path.lineTo((float)32.300000 , (float)5.700000);
								// Bottom-left block, x 0 to 46.8 and y 32.8 to 59.3, followed by
								// its opposite-direction hole.
								path.moveTo((float)43.000000 , (float)32.800000);
								path.lineTo((float)3.800000 , (float)32.800000);
								path.cubicTo((float)1.700000 , (float)32.800000 , (float)0.000000 , (float)34.500000 , (float)0.000000 , (float)36.600000 );
								path.lineTo((float)0.000000 , (float)55.500000);
								path.cubicTo((float)0.000000 , (float)57.600000 , (float)1.700000 , (float)59.300000 , (float)3.800000 , (float)59.300000 );
								path.lineTo((float)43.000000 , (float)59.300000);
								path.cubicTo((float)45.100000 , (float)59.300000 , (float)46.800000 , (float)57.600000 , (float)46.800000 , (float)55.500000 );
								path.lineTo((float)46.800000 , (float)36.600000);
								path.cubicTo((float)46.800000 , (float)34.500000 , (float)45.100000 , (float)32.800000 , (float)43.000000 , (float)32.800000 );
								path.moveTo((float)41.100000 , (float)53.500000);
								path.lineTo((float)5.700000 , (float)53.500000);
								path.lineTo((float)5.700000 , (float)38.500000);
								path.lineTo((float)41.100000 , (float)38.500000);
								path.cubicTo((float)41.200000 , (float)38.500000 , (float)41.200000 , (float)53.500000 , (float)41.100000 , (float)53.500000 );
								// Bottom-right block, x 53.2 to 100, built the same way with its
								// hole after it.
								path.moveTo((float)96.200000 , (float)32.800000);
								path.lineTo((float)57.000000 , (float)32.800000);
								path.cubicTo((float)54.900000 , (float)32.800000 , (float)53.200000 , (float)34.500000 , (float)53.200000 , (float)36.600000 );
								path.lineTo((float)53.200000 , (float)55.500000);
								path.cubicTo((float)53.200000 , (float)57.600000 , (float)54.900000 , (float)59.300000 , (float)57.000000 , (float)59.300000 );
								path.lineTo((float)96.200000 , (float)59.300000);
								path.cubicTo((float)98.300000 , (float)59.300000 , (float)100.000000 , (float)57.600000 , (float)100.000000 , (float)55.500000 );
								path.lineTo((float)100.000000 , (float)36.600000);
								path.cubicTo((float)99.900000 , (float)34.500000 , (float)98.200000 , (float)32.800000 , (float)96.200000 , (float)32.800000 );
								path.moveTo((float)94.300000 , (float)53.500000);
								path.lineTo((float)59.000000 , (float)53.500000);
								path.lineTo((float)59.000000 , (float)38.500000);
								path.lineTo((float)94.400000 , (float)38.500000);
								path.cubicTo((float)94.400000 , (float)38.500000 , (float)94.400000 , (float)53.500000 , (float)94.300000 , (float)53.500000 );
								// Converts the path to pixels in place; the canvas squeeze of 0.99
								// then applies on top, so the lowest point at 59.3 units lands
								// near 58.7, inside the 59-unit box.
								path.transform(matrix);
		
								// Draw Shape -----------
								canvas.drawPath(path, fillPaint);
								// Second pass with the transparent stroke paint; it adds no
								// visible pixels.
								canvas.drawPath(path, strokePaint);
		
								canvas.restore();
		
		
							}
		
		
							// Resets both paints and reapplies stroke codes 3, 2, 0 and 1:
							// transparent color, butt cap, miter join and a miter limit of 4 times
							// the scale.
							configurePaints(3,2,0,1);
		
							canvas.restore();
		
						}
					}
		
				}
			}
		}
		
		// Leaves the shared paints with only the base setup once the call returns.
		configurePaints();
		canvas.restore();
	}
	
	// -----------------------
	// Utility methods
	private static void configurePaints(Integer... paint)
	{
		// Copied from drawScale, so the miter limit follows whichever scale the most recent draw
		// set.
		float scale = drawScale;
		// Reset wipes every earlier setting, including an old color filter, before the base setup
		// is rebuilt.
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
		// Each argument is a style code applied in order; codes outside 0 to 3 match no case and
		// change nothing, and no arguments leaves only the base setup.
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
		// Each Drawable keeps its own size and tint but renders through the shared static draw.
		return new SVGBlocksDrawable(size);
	}
	public static Drawable getTintedDrawable(int size, int color)
	{
		return new SVGBlocksDrawable(size, color);
	}
	// -- Drawable --
	private static class SVGBlocksDrawable extends Drawable
	{
		// -----------------------
		// Variables
		// -----------------------
		private int size = 0;
		/**
		 * This instance's tint, copied into the shared static filter only while it draws.
		 */
		private ColorFilter colorFilter = null;
		
		// -----------------------
		// Overriden methods
		// -----------------------
		public SVGBlocksDrawable(int size)
		{
			super();
			
			this.size = size;
			// Default bounds are size by size at the origin; a host may replace them, and draw
			// follows whatever bounds are current.
			setBounds(0, 0, size, size);
			invalidateSelf();
		}
		
		public SVGBlocksDrawable(int size, int tint)
		{
			this(size);
			// Assigned after this(size) so the tint replaces the null default.
			colorFilter = new PorterDuffColorFilter(tint,PorterDuff.Mode.SRC_IN);
		}
		
		@Override
		public int getIntrinsicHeight()
		{
			// Width and height both report size, so layouts that honor intrinsic size give a
			// square.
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
			// 0 is the value of PixelFormat.UNKNOWN.
			return 0;
		}
		
		// Draw method
		@Override
		public void draw(Canvas canvas)
		{
			// Bounds width and height set the fit and left/top the origin, so the icon is centered
			// in the bounds; the shared filter holds this instance's tint during the draw and is
			// null afterwards, which also drops a tint set earlier through setColorTint.
			Rect b = getBounds();
			
			// Configure ColorFilter
			SVGBlocks.colorFilter = colorFilter;
			
			// Utilize static draw method
			SVGBlocks.draw(canvas, b.width(), b.height(), b.left, b.top);
			
			// Clear ColorFilter
			SVGBlocks.colorFilter = null;
		}

		@Override
		public void setAlpha(int alpha)
		{
			// UNSUPPORTED
		}

		@Override
		public void setColorFilter(ColorFilter paramColorFilter)
		{
			// Also replaces a tint from the constructor; null makes later draws untinted, and
			// invalidateSelf asks the host to redraw.
			colorFilter = paramColorFilter;
			invalidateSelf();
		}
		
	}
}
