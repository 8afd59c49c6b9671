/*
 * Renders a second fixed vector picture, two shapes on a 100 by 100 unit grid, onto a Canvas, and
 * also wraps it as a Drawable. It uses the same fit, centring, per-path scaling and shared static
 * Paint, Path and Matrix scheme as SVGValuePropLooper. draw fills an outer outline and then a
 * second shape on top of it, with applyPaintSettings resetting the paints between the two. A tint
 * in the static colorFilter, set by setColorTint or by the nested Drawable during its draw, turns
 * both shapes into one colour.
 */
package com.zenriza.utils.utility_craftsy_svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class SVGValuePropRibbon {
	/**
	 * Pixels per grid unit; draw sets it, and applyPaintSettings code 2 reads it for the miter
	 * limit.
	 */
	private static float scale;
	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	private static final Path path = new Path();
	private static final Matrix matrix = new Matrix();

	/**
	 * Tint applied to both paints on each applyPaintSettings call; null keeps the built-in
	 * colours.
	 */
	protected static ColorFilter colorFilter;

	public static void setColorTint(@ColorInt int color) {
		// SRC_IN keeps each pixel's alpha and replaces its colour, so the whole picture becomes
		// the tint colour.
		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	public static void clearColorTint(@ColorInt int color) {
		// Drops the tint whatever the argument is.
		colorFilter = null;
	}

	public static void draw(Canvas mCanvas, int targetWidth, int targetHeight) {
		draw(mCanvas, targetWidth, targetHeight, 0, 0);
	}

	public static void draw(Canvas mCanvas, int targetWidth, int targetHeight, int dx, int dy) {
		int width = targetWidth;
		float scaleX = width / 100.0f;
		int height = targetHeight;
		float scaleY = height / 100.0f;
		// For example, 300 by 150 gives scaleX 3, scaleY 1.5 and scale 1.5, so the picture is 150
		// pixels square.
		scale = (scaleX < scaleY) ? scaleX : scaleY;

		applyPaintSettings();

		mCanvas.save();

		// With 300 by 150 and scale 1.5, the square is moved (300 - 150) / 2 = 75 pixels right and
		// 0 down, plus any offset.
		mCanvas.translate(dx + (width - 100 * scale) / 2, dy + (height - 100 * scale) / 2);

		matrix.reset();
		// Each path is scaled in place by this matrix, so the coordinates below stay in grid
		// units.
		matrix.setScale(scale, scale);

		mCanvas.save();

		/** Stroke layer **/
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4 * scale);
		mCanvas.scale(1, 1);
		mCanvas.save();

		// This empty save and restore pair leaves the canvas unchanged.
		mCanvas.restore();

		/** Children **/
		applyPaintSettings(4, 3, 1, 2);

		// Draw Shapes
		mCanvas.save();

		// This shape is drawn first, so the next one lands on top of it.
		fillPaint.setColor(Color.parseColor("#F05331"));
		path.reset();
		path.moveTo(89.7f, 62.9f);
		path.cubicTo(90.6f, 59.4f, 96.1f, 56.4f, 96.1f, 52.6f);
		path.cubicTo(96.1f, 48.8f, 90.6f, 45.8f, 89.7f, 42.3f);
		path.cubicTo(88.7f, 38.7f, 92f, 33.3f, 90.1f, 30.1f);
		path.cubicTo(88.2f, 26.9f, 82f, 27f, 79.3f, 24.4f);
		path.cubicTo(76.7f, 21.8f, 76.8f, 15.5f, 73.6f, 13.6f);
		path.cubicTo(70.4f, 11.8f, 65.1f, 15f, 61.4f, 14f);
		path.cubicTo(58f, 13f, 54.9f, 7.5f, 51.1f, 7.5f);
		path.cubicTo(47.3f, 7.5f, 44.3f, 13f, 40.8f, 14f);
		path.cubicTo(37.2f, 15f, 31.8f, 11.7f, 28.6f, 13.6f);
		path.cubicTo(25.4f, 15.5f, 25.5f, 21.7f, 22.9f, 24.4f);
		path.cubicTo(20.3f, 27f, 14f, 26.9f, 12.1f, 30.1f);
		path.cubicTo(10.3f, 33.3f, 13.5f, 38.6f, 12.5f, 42.3f);
		path.cubicTo(11.6f, 45.8f, 6.1f, 48.8f, 6.1f, 52.6f);
		path.cubicTo(6.1f, 56.4f, 11.6f, 59.4f, 12.5f, 62.9f);
		path.cubicTo(13.5f, 66.5f, 10.2f, 71.9f, 12.1f, 75.1f);
		path.cubicTo(14f, 78.3f, 20.2f, 78.2f, 22.9f, 80.8f);
		path.cubicTo(25.5f, 83.4f, 25.4f, 89.7f, 28.6f, 91.6f);
		path.cubicTo(31.8f, 93.4f, 37.1f, 90.2f, 40.8f, 91.2f);
		path.cubicTo(44.3f, 92.1f, 47.3f, 97.6f, 51.1f, 97.6f);
		path.cubicTo(54.9f, 97.6f, 58f, 92f, 61.5f, 91.1f);
		path.cubicTo(65.1f, 90.1f, 70.5f, 93.4f, 73.7f, 91.5f);
		path.cubicTo(76.9f, 89.6f, 76.8f, 83.4f, 79.4f, 80.7f);
		path.cubicTo(82f, 78.1f, 88.3f, 78.2f, 90.2f, 75f);
		path.cubicTo(92f, 71.9f, 88.7f, 66.5f, 89.7f, 62.9f);
		path.transform(matrix);
		mCanvas.drawPath(path, fillPaint);
		// The stroke colour has alpha 0, so this pass adds nothing visible.
		mCanvas.drawPath(path, strokePaint);
		mCanvas.restore();

		// Resets both paints so the second shape starts from fresh settings and the current tint.
		applyPaintSettings(4, 3, 1, 2);
		fillPaint.setColor(Color.parseColor("#F05331"));

		mCanvas.save();

		fillPaint.setColor(Color.parseColor("#DAEEF2"));
		path.reset();
		path.moveTo(45.2f, 67.3f);
		path.lineTo(32.4f, 54.4f);
		path.lineTo(38.6f, 48.2f);
		path.lineTo(45.4f, 55f);
		path.lineTo(63.6f, 36.7f);
		path.lineTo(69.6f, 42.7f);
		path.cubicTo(69.6f, 42.7f, 45.2f, 67.3f, 45.2f, 67.3f);
		path.transform(matrix);
		mCanvas.drawPath(path, fillPaint);
		mCanvas.drawPath(path, strokePaint);
		mCanvas.restore();

		// Code 0 sets a fill colour that the next line replaces; neither is drawn, since no shape
		// follows.
		applyPaintSettings(4, 3, 1, 2, 0);
		fillPaint.setColor(Color.parseColor("#DAEEF2"));

		// Closes the save taken after the translate; the final restore closes the first save,
		// which undoes the translate.
		mCanvas.restore();

		applyPaintSettings();

		mCanvas.restore();
	}

	public static Drawable getDrawable(int targetDimens){
		return new SVGValuePropRibbonDrawable(targetDimens);
	}
	public static Drawable getTintedDrawable(int targetDimens, @ColorInt int color){
		return new SVGValuePropRibbonDrawable(targetDimens, color);
	}

	/**
	 * Keeps its own size and tint and maps its bounds onto the static draw routine.
	 */
	private static class SVGValuePropRibbonDrawable extends Drawable {
		private int size = 0;
		private ColorFilter colorFilter = null;

		public SVGValuePropRibbonDrawable(int targetDimens) {
			size = targetDimens;
			// Bounds start as a size by size square at the origin until a host calls setBounds.
			this.setBounds(0, 0, size, size);
			invalidateSelf();
		}

		public SVGValuePropRibbonDrawable(int targetDimens, int color) {
			this(targetDimens);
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
		public void draw(@NonNull Canvas canvas) {
			final Rect bounds = getBounds();
			// Pushes this instance's filter into the shared field for one draw, then sets the
			// field to null, which also clears any tint set with setColorTint.
			SVGValuePropRibbon.colorFilter = colorFilter;
			// Bounds left and top are passed as the offset, so the picture is centred inside the
			// bounds.
			SVGValuePropRibbon.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
			SVGValuePropRibbon.colorFilter = null;
		}

		@Override
		public void setAlpha(int i) {
		}

		@Override
		public void setColorFilter(@Nullable ColorFilter colorFilter) {
			// Replaces the constructor tint and asks the host to redraw.
			this.colorFilter = colorFilter;
			invalidateSelf();
		}

		@Override
		public int getOpacity() {
			return 0;
		}
	}

	/**
	 * Resets both paints, reapplies the tint, then applies the integer codes in order; codes not
	 * listed are ignored.
	 */
	private static void applyPaintSettings(Integer... paintStyles) {
		fillPaint.reset();
		strokePaint.reset();
		if (colorFilter != null) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
		strokePaint.setStyle(Style.STROKE);
		for (Integer paintStyle : paintStyles) {
			switch (paintStyle) {
				case 0:
					fillPaint.setColor(Color.parseColor("#F05331"));
					break;
				case 4:
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
				case 1:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 2:
					strokePaint.setStrokeMiter(4 * scale);
					break;
				case 3:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;
			}
		}
	}
}
