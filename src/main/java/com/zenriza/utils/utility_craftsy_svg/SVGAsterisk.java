/*
 * Draws an eight-armed asterisk with rounded ends, stored as a path in a 100 by 100 unit design
 * box, onto a Canvas, scaled to fit and centered in a given area. It also wraps the shape as a
 * Drawable. The static draw method computes the scale, translates the canvas, builds the path in
 * design units, scales the points with a Matrix, then paints a fill pass and a stroke pass. Static
 * paints, path, matrix, scale and tint are shared by every call, and each draw resets the paints
 * through configurePaint before using them.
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

public class SVGAsterisk {

	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	private static final Path path = new Path();
	private static final Matrix matrix = new Matrix();
	private static float scale;
	/**
	 * Tint for both paints. The drawable sets it around its own draw and then clears it.
	 * setColorTint sets it for later static draw calls until it is cleared.
	 */
	protected static ColorFilter cf;

	public static void setColorTint(int color) {
	       // SRC_IN keeps the shape's alpha and takes only the color from the tint.
	       cf = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
	public static void clearColorTint(int color) {
	       cf=null;
	}

	public static void draw(Canvas canvas, int width, int height) {
		draw(canvas, width, height, 0, 0);
	}

	public static void draw(Canvas canvas, int width, int height, int offsetX, int offsetY) {
		// The design box is square, so the smaller side decides. Width 50 and height 80 give scale
		// 0.5 and a 50 by 50 shape. The translate is then 0 in x and (80-50)/2 = 15 in y before
		// the offsets are added.
		float widthScale=width/100f;
		float heightScale=height/100f;
		// determine scale
		scale = widthScale<heightScale?widthScale:heightScale;
		// reset brushes
		configurePaint();
		// save for the whole svg
		canvas.save();
		// center the rendering
		canvas.translate((width-100f*scale)/2f+offsetX, (height-100f*scale)/2f+offsetY);
		// reset the matrix
		matrix.reset();
		// set the scale
		matrix.setScale(scale, scale);		
		// save the canvas for a new layer
		canvas.save();
		// With a zero-alpha stroke color, the fill is the visible result. The miter limit is 4
		// times the current scale.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4f * scale);
		// rescale if needed
		canvas.scale(1f, 1f);
		// save the canvas for a new layer
		canvas.save();
		// reset the path
		
		path.reset();
		
		// Outline in design units: each straight arm is 18 units wide. The vertical arm spans x 40
		// to 58 from y 0 to 100, and the horizontal arm spans y 42 to 60 from x 0 to 100. Four
		// rounded diagonal arms lie between them. The outline returns to its start at (90.8,
		// 42.0).
		path.moveTo(90.8F, 42.0F);
		path.lineTo(72.2F, 42.0F);
		path.lineTo(85.4F, 28.2F);
		path.cubicTo(89.0F, 24.6F, 89.0F, 18.5F, 85.4F, 14.9F);
		path.cubicTo(81.8F, 11.3F, 75.4F, 11.2F, 71.8F, 14.8F);
		path.lineTo(58.0F, 27.8F);
		path.lineTo(58.0F, 9.2F);
		path.cubicTo(58.0F, 4.1F, 54.1F, 0.0F, 49.0F, 0.0F);
		path.cubicTo(43.9F, 0.0F, 40.0F, 4.1F, 40.0F, 9.2F);
		path.lineTo(40.0F, 27.8F);
		path.lineTo(27.2F, 14.6F);
		path.cubicTo(23.6F, 11.0F, 18.0F, 11.0F, 14.4F, 14.6F);
		path.cubicTo(10.8F, 18.2F, 10.9F, 24.6F, 14.5F, 28.2F);
		path.lineTo(27.8F, 42.0F);
		path.lineTo(9.2F, 42.0F);
		path.cubicTo(4.1F, 42.0F, 0.0F, 45.9F, 0.0F, 51.0F);
		path.cubicTo(0.0F, 56.1F, 4.1F, 60.0F, 9.2F, 60.0F);
		path.lineTo(27.8F, 60.0F);
		path.lineTo(14.6F, 72.8F);
		path.cubicTo(11.0F, 76.4F, 11.0F, 82.0F, 14.6F, 85.6F);
		path.cubicTo(16.4F, 87.4F, 18.7F, 88.2F, 21.1F, 88.2F);
		path.cubicTo(23.5F, 88.2F, 25.4F, 87.3F, 27.2F, 85.5F);
		path.lineTo(40.0F, 72.2F);
		path.lineTo(40.0F, 90.8F);
		path.cubicTo(40.0F, 95.9F, 43.9F, 100.0F, 49.0F, 100.0F);
		path.cubicTo(54.1F, 100.0F, 58.0F, 95.9F, 58.0F, 90.8F);
		path.lineTo(58.0F, 72.2F);
		path.lineTo(71.8F, 85.4F);
		path.cubicTo(73.6F, 87.2F, 76.2F, 88.1F, 78.6F, 88.1F);
		path.cubicTo(81.0F, 88.1F, 83.4F, 87.2F, 85.2F, 85.4F);
		path.cubicTo(88.8F, 81.8F, 88.9F, 76.4F, 85.3F, 72.8F);
		path.lineTo(72.2F, 60.0F);
		path.lineTo(90.8F, 60.0F);
		path.cubicTo(95.9F, 60.0F, 100.0F, 56.1F, 100.0F, 51.0F);
		path.cubicTo(100.0F, 45.9F, 95.9F, 42.0F, 90.8F, 42.0F);
		
		// Scaling is applied to the path points, not the canvas, so a stroke width set on
		// strokePaint is not multiplied by the scale.
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		
		canvas.restore();
		// Resets the paints and sets the stroke settings again after drawing. The call after the
		// next restore returns the paints to their base state.
		configurePaint(3,2,0,1);
		// go back to the prior canvas layer
		canvas.restore();
		configurePaint();
		// go back to the prior canvas layer
		canvas.restore();
	}

	public static Drawable getDrawable(int size) {
		return new SVGAsteriskDrawable(size);
	}
    public static Drawable getTintedDrawable(int size, int color) {
        return new SVGAsteriskDrawable(size, color);
    }

/* ===================== PRIVATE CLASSES AND METHODS ======================= */
	
	private static class SVGAsteriskDrawable extends Drawable {

		private int size=0;
		private ColorFilter cf=null;

		public SVGAsteriskDrawable(int size) {
			this.size = size;
			// The default bounds match the intrinsic width and height, which both report size.
			setBounds(0, 0, size, size);
			invalidateSelf();
		}
        public SVGAsteriskDrawable(int size,int color) {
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
            // The drawable's own filter is the shared tint only for the length of this call. The
            // bounds' width and height are the target area, and left and top are added to the
            // centering translate.
            SVGAsterisk.cf = cf;
			SVGAsterisk.draw(canvas, b.width(), b.height(), b.left, b.top);
            // Because cf is reset to null, a tint from setColorTint is gone after any asterisk
            // drawable draws.
            SVGAsterisk.cf = null;
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			// A filter from the host replaces the constructor's tint. It takes effect on the
			// redraw that invalidateSelf requests.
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
	 * Builds the paints from scratch on every call. It resets them, adds cf if present, sets
	 * anti-aliasing and the fill or stroke style, then applies the flags in order: 0 join, 1 miter
	 * limit from scale, 2 cap, 3 transparent stroke color.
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
		// The Integer varargs are unboxed here, so a null element would throw a
		// NullPointerException. Numbers other than 0 to 3 are skipped.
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
