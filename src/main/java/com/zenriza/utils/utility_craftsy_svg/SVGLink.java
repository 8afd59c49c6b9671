/*
 * Draws a link icon from hard-coded path data on a 100 by 100 grid, scaled to fit and centered in
 * a given area of a Canvas. The path holds one outline of two linked pieces plus an inner contour
 * for each piece. Drawing shares one Path, two Paints, a Matrix and the fit factor across all
 * calls. applyPaintFlags resets the Paints before and after the shape, copying in the static
 * colorFilter when it is set. Tinting comes from setColorTint or from the nested Drawable, which
 * swaps its own filter into that field around each draw.
 */
package com.zenriza.utils.utility_craftsy_svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SVGLink {
  private final static Paint fillPaint = new Paint();
  private final static Paint strokePaint = new Paint();
  private final static Path path = new Path();
  private final static Matrix matrix = new Matrix();
  /**
   * Set by draw before applyPaintFlags runs, so the miter limit of 4 times scale matches the
   * current size.
   */
  private static float scale;
  /**
   * Copied into both Paints whenever applyPaintFlags runs; the nested Drawable writes it directly.
   */
  protected static ColorFilter colorFilter;

  public static void setColorTint(int color) {
      // SRC_IN recolours every drawn pixel with the tint while keeping the shape's coverage.
      colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
  }
  public static void clearColorTint(int color) {
      colorFilter = null;
  }

  public static void draw(Canvas canvas, int width, int height) {
    draw(canvas, width, height, 0, 0);
  }


  public static void draw(Canvas canvas, int width, int height, int offsetX, int offsetY) {
    float widthScale = (float) width / 100f;
    float heightScale = (float) height / 100f;
    // The smaller axis ratio wins so the square fits; a 48 by 96 area gives min(0.48, 0.96) =
    // 0.48.
    scale = widthScale < heightScale ? widthScale : heightScale;

    applyPaintFlags();
    canvas.save();
    // With 48 by 96 and scale 0.48 the shift is 0 on x and (96 - 48) / 2 = 24 on y, plus the
    // caller's offset.
    canvas.translate(((float) width - (100 * scale)) / 2f + offsetX, ((float) height - (100 * scale)) / 2f + offsetY);
    matrix.reset();
    matrix.setScale(scale, scale);
    canvas.save();
    // The stroke colour has zero alpha, so only the fill pass shows.
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4 * scale);
    canvas.scale(1.00f, 1.00f);
    canvas.save();
    path.reset();
    // The first contour is the full outline of both pieces. The contours starting at (39.3,45.6)
    // and (91.1,84.5) trace the inner shape of the upper-left and lower-right piece, and all three
    // are filled in one pass with the Path's fill rule.
    path.moveTo(96.5f, 73.1f);
    path.lineTo(73.1f, 49.5f);
    path.cubicTo(70.9f, 47.3f, 67.8f, 46.0f, 64.6f, 46.0f);
    path.cubicTo(61.4f, 46.0f, 58.4f, 47.3f, 56.1f, 49.5f);
    path.lineTo(55.8f, 49.8f);
    path.lineTo(51.0f, 45.0f);
    path.lineTo(51.3f, 44.7f);
    path.cubicTo(56.0f, 40.0f, 56.0f, 32.4f, 51.3f, 27.7f);
    path.lineTo(26.9f, 3.5f);
    path.cubicTo(22.2f, -1.2f, 14.6f, -1.2f, 9.9f, 3.5f);
    path.lineTo(3.5f, 9.9f);
    path.cubicTo(-1.2f, 14.6f, -1.2f, 22.2f, 3.5f, 26.9f);
    path.lineTo(27.7f, 51.1f);
    path.cubicTo(29.9f, 53.3f, 33.0f, 54.6f, 36.2f, 54.6f);
    path.cubicTo(39.4f, 54.6f, 42.4f, 53.3f, 44.7f, 51.1f);
    path.lineTo(45.3f, 50.5f);
    path.lineTo(50.1f, 55.3f);
    path.lineTo(49.5f, 55.9f);
    path.cubicTo(47.3f, 58.1f, 46.0f, 61.2f, 46.0f, 64.4f);
    path.cubicTo(46.0f, 67.6f, 47.3f, 70.6f, 49.5f, 72.9f);
    path.lineTo(73.2f, 96.5f);
    path.cubicTo(75.5f, 98.8f, 78.6f, 100.0f, 81.7f, 100.0f);
    path.cubicTo(84.8f, 100.0f, 87.9f, 98.8f, 90.2f, 96.5f);
    path.lineTo(96.6f, 90.1f);
    path.cubicTo(101.3f, 85.4f, 101.3f, 77.7f, 96.5f, 73.1f);
    path.moveTo(39.3f, 45.6f);
    path.cubicTo(38.5f, 46.4f, 37.5f, 46.9f, 36.3f, 46.9f);
    path.cubicTo(35.1f, 46.9f, 34.1f, 46.4f, 33.3f, 45.6f);
    path.lineTo(9.1f, 21.4f);
    path.cubicTo(7.5f, 19.8f, 7.5f, 17.0f, 9.1f, 15.4f);
    path.lineTo(15.5f, 9.0f);
    path.cubicTo(16.4f, 8.1f, 17.4f, 7.7f, 18.5f, 7.7f);
    path.cubicTo(19.6f, 7.7f, 20.7f, 8.1f, 21.5f, 9.0f);
    path.lineTo(45.7f, 33.2f);
    path.cubicTo(47.3f, 34.8f, 47.3f, 37.6f, 45.7f, 39.2f);
    path.lineTo(45.4f, 39.5f);
    path.lineTo(35.8f, 29.9f);
    path.cubicTo(34.2f, 28.3f, 31.8f, 28.3f, 30.3f, 29.9f);
    path.cubicTo(28.7f, 31.5f, 28.7f, 33.9f, 30.3f, 35.4f);
    path.lineTo(39.9f, 45.0f);
    path.cubicTo(39.9f, 45.1f, 39.3f, 45.6f, 39.3f, 45.6f);
    path.moveTo(91.1f, 84.5f);
    path.lineTo(84.7f, 90.9f);
    path.cubicTo(83.1f, 92.5f, 80.3f, 92.5f, 78.7f, 90.9f);
    path.lineTo(55.1f, 67.4f);
    path.cubicTo(54.3f, 66.6f, 53.8f, 65.6f, 53.8f, 64.4f);
    path.cubicTo(53.8f, 63.2f, 54.3f, 62.2f, 55.1f, 61.4f);
    path.lineTo(55.7f, 60.8f);
    path.lineTo(65.3f, 70.4f);
    path.cubicTo(66.1f, 71.2f, 67.0f, 71.6f, 68.0f, 71.6f);
    path.cubicTo(69.0f, 71.6f, 69.9f, 71.2f, 70.7f, 70.4f);
    path.cubicTo(72.3f, 68.8f, 72.3f, 66.4f, 70.7f, 64.9f);
    path.lineTo(61.1f, 55.3f);
    path.lineTo(61.4f, 55.0f);
    path.cubicTo(62.2f, 54.2f, 63.2f, 53.7f, 64.4f, 53.7f);
    path.cubicTo(65.6f, 53.7f, 66.6f, 54.2f, 67.4f, 55.0f);
    path.lineTo(91.1f, 78.5f);
    path.cubicTo(92.7f, 80.1f, 92.7f, 82.8f, 91.1f, 84.5f);
    // Maps the grid units to pixels; at scale 0.48 the start point (96.5, 73.1) lands at about
    // (46.3, 35.1).
    path.transform(matrix);
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    applyPaintFlags(3, 2, 0, 1);
    // These restores pair with the three saves above, returning the canvas to the caller's state.
    canvas.restore();
    applyPaintFlags();
    canvas.restore();
  }

  public static Drawable getDrawable(int size) {
      return new SVGLinkDrawable(size);
  }
  public static Drawable getTintedDrawable(int size, int color) {
      return new SVGLinkDrawable(size, color);
  }

  /**
   * Codes 0 to 3 set, in argument order, the miter join, a miter limit of 4 times scale, the butt
   * cap and the transparent stroke colour; other values are ignored.
   */
  private static void applyPaintFlags(Integer... argb) {
    fillPaint.reset();
    strokePaint.reset();
    if (colorFilter != null) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
    }
    fillPaint.setAntiAlias(true);
    strokePaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);
    for (int value : argb) {
      switch (value) {
        case 0:
          strokePaint.setStrokeJoin(Paint.Join.MITER);
          break;
        case 1:
          strokePaint.setStrokeMiter(scale * 4);
          break;
        case 2:
          strokePaint.setStrokeCap(Paint.Cap.BUTT);
          break;
        case 3:
          strokePaint.setColor(Color.argb(0, 0, 0, 0));
          break;
      }
    }
  }
  /**
   * Square Drawable that passes its bounds to the static draw and keeps its own filter.
   */
  private static class SVGLinkDrawable extends Drawable {
      private int size = 0;
      private ColorFilter colorFilter = null;

      public SVGLinkDrawable(int size) {
          this.size = size;
          setBounds(0, 0, size, size);
          invalidateSelf();
      }
      public SVGLinkDrawable(int size, int tintColor) {
          this(size);
          this.colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);;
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
          Rect bounds = getBounds();
          // The shared filter is set only for this call and then set to null, which also drops any
          // tint set through setColorTint.
          SVGLink.colorFilter = colorFilter;
          // Bounds left and top are passed as the offset, so the icon centres inside the bounds.
          SVGLink.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
          SVGLink.colorFilter = null;
      }
      @Override
      public void setAlpha(int alpha) {
      }
      @Override
      public void setColorFilter(ColorFilter cf) {
          // The stored filter is used from the next draw on; null draws with the Paint's default
          // colour.
          this.colorFilter = cf;
          invalidateSelf();
      }
      @Override
      public int getOpacity() {
          return PixelFormat.UNKNOWN;
      }
  }
}
