/*
 * Draws a rough-edged banner start shape, defined in a 25 by 31 coordinate box, onto a Canvas at
 * the largest uniform scale that fits the given area, centred and then stretched wider than it is
 * tall. draw computes scale, resets the paints, scales a reused Path with a Matrix, then fills and
 * strokes it. The paints, path, matrix and scale are static, so every draw call replaces the state
 * from the previous one. A static ColorFilter tints both paints when applyPaintOptions runs, and
 * the nested Drawable sets that filter only for its own draw.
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

public class SVGCallOutStart {
     private static final Paint fillPaint = new Paint();
     private static final Paint strokePaint = new Paint();
     private static float scale;
     private static final Path path = new Path();
     private static final Matrix matrix = new Matrix();

     /**
      * Copied into both paints on every applyPaintOptions call, so it affects the next draw;
      * SRC_IN recolours the shape with the tint.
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
          // For a 75 by 62 area, w is 3 and h is 2, so scale is 2 and the box is 50 by 62 pixels.
          float w = width / 25f, h = height / 31f;
          scale  = (w < h) ? w : h;

          applyPaintOptions();

          canvas.save();
          // That example gives an x offset of (75 - 50) / 2 = 12.5 and a y offset of 0.
          canvas.translate(dx + (width - 25 * scale) / 2f, dy + (height - 31 * scale) / 2f);
          matrix.reset(); matrix.setScale(scale, scale);

          canvas.save();

          // Alpha 0 makes the stroke pass invisible, so the fill gives the visible shape.
          strokePaint.setColor(Color.argb(0, 0, 0, 0));
          strokePaint.setStrokeCap(Paint.Cap.BUTT);
          strokePaint.setStrokeJoin(Paint.Join.MITER);
          strokePaint.setStrokeMiter(4 * scale);

          // The path spans x from 0 to 22, and 22 * 1.14 is about 25.1, so the horizontal stretch
          // roughly fills the 25-unit-wide box; the vertical factor only enlarges by one percent.
          canvas.scale(1.14f, 1.01f);

          // This save and restore pair leaves the canvas state as it was.
          canvas.save();
          canvas.restore();

          // Resets both paints and reapplies the same four stroke settings, so the paints match
          // the values set just above.
          applyPaintOptions(3, 2, 0, 1);

          canvas.save();
          path.reset();

          // The outline starts and ends at (10.6, 29.8); straight lines form the edges at x = 22
          // and x = 0, and the small curves along the bottom give it a ragged edge.
          path.moveTo(10.6f, 29.8f);
          path.cubicTo(11.1f, 29.7f, 11.5f, 30, 11.9f, 30.5f);
          path.cubicTo(12.2f, 29.7f, 13, 30.4f, 13.5f, 30.3f);
          path.cubicTo(13.8f, 29.3f, 14.3f, 31.1f, 14.5f, 29.5f);
          path.cubicTo(14.7f, 29.5f, 14.6f, 30.3f, 14.8f, 30.5f);
          path.cubicTo(15.3f, 28.9f, 15.8f, 30.5f, 16.6f, 29.8f);
          path.cubicTo(17, 29.5f, 17, 30.5f, 17.3f, 30.4f);
          path.cubicTo(17.7f, 28.9f, 18.2f, 30.6f, 18.8f, 29.7f);
          path.cubicTo(19, 29.7f, 18.9f, 30.5f, 19.1f, 30.7f);
          path.cubicTo(18.9f, 29.4f, 19.6f, 29.5f, 19.4f, 30.7f);
          path.cubicTo(19.7f, 30.4f, 20, 30, 20.3f, 29.9f);
          path.cubicTo(21.1f, 29.6f, 21.5f, 29.7f, 22, 29.9f);
          path.lineTo(22, 1.6f);
          path.lineTo(21.9f, 1.6f);
          path.cubicTo(17.4f, 1.5f, 13.2f, 1.5f, 8.2f, 1.6f);
          path.cubicTo(5.6f, 0.9f, 2.7f, 1, 0, 0);
          path.lineTo(0, 29.1f);
          path.cubicTo(3.3f, 30, 7.1f, 30.3f, 10.6f, 29.8f);
          // The geometry is scaled rather than the canvas, so paint values stay unscaled and the
          // miter limit is multiplied by scale instead.
          path.transform(matrix);
          canvas.drawPath(path, fillPaint);
          canvas.drawPath(path, strokePaint);
          canvas.restore();

          applyPaintOptions(3, 2, 0, 1);

          canvas.restore();

          // Leaves both paints reset with only the tint, anti-aliasing and styles set, ready for
          // the next call.
          applyPaintOptions();

          canvas.restore();
     }

     // Resets both paints; each option code then restores one stroke setting.
     private static void applyPaintOptions(Integer... options) {
          // A fresh reset means no colour, cap or join from an earlier call carries over.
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
          // Code 1 reads the static scale, so it reflects the most recent draw; unknown codes are
          // ignored.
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
          return new SVGCallOutStartDrawable(size);
     }
     public static Drawable getTintedDrawable(int size, int color) {
          return new SVGCallOutStartDrawable(size, color);
     }
     private static class SVGCallOutStartDrawable extends Drawable {
          private int size = 0;
          private ColorFilter tint = null;

          public SVGCallOutStartDrawable(int size) {
               this.size = size;
               // The drawable starts as a size by size square at the origin, and its intrinsic
               // width and height report the same size.
               setBounds(0, 0, size, size);
               invalidateSelf();
          }

          public SVGCallOutStartDrawable(int size, int color) {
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
               // The shared static filter holds this drawable's tint only during the call and is
               // null again afterwards.
               colorFilter = tint;
               // Passing bounds.left and bounds.top as dx and dy fits the shape into the bounds
               // wherever the host has placed them.
               SVGCallOutStart.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
               colorFilter = null;
          }

          @Override
          public void setAlpha(int alpha) { }
          @Override
          public void setColorFilter(ColorFilter colorFilter) {
               // Overrides the constructor's tint and triggers a redraw; null removes tinting.
               this.tint = colorFilter;
               invalidateSelf();
          }
          @Override
          public int getOpacity() { return 0; }
     }
}
