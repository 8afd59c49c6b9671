/*
 * Draws a filled circle, defined in a 100 by 100 coordinate box, onto a Canvas at the largest
 * uniform scale that fits the given area, centred there. draw picks the scale, resets the paints,
 * scales a reused Path with a Matrix and draws it with a fill paint and a stroke paint. All of
 * these working objects are static, so every call overwrites the state left by the previous one. A
 * static ColorFilter, set by setColorTint or temporarily by the nested Drawable, tints both paints
 * when applyPaintOptions runs.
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

public class SVGBulletCircle {
     private static final Paint fillPaint = new Paint();
     private static final Paint strokePaint = new Paint();
     private static float scale;
     private static final Path path = new Path();
     private static final Matrix matrix = new Matrix();

     /**
      * Read only inside applyPaintOptions, so a change takes effect on the next draw.
      */
     protected static ColorFilter colorFilter;
     public static void setColorTint(int color) {
          colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
     }
     public static void clearColorTint(int color) {
          colorFilter = null;
     }

     public static void draw(Canvas canvas, int width, int height) { draw(canvas, width, height, 0, 0); }
     public static void draw(Canvas canvas, int width, int height, int dx, int dy) {
          // For a 300 by 200 area, w is 3 and h is 2, so scale is 2 and the circle is 200 pixels
          // across.
          float w = width / 100f, h = height / 100f;
          scale  = (w < h) ? w : h;

          applyPaintOptions();

          canvas.save();
          // Continuing that example, x is offset by (300 - 200) / 2 = 50 and y by 0, centring the
          // circle.
          canvas.translate(dx + (width - 100 * scale) / 2f, dy + (height - 100 * scale) / 2f);
          matrix.reset(); matrix.setScale(scale, scale);

          canvas.save();

          // A fully transparent stroke adds nothing visible, so the circle's look comes from the
          // fill.
          strokePaint.setColor(Color.argb(0, 0, 0, 0));
          strokePaint.setStrokeCap(Paint.Cap.BUTT);
          strokePaint.setStrokeJoin(Paint.Join.MITER);
          strokePaint.setStrokeMiter(4 * scale);

          // Integer 1 / 1 is 1, so this scale changes nothing.
          canvas.scale(1 / 1, 1 / 1);

          canvas.save();
          path.reset();

          // The curves run from (100, 50) around the box and back to the same point, so the
          // outline is closed before filling.
          path.moveTo(100, 50);
          path.cubicTo(100, 77.6f, 77.6f, 100, 50, 100);
          path.cubicTo(22.4f, 100, 0, 77.6f, 0, 50);
          path.cubicTo(0, 22.7f, 21.9f, 0.4f, 49.2f, 0);
          path.cubicTo(49.5f, 0, 49.7f, 0, 50, 0);
          path.cubicTo(50, 0, 50, 0, 50, 0);
          path.cubicTo(77.6f, 0, 100, 22.4f, 100, 50);
          // Scaling the geometry rather than the canvas keeps paint values unscaled, which is why
          // the miter limit is set to 4 * scale.
          path.transform(matrix);
          canvas.drawPath(path, fillPaint);
          canvas.drawPath(path, strokePaint);
          canvas.restore();

          // Restores the four stroke settings made before the path, after the reset inside
          // applyPaintOptions.
          applyPaintOptions(3, 2, 0, 1);

          canvas.restore();

          applyPaintOptions();

          canvas.restore();
     }

     // Resets both paints; each option code then restores one stroke setting.
     private static void applyPaintOptions(Integer... options) {
          // Both paints are reset first so that settings from earlier calls cannot carry over.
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
          // Each code sets one independent property; unknown codes are skipped.
          for (int i : options) {
               switch (i) {
                    case 1: strokePaint.setStrokeMiter(4 * scale); break;
                    case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
                    case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                    case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
               }
          }
     }

     public static Drawable getDrawable(int size) {
          return new SVGBulletCircleDrawable(size);
     }
     public static Drawable getTintedDrawable(int size, int color) {
          return new SVGBulletCircleDrawable(size, color);
     }
     private static class SVGBulletCircleDrawable extends Drawable {
          private int size = 0;
          private ColorFilter tint = null;

          public SVGBulletCircleDrawable(int size) {
               this.size = size;
               // setBounds gives draw a size-by-size area at the origin until the host changes the
               // bounds.
               setBounds(0, 0, size, size);
               invalidateSelf();
          }

          public SVGBulletCircleDrawable(int size, int color) {
               this(size);
               this.tint = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
          }

          @Override
          public int getIntrinsicHeight() { return size; }
          @Override
          public int getIntrinsicWidth() { return size; }

          @Override
          public void draw(Canvas canvas) {
               Rect bounds = getBounds();
               // Cleared right after the call, so the static tint stays null once this drawable
               // has drawn.
               colorFilter = tint;
               SVGBulletCircle.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
               colorFilter = null;
          }

          @Override
          public void setAlpha(int alpha) { }
          @Override
          public void setColorFilter(ColorFilter colorFilter) {
               // Overrides the constructor's tint; a null filter draws the circle untinted.
               this.tint = colorFilter;
               invalidateSelf();
          }
          @Override
          public int getOpacity() { return 0; }
     }
}
