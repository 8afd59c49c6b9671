/*
 * Draws an envelope outline as one filled path in a 100 by 70 unit box, scaled uniformly to fit
 * and centred in the requested area. The outline is a rounded rectangle with a V-shaped flap. Each
 * draw call reuses one set of static Paint, Path and Matrix objects plus the scale field, and
 * resetPaints rebuilds them before and after the shape, so one draw must finish before the next
 * begins. A tint reaches the paints only through the static colorFilter. The private Drawable
 * subclass sets that filter around each of its own draws and then clears it.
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
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SVGEmail
{
	/**
	 * Shared by every draw; resetPaints resets both and reapplies anti-aliasing, style and any
	 * tint.
	 */
	private static final Paint fillPaint = new Paint(), strokePaint = new Paint();
	private static final Path iconPath = new Path();
	private static final Matrix matrix = new Matrix();
	/**
	 * Set at the start of each draw; resetPaints option 1 reads it for the miter limit.
	 */
	private static float scale;


	/**
	 * Copied onto both paints by resetPaints while non-null; the drawable's draw overwrites it and
	 * then clears it.
	 */
	protected static ColorFilter colorFilter;

	public static void setColorTint (int color)
	{
		colorFilter = new PorterDuffColorFilter(color, Mode.SRC_IN);
	}

	public static void clearColorTint (int color)
	{
		colorFilter = null;
	}

	public static void draw (Canvas canvas, int width, int height)
	{
		draw(canvas, width, height, 0, 0);
	}

	public static void draw (Canvas canvas, int width, int height, int left, int top)
	{
		// Fits a 100 by 70 box; for a 100 by 100 area the factors are 1 and about 1.43, so scale
		// is 1.
		scale = ((float) width / 100 < (float) height / 70) ? (float) width / 100 : (float) height / 70;

		resetPaints();
		{
			canvas.save();
			// With that 100 by 100 area and scale 1, the box shifts 0 across and (100 - 70) / 2 =
			// 15 down, plus left and top.
			canvas.translate(((float)width - 100 * scale) / 2 + left, ((float)height - 70 * scale) / 2 + top);

			matrix.reset();
			matrix.setScale(scale, scale);

			{
				canvas.save();

				{
					// Transparent stroke colour, so only the fill pass shows.
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					strokePaint.setStrokeCap(Cap.BUTT);
					strokePaint.setStrokeJoin(Join.MITER);
					strokePaint.setStrokeMiter(4 * scale);

					// Stretches the icon by 1 percent vertically until the matching restore.
					canvas.scale(1, 1.01f);

					{
						canvas.save();

						iconPath.reset();
						iconPath.moveTo(100.0f, 5.3f);
						iconPath.cubicTo(100.0f, 2.4f, 97.6f, 0.0f, 94.7f, 0.0f);
						iconPath.lineTo(5.3f, 0.0f);
						iconPath.cubicTo(2.4f, 0.0f, 0.0f, 2.4f, 0.0f, 5.3f);
						iconPath.lineTo(0.0f, 64.3f);
						iconPath.cubicTo(0.0f, 67.2f, 2.4f, 69.6f, 5.3f, 69.6f);
						iconPath.lineTo(94.8f, 69.6f);
						iconPath.cubicTo(97.7f, 69.6f, 100.1f, 67.2f, 100.1f, 64.3f);
						iconPath.cubicTo(100.0f, 64.3f, 100.0f, 5.3f, 100.0f, 5.3f);
						// Starts the flap subpath; the next moveTo starts the inner body, and all
						// three subpaths fill in one drawPath call.
						iconPath.moveTo(88.0f, 6.8f);
						iconPath.lineTo(54.2f, 40.4f);
						iconPath.cubicTo(53.2f, 41.4f, 51.7f, 41.9f, 50.3f, 41.9f);
						iconPath.cubicTo(48.8f, 41.9f, 47.4f, 41.4f, 46.4f, 40.4f);
						iconPath.lineTo(12.6f, 6.8f);
						iconPath.lineTo(88.0f, 6.8f);
						iconPath.moveTo(6.8f, 61.9f);
						iconPath.lineTo(6.8f, 10.5f);
						iconPath.lineTo(41.5f, 45.1f);
						iconPath.cubicTo(43.8f, 47.4f, 47.0f, 48.7f, 50.3f, 48.7f);
						iconPath.cubicTo(53.6f, 48.7f, 56.6f, 47.4f, 58.9f, 45.1f);
						iconPath.lineTo(93.3f, 10.5f);
						iconPath.lineTo(93.3f, 61.9f);
						iconPath.cubicTo(93.3f, 61.9f, 6.8f, 61.9f, 6.8f, 61.9f);
						// Converts the icon-unit coordinates to pixels; the canvas translation
						// then places the result.
						iconPath.transform(matrix);

						canvas.drawPath(iconPath, fillPaint);
						canvas.drawPath(iconPath, strokePaint);

						canvas.restore();
					}

					// Resets both paints after the shape with a transparent stroke, butt cap,
					// miter join and a miter limit of 4 * scale.
					resetPaints(3, 2, 0, 1);
				}

				canvas.restore();
			}
		}
		resetPaints();
		canvas.restore();
	}

	public static Drawable getDrawable (int size)
	{
		return new SVGEmailDrawable (size);
	}

	public static Drawable getTintedDrawable (int size, int color)
	{
		return new SVGEmailDrawable (size, color);
	}

	/**
	 * Drawable wrapper giving the envelope a square intrinsic size and drawing it into its bounds.
	 */
	private static class SVGEmailDrawable extends Drawable
	{
		private int size = 0;
		private ColorFilter tintFilter = null;

		public SVGEmailDrawable (int size, int color)
		{
			this(size);
			tintFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
		}

		public SVGEmailDrawable (int size)
		{
			this.size = size;
			// Bounds start as a size by size square at the origin; the 100 by 70 icon is centred
			// inside it vertically.
			setBounds(0, 0, this.size, this.size);
			invalidateSelf();
		}

		@Override
		public int getIntrinsicHeight ()
		{
			return size;
		}

		@Override
		public int getIntrinsicWidth ()
		{
			return size;
		}

		@Override
		public void setAlpha (int alpha) {}

		@Override
		public int getOpacity ()
		{
			return 0;
		}

		@Override
		public void draw (Canvas canvas)
		{
			Rect scaledRect = getBounds();
			// Puts this drawable's tint in the shared field for one draw only, then resets it to
			// null.
			SVGEmail.colorFilter = tintFilter;
			SVGEmail.draw(canvas, scaledRect.width(), scaledRect.height(), scaledRect.left, scaledRect.top);
			SVGEmail.colorFilter = null;
		}

		@Override
		public void setColorFilter (ColorFilter filter)
		{
			// Overrides any colour-constructor tint; null draws the icon untinted.
			tintFilter = filter;
			invalidateSelf();
		}
	}

	// Option codes: 0 = miter join, 1 = miter limit, 2 = butt cap, 3 = transparent stroke
	private static void resetPaints(Integer... options)
	{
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

		// Options run in the order passed, after the reset; codes outside 0 to 3 do nothing.
		for (int option : options) switch (option)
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
			default:
				break;
		}
	}
}
