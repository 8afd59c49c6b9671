/*
 * Draws an X with rounded bar ends onto a Canvas, scaling a 100 by 100 design box to fit the
 * requested area and centring it, and provides the same picture as a Drawable. The shape is a
 * single filled layer. draw computes the static scale, setupPaints prepares the shared fill and
 * stroke paints with the static colorFilter, and the shared Path is built in design units and then
 * mapped through the scale matrix. All this state is static and is overwritten on each call.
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

public class SVGClose {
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
    // A 64 by 64 area gives scale 0.64; a 64 by 80 area also gives 0.64, leaving 16 pixels of
    // height unused.
    scale = Math.min(width / 100f, height / 100f);

    // initial setup
    setupPaints();
    canvas.save();
    // Splits the unused space evenly: in the 64 by 80 case y shifts by 8 plus offsetTop.
    canvas.translate(
        (width - 100f * scale) / 2f + offsetLeft,
        (height - 100f * scale) / 2f + offsetTop);
    matrix.reset();
    matrix.setScale(scale, scale);

    /* Graph */
    canvas.save();

    // The stroke is made transparent, so only the fill shows.
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4f * scale);
    canvas.scale(1f, 1f);

    /* Layer 1 */
    canvas.save();

    /* Fill */
    path.reset();
    // One outline traces both diagonal bars, which cross at (50, 50). Some control points lie just
    // outside the box, at -0.6 and 100.5, so the rounded tips may reach slightly past the scaled
    // area.
    path.moveTo(57.6f, 50f);
    path.lineTo(98.4f, 9.2f);
    path.cubicTo(100.5f,7.1f,100.5f,3.7f,98.4f,1.6f);
    path.cubicTo(96.3f,-0.5f,92.9f,-0.5f,90.8f,1.6f);
    path.lineTo(50f,  42.4f);
    path.lineTo(9.2f, 1.6f);
    path.cubicTo(7.1f,-0.5f,3.8f,-0.5f,1.6f,1.6f);
    path.cubicTo(-0.6f,3.7f,-0.5f,7.1f,1.6f,9.2f);
    path.lineTo(                       42.4f, 50f);
    path.lineTo(1.6f, 90.8f);
    path.cubicTo(-0.5f,92.9f,-0.5f,96.3f,1.6f,98.4f);
    path.cubicTo(2.7f,99.5f,4.1f,100f,5.4f,100f);
    path.cubicTo(6.8f,100f,8.2f,99.5f,9.2f,98.4f);
    path.lineTo(         50f,57.6f);
    path.lineTo(90.8f,98.4f);
    path.cubicTo(91.9f,99.5f,93.3f,100f,94.6f,100f);
    path.cubicTo(95.9f,100f,97.4f,99.5f,98.4f,98.4f);
    path.cubicTo(100.5f,96.3f,100.5f,92.9f,98.4f,90.8f);
    path.cubicTo(98.2f,90.8f,                57.6f, 50f, 57.6f, 50f);
    path.transform(matrix);
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
    canvas.restore();

    // Resets the paints once more before the graph save is restored; with a single layer, nothing
    // is drawn after it.
    setupPaints(NO_STROKE, BUTT_CAP, MITER_JOIN, MITER_LIMIT);

    canvas.restore();

    // restore canvas
    setupPaints();
    // Balances the first save, undoing the centring translation for the caller.
    canvas.restore();
  }

  public static Drawable getDrawable(int size) {
    return new SVGCloseDrawable(size);
  }

  public static Drawable getTintedDrawable(int size, int color) {
    return new SVGCloseDrawable(size, color);
  }

  private static class SVGCloseDrawable extends Drawable {
    private int size = 0;
    private ColorFilter colorFilter = null;

    public SVGCloseDrawable(int size) {
      this.size = size;
      // Initial bounds are size by size at the origin; draw takes width, height and offsets from
      // the current bounds.
      setBounds(0, 0, size, size);
      invalidateSelf();
    }

    public SVGCloseDrawable(int size, int color) {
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
      // The static draw reads only the static filter, so this drawable's filter is placed there
      // for one call and cleared afterwards.
      SVGClose.colorFilter = colorFilter;
      SVGClose.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
      SVGClose.colorFilter = null;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
      // A later filter replaces the one from the tinting constructor and shows from the next draw.
      colorFilter = cf;
      invalidateSelf();
    }

    @Override
    public int getOpacity() {
      return PixelFormat.UNKNOWN;
    }
  }

  /**
   * Both paints are reset on each call, then given antialiasing, their fill or stroke style and
   * the current colorFilter. Each option code then adjusts the stroke, and codes outside the four
   * constants do nothing.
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
        // Scaled like the geometry: scale 0.64 gives 2.56.
        strokePaint.setStrokeMiter(4f * scale);
        break;
      }
    }
  }

}
