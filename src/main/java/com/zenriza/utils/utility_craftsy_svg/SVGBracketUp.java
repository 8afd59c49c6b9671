/*
 * Draws a fixed upward chevron outline, defined in a 100 by 55 coordinate box, onto a Canvas at
 * the largest uniform scale that fits the given width and height, centred in that area. draw
 * computes scale, resets the paints through applyPaintOptions, scales a reused Path with a Matrix,
 * then fills and strokes it. The paints, path, matrix and scale are static and shared, so each
 * draw call overwrites whatever the previous call left in them. An optional static ColorFilter
 * tints both paints, and the nested Drawable sets it only for the length of its own draw call.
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

public class SVGBracketUp {
     private static final Paint fillPaint = new Paint();
     private static final Paint strokePaint = new Paint();
     private static float scale;
     private static final Path path = new Path();
     private static final Matrix matrix = new Matrix();

     /**
      * When non-null, applyPaintOptions copies this filter into both paints; SRC_IN keeps the
      * shape's coverage but paints it in the tint colour.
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
          // The smaller ratio keeps the aspect ratio: for 200 by 55, w is 2 and h is 1, so scale
          // is 1 and the shape is 100 by 55 pixels.
          float w = width / 100f, h = height / 55f;
          scale  = (w < h) ? w : h;

          applyPaintOptions();

          canvas.save();
          // For the same 200 by 55 area, the x offset is (200 - 100) / 2 = 50 and the y offset is
          // 0.
          canvas.translate(dx + (width - 100 * scale) / 2f, dy + (height - 55 * scale) / 2f);
          matrix.reset(); matrix.setScale(scale, scale);

          canvas.save();

          // With alpha 0 the stroke pass leaves no visible pixels, so the fill gives the visible
          // shape.
          strokePaint.setColor(Color.argb(0, 0, 0, 0));
          strokePaint.setStrokeCap(Paint.Cap.BUTT);
          strokePaint.setStrokeJoin(Paint.Join.MITER);
          strokePaint.setStrokeMiter(4 * scale);

          // 1 / 1 is integer 1, so this scale leaves the canvas unchanged.
          canvas.scale(1 / 1, 1 / 1);

          canvas.save();
          path.reset();

          path.moveTo(0, 50.1f);
          path.cubicTo(0, 51.3f, 0.5f, 52.6f, 1.5f, 53.5f);
          path.cubicTo(3.5f, 55.5f, 6.5f, 55.5f, 8.5f, 53.5f);
          path.lineTo(50, 12);
          path.lineTo(91.5f, 53.5f);
          path.cubicTo(93.5f, 55.5f, 96.5f, 55.5f, 98.5f, 53.5f);
          path.cubicTo(100.5f, 51.5f, 100.5f, 48.5f, 98.5f, 46.5f);
          path.lineTo(53.4f, 1.5f);
          path.cubicTo(51.4f, -0.5f, 48.4f, -0.5f, 46.4f, 1.5f);
          path.lineTo(1.4f, 46.5f);
          path.cubicTo(0.5f, 47.6f, 0, 48.8F, 0, 50.1f);
          // The path is scaled instead of the canvas, so paint settings are not scaled; the miter
          // limit is multiplied by scale by hand instead.
          path.transform(matrix);
          canvas.drawPath(path, fillPaint);
          canvas.drawPath(path, strokePaint);
          canvas.restore();

          // Codes 3, 2, 0 and 1 put back the transparent colour, butt cap, miter join and scaled
          // miter limit.
          applyPaintOptions(3, 2, 0, 1);

          canvas.restore();

          applyPaintOptions();

          canvas.restore();
     }

     // Resets both paints; each option code then restores one stroke setting.
     private static void applyPaintOptions(Integer... options) {
          // Starting from a reset means no setting from an earlier call carries over.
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
          // The codes are independent, so their order does not matter, and codes outside 0 to 3
          // are ignored.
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
          return new SVGBracketUpDrawable(size);
     }
     public static Drawable getTintedDrawable(int size, int color) {
          return new SVGBracketUpDrawable(size, color);
     }
     private static class SVGBracketUpDrawable extends Drawable {
          private int size = 0;
          private ColorFilter tint = null;

          public SVGBracketUpDrawable(int size) {
               this.size = size;
               setBounds(0, 0, size, size);
               invalidateSelf();
          }

          public SVGBracketUpDrawable(int size, int color) {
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
               // The filter is set only around the shared draw and then cleared, so afterwards
               // colorFilter is null whatever setColorTint had set.
               colorFilter = tint;
               // bounds.left and bounds.top become dx and dy, so the shape is fitted into whatever
               // bounds the host last set.
               SVGBracketUp.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
               colorFilter = null;
          }

          @Override
          public void setAlpha(int alpha) { }
          @Override
          public void setColorFilter(ColorFilter colorFilter) {
               // Replaces the constructor's tint; null draws untinted.
               this.tint = colorFilter;
               invalidateSelf();
          }
          @Override
          public int getOpacity() { return 0; }
     }
}
