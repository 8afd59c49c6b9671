/*
 * Draws a ring with a check mark inside onto a Canvas, scaling a 100 by 100 design box to fit the
 * requested area and centring it, and wraps that drawing in a Drawable. Every draw reuses the same
 * static Paint, Path and Matrix objects and the static scale, so each call overwrites them.
 * setupPaints copies the static colorFilter into both paints at the start of draw, so a tint must
 * be in place before draw runs. The Drawable sets that field only for the span of one draw.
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

public class SVGCheckmarkCircle {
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
    // Uniform scale keeps the design square: width 200 and height 100 give min(2, 1) = 1.
    scale = Math.min(width / 100f, height / 100f);

    // initial setup
    setupPaints();
    canvas.save();
    // Centres the square: in that example x shifts by (200 - 100) / 2 = 50 plus offsetLeft, and y
    // by 0 plus offsetTop.
    canvas.translate(
        (width - 100f * scale) / 2f + offsetLeft,
        (height - 100f * scale) / 2f + offsetTop);
    matrix.reset();
    // The matrix scales each path, not the canvas, so stroke settings stay unscaled and the miter
    // limit is multiplied by scale by hand.
    matrix.setScale(scale, scale);

    /* Graph */
    canvas.save();

    // Transparent stroke colour, so each stroke pass paints nothing visible.
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4f * scale);
    canvas.scale(1f, 1f);

    /* Layer 1 */
    canvas.save();

    /* Fill */
    path.reset();
    // The outer circle and the inner one at radius 43.5 run in opposite directions, so under the
    // default winding fill rule the inner disc stays empty and a ring 6.5 units wide is filled.
    path.moveTo(50f,99.9f);
    path.cubicTo(22.4f, 99.9f, 0f,77.5f,0f, 50f);
    path.cubicTo(0f, 22.4f,  22.4f, 0f, 50f, 0f);
    path.cubicTo(77.6f, 0f, 100f, 22.4f, 100f, 50f);
    path.cubicTo(         99.9f,77.5f,77.5f, 99.9f, 50f, 99.9f);
    path.moveTo(50f, 6.5f);
    path.cubicTo(26f, 6.5f,6.5f, 26f,6.5f,50f);
    path.cubicTo(    6.5f, 74f,26f,93.5f,50f,93.5f);
    path.cubicTo(74f,93.5f,93.5f,74f,93.5f, 50f);
    path.cubicTo(         93.4f,26f,73.9f,6.5f,50f,6.5f);
    path.transform(matrix);
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
    canvas.restore();

    // Resets both paints so nothing from the ring layer carries into the check mark, which is
    // filled from one outline with rounded arm ends.
    setupPaints(NO_STROKE, BUTT_CAP, MITER_JOIN, MITER_LIMIT);

    /* Layer 1 */
    canvas.save();

    /* Fill */
    path.reset();
    path.moveTo(42.4f, 69.9f);
    path.cubicTo(41.3f, 69.9f,40.3f,69.5f,39.5f,68.7f);
    path.lineTo(28f,57.2f);
    path.cubicTo(26.4f,55.6f,26.4f,53f,28f,51.4f);
    path.cubicTo(29.6f,49.8f,32.2f,49.8f,33.8f,51.4f);
    path.lineTo(42.4f,60.1f);
    path.lineTo(64.9f,37.6f);
    path.cubicTo(66.5f,36f,69.1f,36f,70.7f,37.6f);
    path.cubicTo(         72.3f,39.2f,72.3f,41.8f,70.7f,43.4f);
    path.lineTo(45.3f,68.8f);
    path.cubicTo(         44.5f,69.5f,43.4f,69.9f,42.4f,69.9f);
    path.transform(matrix);
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
    canvas.restore();

    /* reset to the graph values */
    setupPaints(NO_STROKE, BUTT_CAP, MITER_JOIN, MITER_LIMIT);

    canvas.restore();

    // restore canvas
    setupPaints();
    canvas.restore();
  }

  public static Drawable getDrawable(int size) {
    return new SVGCheckmarkCircleDrawable(size);
  }

  public static Drawable getTintedDrawable(int size, int color) {
    return new SVGCheckmarkCircleDrawable(size, color);
  }

  private static class SVGCheckmarkCircleDrawable extends Drawable {
    private int size = 0;
    private ColorFilter colorFilter = null;

    public SVGCheckmarkCircleDrawable(int size) {
      this.size = size;
      // Default bounds; draw uses whatever bounds are current, so a later setBounds moves or
      // resizes the icon.
      setBounds(0, 0, size, size);
      invalidateSelf();
    }

    public SVGCheckmarkCircleDrawable(int size, int color) {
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
      // Swapped in only for this call; afterwards the shared field is null, which also drops a
      // tint set through setColorTint.
      SVGCheckmarkCircle.colorFilter = colorFilter;
      SVGCheckmarkCircle.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
      SVGCheckmarkCircle.colorFilter = null;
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
   * Starts from reset paints, so options from an earlier call never carry over; with no arguments
   * only antialiasing, the two styles and the current colorFilter apply. Codes outside the four
   * constants leave the paints unchanged.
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
