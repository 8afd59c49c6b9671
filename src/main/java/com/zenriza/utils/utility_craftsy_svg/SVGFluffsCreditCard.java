/*
 * Draws one fixed vector image, laid out in a 100 by 78 unit space, onto an Android Canvas, scaled
 * evenly to fit a given width and height and centred there. Every call reuses the same static
 * Paint, Path and Matrix objects and the static scale, and configurePaints rebuilds both paints
 * from the static colorFilter before each shape. Any tint has to be in colorFilter before draw
 * runs. The nested Drawable wraps draw: it puts its own tint into colorFilter for the length of
 * one draw, then sets it back to null.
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

public class SVGFluffsCreditCard {

  /**
   * Tint read by configurePaints for both paints; null means the shapes keep the paints' default
   * colours.
   */
  protected static ColorFilter colorFilter;
  //
  private static final Paint fillPaint = new Paint();
  /**
   * Second pass over every shape; settings 3 set its colour to fully transparent, so this pass
   * leaves no visible mark.
   */
  private static final Paint strokePaint = new Paint();
  /**
   * Reset before each shape and transformed in place, so all coordinates below stay in viewport
   * units.
   */
  private static final Path path = new Path();
  /**
   * Holds only the uniform scale; the centring offset is applied to the canvas instead.
   */
  private static final Matrix matrix = new Matrix();
  /**
   * Set by draw to min(width / 100, height / 78). Example: for 200 x 100, dw = 2 and dh is about
   * 1.28, so the image is about 128 x 100 and sits about 36 px in from the left.
   */
  private static float scale;

  //--------------------------------------------------------------------|
  /**
   * Set the color tint of the image. Updates colorFilter field
   *
   * @param _color color integer
   */
  public static void setColorTint(int _color) {
    // SRC_IN keeps each drawn pixel's alpha and swaps in _color, so opaque shapes take the tint
    // and transparent strokes stay invisible; it applies from the next configurePaints call.
    colorFilter = new PorterDuffColorFilter(_color, PorterDuff.Mode.SRC_IN);
  }

  /**
   * Clear the color tint of the image. Updates colorFilter field
   *
   * @param _color color integer
   */
  public static void clearColorTint(int _color) {
    // The _color argument is not read; with a null filter, configurePaints leaves both paints
    // unfiltered.
    colorFilter = null;
  }
  //--------------------------------------------------------------------|

  /**
   * Draw the SVGFluffsCreditCard image to the canvas
   *
   * @param canvas Canvas
   * @param width Image width
   * @param height Image height
   */
  public static void draw(Canvas canvas, int width, int height) {
    // Same as the full overload with no extra offset.
    draw(canvas, width, height, 0, 0);

  }

  /**
   * Draw the SVGFluffsCreditCard image to the canvas
   *
   * @param canvas Canvas
   * @param width Image width
   * @param height Image height
   * @param xPadding Addition x canvas move
   * @param yPadding Addition y canvas move
   */
  public static void draw(Canvas canvas, int width, int height, int xPadding,
      int yPadding) {

    //@formatter:off
    int drawSourceXViewPort = 100;						// source image width
    // Path coordinates are written in this 100 x 78 space; a few control points fall just outside
    // it, such as -1.4 and 101.4.
    int drawSourceYViewPort = 78;							// source image height

    float dw = (float)width / (float) drawSourceXViewPort;
    float dh = (float)height / (float)drawSourceYViewPort;
    // Taking the smaller ratio keeps the whole image inside the box without stretching it.
    scale = (dw < dh) ? dw : dh;

    // Must come after scale is set, since configurePaints reads scale for the miter limit.
    configurePaints();
    // Paired with the final restore of this method, which undoes the centring translation.
    canvas.save();
    // Centres the scaled image in the width x height box, then shifts it by the padding; the
    // Drawable passes its bounds' left and top here.
    canvas.translate((width - drawSourceXViewPort*scale)/2F + xPadding,
    		(height - drawSourceYViewPort*scale)/2F + yPadding);
    matrix.reset();
    matrix.setScale(scale, scale);
    //@formatter:on

    canvas.save();
    // The first shape follows a configurePaints call with no settings, so the transparent stroke
    // and its style are set here by hand.
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    // Miter limit grows with scale so corners stay in proportion at every size.
    strokePaint.setStrokeMiter(4f * scale);
    canvas.scale(1F, 1F);

    //========================================================================================
    //======================================TOP: PATHS========================================
    //========================================================================================

    // Create the path
    canvas.save();
    // First shape is a single capsule outline running from x 10.1 to 45.6 and y 38 to 41.2.
    path.reset();				//============================================
    path.moveTo(11.7F, 41.2F);
    path.lineTo(44F, 41.2F);
    path.cubicTo(44.9F, 41.2F, 45.6F, 40.5F, 45.6F, 39.6F);
    path.cubicTo(45.6F, 38.7F, 44.9F, 38F, 44F, 38F);
    path.lineTo(11.7F, 38);
    path.cubicTo(10.8F, 38F, 10.1F, 38.7F, 10.1F, 39.6F);
    path.cubicTo(10.1F, 40.5F, 10.9F, 41.2F, 11.7F, 41.2F);
    // Converts the points to pixels; the canvas translation then adds the centring offset.
    path.transform(matrix);
    // Fill first, then stroke, so the stroke pass would sit on top of the fill.
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
    canvas.restore();

    // Wipes both paints and reapplies the filter and stroke settings before the next shape.
    configurePaints(3, 2, 0, 1);

    // Create the path
    canvas.save();
    // Several subpaths are started with moveTo and never closed; the fill closes each one
    // implicitly. Under the path's default winding rule, an inner subpath shows as a hole only
    // where it runs opposite to the outline around it.
    path.reset();				//============================================
    path.moveTo(92.4F, 21.1F);
    path.lineTo(32F, 0.6F);
    path.cubicTo(26.1F, -1.4F, 19.8F, 1.8F, 17.9F, 7.7F);
    path.lineTo(13.8F, 19.4F);
    path.lineTo(11.3F, 19.4F);
    path.cubicTo(5F, 19.4F, 0F, 24.4F, 0F, 30.6F);
    path.lineTo(0F, 66.9F);
    path.cubicTo(0F, 73.1F, 5.1F, 78.1F, 11.2F, 78.1F);
    path.lineTo(74.9F, 78.1F);
    path.cubicTo(76.6F, 78.1F, 78.2F, 77.8F, 79.6F, 77F);
    path.cubicTo(83.2F, 76.2F, 86.5F, 73.5F, 87.7F, 69.7F);
    path.lineTo(99.3F, 35.5F);
    path.cubicTo(101.4F, 29.6F, 98.2F, 23.2F, 92.4F, 21.1F);
    path.moveTo(83F, 66.9F);
    path.cubicTo(83F, 71.3F, 79.4F, 74.9F, 75F, 74.9F);
    path.lineTo(11.3F, 74.9F);
    path.cubicTo(6.9F, 74.9F, 3.3F, 71.3F, 3.3F, 66.9F);
    path.lineTo(3.3F, 30.6F);
    path.cubicTo(3.3F, 26.2F, 6.9F, 22.6F, 11.3F, 22.6F);
    path.lineTo(75F, 22.6F);
    path.cubicTo(79.4F, 22.6F, 83F, 26.2F, 83F, 30.6F);
    path.lineTo(83F, 66.9F);
    path.moveTo(86.3F, 64.2F);
    path.lineTo(86.3F, 44.5F);
    path.lineTo(92.3F, 46.6F);
    path.cubicTo(92.3F, 46.6F, 86.3F, 64.2F, 86.3F, 64.2F);
    path.moveTo(86.1F, 28.6F);
    path.cubicTo(85F, 23.4F, 80.5F, 19.4F, 75.1F, 19.4F);
    path.lineTo(59.3F, 19.4F);
    path.lineTo(21.8F, 6.6F);
    path.cubicTo(23.3F, 4.5F, 25.7F, 3.2F, 28.3F, 3.2F);
    path.cubicTo(29.1F, 3.2F, 30F, 3.3F, 30.8F, 3.6F);
    path.lineTo(91.3F, 24.1F);
    path.cubicTo(94.8F, 25.3F, 96.9F, 28.6F, 96.7F, 32.1F);
    path.cubicTo(96.8F, 32.2F, 86.1F, 28.6F, 86.1F, 28.6F);
    // After this call the path holds pixel coordinates, so it must be reset before new viewport
    // points are added.
    path.transform(matrix);
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
    canvas.restore();

    configurePaints(3, 2, 0, 1);

    // Create the path
    canvas.save();
    path.reset();				//============================================
    // Third shape packs many separate subpaths into one path, all drawn with one fill and one
    // stroke call.
    path.moveTo(69.2F, 29.7F);
    path.cubicTo(67.5F, 29.7F, 65.7F, 30.2F, 64.5F, 31.2F);
    path.cubicTo(63.1F, 30.3F, 61.5F, 29.7F, 59.8F, 29.7F);
    path.cubicTo(55.3F, 29.7F, 51.6F, 33.4F, 51.6F, 37.9F);
    path.cubicTo(51.6F, 42.4F, 55.3F, 46.1F, 59.8F, 46.1F);
    path.cubicTo(61.5F, 46.1F, 63.3F, 45.6F, 64.5F, 44.6F);
    path.cubicTo(65.9F, 45.5F, 67.5F, 46.1F, 69.2F, 46.1F);
    path.cubicTo(73.7F, 46.1F, 77.4F, 42.4F, 77.4F, 37.9F);
    path.cubicTo(77.4F, 33.3F, 73.8F, 29.7F, 69.2F, 29.7F);
    path.moveTo(62.3F, 42.2F);
    path.cubicTo(61.6F, 42.6F, 60.7F, 42.9F, 59.8F, 42.9F);
    path.cubicTo(57.1F, 42.9F, 54.8F, 40.7F, 54.8F, 37.9F);
    path.cubicTo(54.8F, 35.1F, 57F, 32.9F, 59.8F, 32.9F);
    path.cubicTo(60.7F, 32.9F, 61.7F, 33.1F, 62.3F, 33.6F);
    path.cubicTo(61.4F, 35F, 61F, 36.5F, 61F, 38.1F);
    path.cubicTo(61F, 39.4F, 61.5F, 40.9F, 62.3F, 42.2F);
    path.moveTo(24.3F, 61.1F);
    path.cubicTo(24.3F, 59.8F, 23.4F, 58.8F, 21.9F, 58.8F);
    path.lineTo(18.9F, 58.8F);
    path.lineTo(18.9F, 66.3F);
    path.lineTo(20.4F, 66.3F);
    path.lineTo(20.4F, 63.2F);
    path.lineTo(21.5F, 63.2F);
    path.lineTo(23F, 66.3F);
    path.lineTo(24.7F, 66.3F);
    path.lineTo(22.9F, 63F);
    path.cubicTo(23.6F, 62.8F, 24.3F, 62.1F, 24.3F, 61.1F);
    path.moveTo(21.7F, 62F);
    path.lineTo(20.3F, 62F);
    path.lineTo(20.3F, 60F);
    path.lineTo(21.7F, 60F);
    path.cubicTo(22.3F, 60F, 22.8F, 60.4F, 22.8F, 60.9F);
    path.cubicTo(22.8F, 61.7F, 22.4F, 62F, 21.7F, 62F);
    path.moveTo(13.7F, 62.9F);
    path.lineTo(11.7F, 58.8F);
    path.lineTo(10.3F, 58.8F);
    path.lineTo(10.3F, 66.4F);
    path.lineTo(11.8F, 66.4F);
    path.lineTo(11.8F, 62F);
    path.lineTo(13.2F, 64.8F);
    path.lineTo(14.3F, 64.8F);
    path.lineTo(15.7F, 62F);
    path.lineTo(15.7F, 66.4F);
    path.lineTo(17.2F, 66.4F);
    path.lineTo(17.2F, 58.8F);
    path.lineTo(15.8F, 58.8F);
    path.lineTo(13.7F, 62.9F);
    path.moveTo(28.3F, 66.3F);
    path.lineTo(29.8F, 66.3F);
    path.lineTo(29.8F, 63.2F);
    path.lineTo(32.8F, 63.2F);
    path.lineTo(32.8F, 61.8F);
    path.lineTo(29.8F, 61.8F);
    path.lineTo(29.8F, 60F);
    path.lineTo(33.3F, 60F);
    path.lineTo(33.3F, 58.6F);
    path.lineTo(28.3F, 58.6F);
    path.lineTo(28.3F, 66.3F);
    path.moveTo(47.3F, 66.3F);
    path.lineTo(48.8F, 66.3F);
    path.lineTo(48.8F, 63.2F);
    path.lineTo(51.8F, 63.2F);
    path.lineTo(51.8F, 61.8F);
    path.lineTo(48.8F, 61.8F);
    path.lineTo(48.8F, 60F);
    path.lineTo(52.3F, 60F);
    path.lineTo(52.3F, 58.6F);
    path.lineTo(47.3F, 58.6F);
    path.lineTo(47.3F, 66.3F);
    path.moveTo(36F, 58.7F);
    path.lineTo(34.5F, 58.7F);
    path.lineTo(34.5F, 66.3F);
    path.lineTo(39.4F, 66.3F);
    path.lineTo(39.4F, 65F);
    path.lineTo(36F, 65F);
    path.lineTo(36F, 58.7F);
    path.moveTo(53.5F, 66.3F);
    path.lineTo(55F, 66.3F);
    path.lineTo(55F, 63.2F);
    path.lineTo(58F, 63.2F);
    path.lineTo(58F, 61.8F);
    path.lineTo(55F, 61.8F);
    path.lineTo(55F, 60F);
    path.lineTo(58.5F, 60F);
    path.lineTo(58.5F, 58.6F);
    path.lineTo(53.5F, 58.6F);
    path.lineTo(53.5F, 66.3F);
    path.moveTo(62.6F, 61.9F);
    path.lineTo(61.7F, 61.8F);
    path.cubicTo(61.4F, 61.8F, 61.2F, 61.7F, 61F, 61.5F);
    path.cubicTo(60.8F, 61.4F, 60.8F, 61.2F, 60.8F, 61F);
    path.cubicTo(60.8F, 60.5F, 61.2F, 60.1F, 62F, 60.1F);
    path.cubicTo(62.5F, 60.1F, 63.1F, 60.2F, 63.6F, 60.6F);
    path.lineTo(64.5F, 59.7F);
    path.cubicTo(63.9F, 59.1F, 63.1F, 58.9F, 62.1F, 58.9F);
    path.cubicTo(60.5F, 58.9F, 59.5F, 59.8F, 59.5F, 61.2F);
    path.cubicTo(59.5F, 61.8F, 59.7F, 62.4F, 60F, 62.7F);
    path.cubicTo(60.3F, 63F, 60.8F, 63.2F, 61.5F, 63.3F);
    path.lineTo(62.4F, 63.4F);
    path.cubicTo(62.8F, 63.4F, 62.9F, 63.5F, 63F, 63.6F);
    path.cubicTo(63.1F, 63.8F, 63.2F, 64F, 63.2F, 64.2F);
    path.cubicTo(63.2F, 64.8F, 62.8F, 65.1F, 61.8F, 65.1F);
    path.cubicTo(61.1F, 65.1F, 60.4F, 64.9F, 60F, 64.5F);
    path.lineTo(59.2F, 65.4F);
    path.cubicTo(59.9F, 66.1F, 60.8F, 66.3F, 61.9F, 66.3F);
    path.cubicTo(63.5F, 66.3F, 64.6F, 65.5F, 64.6F, 64F);
    path.cubicTo(64.6F, 63.4F, 64.4F, 62.7F, 64F, 62.4F);
    path.cubicTo(63.7F, 62.1F, 63.3F, 62F, 62.6F, 61.9F);
    path.moveTo(44.2F, 63.7F);
    path.cubicTo(44.2F, 64.5F, 43.7F, 65.1F, 42.9F, 65.1F);
    path.cubicTo(42.1F, 65.1F, 41.6F, 64.6F, 41.6F, 63.7F);
    path.lineTo(41.6F, 58.7F);
    path.lineTo(40F, 58.7F);
    path.lineTo(40F, 63.7F);
    path.cubicTo(40F, 65.3F, 41.3F, 66.3F, 42.7F, 66.3F);
    path.cubicTo(44.3F, 66.3F, 45.4F, 65.2F, 45.4F, 63.7F);
    path.lineTo(45.4F, 58.7F);
    path.lineTo(43.9F, 58.7F);
    path.lineTo(43.9F, 63.7F);
    path.cubicTo(43.9F, 63.7F, 43.9F, 63.7F, 44.2F, 63.7F);
    // Same in-place scaling as for the earlier shapes.
    path.transform(matrix);
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
    canvas.restore();

    //----------------------------------------------------------------------|
    configurePaints(3, 2, 0, 1);
    //----------------------------------------------------------------------|
    canvas.restore();
    configurePaints();
    //----------------------------------------------------------------------|
    canvas.restore(); // restore the translation
  }

  /**
   * Get a drawable for this image
   *
   * @param size the drawable size
   * @return Drawable with image size
   */
  public static Drawable getDrawable(int size) {
    // Untinted; the Drawable draws with a null colorFilter.
    return new SVGFluffsCreditCardDrawable(size);
  }

  /**
   * Get a drawable for this image
   *
   * @param size the drawable size
   * @param _color the fill color
   * @return Drawable with image size
   */
  public static Drawable getTintedDrawable(int size, int _color) {
    // The tint is stored in the Drawable and only becomes the shared colorFilter while it draws.
    return new SVGFluffsCreditCardDrawable(size, _color);
  }

  /**
   * Configure the paints: clear, set tint, set styles, then apply the given stroke settings
   *
   * @param settings ints that configure the paints
   */
  private static void configurePaints(Integer... settings) {
    // Reset also clears any previous colour filter, which is why the filter is reapplied from
    // colorFilter on each call.
    fillPaint.reset();
    strokePaint.reset();
    //----------------------------------------------------------------------|
    if (colorFilter != null) {
      fillPaint.setColorFilter(colorFilter);
      strokePaint.setColorFilter(colorFilter);
    }
    //----------------------------------------------------------------------|
    fillPaint.setAntiAlias(true);
    strokePaint.setAntiAlias(true);
    //----------------------------------------------------------------------|
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);
    //----------------------------------------------------------------------|
    //@formatter:off
		for (int setting : settings) {
			// An empty settings list applies none of these steps, unknown numbers match no case
			// and are skipped, and repeats only set the same value again.
			switch (setting) {
			case 0:
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				break;
			case 1:
				// Uses the current static scale; it is 0 until draw has run once.
				strokePaint.setStrokeMiter(4f * scale);
				break;
			case 2:
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				break;
			case 3:
				// Alpha 0 makes the stroke invisible, with or without the SRC_IN filter.
				strokePaint.setColor(Color.argb(0, 0, 0, 0));// Stroke none
				break;
			}
		}
		//@formatter:on
  }

  /**
   * Drawable that keeps its own size and tint and hands the actual drawing to the static draw
   * method.
   */
  private static class SVGFluffsCreditCardDrawable extends Drawable {

    private int size = 0;
    /**
     * Null means draw with no tint.
     */
    private ColorFilter tintFilter = null;

    public SVGFluffsCreditCardDrawable(int size) {
      this.size = size;
      // Square bounds give width = height = size, so scale = size / 100. Example: size 100 gives
      // scale 1 and a vertical offset of (100 - 78) / 2 = 11.
      setBounds(0, 0, size, size);
      invalidateSelf();
    }

    public SVGFluffsCreditCardDrawable(int size, int _color) {
      this(size);
      // Runs after this(size), so the bounds are already set when the tint is added.
      tintFilter = new PorterDuffColorFilter(_color, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public int getIntrinsicHeight() {
      // The same size is reported for height and width, matching the square bounds.
      return size;
    }

    @Override
    public int getIntrinsicWidth() {
      return size;
    }

    @Override
    public void draw(Canvas canvas) {
      Rect bounds = getBounds();
      // configurePaints reads the static field, so the tint has to be placed there before drawing.
      colorFilter = tintFilter;
      // Bounds left and top go in as padding, so the image follows the Drawable's position on the
      // canvas.
      SVGFluffsCreditCard.draw(canvas, bounds.width(), bounds.height(),
          bounds.left, bounds.top);
      // Any tint set earlier with setColorTint is cleared by this line as well.
      colorFilter = null;
    }

    @Override
    public int getOpacity() {
      // Transparency is not reported; the shapes may cover only part of the bounds.
      return PixelFormat.UNKNOWN;
    }

    @Override
    public void setAlpha(int alpha) {
      // Ignore
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
      // Replaces the stored tint, and a null filter removes it; the change shows on the next draw.
      this.tintFilter = colorFilter;
      invalidateSelf();
    }
  }
}
