/*
 * Draws a question mark inside a ring onto an Android Canvas. The shape is traced in a 100 by 100
 * coordinate box, scaled evenly to fit the requested size and centred in it. Every draw call
 * shares one set of static paints, path, matrix, scale and colour filter, so each call rebuilds
 * the paints and path before using them. setColorTint sets the filter that configurePaints puts on
 * both paints, while the nested Drawable swaps its own filter in for a single draw call.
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

public class SVGHelpCircle
{
  /**
   * configurePaints reads this on every reset; while it is null the fill keeps the default black
   * of a fresh Paint.
   */
  protected static ColorFilter colorFilter;
  private static float scale;
  private static final Paint fillPaint = new Paint();
  private static final Paint strokePaint = new Paint();
  private static final Path path = new Path();
  private static final Matrix matrix = new Matrix();

  public static void setColorTint(int color)
  {
    // SRC_IN keeps the alpha of what is drawn and replaces its colour, so the glyph becomes one
    // flat colour.
    colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  public static void clearColorTint(int color)
  {
    // The argument is not read; any value clears the tint.
    colorFilter = null;
  }

  public static void draw(Canvas canvas, int width, int height)
  {
    draw(canvas, width, height, 0, 0);
  }

  public static void draw(Canvas canvas, int width, int height, int left, int top)
  {
    float widthScale = width / 100.0F;
    float heightScale = height / 100.0F;
    // Takes the smaller ratio so the 100-unit box fits both ways: width 200 and height 100 give
    // ratios 2 and 1, so scale is 1.
    scale = widthScale < heightScale ? widthScale : heightScale;
    configurePaints();
    canvas.save();
    // Centres the scaled box and adds the offset: with width 200, height 100 and scale 1 this
    // shifts by (50, 0) plus left and top.
    canvas.translate((width - 100.0F * scale) / 2.0F + left, (height - 100.0F * scale) / 2.0F + top);
    matrix.reset();
    // The scale goes on the path coordinates, not the canvas, so the paints are not scaled with
    // it; that is why the miter limit is multiplied by scale by hand.
    matrix.setScale(scale, scale);
    canvas.save();
    // With alpha 0, the stroke pass leaves no visible mark, so the look comes from the fill alone.
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4.0F * scale);
    canvas.scale(1.0F, 1.0F);
    canvas.save();
    // The shared path still holds the last call's pixel-space contours, so it is cleared before
    // tracing in box units.
    path.reset();
    path.moveTo(49.1F, 67.4F);
    path.cubicTo(46.8F, 67.4F, 45.0F, 65.6F, 45.0F, 63.3F);
    path.lineTo(45.0F, 60.2F);
    path.cubicTo(45.2F, 52.2F, 50.5F, 48.2F, 54.8F, 45.0F);
    path.lineTo(55.2F, 44.7F);
    path.cubicTo(57.4F, 43.0F, 60.1F, 40.3F, 60.1F, 36.7F);
    path.cubicTo(60.1F, 31.8F, 56.1F, 27.8F, 51.2F, 27.8F);
    path.cubicTo(46.3F, 27.8F, 42.2F, 31.7F, 42.2F, 36.7F);
    path.cubicTo(42.2F, 39.0F, 40.4F, 40.8F, 38.1F, 40.8F);
    path.cubicTo(35.8F, 40.8F, 34.0F, 39.0F, 34.0F, 36.7F);
    path.cubicTo(34.0F, 27.3F, 41.7F, 19.7F, 51.0F, 19.7F);
    path.cubicTo(60.3F, 19.7F, 68.1F, 27.3F, 68.1F, 36.7F);
    path.cubicTo(68.1F, 42.2F, 65.3F, 47.2F, 59.9F, 51.2F);
    path.lineTo(59.7F, 51.5F);
    path.cubicTo(55.6F, 54.6F, 53.3F, 56.6F, 53.2F, 60.4F);
    path.lineTo(53.2F, 63.3F);
    path.cubicTo(53.2F, 65.5F, 51.3F, 67.4F, 49.1F, 67.4F);
    path.lineTo(49.1F, 67.4F);
    // A second contour in the same path traces the dot, so one fill draws both pieces.
    path.moveTo(49.2F, 82.0F);
    path.cubicTo(47.8F, 82.0F, 46.4F, 81.4F, 45.4F, 80.5F);
    path.cubicTo(44.4F, 79.5F, 43.9F, 78.1F, 43.9F, 76.7F);
    path.cubicTo(43.9F, 75.3F, 44.5F, 73.9F, 45.4F, 72.9F);
    path.cubicTo(47.4F, 70.9F, 50.9F, 70.9F, 52.8F, 72.9F);
    path.cubicTo(53.8F, 73.9F, 54.3F, 75.3F, 54.3F, 76.7F);
    path.cubicTo(54.3F, 78.1F, 53.7F, 79.4F, 52.8F, 80.5F);
    path.cubicTo(52.0F, 81.4F, 50.6F, 82.0F, 49.2F, 82.0F);
    path.transform(matrix);
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    // Resets the paints between shapes and restores the transparent stroke settings used for the
    // first shape.
    configurePaints(new Integer[] { Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(0), Integer.valueOf(1) });
    canvas.save();
    path.reset();
    path.moveTo(50.0F, 99.9F);
    path.cubicTo(22.4F, 99.9F, 0.0F, 77.5F, 0.0F, 50.0F);
    path.cubicTo(0.0F, 22.4F, 22.4F, 0.0F, 50.0F, 0.0F);
    path.cubicTo(77.6F, 0.0F, 100.0F, 22.4F, 100.0F, 50.0F);
    path.cubicTo(99.9F, 77.5F, 77.5F, 99.9F, 50.0F, 99.9F);
    // This inner circle, of radius 43.5, runs the opposite way round from the outer one. Under the
    // default winding fill, only the band between them is filled, which leaves a ring 6.5 units
    // wide.
    path.moveTo(50.0F, 6.5F);
    path.cubicTo(26.0F, 6.5F, 6.5F, 26.0F, 6.5F, 50.0F);
    path.cubicTo(6.5F, 74.0F, 26.0F, 93.5F, 50.0F, 93.5F);
    path.cubicTo(74.0F, 93.5F, 93.5F, 74.0F, 93.5F, 50.0F);
    path.cubicTo(93.4F, 26.0F, 73.9F, 6.5F, 50.0F, 6.5F);
    path.transform(matrix);
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    configurePaints(new Integer[] { Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(0), Integer.valueOf(1) });
    canvas.restore();
    configurePaints();
    canvas.restore();
  }

  public static Drawable getDrawable(int size)
  {
    return new SVGHelpCircleDrawable(size);
  }

  public static Drawable getTintedDrawable(int size, int color)
  {
    return new SVGHelpCircleDrawable(size, color);
  }

  // Resets both paints, then applies stroke options: 0 miter join, 1 miter limit, 2 butt cap, 3 transparent color
  private static void configurePaints(Integer... options)
  {
    fillPaint.reset();
    strokePaint.reset();
    if (colorFilter != null)
    {
      fillPaint.setColorFilter(colorFilter);
      strokePaint.setColorFilter(colorFilter);
    }
    fillPaint.setAntiAlias(true);
    strokePaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);
    // Values outside 0 to 3 match no case and are ignored. Option 1 reads the current scale, so it
    // must run after draw sets it.
    for (int i : options)
      switch (i)
      {
      case 3:
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        break;
      case 2:
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        break;
      case 0:
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        break;
      case 1:
        strokePaint.setStrokeMiter(4.0F * scale);
      }
  }

  /**
   * Wraps the static drawing as a fixed-size square Drawable. Each instance holds its own filter,
   * so different instances can carry different tints.
   */
  private static class SVGHelpCircleDrawable extends Drawable
  {
    private int size = 0;
    private ColorFilter colorFilter = null;

    public SVGHelpCircleDrawable(int size)
    {
      this.size = size;
      setBounds(0, 0, size, size);
      invalidateSelf();
    }

    public SVGHelpCircleDrawable(int size, int color)
    {
      this(size);
      this.colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public int getIntrinsicHeight()
    {
      return this.size;
    }

    public int getIntrinsicWidth()
    {
      return this.size;
    }

    public int getOpacity()
    {
      return 0;
    }

    public void draw(Canvas canvas)
    {
      Rect bounds = getBounds();
      // The instance filter stands in for the class field during this one call and is then
      // cleared, so the field is null afterwards whatever setColorTint had put there.
      SVGHelpCircle.colorFilter = this.colorFilter;
      // Non-square bounds still give a square icon centred along the longer side, because draw
      // fits to the shorter one.
      SVGHelpCircle.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
      SVGHelpCircle.colorFilter = null;
    }

    public void setAlpha(int alpha)
    {
    }

    public void setColorFilter(ColorFilter colorFilter)
    {
      // Replaces any tint given at construction; passing null draws default black.
      this.colorFilter = colorFilter;
      invalidateSelf();
    }
  }
}
