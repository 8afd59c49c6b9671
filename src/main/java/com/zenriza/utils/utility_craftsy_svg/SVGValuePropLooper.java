/*
 * Renders a fixed vector picture, drawn on a 100 by 100 unit grid, onto a Canvas, and also wraps
 * it as a Drawable. draw scales the grid evenly to fit the target box and centres it. It then
 * builds each shape in one shared Path, scales that path with a shared Matrix, and paints it with
 * shared fill and stroke Paints that applyPaintSettings resets between shapes. Because scale, the
 * paints, path, matrix and colorFilter are all static, a tint stored in colorFilter affects every
 * draw that runs until it is changed.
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

public class SVGValuePropLooper {
	/**
	 * Pixels per grid unit for the current draw; applyPaintSettings code 0 reads it to size the
	 * miter limit, so draw sets it before any of those calls.
	 */
	private static float scale;
	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	private static final Path path = new Path();
	private static final Matrix matrix = new Matrix();

	/**
	 * Tint applied to both paints on every applyPaintSettings call; null means the shapes keep
	 * their own colours. It is static so the nested Drawable can swap its own tint in around each
	 * draw.
	 */
	protected static ColorFilter colorFilter;

	public static void setColorTint(@ColorInt int color) {
		// SRC_IN keeps the alpha of each drawn pixel and replaces its colour with the tint, so
		// every shape becomes one flat colour.
		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	public static void clearColorTint(@ColorInt int color) {
		// Drops the tint whatever the argument is; the next draw paints with the built-in colours.
		colorFilter = null;
	}

	/**
	 * Draws with no offset, so the picture is centred in the box starting at the canvas origin.
	 */
	public static void draw(Canvas mCanvas, int targetWidth, int targetHeight) {
		draw(mCanvas, targetWidth, targetHeight, 0, 0);
	}

	public static void draw(Canvas mCanvas, int targetWidth, int targetHeight, int dx, int dy) {
		int width = targetWidth;
		float scaleX = width / 100.0f;
		int height = targetHeight;
		float scaleY = height / 100.0f;
		// The smaller factor is used so the square picture fits inside both sides; for example,
		// 200 by 100 gives scaleX 2, scaleY 1 and scale 1.
		scale = (scaleX < scaleY) ? scaleX : scaleY;

		// Runs before any shape so both paints pick up the current colorFilter.
		applyPaintSettings();

		mCanvas.save();

		// Centres the scaled square in the target box and adds the offset; for 200 by 100 with no
		// offset, the picture moves 50 pixels right and 0 down.
		mCanvas.translate(dx + (width - 100 * scale) / 2, dy + (height - 100 * scale) / 2);

		matrix.reset();
		// Scaling is applied to each path rather than to the canvas, so the coordinates below stay
		// in grid units of 0 to 100.
		matrix.setScale(scale, scale);

		mCanvas.save();

		/** Stroke layer **/
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		// The miter limit grows with scale; these stroke settings are wiped by the next
		// applyPaintSettings call.
		strokePaint.setStrokeMiter(4 * scale);
		mCanvas.scale(1, 1);
		mCanvas.save();

		// This save and restore pair encloses no drawing, so it leaves the canvas state as it was.
		mCanvas.restore();

		/** Children **/
		applyPaintSettings(6, 5, 2, 0);
		// Matched by the restore near the end of draw; each shape below also gets its own nested
		// save and restore.
		mCanvas.save();

		// Draw Shapes
		mCanvas.save();

		// Each shape takes its fill colour from the setColor just before path.reset, which
		// overrides any colour an applyPaintSettings code set.
		fillPaint.setColor(Color.parseColor("#CD3F2E"));
		// The shared path must be cleared first; otherwise the previous shape's already scaled
		// contours would be drawn again and scaled a second time.
		path.reset();
		path.moveTo(50f, 63.8f);
		path.cubicTo(43.3f, 63.8f, 37.8f, 58.3f, 37.8f, 51.6f);
		path.cubicTo(37.8f, 44.9f, 43.3f, 39.4f, 50f, 39.4f);
		path.cubicTo(50f, 39.4f, 50f, 63.8f, 50f, 63.8f);
		path.moveTo(10.2f, 69.3f);
		path.cubicTo(3f, 52.9f, 6.6f, 33.4f, 19.3f, 20.8f);
		path.cubicTo(27.4f, 12.6f, 38.4f, 8f, 50f, 8f);
		path.lineTo(50f, 16.3f);
		path.cubicTo(40.6f, 16.3f, 31.7f, 20f, 25.1f, 26.7f);
		path.cubicTo(14.8f, 36.9f, 11.9f, 52.7f, 17.8f, 65.9f);
		path.cubicTo(17.8f, 65.9f, 10.2f, 69.3f, 10.2f, 69.3f);
		// Converts grid coordinates to pixels in place; the canvas translate set earlier then
		// positions them.
		path.transform(matrix);
		mCanvas.drawPath(path, fillPaint);
		// The stroke paint's colour has alpha 0, and SRC_IN keeps that alpha, so this pass leaves
		// no visible mark.
		mCanvas.drawPath(path, strokePaint);
		mCanvas.restore();

		// Resets both paints between shapes, so the stroke settings and the tint filter are
		// rebuilt from scratch for each shape.
		applyPaintSettings(6, 5, 2, 0);
		fillPaint.setColor(Color.parseColor("#CD3F2E"));

		mCanvas.save();

		fillPaint.setColor(Color.parseColor("#F05329"));
		path.reset();
		path.moveTo(62.2f, 51.6f);
		path.cubicTo(62.2f, 58.3f, 56.7f, 63.8f, 50f, 63.8f);
		path.lineTo(50f, 39.4f);
		path.cubicTo(56.7f, 39.4f, 62.2f, 44.9f, 62.2f, 51.6f);
		path.moveTo(76.1f, 16.8f);
		path.cubicTo(68.7f, 11.2f, 59.6f, 8f, 50f, 8f);
		path.lineTo(50f, 16.3f);
		path.cubicTo(57.3f, 16.3f, 64.4f, 18.6f, 70.2f, 22.7f);
		path.lineTo(62.8f, 30.1f);
		path.lineTo(83.8f, 30.1f);
		path.lineTo(83.8f, 9.2f);
		path.cubicTo(83.8f, 9.2f, 76.1f, 16.8f, 76.1f, 16.8f);
		path.transform(matrix);
		mCanvas.drawPath(path, fillPaint);
		mCanvas.drawPath(path, strokePaint);
		mCanvas.restore();

		// Code 3 sets a fill colour here that the two setColor calls that follow replace before
		// anything is drawn.
		applyPaintSettings(6, 5, 2, 0, 3);
		fillPaint.setColor(Color.parseColor("#F05329"));

		mCanvas.save();

		fillPaint.setColor(Color.parseColor("#8AC0B5"));
		path.reset();
		path.moveTo(83.2f, 39.6f);
		path.cubicTo(82.9f, 38.8f, 82.6f, 38f, 82.2f, 37.3f);
		path.lineTo(89.8f, 34f);
		path.cubicTo(90.2f, 35f, 90.6f, 35.9f, 90.9f, 36.8f);
		path.cubicTo(91f, 36.8f, 83.2f, 39.6f, 83.2f, 39.6f);
		path.moveTo(59.2f, 94.2f);
		path.lineTo(57.5f, 86.1f);
		path.cubicTo(59.2f, 85.8f, 60.7f, 85.3f, 62.3f, 84.7f);
		path.lineTo(65.2f, 92.5f);
		path.cubicTo(63.2f, 93.2f, 61.2f, 93.8f, 59.2f, 94.2f);
		path.moveTo(70.8f, 89.9f);
		path.lineTo(66.9f, 82.6f);
		path.cubicTo(68.4f, 81.8f, 69.8f, 80.9f, 71.1f, 79.9f);
		path.lineTo(76.1f, 86.5f);
		path.cubicTo(74.4f, 87.8f, 72.7f, 88.9f, 70.8f, 89.9f);
		path.moveTo(80.9f, 82.5f);
		path.lineTo(77.8f, 79.7f);
		path.lineTo(74.8f, 76.7f);
		path.cubicTo(76f, 75.4f, 77.2f, 74.2f, 78.1f, 73f);
		path.lineTo(84.7f, 78f);
		path.cubicTo(83.6f, 79.5f, 82.2f, 81f, 80.9f, 82.5f);
		path.moveTo(88.2f, 72.7f);
		path.lineTo(81f, 68.7f);
		path.cubicTo(81.8f, 67.2f, 82.5f, 65.7f, 83.1f, 64.2f);
		path.lineTo(90.9f, 67.2f);
		path.cubicTo(90f, 69f, 89.1f, 70.9f, 88.2f, 72.7f);
		path.moveTo(92.5f, 61.2f);
		path.lineTo(84.4f, 59.4f);
		path.cubicTo(84.7f, 57.7f, 85f, 56.1f, 85.2f, 54.4f);
		path.lineTo(93.5f, 55f);
		path.cubicTo(93.3f, 57.1f, 93f, 59.2f, 92.5f, 61.2f);
		path.moveTo(85.2f, 49.3f);
		path.cubicTo(85.1f, 47.6f, 84.9f, 46f, 84.5f, 44.3f);
		path.lineTo(92.6f, 42.6f);
		path.cubicTo(93f, 44.6f, 93.3f, 46.7f, 93.4f, 48.7f);
		path.cubicTo(93.4f, 48.8f, 85.2f, 49.3f, 85.2f, 49.3f);
		path.moveTo(50f, 95.2f);
		path.lineTo(50f, 86.9f);
		path.cubicTo(50.8f, 86.9f, 51.7f, 86.9f, 52.4f, 86.8f);
		path.lineTo(53f, 95.1f);
		path.cubicTo(52.1f, 95.2f, 51f, 95.2f, 50f, 95.2f);
		path.transform(matrix);
		mCanvas.drawPath(path, fillPaint);
		mCanvas.drawPath(path, strokePaint);
		mCanvas.restore();

		applyPaintSettings(6, 5, 2, 0, 3, 1);
		fillPaint.setColor(Color.parseColor("#8AC0B5"));

		mCanvas.save();

		fillPaint.setColor(Color.parseColor("#61AB9C"));
		path.reset();
		path.moveTo(50f, 95.2f);
		path.cubicTo(49f, 95.2f, 48f, 95.2f, 46.9f, 95.1f);
		path.lineTo(47.5f, 86.8f);
		path.cubicTo(48.3f, 86.9f, 49.2f, 86.9f, 49.9f, 86.9f);
		path.lineTo(50f, 95.2f);
		path.lineTo(50f, 95.2f);
		path.moveTo(41.4f, 94.3f);
		path.cubicTo(39.6f, 94f, 37.7f, 93.4f, 36f, 92.8f);
		path.lineTo(38.7f, 85f);
		path.cubicTo(40.1f, 85.5f, 41.6f, 85.9f, 43.1f, 86.2f);
		path.cubicTo(43.1f, 86.2f, 41.4f, 94.3f, 41.4f, 94.3f);
		path.moveTo(30.8f, 90.7f);
		path.cubicTo(29.1f, 89.9f, 27.5f, 89f, 25.9f, 87.9f);
		path.lineTo(30.5f, 81f);
		path.cubicTo(31.8f, 81.9f, 33.1f, 82.6f, 34.4f, 83.3f);
		path.lineTo(30.8f, 90.7f);
		path.moveTo(16.2f, 94f);
		path.lineTo(16.2f, 73f);
		path.lineTo(37.3f, 73f);
		path.transform(matrix);
		mCanvas.drawPath(path, fillPaint);
		mCanvas.drawPath(path, strokePaint);
		mCanvas.restore();

		applyPaintSettings(6, 5, 2, 0, 3, 1, 4);
		fillPaint.setColor(Color.parseColor("#61AB9C"));

		// Closes the save taken before the shapes; the two restores after it close the outer
		// saves, which returns the canvas to the state the caller passed in.
		mCanvas.restore();

		applyPaintSettings(6, 5, 2, 0);
		fillPaint.setColor(Color.parseColor("#61AB9C"));

		mCanvas.restore();

		applyPaintSettings();

		mCanvas.restore();
	}

	/**
	 * The size is in pixels and sets both sides of the drawable's square bounds.
	 */
	public static Drawable getDrawable(int targetDimens){
		return new SVGValuePropLooperDrawable(targetDimens);
	}
	public static Drawable getTintedDrawable(int targetDimens, @ColorInt int color){
		return new SVGValuePropLooperDrawable(targetDimens, color);
	}

	/**
	 * Adapts the static draw routine to the Drawable API; it keeps its own tint and draws into
	 * whatever bounds it is given.
	 */
	private static class SVGValuePropLooperDrawable extends Drawable {
		private int size = 0;
		private ColorFilter colorFilter = null;

		public SVGValuePropLooperDrawable(int targetDimens) {
			size = targetDimens;
			// Bounds start as a size by size square at the origin; a host may replace them through
			// setBounds, and draw follows the new box.
			this.setBounds(0, 0, size, size);
			invalidateSelf();
		}

		public SVGValuePropLooperDrawable(int targetDimens, int color) {
			this(targetDimens);
			// Stored per instance and pushed into the shared static field only while draw runs.
			this.colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
		}

		@Override
		public int getIntrinsicHeight() {
			// Width and height both report the constructor size, so layouts see a square.
			return size;
		}

		@Override
		public int getIntrinsicWidth() {
			return size;
		}

		@Override
		public void draw(@NonNull Canvas canvas) {
			final Rect bounds = getBounds();
			// Installs this instance's filter, possibly null, into the shared field, draws, then
			// sets the field to null, so any tint set with setColorTint is gone after this
			// drawable paints.
			SVGValuePropLooper.colorFilter = colorFilter;
			// Bounds left and top become the offset, so the picture is centred inside the bounds
			// rather than at the canvas origin.
			SVGValuePropLooper.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
			SVGValuePropLooper.colorFilter = null;
		}

		@Override
		public void setAlpha(int i) {
		}

		@Override
		public void setColorFilter(@Nullable ColorFilter colorFilter) {
			// Replaces the tint set by the constructor; invalidateSelf asks the host to redraw
			// with it.
			this.colorFilter = colorFilter;
			invalidateSelf();
		}

		@Override
		public int getOpacity() {
			return 0;
		}
	}

	/**
	 * Resets both paints, then applies each integer code in the given order, with each code
	 * changing one setting; unknown codes are ignored, and a call with no codes leaves
	 * anti-aliased fill and stroke paints carrying only the tint.
	 */
	private static void applyPaintSettings(Integer... paintStyles) {
		fillPaint.reset();
		strokePaint.reset();
		// The filter must be reapplied here because reset clears it.
		if (colorFilter != null) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
		strokePaint.setStyle(Style.STROKE);
		// A null element would throw when the switch unboxes it.
		for (Integer paintStyle : paintStyles) {
			switch (paintStyle) {
				case 1:
					fillPaint.setColor(Color.parseColor("#F05329"));
					break;
				case 3:
					fillPaint.setColor(Color.parseColor("#CD3F2E"));
					break;
				case 4:
					fillPaint.setColor(Color.parseColor("#8AC0B5"));
					break;
				case 6:
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
				case 2:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 5:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;
				case 0:
					// Uses scale from the current draw; for example, a scale of 2 gives a miter
					// limit of 8.
					strokePaint.setStrokeMiter(4 * scale);
					break;
			}
		}
	}
}
