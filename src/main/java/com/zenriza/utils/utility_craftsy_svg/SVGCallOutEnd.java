/*
 * Draws a rough-edged banner end shape, defined in a 25 by 31 coordinate box, onto a Canvas at the
 * largest uniform scale that fits the given area, centred and then enlarged by one percent. draw
 * computes scale, resets the paints, builds one outline plus two small loops in a reused Path,
 * scales it with a Matrix and fills and strokes it. The paints, path, matrix and scale are static
 * and shared by every call, so each draw overwrites the previous state. A static ColorFilter tints
 * both paints when applyPaintOptions runs; the nested Drawable sets it only during its own draw so
 * the shape can be handed to views as a Drawable.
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

public class SVGCallOutEnd {
     private static final Paint fillPaint = new Paint();
     private static final Paint strokePaint = new Paint();
     private static float scale;
     private static final Path path = new Path();
     private static final Matrix matrix = new Matrix();

     /**
      * When non-null at the start of draw, this filter is copied into both paints, and SRC_IN
      * recolours the shape with the tint.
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
          // Example: a 50 by 93 area gives w = 2 and h = 3, so scale is 2 and the box is 50 by 62
          // pixels.
          float w = width / 25f, h = height / 31f;
          scale  = (w < h) ? w : h;

          applyPaintOptions();

          canvas.save();
          // In that example x is offset by 0 and y by (93 - 62) / 2 = 15.5, centring the box
          // vertically.
          canvas.translate(dx + (width - 25 * scale) / 2f, dy + (height - 31 * scale) / 2f);
          matrix.reset(); matrix.setScale(scale, scale);

          canvas.save();

          // The stroke colour has alpha 0, so the stroke pass adds nothing visible and the fill
          // forms the shape.
          strokePaint.setColor(Color.argb(0, 0, 0, 0));
          strokePaint.setStrokeCap(Paint.Cap.BUTT);
          strokePaint.setStrokeJoin(Paint.Join.MITER);
          strokePaint.setStrokeMiter(4 * scale);

          // Applied after the translate, this enlarges the drawing about the box's top-left
          // corner, so the 50 by 62 example box covers about 50.5 by 62.6 pixels.
          canvas.scale(1.01f, 1.01f);

          canvas.save();
          path.reset();

          // The main outline starts and ends at (4.3, 30.6); the irregular curves make up its
          // ragged edge and the straight lines at x = 0 form its flat side.
          path.moveTo(4.3f, 30.6f);
          path.cubicTo(4.7f, 31, 4.6f, 29.3f, 5, 29.8f);
          path.cubicTo(6.4f, 30.9f, 8.1f, 28.9f, 9.8f, 29.6f);
          path.cubicTo(10.3f, 28.5f, 10.9f, 28.9f, 12, 29);
          path.cubicTo(12.4f, 27.9f, 12.7f, 28, 13, 27.7f);
          path.cubicTo(13.5f, 27.5f, 13.7f, 28.1f, 14, 28.3f);
          path.cubicTo(14.1f, 27, 14.2f, 27.8f, 14.6f, 27.9f);
          path.cubicTo(15, 27.9f, 15.1f, 27.1f, 15.3f, 26.6f);
          path.cubicTo(15.1f, 26.5f, 14.9f, 26.6f, 14.9f, 26.1f);
          path.cubicTo(15.4f, 25.5f, 15.8f, 28.4f, 15.8f, 26.2f);
          path.cubicTo(16.4f, 25.5f, 15.5f, 25.4f, 15.5f, 24.7f);
          path.cubicTo(16.2f, 24.1f, 17f, 23.9f, 18, 24.1f);
          path.cubicTo(18.3f, 24.3f, 17.8f, 25.3f, 18.3f, 25.6f);
          path.cubicTo(18.8f, 23.3f, 20.4f, 24.6f, 21.2f, 23.2f);
          path.cubicTo(21, 23.1f, 20.8f, 23.2f, 20.8f, 22.7f);
          path.cubicTo(21.5f, 23.5f, 21.1f, 20.6f, 21.5f, 20.5f);
          path.cubicTo(21.6f, 20.8f, 22, 21.7f, 21.9f, 20.1f);
          path.cubicTo(21.7f, 20.1f, 21.5f, 19.8f, 21.8f, 19.6f);
          path.cubicTo(22.1f, 20.6f, 23, 20.1f, 23.5f, 20.3f);
          path.cubicTo(23.5f, 19.4f, 23.7f, 19.4f, 23.8f, 18.9f);
          path.cubicTo(23.8f, 17.6f, 23.6f, 17.9f, 23.8f, 17);
          path.cubicTo(23.8f, 15.8f, 24.4f, 16.7f, 24.2f, 15.2f);
          path.cubicTo(24, 11.8f, 25.1f, 6.9f, 24.7f, 2.6f);
          path.cubicTo(24.4f, 1.8f, 23.9f, 2, 23.7f, 1);
          path.cubicTo(21, -0.3f, 18.7f, 0.2f, 15.8f, 0.2f);
          path.cubicTo(13, 1.6f, 10.1f, 1.4f, 7.3f, 2);
          path.cubicTo(5.8f, 2, 4.5f, 1.9f, 3, 1.9f);
          path.lineTo(0, 1.9f);
          path.lineTo(0, 30);
          path.lineTo(3.2f, 30);
          path.cubicTo(3.6f, 30.2f, 3.8f, 30.5f, 4.3f, 30.6f);
          // Each moveTo starts a separate small loop that ends where it began; the same fill call
          // draws it along with the outline.
          path.moveTo(13.3f, 26.8f);
          path.cubicTo(13.2f, 26.5f, 13.4f, 26.2f, 13.4f, 26.4f);
          path.cubicTo(13.5f, 26.6f, 13.3f, 27, 13.3f, 26.8f);
          path.moveTo(12.3f, 26.2f);
          path.cubicTo(12.3f, 26.7f, 12.2f, 26.4f, 12.3f, 26.2f);
          path.cubicTo(12.1f, 25.6f, 12.3f, 25.9f, 12.3f, 26.2f);
          // The matrix scales the geometry itself, so the paints stay unscaled and the miter limit
          // is set to 4 * scale by hand.
          path.transform(matrix);
          canvas.drawPath(path, fillPaint);
          canvas.drawPath(path, strokePaint);
          canvas.restore();

          // Puts back the transparent colour, butt cap, miter join and scaled miter limit after
          // applyPaintOptions resets the stroke paint.
          applyPaintOptions(3, 2, 0, 1);

          canvas.restore();

          // Leaves both paints reset with only the tint, anti-aliasing and styles applied, ready
          // for the next call.
          applyPaintOptions();

          canvas.restore();
     }

     // Resets both paints; each option code then restores one stroke setting.
     private static void applyPaintOptions(Integer... options) {
          // Resetting first means each call starts from default paint values rather than whatever
          // an earlier shape set.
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
          // Code 1 depends on the current static scale, so it must run after draw has computed
          // scale; the other codes are independent and unknown ones are ignored.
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
          return new SVGCallOutEndDrawable(size);
     }
     public static Drawable getTintedDrawable(int size, int color) {
          return new SVGCallOutEndDrawable(size, color);
     }
     private static class SVGCallOutEndDrawable extends Drawable {
          private int size = 0;
          private ColorFilter tint = null;

          public SVGCallOutEndDrawable(int size) {
               this.size = size;
               // Default bounds are size by size at the origin, matching the intrinsic width and
               // height below.
               setBounds(0, 0, size, size);
               invalidateSelf();
          }

          public SVGCallOutEndDrawable(int size, int color) {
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
               // The tint is placed in the shared static field only for this call and cleared to
               // null afterwards.
               colorFilter = tint;
               // Width, height and top-left corner all come from the current bounds, so the shape
               // follows any setBounds call by the host.
               SVGCallOutEnd.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
               colorFilter = null;
          }

          @Override
          public void setAlpha(int alpha) { }
          @Override
          public void setColorFilter(ColorFilter colorFilter) {
               // Replaces any tint given to the constructor and redraws; null gives an untinted
               // shape.
               this.tint = colorFilter;
               invalidateSelf();
          }
          @Override
          public int getOpacity() { return 0; }
     }
}
