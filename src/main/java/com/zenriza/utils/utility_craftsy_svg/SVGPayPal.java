/*
 * Draws one fixed vector shape onto a Canvas at any size, with an optional tint, and also wraps it
 * as an Android Drawable. The shape is defined in a 100 by 100 unit box. draw picks one uniform
 * scale that fits the box into the target area and centers it. It then builds three filled paths
 * in turn on the shared static Path and scales each through the shared Matrix before painting it.
 * applyPaintOps resets the two shared Paints between paths and reapplies colorFilter. All of this
 * state is static and shared by every call; the nested Drawable sets colorFilter just before a
 * draw and clears it to null right after.
 */
package com.zenriza.utils.utility_craftsy_svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SVGPayPal {

	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	private static final Path path = new Path();
	private static final Matrix matrix = new Matrix();
	/**
	 * Applied to both paints inside applyPaintOps when non-null, so it must be set before draw
	 * starts.
	 */
	protected static ColorFilter colorFilter;
	private static float scale;
	
	public static void setColorTint(int color) {
		// SRC_IN replaces the color of whatever is drawn with the tint but keeps its coverage, so
		// each path becomes a single-color silhouette.
		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	public static void clearColorTint(int color) {
		colorFilter = null;
	}
	
	public static void draw( Canvas canvas, int width, int height ) {
		draw(canvas, width, height, 0, 0);
	}

	public static void draw( Canvas canvas, int width, int height, int x, int y ) {

		// The smaller ratio keeps the aspect ratio: for width 200 and height 100, scaleW is 2 and
		// scaleH is 1, so scale is 1 and the shape is 100 by 100 pixels.
		float scaleW = width / 100.0f;
		float scaleH = height / 100.0f;
		scale = scaleW < scaleH ? scaleW : scaleH;
		applyPaintOps();

		canvas.save();

		// Centers the scaled box in the spare space and then shifts it by x and y; in the example
		// above the x offset is (200 - 100) / 2 = 50 and the y offset is 0.
		canvas.translate((width - 100.0f * scale)/2.0f + x, (height - 100.0f * scale)/2.0f + y);
		matrix.reset();
		matrix.setScale(scale, scale);

		canvas.save();
		// Alpha 0 makes every stroke drawn with strokePaint invisible, so only the fills show.
		int color = Color.argb(0, 0, 0, 0);
		strokePaint.setColor(color);
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4.0f * scale);

		canvas.scale(1.0f, 1.0f);

		canvas.save();

		canvas.restore();

		// Resets both paints before the first fill; through the switch in applyPaintOps these
		// codes give a transparent stroke, butt caps, miter joins and a miter limit of 4 times
		// scale.
		applyPaintOps(
		5,
		4,
		1,
		0);

		canvas.save();
		color = Color.parseColor("#FFFFFF");
		fillPaint.setColor(color);

		path.reset();
		path.moveTo(39.5f, 25.5f);
		path.cubicTo(39.7f, 24.3f, 40.5f, 23.2f, 41.7f, 22.6f);
		path.cubicTo(42.2f, 22.4f, 42.8f, 22.2f, 43.4f, 22.2f);
		path.lineTo(67.7f, 22.2f);
		path.cubicTo(70.6f, 22.2f, 73.3f, 22.5f, 75.7f, 22.8f);
		path.cubicTo(76.4f, 22.9f, 77.8f, 23.2f, 77.8f, 23.2f);
		path.lineTo(79.7f, 23.7f);
		path.lineTo(80.6f, 24.0f);
		path.cubicTo(81.8f, 24.4f, 82.9f, 24.9f, 84.0f, 25.4f);
		path.cubicTo(85.2f, 17.6f, 84.0f, 12.3f, 79.8f, 7.5f);
		path.cubicTo(75.2f, 2.2f, 66.8f, 0.0f, 56.1f, 0.0f);
		path.lineTo(25.0f, 0.0f);
		path.cubicTo(22.8f, 0.0f, 21.0f, 1.6f, 20.6f, 3.8f);
		path.lineTo(7.7f, 85.8f);
		path.cubicTo(7.4f, 87.4f, 8.7f, 88.9f, 10.3f, 88.9f);
		path.lineTo(29.5f, 88.9f);
		path.lineTo(34.3f, 58.3f);

		path.cubicTo(34.3f, 58.3f, 39.5f, 25.5f, 39.5f, 25.5f);

		// The transform moves the path's own points, which is why the path is reset and rebuilt
		// for each shape.
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);

		canvas.restore();

		applyPaintOps(
		5,
		4,
		1,
		0);

		fillPaint.setColor(Color.parseColor("#FFFFFF"));

		canvas.save();
		color = Color.parseColor("#AFDFF3");
		fillPaint.setColor(color);

		path.reset();
		path.moveTo(84.0f, 25.4f);
		path.lineTo(83.7f, 27.2f);
		path.cubicTo(79.6f, 48.2f, 65.6f, 55.5f, 47.7f, 55.5f);
		path.lineTo(38.6f, 55.5f);
		path.cubicTo(36.4f, 55.5f, 34.5f, 57.1f, 34.1f, 59.3f);
		path.lineTo(29.5f, 88.9f);
		path.lineTo(28.2f, 97.3f);
		path.cubicTo(28.0f, 98.7f, 29.1f, 100.0f, 30.5f, 100.0f);
		path.lineTo(46.7f, 100.0f);
		path.cubicTo(48.6f, 100.0f, 50.2f, 98.6f, 50.5f, 96.7f);
		path.lineTo(50.7f, 95.9f);
		path.lineTo(53.7f, 76.6f);
		path.lineTo(53.9f, 75.5f);
		path.cubicTo(54.2f, 73.6f, 55.8f, 72.2f, 57.7f, 72.2f);
		path.lineTo(60.1f, 72.2f);
		path.cubicTo(75.8f, 72.2f, 88.0f, 65.8f, 91.6f, 47.4f);
		path.cubicTo(93.1f, 39.7f, 92.3f, 33.3f, 88.4f, 28.8f);

		path.cubicTo(87.3f, 27.5f, 85.8f, 26.3f, 84.0f, 25.4f);

		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);

		canvas.restore();

		applyPaintOps(
		5,
		4,
		1,
		0,
		2);

		fillPaint.setColor(Color.parseColor("#AFDFF3"));

		canvas.save();
		// Third shape, drawn last and so on top. Its outline follows the first shape's edge from
		// 43.4,22.2 through 39.5,25.5 to 34.3,58.3 and the second shape's edge from 38.6,55.5 to
		// 84.0,25.4. It therefore fills the band where they meet.
		color = Color.parseColor("#E5F5FB");
		fillPaint.setColor(color);

		path.reset();
		path.moveTo(79.7f, 23.7f);
		path.lineTo(77.8f, 23.2f);
		path.cubicTo(77.8f, 23.2f, 76.5f, 22.9f, 75.7f, 22.8f);
		path.cubicTo(73.2f, 22.4f, 70.5f, 22.2f, 67.7f, 22.2f);
		path.lineTo(43.4f, 22.2f);
		path.cubicTo(42.8f, 22.2f, 42.2f, 22.3f, 41.7f, 22.6f);
		path.cubicTo(40.6f, 23.1f, 39.7f, 24.2f, 39.5f, 25.5f);
		path.lineTo(34.3f, 58.3f);
		path.lineTo(34.1f, 59.3f);
		path.cubicTo(34.5f, 57.1f, 36.4f, 55.5f, 38.6f, 55.5f);
		path.lineTo(47.7f, 55.5f);
		path.cubicTo(65.6f, 55.5f, 79.6f, 48.2f, 83.7f, 27.2f);
		path.lineTo(84.0f, 25.4f);

		path.cubicTo(83.0f, 24.9f, 81.8f, 24.4f, 80.6f, 24.0f);
		path.lineTo(79.7f, 23.7f);

		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);

		canvas.restore();

		applyPaintOps(
		5,
		4,
		1,
		0,
		2,
		3);

		fillPaint.setColor(Color.parseColor("#E5F5FB"));

		// Pairs with the save before the stroke setup; the next restore pairs with the save taken
		// before translate, leaving the canvas as it was on entry.
		canvas.restore();

		applyPaintOps();

		canvas.restore();
	}

	private static void applyPaintOps(Integer... integers) {
		// Resetting drops the colors and stroke settings of the previous path, so paint state is
		// rebuilt from only colorFilter and the codes.
		fillPaint.reset();
		strokePaint.reset();
		if( colorFilter != null ) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);

		// Codes are applied in the order given, and a code with no matching case is ignored.
		for( int i : integers ) {
			switch( i ) {
				case 0: // STROKE_MITER
				strokePaint.setStrokeMiter(4.0f * scale);
				break;

				case 1: // STROKE_JOIN
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				break;

				case 2: // FILL_COLOR
				fillPaint.setColor(Color.parseColor("#FFFFFF"));
				break;

				case 3: // FILL_COLOR
				fillPaint.setColor(Color.parseColor("#AFDFF3"));
				break;

				case 4: // STROKE_CAP
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				break;

				case 5: // STROKE_COLOR
				int color = Color.argb(0, 0, 0, 0);
				strokePaint.setColor(color);
				break;

			}
} // for
} // applyPaintOps()


public static Drawable getDrawable(int pixelSize) {
return new SVGPayPalDrawable(pixelSize);
}

public static Drawable getTintedDrawable(int pixelSize, int color) {
return new SVGPayPalDrawable(pixelSize, color);
}

private static class SVGPayPalDrawable extends Drawable {
private int size = 0;
private ColorFilter colorFilter = null;

public SVGPayPalDrawable(int size) {
this.size = size;
// draw reads these bounds, so a host that calls setBounds later changes where and how large the
// shape appears.
setBounds(0, 0, size, size);
invalidateSelf();
}

public SVGPayPalDrawable(int size, int color) {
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
Rect r = getBounds();
// Puts this Drawable's filter in the shared field for one draw and then sets the field to null,
// which also discards any tint set through setColorTint.
SVGPayPal.colorFilter = colorFilter;
SVGPayPal.draw(canvas, r.width(), r.height(), r.left, r.top);
SVGPayPal.colorFilter = null;
}

@Override
public void setAlpha(int i) {
}

@Override
public void setColorFilter(ColorFilter colorFilter) {
this.colorFilter = colorFilter;
invalidateSelf();
}

@Override
public int getOpacity() {
return 0;
}
};

}
