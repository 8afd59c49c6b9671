/*
 * Draws a single diagonal outline icon in a 100 by 100 unit box, scaled uniformly to fit and
 * centred in the requested area. It is built from five subpaths and painted by one fill call. Each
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

public class SVGEdit
{
	/**
	 * Shared by every draw; resetPaints resets both and rebuilds anti-aliasing, style and any
	 * tint.
	 */
	private static final Paint fillPaint = new Paint(), strokePaint = new Paint();
	private static final Path iconPath = new Path();
	private static final Matrix matrix = new Matrix();
	/**
	 * Written at the start of each draw and read by resetPaints option 1 for the miter limit.
	 */
	private static float scale;


	/**
	 * Applied to both paints by every resetPaints call while non-null; the drawable's draw
	 * overwrites it and then sets it to null.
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
		// The box is square, so the smaller axis decides; for width 300 and height 150 the factors
		// are 3 and 1.5, so scale is 1.5.
		scale = ((float) width / 100 < (float) height / 100) ? (float) width / 100 : (float) height / 100;

		resetPaints();
		{
			canvas.save();
			// Centres the 100-unit square; with width 300, height 150 and scale 1.5 the shift is
			// (300 - 150) / 2 = 75 across and 0 down, plus left and top.
			canvas.translate(((float)width - 100 * scale) / 2 + left, ((float)height - 100 * scale) / 2 + top);

			matrix.reset();
			matrix.setScale(scale, scale);

			{
				canvas.save();

				{
					// Transparent stroke: the stroke pass adds nothing visible, so the fill alone
					// shapes the icon.
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					strokePaint.setStrokeCap(Cap.BUTT);
					strokePaint.setStrokeJoin(Join.MITER);
					strokePaint.setStrokeMiter(4 * scale);

					// A factor of 1 on both axes leaves the canvas unchanged.
					canvas.scale(1, 1);

					{
						canvas.save();

						iconPath.reset();
						iconPath.moveTo(95.8f, 24.4f);
						iconPath.cubicTo(97.9f, 22.3f, 97.4f, 19.0f, 95.4f, 17.0f);
						iconPath.lineTo(81.1f, 2.6f);
						iconPath.cubicTo(79.0f, 0.5f, 75.9f, 0.3f, 73.9f, 2.4f);
						iconPath.lineTo(3.7f, 72.5f);
						iconPath.cubicTo(3.3f, 72.9f, 1.5f, 75.4f, 1.3f, 76.2f);
						// Points here reach x = -3.1 and later y = 101.0, so the outline can
						// extend a few units past the left and bottom edges of the box.
						iconPath.lineTo(-2.8f, 95.8f);
						iconPath.cubicTo(-3.1f, 97.2f, -2.7f, 98.6f, -1.7f, 99.5f);
						iconPath.cubicTo(-0.7f, 100.4f, 0.7f, 101.0f, 2.0f, 100.6f);
						iconPath.lineTo(21.6f, 96.5f);
						iconPath.cubicTo(22.4f, 96.3f, 25.1f, 94.7f, 25.5f, 94.3f);
						iconPath.lineTo(95.8f, 24.4f);
						// Each moveTo starts a new subpath; all five are collected in iconPath and
						// filled by the single drawPath below.
						iconPath.moveTo(22.2f, 86.3f);
						iconPath.lineTo(11.9f, 76.0f);
						iconPath.lineTo(66.9f, 21.0f);
						iconPath.lineTo(77.2f, 31.3f);
						iconPath.lineTo(22.2f, 86.3f);
						iconPath.moveTo(77.3f, 10.6f);
						iconPath.lineTo(87.6f, 20.9f);
						iconPath.lineTo(83.2f, 25.3f);
						iconPath.lineTo(73.0f, 15.0f);
						iconPath.lineTo(77.3f, 10.6f);
						iconPath.moveTo(6.9f, 91.1f);
						iconPath.lineTo(8.4f, 84.1f);
						iconPath.lineTo(13.9f, 89.6f);
						iconPath.lineTo(6.9f, 91.1f);
						iconPath.moveTo(55.9f, 7.0f);
						iconPath.cubicTo(53.8f, 4.9f, 50.5f, 5.0f, 48.4f, 7.1f);
						iconPath.lineTo(24.9f, 30.8f);
						iconPath.cubicTo(22.8f, 32.9f, 22.6f, 36.2f, 24.8f, 38.3f);
						iconPath.cubicTo(26.9f, 40.4f, 30.2f, 40.3f, 32.3f, 38.2f);
						iconPath.lineTo(55.9f, 14.5f);
						iconPath.cubicTo(57.9f, 12.4f, 58.1f, 9.1f, 55.9f, 7.0f);
						// Scales every coordinate by scale in one step, after the last segment has
						// been added and before drawing.
						iconPath.transform(matrix);

						canvas.drawPath(iconPath, fillPaint);
						canvas.drawPath(iconPath, strokePaint);

						canvas.restore();
					}

					// Rebuilds the paints after the shape with a transparent stroke, butt cap,
					// miter join and a miter limit of 4 * scale.
					resetPaints(3, 2, 0, 1);
				}

				canvas.restore();
			}
		}
		// Final rebuild leaves the shared paints plain, apart from any colorFilter still set.
		resetPaints();
		canvas.restore();
	}

	public static Drawable getDrawable (int size)
	{
		return new SVGEditDrawable (size);
	}

	public static Drawable getTintedDrawable (int size, int color)
	{
		return new SVGEditDrawable (size, color);
	}

	/**
	 * Drawable wrapper that reports size as both intrinsic width and height and draws into its
	 * current bounds.
	 */
	private static class SVGEditDrawable extends Drawable
	{
		private int size = 0;
		private ColorFilter tintFilter = null;

		public SVGEditDrawable (int size, int color)
		{
			this(size);
			// Set after this(size) so the square bounds already exist when the tint is attached.
			tintFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
		}

		public SVGEditDrawable (int size)
		{
			this.size = size;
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
			// The tint is placed in the shared field only for this call and cleared afterwards, so
			// other draws are unaffected.
			SVGEdit.colorFilter = tintFilter;
			SVGEdit.draw(canvas, scaledRect.width(), scaledRect.height(), scaledRect.left, scaledRect.top);
			SVGEdit.colorFilter = null;
		}

		@Override
		public void setColorFilter (ColorFilter filter)
		{
			// Replaces the stored tint and asks for a redraw; passing null removes the tint.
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

		// Each option code is applied in order after the reset; unknown codes fall to the default
		// and change nothing.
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
