/*
 * Draws a warning-circle icon, defined in a 100-by-100 coordinate space, onto an Android Canvas,
 * scaled uniformly to fit the given width and height and centered in them. All drawing shares
 * static state: two paints, one path, one matrix, the current scale and an optional color filter,
 * so calls are not independent and share the same objects. The nested Drawable routes its own tint
 * through that shared filter around each draw call and then sets it back to null. Because
 * configurePaints reads scale for the miter limit, draw computes scale before configuring the
 * paints.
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

public class SVGWarningCircle {
   
   /**
    * When non-null, configurePaints applies this filter to both paints; null draws untinted.
    */
   protected static ColorFilter colorFilter;
   /**
    * Written by every draw call and read by configurePaints; it is 0 until the first draw.
    */
   private static float scale;
   
   private static final Paint fillPaint = new Paint();
   private static final Paint strokePaint = new Paint();
   private static final Path path = new Path();
   private static final Matrix matrix = new Matrix();
   
   /**
    * SRC_IN keeps each shape's alpha but replaces its color, and the tint lasts for all later
    * draws until cleared.
    */
   public static void setColorTint(int color) {
      colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
   }
   
   /**
    * The color argument is not used.
    */
   public static void clearColorTint(int color) {
      colorFilter = null;
   }
   
   public static void draw(Canvas canvas, int width, int height) {
      draw(canvas, width, height, 0, 0);
   }
   
   public static void draw(Canvas canvas, int width, int height, int offsetX, int offsetY) {
      // Taking the smaller factor keeps the icon square: width 200, height 100 gives sx 2, sy 1,
      // scale 1, so the icon is 100 by 100 pixels.
      float sx = (float)width / 100;
      float sy = (float)height / 100;
      scale = sx < sy ? sx : sy;
      
      configurePaints();

      canvas.save();
      // Centers the scaled icon; in that example x shifts by (200 - 100) / 2 = 50 and y by 0.
      canvas.translate(offsetX + (width - scale * 100F) / 2, offsetY + (height - scale * 100F) / 2);
      matrix.reset();
      // Scaling is applied to each path's coordinates through path.transform rather than to the
      // canvas.
      matrix.setScale(scale, scale);
      
      canvas.save();

      // The stroke is fully transparent, so only the fill paint's color, black after reset or the
      // tint, is visible.
      strokePaint.setColor(Color.argb(0, 0, 0, 0));
      strokePaint.setStrokeCap(Paint.Cap.BUTT);
      strokePaint.setStrokeJoin(Paint.Join.MITER);
      strokePaint.setStrokeMiter(4F * scale);
      canvas.scale(1F, 1F);
      canvas.save();
      path.reset();
      // The round dot of the exclamation mark, centered near (49.8, 73.8).
      path.moveTo(49.8F, 80.4F);
      path.cubicTo(48.1F, 80.4F, 46.4F, 79.7F, 45.2F, 78.4F);
      path.cubicTo(44.0F, 77.2F, 43.2F, 75.5F, 43.2F, 73.8F);
      path.cubicTo(43.2F, 72.1F, 43.9F, 70.4F, 45.2F, 69.2F);
      path.cubicTo(47.6F, 66.8F, 52.1F, 66.8F, 54.5F, 69.2F);
      path.cubicTo(55.7F, 70.4F, 56.5F, 72.1F, 56.5F, 73.8F);
      path.cubicTo(56.5F, 75.5F, 55.8F, 77.2F, 54.5F, 78.4F);
      path.cubicTo(53.2F, 79.8F, 51.5F, 80.4F, 49.8F, 80.4F);
      path.transform(matrix);
      canvas.drawPath(path, fillPaint);
      canvas.drawPath(path, strokePaint);
      canvas.restore();
      // After the reset, options 3, 2, 0, 1 reapply the transparent stroke color, butt cap, miter
      // join and scaled miter limit.
      configurePaints(3, 2, 0, 1);
      canvas.save();
      path.reset();
      // The outer circle runs clockwise on screen and the inner one, at radius 43.5, runs
      // counterclockwise, so under the default winding fill the inner disc stays empty and leaves
      // a ring 6.5 units wide.
      path.moveTo(50.0F, 99.9F);
      path.cubicTo(22.4F, 99.9F, 0.0F, 77.5F, 0.0F, 50.0F);
      path.cubicTo(0.0F, 22.4F, 22.4F, 0.0F, 50.0F, 0.0F);
      path.cubicTo(77.6F, 0.0F, 100.0F, 22.4F, 100.0F, 50.0F);
      path.cubicTo(99.9F, 77.5F, 77.5F, 99.9F, 50.0F, 99.9F);
      path.moveTo(50.0F, 6.5F);
      path.cubicTo(26.0F, 6.5F, 6.5F, 26.0F, 6.5F, 50.0F);
      path.cubicTo(6.5F, 74.0F, 26.0F, 93.5F, 50.0F, 93.5F);
      path.cubicTo(74.0F, 93.5F, 93.5F, 74.0F, 93.5F, 50.0F);
      path.cubicTo(93.4F, 26.0F, 73.9F, 6.5F, 50.0F, 6.5F);
      path.transform(matrix);
      canvas.drawPath(path, fillPaint);
      canvas.drawPath(path, strokePaint);
      canvas.restore();
      configurePaints(3, 2, 0, 1);
      canvas.save();
      path.reset();
      // The exclamation bar tapers from 11.4 units wide near the top (44.6 to 56.0) to 6.6 units
      // at the bottom (46.7 to 53.3).
      path.moveTo(50.0F, 62.6F);
      path.cubicTo(48.3F, 62.6F, 46.8F, 61.2F, 46.7F, 59.5F);
      path.lineTo(44.6F, 21.4F);
      path.lineTo(44.6F, 21.2F);
      path.cubicTo(44.6F, 18.9F, 46.4F, 17.1F, 48.7F, 17.1F);
      path.lineTo(51.9F, 17.1F);
      path.cubicTo(54.2F, 17.1F, 56.0F, 18.9F, 56.0F, 21.2F);
      path.lineTo(56.0F, 21.4F);
      path.lineTo(53.3F, 59.5F);
      path.cubicTo(53.2F, 61.2F, 51.7F, 62.6F, 50.0F, 62.6F);
      path.transform(matrix);
      canvas.drawPath(path, fillPaint);
      canvas.drawPath(path, strokePaint);
      canvas.restore();
      configurePaints(3, 2, 0, 1);
      // Balances the save made before the shapes; the outer restore below undoes the centering
      // translate.
      canvas.restore();
      configurePaints();

      canvas.restore();
   }
   
   /**
    * A convenience method to get a Drawable of this SVG to use anywhere.
    * 
    * @param sizePx - size in pixels
    * @return - a Drawable of this SVG image of the requested size
    */
   public static Drawable getDrawable(int sizePx) {
      return new SVGWarningCircleDrawable(sizePx);
   }
   
   /**
    * A convenience method to get a Tinted Drawable of this SVG to use anywhere.
    * This is a cheaper way of getting a tinted Drawable. You can also use getDrawable()
    * and setColorTint(), however, this one doesn't require a clearColorTint() call following draw().
    * 
    * @param sizePx - size in pixels
    * @param color - color to tint
    * @return - a Drawable of this SVG image of the requested size and color
    */
   public static Drawable getTintedDrawable(int sizePx, int color) {
      return new SVGWarningCircleDrawable(sizePx, color);
   }
   
   // Resets both paints, then applies the given stroke options in order.
   private static void configurePaints(Integer ... options) {
      // Resetting first stops one shape's settings from carrying into the next.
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
      
      // Options are applied in the order given, and codes outside 0 to 3 are ignored.
      for (int ii=0; ii < options.length; ii++) {
         switch (options[ii]) {
            case 0:
               strokePaint.setStrokeJoin(Paint.Join.MITER);
               break;
            case 1:
               strokePaint.setStrokeMiter(4F * scale);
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
   
   private static class SVGWarningCircleDrawable extends Drawable {

      private int size = 0;
      private ColorFilter colorFilter = null;
      
      public SVGWarningCircleDrawable(int sizePx) {
         size = sizePx;
         // Bounds default to a square of sizePx, but draw uses whatever bounds are current, so the
         // shape still fits non-square bounds.
         setBounds(0, 0, sizePx, sizePx);
         invalidateSelf();
      }

      public SVGWarningCircleDrawable(int sizePx, int colorFilter) {
         this(sizePx);
         this.colorFilter = new PorterDuffColorFilter(colorFilter, PorterDuff.Mode.SRC_IN);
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
         // The static filter is swapped in for this call only; setting it to null afterwards also
         // clears any tint set through setColorTint.
         SVGWarningCircle.colorFilter = colorFilter;
         SVGWarningCircle.draw(canvas, r.width(), r.height(), r.left, r.top);
         SVGWarningCircle.colorFilter = null;
      }

      /**
       * Alpha is ignored, so the icon is always drawn at the paint's own opacity.
       */
      @Override
      public void setAlpha(int alpha) {
        /* do nothing */
      }

      @Override
      public void setColorFilter(ColorFilter cf) {
         // Replaces any tint given to the constructor; null draws untinted.
         colorFilter = cf;
         invalidateSelf();
      }

      @Override
      public int getOpacity() {
        return PixelFormat.UNKNOWN;
      }
   }
   
}
