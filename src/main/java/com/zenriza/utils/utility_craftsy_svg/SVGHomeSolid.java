/*
 * Draws a filled house silhouette with a door notch onto an Android Canvas. The shape uses the
 * same 100 by 92 box, and the same fit-and-centre scaling, as the outlined house. The static draw
 * methods share paints, a path, a matrix, the scale and a colour filter. Each draw resets these
 * first. The filter comes from setColorTint or, for one call, from the nested Drawable.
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

public class SVGHomeSolid
{
  protected static ColorFilter colorFilter;
  private static float scale;
  private static final Paint fillPaint = new Paint();
  private static final Paint strokePaint = new Paint();
  private static final Path path = new Path();
  private static final Matrix matrix = new Matrix();

  public static void setColorTint(int color)
  {
    colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  public static void clearColorTint(int color)
  {
    colorFilter = null;
  }

  public static void draw(Canvas canvas, int width, int height)
  {
    draw(canvas, width, height, 0, 0);
  }

  public static void draw(Canvas canvas, int width, int height, int left, int top)
  {
    float widthScale = width / 100.0F;
    // Dividing by the box height of 92 keeps the shape undistorted when the target is not 100 by
    // 92.
    float heightScale = height / 92.0F;
    scale = widthScale < heightScale ? widthScale : heightScale;
    configurePaints();
    canvas.save();
    // With width 100 and height 184, the ratios are 1 and 2, so scale is 1 and the house shifts
    // (184 - 92) / 2 = 46 down.
    canvas.translate((width - 100.0F * scale) / 2.0F + left, (height - 92.0F * scale) / 2.0F + top);
    matrix.reset();
    matrix.setScale(scale, scale);
    canvas.save();
    // Zero alpha means the stroke pass adds nothing visible over the fill.
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4.0F * scale);
    canvas.scale(1.0F, 1.0F);
    canvas.save();
    // Reuses the shared path, so it is cleared before tracing.
    path.reset();
    path.moveTo(84.7F, 91.7F);
    path.lineTo(61.5F, 91.7F);
    path.cubicTo(58.7F, 91.7F, 56.4F, 89.4F, 56.4F, 86.6F);
    // The doorway is a notch cut from the bottom edge up to y 66.4, between x 56.4 and 43.4.
    path.lineTo(56.4F, 66.4F);
    path.lineTo(43.4F, 66.4F);
    path.lineTo(43.4F, 86.5F);
    path.cubicTo(43.4F, 89.3F, 41.1F, 91.6F, 38.3F, 91.6F);
    path.lineTo(15.2F, 91.6F);
    path.cubicTo(12.4F, 91.6F, 10.1F, 89.3F, 10.1F, 86.5F);
    path.lineTo(10.1F, 46.6F);
    // From the wall top at x 10.1, the edge moves out to the eaves; the right side mirrors this at
    // x 89.8.
    path.lineTo(8.5F, 48.0F);
    path.cubicTo(7.5F, 48.9F, 6.1F, 49.3F, 4.8F, 49.2F);
    path.cubicTo(3.4F, 49.1F, 2.2F, 48.5F, 1.3F, 47.5F);
    path.cubicTo(-0.6F, 45.4F, -0.3F, 42.1F, 1.8F, 40.3F);
    path.lineTo(46.2F, 1.5F);
    path.cubicTo(47.1F, 0.6F, 48.4F, 0.0F, 49.7F, 0.0F);
    path.cubicTo(51.1F, 0.0F, 52.5F, 0.5F, 53.4F, 1.4F);
    path.lineTo(98.2F, 40.2F);
    path.cubicTo(99.2F, 41.1F, 99.9F, 42.3F, 100.0F, 43.7F);
    path.cubicTo(100.1F, 45.1F, 99.7F, 46.4F, 98.7F, 47.4F);
    path.cubicTo(96.9F, 49.4F, 93.5F, 49.7F, 91.5F, 47.9F);
    path.lineTo(89.8F, 46.4F);
    path.lineTo(89.8F, 86.4F);
    path.cubicTo(89.8F, 89.4F, 87.5F, 91.7F, 84.7F, 91.7F);
    // A single contour with no inner cut-out, so the fill covers the whole silhouette except the
    // door notch.
    path.transform(matrix);
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    // Resets the paints and reapplies the transparent stroke options, leaving them as they were
    // when this shape was drawn.
    configurePaints(new Integer[] { Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(0), Integer.valueOf(1) });
    canvas.restore();
    configurePaints();
    canvas.restore();
  }

  public static Drawable getDrawable(int size)
  {
    return new SVGHomeSolidDrawable(size);
  }

  public static Drawable getTintedDrawable(int size, int color)
  {
    return new SVGHomeSolidDrawable(size, color);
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
    // Unknown option values are skipped; option 1 depends on the scale from the latest draw.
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
   * Square Drawable of a fixed size that forwards drawing to the static method, with its own tint.
   */
  private static class SVGHomeSolidDrawable extends Drawable
  {
    private int size = 0;
    private ColorFilter colorFilter = null;

    public SVGHomeSolidDrawable(int size)
    {
      this.size = size;
      setBounds(0, 0, size, size);
      invalidateSelf();
    }

    public SVGHomeSolidDrawable(int size, int color)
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
      // The instance tint replaces the shared filter only for this draw, after which the shared
      // field is null.
      SVGHomeSolid.colorFilter = this.colorFilter;
      SVGHomeSolid.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
      SVGHomeSolid.colorFilter = null;
    }

    public void setAlpha(int alpha)
    {
    }

    public void setColorFilter(ColorFilter colorFilter)
    {
      // Passing null removes the tint, so drawing falls back to default black.
      this.colorFilter = colorFilter;
      invalidateSelf();
    }
  }
}
