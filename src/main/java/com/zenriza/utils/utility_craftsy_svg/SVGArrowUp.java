/*
 * Draws an upward arrow, kept as a path in an 86 by 100 unit design box, onto a Canvas at a
 * requested size, and exposes it as a Drawable that can be tinted. draw chooses one scale for both
 * axes, translates the canvas to center the shape, and scales the path with a Matrix. It then
 * paints a filled pass and a stroke pass. The Paint, Path, Matrix, scale and cf fields are static
 * and shared by every call, and configurePaint rebuilds both paints from cf each time it runs.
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

public class SVGArrowUp {

	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	private static final Path path = new Path();
	private static final Matrix matrix = new Matrix();
	private static float scale;
	/**
	 * Tint read by configurePaint. setColorTint sets it, and the drawable sets it for one draw at
	 * a time and then resets it to null.
	 */
	protected static ColorFilter cf;

	public static void setColorTint(int color) {
	       cf = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
	public static void clearColorTint(int color) {
	       cf=null;
	}

	public static void draw(Canvas canvas, int width, int height) {
		draw(canvas, width, height, 0, 0);
	}

	public static void draw(Canvas canvas, int width, int height, int offsetX, int offsetY) {
		// Example: a 100 by 100 area gives ratios 100/86 ≈ 1.16 and 1.0, so scale is 1 and the
		// shape spans 86 by 100 pixels. The translate shifts x by (100-86)/2 = 7 and y by 0.
		float widthScale=width/86f;
		float heightScale=height/100f;
		// determine scale
		scale = widthScale<heightScale?widthScale:heightScale;
		// reset brushes
		configurePaint();
		// save for the whole svg
		canvas.save();
		// center the rendering
		canvas.translate((width-86f*scale)/2f+offsetX, (height-100f*scale)/2f+offsetY);
		// reset the matrix
		matrix.reset();
		// set the scale
		matrix.setScale(scale, scale);		
		// save the canvas for a new layer
		canvas.save();
		// These stroke settings do not reach the path. The configurePaint(3,2,0,1) call further
		// down resets the paints and sets the same values again.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4f * scale);
		// rescale if needed
		canvas.scale(1f, 1f);
		// save the canvas for a new layer
		canvas.save();
		// return to the prior canvas layer
		canvas.restore();
		// Runs before the path is drawn, so the stroke paint below is freshly reset and then given
		// a transparent color, butt cap, miter join and a miter limit of 4 times scale.
		configurePaint(3,2,0,1);
		// save the canvas for a new layer
		canvas.save();
		// reset the path
		
		path.reset();
		
		// Outline in design units: the head's point is near (42.8, 0), and the shaft spans x 35.7
		// to 49.9 down to y 92.9, with a rounded end at y 100. The outline ends at its start point
		// (83.6, 37.8). This method's four saves are matched by four restores, so a save added or
		// removed needs a matching restore.
		path.moveTo(83.6F, 37.8F);
		path.lineTo(47.9F, 2.1F);
		path.cubicTo(45.1F, -0.7F, 40.6F, -0.7F, 37.8F, 2.1F);
		path.lineTo(2.1F, 37.8F);
		path.cubicTo(-0.7F, 40.6F, -0.7F, 45.1F, 2.1F, 47.9F);
		path.cubicTo(4.9F, 50.7F, 9.4F, 50.7F, 12.2F, 47.9F);
		path.lineTo(35.7F, 24.4F);
		path.lineTo(35.7F, 92.9F);
		path.cubicTo(35.7F, 96.8F, 38.9F, 100.0F, 42.8F, 100.0F);
		path.cubicTo(46.7F, 100.0F, 49.9F, 96.8F, 49.9F, 92.9F);
		path.lineTo(49.9F, 24.4F);
		path.lineTo(73.4F, 47.9F);
		path.cubicTo(74.8F, 49.3F, 76.6F, 50.0F, 78.5F, 50.0F);
		path.cubicTo(80.3F, 50.0F, 82.2F, 49.3F, 83.6F, 47.9F);
		path.cubicTo(86.4F, 45.1F, 86.4F, 40.6F, 83.6F, 37.8F);
		
		// The Matrix holds only the scale, so the points move to device size while the canvas
		// supplies the centering translate.
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		
		canvas.restore();
		configurePaint(3,2,0,1);
		// go back to the prior canvas layer
		canvas.restore();
		// Leaves the shared paints with only tint, anti-aliasing and styles for the next caller.
		configurePaint();
		// go back to the prior canvas layer
		canvas.restore();
	}

	public static Drawable getDrawable(int size) {
		return new SVGArrowUpDrawable(size);
	}
    public static Drawable getTintedDrawable(int size, int color) {
        return new SVGArrowUpDrawable(size, color);
    }

/* ===================== PRIVATE CLASSES AND METHODS ======================= */
	
	private static class SVGArrowUpDrawable extends Drawable {

		private int size=0;
		private ColorFilter cf=null;

		public SVGArrowUpDrawable(int size) {
			this.size = size;
			// The starting bounds are a square of side size at the origin, matching the intrinsic
			// width and height.
			setBounds(0, 0, size, size);
			invalidateSelf();
		}
        public SVGArrowUpDrawable(int size,int color) {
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
            // This drawable's filter is the shared tint only while the static draw runs. The
            // bounds' width and height give the target size, and left and top give the offsets.
            SVGArrowUp.cf = cf;
			SVGArrowUp.draw(canvas, b.width(), b.height(), b.left, b.top);
            // Setting cf to null here also discards any tint set earlier through setColorTint.
            SVGArrowUp.cf = null;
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
	 * Flag meanings: 0 is miter join, 1 is a miter limit of 4 times scale, 2 is butt cap and 3 is
	 * a zero-alpha stroke color. The paints are reset first, so these flags are the only stroke
	 * settings that survive a call. With no flags, only the base state remains.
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
