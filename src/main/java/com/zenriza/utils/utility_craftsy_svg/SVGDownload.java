/*
 * Draws a downward arrow over an open tray as two filled vector paths in a 100 by 90 unit box,
 * scaled uniformly to fit and centred in the requested area. Each draw call reuses one set of
 * static Paint, Path and Matrix objects plus the scale field, and resetPaints rebuilds them
 * before, between and after the shapes, so one draw must finish before the next begins. A tint
 * reaches the paints only through the static colorFilter. The private Drawable subclass sets that
 * filter around each of its own draws and then clears it.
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

public class SVGDownload
{
	/**
	 * Shared by every draw; resetPaints wipes both and rebuilds anti-aliasing, style and any tint,
	 * so no setting carries over from an earlier call.
	 */
	private static final Paint fillPaint = new Paint(), strokePaint = new Paint();
	private static final Path iconPath = new Path();
	private static final Matrix matrix = new Matrix();
	/**
	 * Set at the start of each draw and read again by resetPaints option 1, so the miter limit
	 * always follows the current size.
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

	/**
	 * Drops the shared tint so later resetPaints calls leave the paints uncoloured.
	 */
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
		// Takes the smaller per-axis factor so the whole 100 by 90 box fits; for width 200 and
		// height 90 the factors are 2 and 1, so scale is 1.
		scale = ((float) width / 100 < (float) height / 90) ? (float) width / 100 : (float) height / 90;

		resetPaints();
		{
			canvas.save();
			// Centres the scaled box and offsets it by left and top; with width 200, height 90 and
			// scale 1 the shift is (200 - 100) / 2 = 50 across and 0 down.
			canvas.translate(((float)width - 100 * scale) / 2 + left, ((float)height - 90 * scale) / 2 + top);

			matrix.reset();
			// The matrix scales the path coordinates themselves, so the canvas carries only the
			// translation and the small vertical stretch.
			matrix.setScale(scale, scale);

			{
				canvas.save();

				{
					// A fully transparent stroke colour means the stroke pass draws nothing
					// visible and the icon comes from the fill alone.
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					strokePaint.setStrokeCap(Cap.BUTT);
					strokePaint.setStrokeJoin(Join.MITER);
					strokePaint.setStrokeMiter(4 * scale);

					// Stretches everything after this point by 1 percent vertically; the following
					// canvas.restore pairs undo it.
					canvas.scale(1, 1.01f);

					{
						canvas.save();

						iconPath.reset();
						iconPath.moveTo(25.2f, 47.5f);
						iconPath.lineTo(48.3f, 70.6f);
						iconPath.cubicTo(49.3f, 71.6f, 50.9f, 71.6f, 52.0f, 70.6f);
						iconPath.lineTo(75.1f, 47.5f);
						iconPath.cubicTo(76.1f, 46.5f, 76.1f, 44.9f, 75.1f, 43.8f);
						iconPath.lineTo(75.0f, 43.8f);
						iconPath.cubicTo(74.0f, 42.8f, 72.4f, 42.8f, 71.3f, 43.8f);
						iconPath.lineTo(57.1f, 57.9f);
						iconPath.lineTo(52.7f, 62.1f);
						iconPath.lineTo(52.7f, 2.6f);
						iconPath.cubicTo(52.7f, 1.2f, 51.5f, 0.0f, 50.1f, 0.0f);
						iconPath.cubicTo(48.7f, 0.0f, 47.5f, 1.2f, 47.5f, 2.6f);
						iconPath.lineTo(47.5f, 62.1f);
						iconPath.lineTo(43.1f, 57.9f);
						iconPath.lineTo(28.9f, 43.8f);
						iconPath.cubicTo(27.9f, 42.8f, 26.3f, 42.8f, 25.2f, 43.8f);
						iconPath.cubicTo(24.2f, 44.8f, 24.2f, 46.5f, 25.2f, 47.5f);
						// Must run after the last segment and before drawing, because it maps the
						// whole path from icon units to pixels.
						iconPath.transform(matrix);

						canvas.drawPath(iconPath, fillPaint);
						canvas.drawPath(iconPath, strokePaint);

						canvas.restore();
					}

					// Rebuilds both paints between the arrow and the tray, keeping the transparent
					// stroke, butt cap, miter join and scaled miter limit.
					resetPaints(3, 2, 0, 1);

					canvas.save();

					iconPath.reset();
					iconPath.moveTo(94.8f, 55.3f);
					iconPath.lineTo(94.8f, 84.2f);
					iconPath.lineTo(5.3f, 84.2f);
					iconPath.lineTo(5.3f, 55.3f);
					iconPath.cubicTo(5.3f, 53.9f, 4.2f, 52.7f, 2.7f, 52.7f);
					iconPath.lineTo(2.6f, 52.7f);
					iconPath.cubicTo(1.2f, 52.7f, 0.0f, 53.8f, 0.0f, 55.3f);
					iconPath.lineTo(0.0f, 86.9f);
					iconPath.cubicTo(0.0f, 88.3f, 1.2f, 89.5f, 2.6f, 89.5f);
					iconPath.lineTo(97.4f, 89.5f);
					iconPath.cubicTo(98.8f, 89.5f, 100.0f, 88.3f, 100.0f, 86.9f);
					iconPath.lineTo(100.0f, 55.3f);
					iconPath.cubicTo(100.0f, 53.9f, 98.8f, 52.7f, 97.4f, 52.7f);
					iconPath.lineTo(97.3f, 52.7f);
					iconPath.cubicTo(96.0f, 52.8f, 94.8f, 53.9f, 94.8f, 55.3f);
					iconPath.transform(matrix);

					canvas.drawPath(iconPath, fillPaint);
					canvas.drawPath(iconPath, strokePaint);

					canvas.restore();

					resetPaints(3, 2, 0, 1);
				}

				canvas.restore();
			}
		}
		// Leaves the shared paints in a plain state, still carrying the colorFilter if one is set.
		resetPaints();
		canvas.restore();
	}

	public static Drawable getDrawable (int size)
	{
		return new SVGDownloadDrawable (size);
	}

	public static Drawable getTintedDrawable (int size, int color)
	{
		return new SVGDownloadDrawable (size, color);
	}

	/**
	 * Wraps the static draw so the icon can be used wherever a Drawable is expected, sized as a
	 * square of size pixels.
	 */
	private static class SVGDownloadDrawable extends Drawable
	{
		private int size = 0;
		private ColorFilter tintFilter = null;

		public SVGDownloadDrawable (int size, int color)
		{
			// Delegates first so bounds are set before the tint filter is stored.
			this(size);
			tintFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
		}

		public SVGDownloadDrawable (int size)
		{
			this.size = size;
			// Gives the drawable square bounds at the origin right away; a later setBounds call
			// replaces them.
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
			// Swaps this drawable's tint into the shared field for this one draw, then clears it,
			// so another drawable's tint never leaks into the next call.
			SVGDownload.colorFilter = tintFilter;
			SVGDownload.draw(canvas, scaledRect.width(), scaledRect.height(), scaledRect.left, scaledRect.top);
			SVGDownload.colorFilter = null;
		}

		@Override
		public void setColorFilter (ColorFilter filter)
		{
			// Replaces any tint from the colour constructor; a null filter leaves the icon
			// untinted.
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

		// Options are applied in the order given, after the reset; values other than 0 to 3 are
		// ignored.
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
