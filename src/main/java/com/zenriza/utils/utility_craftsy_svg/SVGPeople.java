/*
 * Draws one fixed vector shape, defined in a 100 by 81 unit box, onto a Canvas at any size with an
 * optional tint, and also wraps it as an Android Drawable. draw fits and centers the box with one
 * uniform scale. It then builds a single path of three subpaths on the shared static Path, scales
 * it through the shared Matrix and paints it. applyPaintOps resets the shared Paints around the
 * drawing and reapplies colorFilter. The nested Drawable sets that static filter just before a
 * draw and clears it to null afterwards.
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

public class SVGPeople {

	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	private static final Path path = new Path();
	private static final Matrix matrix = new Matrix();
	protected static ColorFilter colorFilter;
	private static float scale;
	
	public static void setColorTint(int color) {
		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	public static void clearColorTint(int color) {
		colorFilter = null;
	}
	
	public static void draw( Canvas canvas, int width, int height ) {
		draw(canvas, width, height, 0, 0);
	}

	public static void draw( Canvas canvas, int width, int height, int x, int y ) {

		float scaleW = width / 100.0f;
		// Height is divided by 81, the box height: for width 100 and height 162, scaleW is 1,
		// scaleH is 2 and scale is 1.
		float scaleH = height / 81.0f;
		scale = scaleW < scaleH ? scaleW : scaleH;
		applyPaintOps();

		canvas.save();

		// In the example above the x offset is 0 and the y offset is (162 - 81) / 2 = 40.5, so the
		// shape is centered vertically.
		canvas.translate((width - 100.0f * scale)/2.0f + x, (height - 81.0f * scale)/2.0f + y);
		matrix.reset();
		matrix.setScale(scale, scale);

		canvas.save();
		// Alpha 0 hides the stroke pass. fillPaint keeps the default opaque black of a reset
		// Paint, so the shape draws black unless a tint filter recolors it.
		int color = Color.argb(0, 0, 0, 0);
		strokePaint.setColor(color);
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4.0f * scale);

		canvas.scale(1.0f, 1.0f);

		canvas.save();

		// Each moveTo below starts a new subpath in the same Path, so all three are filled in one
		// drawPath call under the Path's fill rule.
		path.reset();
		path.moveTo(89.3f, 57.4f);
		path.cubicTo(92.6f, 53.3f, 94.7f, 48.1f, 94.7f, 42.4f);
		path.cubicTo(94.7f, 29.3f, 84.2f, 18.6f, 71.2f, 18.6f);
		path.cubicTo(69.4f, 18.6f, 67.7f, 18.8f, 66.0f, 19.2f);
		path.cubicTo(61.4f, 8.0f, 50.4f, 0.0f, 37.5f, 0.0f);
		path.cubicTo(20.4f, 0.0f, 6.6f, 13.8f, 6.6f, 30.9f);
		path.cubicTo(6.6f, 39.0f, 9.7f, 46.3f, 14.8f, 51.8f);
		path.cubicTo(0.4f, 60.7f, 0.0f, 77.1f, 0.0f, 77.4f);
		path.lineTo(0.0f, 80.8f);
		path.lineTo(6.8f, 80.8f);
		path.lineTo(6.8f, 77.4f);
		path.cubicTo(6.8f, 76.6f, 7.2f, 63.1f, 20.3f, 56.5f);
		path.cubicTo(25.2f, 59.8f, 31.1f, 61.7f, 37.4f, 61.7f);
		path.cubicTo(43.1f, 61.7f, 48.5f, 60.1f, 53.1f, 57.3f);
		path.cubicTo(53.7f, 57.0f, 54.3f, 56.7f, 54.8f, 56.3f);
		path.cubicTo(59.6f, 58.6f, 62.7f, 61.9f, 64.8f, 65.1f);
		path.cubicTo(68.5f, 71.0f, 68.7f, 76.8f, 68.7f, 77.3f);
		path.lineTo(68.7f, 80.7f);
		path.lineTo(75.6f, 80.7f);
		path.lineTo(75.6f, 77.3f);
		path.cubicTo(75.6f, 77.2f, 75.5f, 72.0f, 72.9f, 66.0f);
		path.cubicTo(76.9f, 65.7f, 80.7f, 64.4f, 83.9f, 62.3f);
		path.cubicTo(92.5f, 66.8f, 93.1f, 75.6f, 93.1f, 76.9f);
		path.lineTo(93.1f, 80.3f);
		path.lineTo(100.0f, 80.3f);
		path.lineTo(100.0f, 76.9f);
		path.cubicTo(100.0f, 76.7f, 99.8f, 64.4f, 89.3f, 57.4f);
		path.moveTo(53.7f, 48.4f);
		path.cubicTo(52.4f, 49.6f, 51.1f, 50.6f, 49.6f, 51.4f);
		path.cubicTo(48.2f, 52.2f, 46.8f, 52.9f, 45.2f, 53.4f);
		path.cubicTo(42.8f, 54.2f, 40.2f, 54.8f, 37.5f, 54.8f);
		path.cubicTo(34.9f, 54.8f, 32.4f, 54.3f, 30.0f, 53.5f);
		path.cubicTo(26.8f, 52.4f, 23.9f, 50.8f, 21.5f, 48.6f);
		path.cubicTo(16.6f, 44.2f, 13.5f, 37.9f, 13.5f, 30.9f);
		path.cubicTo(13.5f, 17.7f, 24.3f, 6.9f, 37.5f, 6.9f);
		path.cubicTo(47.5f, 6.9f, 56.1f, 13.1f, 59.7f, 21.9f);
		path.cubicTo(60.6f, 24.1f, 61.1f, 26.5f, 61.3f, 29.0f);
		path.cubicTo(61.4f, 29.7f, 61.5f, 30.3f, 61.5f, 30.9f);
		path.cubicTo(61.5f, 37.1f, 59.1f, 42.6f, 55.3f, 46.9f);
		path.cubicTo(54.7f, 47.4f, 54.2f, 47.9f, 53.7f, 48.4f);
		path.moveTo(71.2f, 59.3f);
		path.cubicTo(70.4f, 59.3f, 69.6f, 59.2f, 68.8f, 59.1f);
		path.cubicTo(66.7f, 56.3f, 63.9f, 53.7f, 60.3f, 51.5f);
		path.cubicTo(65.2f, 46.0f, 68.3f, 38.8f, 68.3f, 30.9f);
		path.cubicTo(68.3f, 29.2f, 68.1f, 27.5f, 67.8f, 25.8f);
		path.cubicTo(68.9f, 25.6f, 70.0f, 25.5f, 71.1f, 25.5f);
		path.cubicTo(80.3f, 25.5f, 87.7f, 33.1f, 87.7f, 42.4f);
		path.cubicTo(87.8f, 51.7f, 80.4f, 59.3f, 71.2f, 59.3f);

		// Scales the box coordinates into pixels; the canvas supplies only the centering offset.
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);

		canvas.restore();

		// Runs after the only path has been painted, so these codes affect no drawing in this
		// call. In this class's switch they mean transparent stroke, butt cap, miter join and
		// miter limit.
		applyPaintOps(
		3,
		2,
		0,
		1);

		// Pairs with the save before the stroke setup; the final restore pairs with the save taken
		// before translate.
		canvas.restore();

		applyPaintOps();

		canvas.restore();
	}

	private static void applyPaintOps(Integer... integers) {
		// Reset also clears each paint's color filter, which is why colorFilter is reapplied on
		// every call.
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

		// Codes are applied in order, and a value with no matching case is ignored.
		for( int i : integers ) {
			switch( i ) {
				case 0: // STROKE_JOIN
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				break;

				case 1: // STROKE_MITER
				strokePaint.setStrokeMiter(4.0f * scale);
				break;

				case 2: // STROKE_CAP
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				break;

				case 3: // STROKE_COLOR
				int color = Color.argb(0, 0, 0, 0);
				strokePaint.setColor(color);
				break;

			}
} // for
} // applyPaintOps()


public static Drawable getDrawable(int pixelSize) {
return new SVGPeopleDrawable(pixelSize);
}

public static Drawable getTintedDrawable(int pixelSize, int color) {
return new SVGPeopleDrawable(pixelSize, color);
}

private static class SVGPeopleDrawable extends Drawable {
private int size = 0;
private ColorFilter colorFilter = null;

public SVGPeopleDrawable(int size) {
this.size = size;
// draw reads these bounds, so a later setBounds call moves or resizes the shape.
setBounds(0, 0, size, size);
invalidateSelf();
}

public SVGPeopleDrawable(int size, int color) {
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
// Puts this Drawable's filter in the shared field for one draw and then sets it to null, which
// also drops any tint set through setColorTint.
SVGPeople.colorFilter = colorFilter;
// Passes the bounds origin as the offset, so the shape is centered inside the bounds wherever they
// sit.
SVGPeople.draw(canvas, r.width(), r.height(), r.left, r.top);
SVGPeople.colorFilter = null;
}

@Override
public void setAlpha(int i) {
}

@Override
public void setColorFilter(ColorFilter colorFilter) {
// Replaces any tint given to the constructor; invalidateSelf asks the host to redraw with the new
// filter.
this.colorFilter = colorFilter;
invalidateSelf();
}

@Override
public int getOpacity() {
return 0;
}
};

}
