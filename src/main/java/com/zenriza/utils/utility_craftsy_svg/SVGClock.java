/*
 * Draws a ring with an L-shaped mark inside onto a Canvas, scaling a 100 by 100 design box to fit
 * the requested area and centring it, and offers the same picture as a Drawable. draw sets the
 * static scale first, then setupPaints resets the shared static paints and applies the static
 * colorFilter. Each layer then rebuilds the one shared Path in design units and maps it through
 * the scale matrix. Because all of this state is static, every call overwrites what the previous
 * one left.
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

public class SVGClock {
  protected static ColorFilter colorFilter;
  private static float scale;

  // stroke options understood by setupPaints
  private static final int MITER_JOIN = 0;
  private static final int MITER_LIMIT = 1;
  private static final int BUTT_CAP = 2;
  private static final int NO_STROKE = 3;

  private static final Paint fillPaint = new Paint();
  private static final Paint strokePaint = new Paint();
  private static final Path path = new Path();
  private static final Matrix matrix = new Matrix();

  public static void setColorTint(int color) {
    colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  public static void clearColorTint(int color) {
    colorFilter = null;
  }

  public static void draw(Canvas canvas, int width, int height) {
    draw(canvas, width, height, 0, 0);
  }

  public static void draw(Canvas canvas, int width, int height, int offsetLeft, int offsetTop) {
    // The smaller ratio wins: a 300 by 150 area gives min(3, 1.5) = 1.5, so the icon is 150 pixels
    // square.
    scale = Math.min(width / 100f, height / 100f);

    // initial setup
    setupPaints();
    canvas.save();
    // Shifts by half the unused space: (300 - 150) / 2 = 75 horizontally plus offsetLeft, and 0
    // vertically plus offsetTop.
    canvas.translate(
        (width - 100f * scale) / 2f + offsetLeft,
        (height - 100f * scale) / 2f + offsetTop);
    matrix.reset();
    matrix.setScale(scale, scale);

    /* Graph */
    canvas.save();

    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    // Miter limit is 4 times the scale, so 6 at scale 1.5.
    strokePaint.setStrokeMiter(4f * scale);
    canvas.scale(1f, 1f);

    /* Layer 1 */
    canvas.save();

    /* Fill */
    path.reset();
    // Outer radius 50 and inner radius 43.5 with opposite winding directions, so the default
    // winding fill leaves the centre empty and fills a band 6.5 units wide.
    path.moveTo(50f,100f);
    path.cubicTo(22.4f, 100f,  0f,77.6f, 0f, 50f);
    path.cubicTo(0f,   22.4f , 22.4f, 0f, 50f, 0f);
    path.cubicTo(77.6f, 0f,100f, 22.4f, 100f, 50f);
    path.cubicTo(         100f,77.6f,77.6f, 100f, 50f, 100f);
    path.moveTo(50f, 6.5f);
    path.cubicTo(26f, 6.5f,6.5f, 26f,6.5f,50f);
    path.cubicTo(    6.5f, 74f,26f,93.5f,50f,93.5f);
    path.cubicTo(74f,93.5f,93.5f,74f,93.5f, 50f);
    path.cubicTo(         93.5f,26f,74f,6.5f,50f,6.5f);
    path.transform(matrix);
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
    canvas.restore();

    // Fresh paints for the second layer; NO_STROKE makes the stroke invisible again after the
    // reset restored the default colour.
    setupPaints(NO_STROKE, BUTT_CAP, MITER_JOIN, MITER_LIMIT);

    /* Layer 1 */
    canvas.save();

    /* Fill */
    path.reset();
    // Outline of an L shape: a vertical bar 7 units wide from y 15.3 to 61, and a horizontal bar 8
    // units tall reaching left to x 28, with rounded ends.
    path.moveTo(51f, 61f);
    path.lineTo(32.1f, 61f);
    path.cubicTo(29.8f, 61f, 28f, 59.3f, 28f, 57f);
    path.cubicTo(28f, 54.7f,29.8f,53f,32.1f,53f);
    path.lineTo(47f, 53f);
    path.lineTo(47f, 19.4f);
    path.cubicTo(47f,        17.1f,48.2f,15.3f,50.5f,15.3f);
    path.cubicTo(52.8f,15.3f,54f,17.1f,54f,19.4f);
    path.lineTo(54f,57f);
    path.cubicTo(         54f,59.5f,53.4f,61f,51f,61f);
    path.transform(matrix);
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
    canvas.restore();

    /* reset to the graph values */
    setupPaints(NO_STROKE, BUTT_CAP, MITER_JOIN, MITER_LIMIT);

    canvas.restore();

    // restore canvas
    setupPaints();
    // Last of three restores; it balances the first save, so the translation is undone for the
    // caller.
    canvas.restore();
  }

  public static Drawable getDrawable(int size) {
    return new SVGClockDrawable(size);
  }

  public static Drawable getTintedDrawable(int size, int color) {
    return new SVGClockDrawable(size, color);
  }

  private static class SVGClockDrawable extends Drawable {
    private int size = 0;
    private ColorFilter colorFilter = null;

    public SVGClockDrawable(int size) {
      this.size = size;
      // Gives the drawable size-by-size bounds at the origin, matching what the intrinsic width
      // and height report.
      setBounds(0, 0, size, size);
      invalidateSelf();
    }

    public SVGClockDrawable(int size, int color) {
      this(size);
      colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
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
    public void setAlpha(int alpha) {
      // We don't support alpha.
    }

    @Override
    public void draw(Canvas canvas) {
      Rect bounds = getBounds();
      // Puts this drawable's filter into the shared static field just for this draw, then leaves
      // the field null.
      SVGClock.colorFilter = colorFilter;
      SVGClock.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
      SVGClock.colorFilter = null;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
      colorFilter = cf;
      invalidateSelf();
    }

    @Override
    public int getOpacity() {
      return PixelFormat.UNKNOWN;
    }
  }

  /**
   * Option codes are applied in order after the reset; passing none yields antialiased fill and
   * stroke paints with the current colorFilter and default colours.
   */
  private static void setupPaints(Integer... paints) {
    // reset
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

    for(Integer i :paints) switch (i) {
      case NO_STROKE: {
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        break;
      }
      case BUTT_CAP: {
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        break;
      }
      case MITER_JOIN: {
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        break;
      }
      case MITER_LIMIT: {
        strokePaint.setStrokeMiter(4f * scale);
        break;
      }
    }
  }

}
