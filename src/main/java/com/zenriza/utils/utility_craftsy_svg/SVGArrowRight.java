/*
 * Draws a right-pointing arrow, stored as a path in a 100 by 85 unit design box, onto a Canvas at
 * any size, and wraps it as a Drawable. The static draw method picks one scale for both axes,
 * centers the shape, builds the path in design units, scales its points with a Matrix, then fills
 * it and strokes it. Every call shares the static Paint, Path, Matrix, scale and tint fields.
 * configurePaint rebuilds both paints from cf, so a tint must be in cf before draw runs.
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

public class SVGArrowRight {

	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	private static final Path path = new Path();
	private static final Matrix matrix = new Matrix();
	private static float scale;
	/**
	 * Tint that configurePaint applies to both paints; null leaves the paints at their reset
	 * colors. SVGArrowRightDrawable.draw overwrites it and then sets it to null, so a tint set
	 * with setColorTint does not outlast a drawable's draw.
	 */
	protected static ColorFilter cf;

	public static void setColorTint(int color) {
	       // With SRC_IN the path keeps its coverage and alpha but takes its color from the given
	       // one.
	       cf = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
	public static void clearColorTint(int color) {
	       cf=null;
	}

	public static void draw(Canvas canvas, int width, int height) {
		draw(canvas, width, height, 0, 0);
	}

	public static void draw(Canvas canvas, int width, int height, int offsetX, int offsetY) {
		// The smaller ratio fits the box without distortion: width 200 and height 85 give ratios 2
		// and 1, so scale is 1, and the translate adds (200-100)/2 = 50 to x and 0 to y before the
		// offsets.
		float widthScale=width/100f;
		float heightScale=height/85f;
		// determine scale
		scale = widthScale<heightScale?widthScale:heightScale;
		// reset brushes
		configurePaint();
		// save for the whole svg
		canvas.save();
		// center the rendering
		canvas.translate((width-100f*scale)/2f+offsetX, (height-85f*scale)/2f+offsetY);
		// reset the matrix
		matrix.reset();
		// set the scale
		matrix.setScale(scale, scale);		
		// save the canvas for a new layer
		canvas.save();
		// The stroke color has zero alpha, so the stroke pass after the fill adds nothing visible.
		// The miter limit is 4 times the current scale.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4f * scale);
		// rescale if needed
		canvas.scale(1f, 0.99f);
		// save the canvas for a new layer
		canvas.save();
		// reset the path
		
		path.reset();
		
		// Outline in design units: the tip sits near (100, 42.8), and the shaft runs from x 0 to
		// 75.6 between y 35.7 and 49.9. It ends at its start point, and the fill closes it.
		path.moveTo(62.2F, 83.6F);
		path.lineTo(97.9F, 47.9F);
		path.cubicTo(100.7F, 45.1F, 100.7F, 40.6F, 97.9F, 37.8F);
		path.lineTo(62.2F, 2.1F);
		path.cubicTo(59.4F, -0.7F, 54.9F, -0.7F, 52.1F, 2.1F);
		path.cubicTo(49.3F, 4.9F, 49.3F, 9.4F, 52.1F, 12.2F);
		path.lineTo(75.6F, 35.7F);
		path.lineTo(7.1F, 35.7F);
		path.cubicTo(3.2F, 35.7F, 0.0F, 38.9F, 0.0F, 42.8F);
		path.cubicTo(0.0F, 46.7F, 3.2F, 49.9F, 7.1F, 49.9F);
		path.lineTo(75.6F, 49.9F);
		path.lineTo(52.1F, 73.4F);
		path.cubicTo(50.7F, 74.9F, 50.0F, 76.7F, 50.0F, 78.6F);
		path.cubicTo(50.0F, 80.4F, 50.7F, 82.3F, 52.1F, 83.7F);
		path.cubicTo(54.9F, 86.4F, 59.4F, 86.4F, 62.2F, 83.6F);
		
		// The Matrix scales only the path points. The canvas carries the centering translate and
		// the 0.99 vertical scale set above.
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		
		canvas.restore();
		// Flags are applied in order after a full reset: transparent stroke color, butt cap, miter
		// join, then a miter limit of 4 times scale. Unknown values are ignored.
		configurePaint(3,2,0,1);
		// go back to the prior canvas layer
		canvas.restore();
		// Leaves both paints in their base state, with only the tint, anti-aliasing and styles
		// set.
		configurePaint();
		// go back to the prior canvas layer
		canvas.restore();
	}

	public static Drawable getDrawable(int size) {
		return new SVGArrowRightDrawable(size);
	}
    public static Drawable getTintedDrawable(int size, int color) {
        return new SVGArrowRightDrawable(size, color);
    }

/* ===================== PRIVATE CLASSES AND METHODS ======================= */
	
	private static class SVGArrowRightDrawable extends Drawable {

		private int size=0;
		private ColorFilter cf=null;

		public SVGArrowRightDrawable(int size) {
			this.size = size;
			// Default bounds are a size by size square at the origin. If a host changes them, draw
			// uses whatever bounds are current.
			setBounds(0, 0, size, size);
			invalidateSelf();
		}
        public SVGArrowRightDrawable(int size,int color) {
            this(size);
            cf = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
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
			Rect b = getBounds();
            // The bounds' left and top become the offsets. A drawable at (10, 20) with size 30
            // draws inside 10..40 by 20..50.
            SVGArrowRight.cf = cf;
			SVGArrowRight.draw(canvas, b.width(), b.height(), b.left, b.top);
            SVGArrowRight.cf = null;
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			this.cf=cf;
			invalidateSelf();
		}

		@Override
		public int getOpacity() {
			return 0;
		}

		@Override
		public void setAlpha(int alpha) {
		}

	}

	/**
	 * Resetting wipes every setting made before. Each flag then restores one stroke setting, and
	 * flag 1 reads the scale stored by the latest draw.
	 */
	private static void configurePaint(Integer... flags) {
		fillPaint.reset();
		strokePaint.reset();
		if (cf!=null) {
			fillPaint.setColorFilter(cf);
			strokePaint.setColorFilter(cf);
		}
		// turn on anti aliasing
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		// fill style
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		for (int flag : flags) {
			switch (flag) {
			case 0:
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				break;
			case 1:
				strokePaint.setStrokeMiter(4f * scale);
				break;
			case 2:
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				break;
			case 3:
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
				break;
			default:
				break;
			}

		}

	}

}
