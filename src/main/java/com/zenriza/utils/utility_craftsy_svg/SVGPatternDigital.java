/*
 * Draws a fixed vector picture, laid out in a 100 by 97 unit space, onto an Android Canvas at any
 * size, and also wraps it as a Drawable. The static draw method picks one uniform scale that fits
 * w by h and centers the picture. It then builds four shapes in turn in one shared Path, scales
 * each through a shared Matrix, and fills it with paints prepared by applyPaintState. A color
 * filter held in a static field comes from setColorTint, or from the nested Drawable around its
 * own draw call. applyPaintState copies it onto the paints each time it resets them, so every
 * shape gets the same tint. All drawing state is static and shared, so one draw must finish before
 * the next begins.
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

/**
 * Has only static drawing members: the paints, path, matrix and scale are reused by every call
 * rather than allocated per draw.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class SVGPatternDigital {
	// Uniform factor from the most recent draw call. applyPaintState reads it for code 1, so it
	// must be assigned before the first applyPaintState call that passes 1.
	private static float scale;
	// applyPaintState resets and rebuilds both paints before each shape, so a setting made
	// directly on them lasts only until the next applyPaintState call.
	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint = new Paint();
	// Reused for every shape. Each shape starts with reset, is built in base units and is then
	// transformed in place by matrix, so it holds pixel coordinates only after that transform.
	private static final Path path = new Path();
	// Holds only the uniform scale set at the start of draw; the centering offset goes on the
	// canvas instead.
	private static final Matrix matrix = new Matrix();
	// Shared tint that applyPaintState copies onto both paints, or null for no filter. It is
	// protected and static, so the nested Drawable writes it directly around its own draw.
	protected static ColorFilter colorFilter;

	// SRC_IN paints the tint color wherever a shape has coverage and keeps that pixel's alpha, so
	// all shapes come out in this one color. It takes effect on the next draw, because the paints
	// pick up the filter only when applyPaintState runs.
	public static void setColorTint(int color) {
		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	// The color argument is never read; any value removes the tint.
	public static void clearColorTint(int color) {
		colorFilter = null;
	}

	// Uses no extra offset, so the picture is centered in the rectangle from 0,0 to w,h.
	public static void draw(Canvas canvas, int w, int h) {
		draw(canvas, w, h, 0, 0);
	}

	// w and h give the target area in pixels, and translateX, translateY add an offset to it. The
	// picture keeps its aspect ratio and is centered in that area. Calls must not overlap, since
	// the paint, path and matrix objects are shared statics.
	public static void draw(Canvas canvas, int w, int h, int translateX, int translateY) {
        float baseWidth = 100f;
		float baseHeight = 97f;

        // Worked example for w = 200, h = 100: scaleX = 2 and scaleY = 100 / 97 ≈ 1.031, so scale
        // ≈ 1.031 and the picture comes out about 103 by 100 pixels.
        float scaleX = w / baseWidth;
        float scaleY = h / baseHeight;
        // Taking the smaller factor keeps the whole base area inside w by h on both axes.
        scale = (scaleX < scaleY) ? scaleX : scaleY;

        // These offsets split the unused space evenly. In the example above tx = (200 − 103.1) / 2
        // ≈ 48.5 and ty = 0. For a square of side s, scale = s / 100, tx = 0 and ty = 0.015 × s.
        float tx = (w - scale * baseWidth) / 2f;
        float ty = (h - scale * baseHeight) / 2f;

        // Clears both paints and reapplies the current tint before anything else. No codes are
        // passed, so no colors are set yet.
        applyPaintState();
        // Outermost save, matched by the last restore in this method, so the caller gets its
        // canvas state back.
        canvas.save();
        // The offset is applied to the canvas, while the size scale is applied to the path points
        // through matrix.
        canvas.translate(tx + translateX, ty + translateY);
        // Rebuilt on every call from the current scale, so the shapes follow the latest w and h.
        matrix.reset();
        matrix.setScale(scale, scale);
        // Saves and restores below pair one for one. The stack goes up to four levels above the
        // caller while shapes are drawn and is back to the caller's level when draw returns.
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // Shrinks y by 1 percent around the translated origin for everything drawn afterwards. The
        // largest y in the shapes, 97.7, lands at about 96.7 units, inside the 97-unit base
        // height.
        canvas.scale(1f, 0.99f);
        canvas.save();
        canvas.restore();
        // Codes 5, 4, 2 and 1 give a transparent stroke with butt caps, miter joins and a miter
        // limit of 4 × scale. No fill code is passed, so the fill color is set on the next line.
        applyPaintState(5, 4, 2, 1);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#EBDECF"));
        // First shape: one large outline spanning roughly 0 to 100 in x and 0 to 97.7 in y,
        // followed by five small separate contours, each started by its own moveTo. No contour is
        // closed explicitly; filling joins each one's last point back to its first.
        path.reset();
        path.moveTo(100, 51.4f);
        path.cubicTo(99.9f, 51.1f, 100, 50.7f, 99.9f, 50.3f);
        path.lineTo(99.9f, 50.2f);
        path.cubicTo(99.6f, 49.8f, 99.8f, 49.4f, 99.7f, 49);
        path.cubicTo(99.5f, 47.7f, 99.6f, 46.4f, 99.4f, 45.2f);
        path.cubicTo(99.3f, 44.8f, 99.4f, 44.3f, 99.4f, 43.8f);
        path.cubicTo(99.4f, 43.4f, 99.5f, 42.8f, 99.4f, 42.4f);
        path.cubicTo(99.3f, 41.7f, 99.4f, 41, 99.2f, 40.3f);
        path.cubicTo(98.9f, 39.4f, 98.7f, 38.5f, 98.3f, 37.6f);
        path.cubicTo(98.3f, 36.9f, 98, 36.4f, 97.8f, 35.8f);
        path.cubicTo(97.6f, 35.3f, 97.8f, 34.9f, 97.8f, 34.4f);
        path.cubicTo(97.9f, 34, 97.8f, 33.7f, 97.7f, 33.4f);
        path.cubicTo(97.4f, 32.4f, 97, 31.4f, 96.6f, 30.4f);
        path.cubicTo(96.3f, 29.5f, 95.9f, 28.7f, 95.5f, 27.9f);
        path.cubicTo(95.1f, 27.1f, 94.6f, 26.4f, 94.2f, 25.6f);
        path.cubicTo(93.8f, 24.9f, 93.3f, 24.2f, 92.8f, 23.5f);
        path.cubicTo(92.1f, 22.5f, 91.5f, 21.6f, 90.7f, 20.7f);
        path.cubicTo(90.3f, 20.2f, 89.8f, 19.8f, 89.5f, 19.3f);
        path.cubicTo(88.9f, 18.6f, 88.4f, 17.8f, 87.8f, 17.1f);
        path.lineTo(86.9f, 16.2f);
        path.cubicTo(86.5f, 15.8f, 86, 15.4f, 85.7f, 15);
        path.cubicTo(85.5f, 14.7f, 85.2f, 14.5f, 85, 14.2f);
        path.cubicTo(84.9f, 14.1f, 84.9f, 14, 84.9f, 13.8f);
        path.cubicTo(84.8f, 13.9f, 84.7f, 13.9f, 84.6f, 13.8f);
        path.cubicTo(84.3f, 13.6f, 84.1f, 13.4f, 83.9f, 13.1f);
        path.cubicTo(83.8f, 12.9f, 83.6f, 13, 83.5f, 12.8f);
        path.cubicTo(83.2f, 12.3f, 82.6f, 12, 82.2f, 11.5f);
        path.cubicTo(81.4f, 10.7f, 80.7f, 9.9f, 79.8f, 9.2f);
        path.cubicTo(79.2f, 8.8f, 78.7f, 8.3f, 78.1f, 7.9f);
        path.cubicTo(77.9f, 7.7f, 77.7f, 7.5f, 77.5f, 7.4f);
        path.cubicTo(76.2f, 6.5f, 74.8f, 5.9f, 73.5f, 5.2f);
        path.cubicTo(72.2f, 4.5f, 70.9f, 3.9f, 69.5f, 3.4f);
        path.cubicTo(68.5f, 3, 67.4f, 2.6f, 66.4f, 2.3f);
        path.cubicTo(64.9f, 1.8f, 63.2f, 1.4f, 61.6f, 1.1f);
        path.cubicTo(60.4f, 0.9f, 59.3f, 0.7f, 58.1f, 0.5f);
        path.cubicTo(56.8f, 0.3f, 55.5f, 0, 54.2f, 0);
        path.lineTo(51.2f, 0);
        path.cubicTo(50.2f, 0, 49.1f, 0.1f, 48.1f, 0.1f);
        path.cubicTo(47.4f, 0.1f, 46.8f, 0.3f, 46.1f, 0.4f);
        path.cubicTo(45, 0.4f, 44, 0.6f, 42.9f, 0.9f);
        path.cubicTo(42.4f, 1, 42, 1.1f, 41.5f, 1.2f);
        path.cubicTo(40.4f, 1.4f, 39.2f, 1.7f, 38.1f, 2);
        path.cubicTo(36.7f, 2.3f, 35.4f, 3, 34.1f, 3.5f);
        path.cubicTo(33.6f, 3.8f, 33, 3.9f, 32.5f, 4.2f);
        path.lineTo(29.8f, 5.4f);
        path.cubicTo(29.3f, 5.7f, 28.7f, 5.9f, 28.2f, 6.2f);
        path.cubicTo(27.9f, 6.4f, 27.6f, 6.6f, 27.2f, 6.7f);
        path.cubicTo(27, 6.8f, 26.9f, 7, 26.7f, 7);
        path.cubicTo(26.3f, 7.3f, 25.7f, 7.4f, 25.3f, 7.8f);
        path.cubicTo(25, 8.1f, 24.7f, 8.3f, 24.4f, 8.6f);
        path.cubicTo(24.2f, 8.9f, 23.8f, 9, 23.5f, 9.2f);
        path.lineTo(22.3f, 10.1f);
        path.cubicTo(22.1f, 10.3f, 21.8f, 10.4f, 21.6f, 10.6f);
        path.cubicTo(21, 11, 20.5f, 11.4f, 20, 11.9f);
        path.cubicTo(19.1f, 12.7f, 18.2f, 13.6f, 17.4f, 14.6f);
        path.cubicTo(17, 15.1f, 16.5f, 15.5f, 16.2f, 16.1f);
        path.cubicTo(16.1f, 16.3f, 15.8f, 16.4f, 15.7f, 16.6f);
        path.cubicTo(15.2f, 17.3f, 14.7f, 17.8f, 14.3f, 18.5f);
        path.cubicTo(14.1f, 18.9f, 13.8f, 19.2f, 13.5f, 19.5f);
        path.cubicTo(13.3f, 19.6f, 13.2f, 19.8f, 13.4f, 20.1f);
        path.cubicTo(13.1f, 20, 13, 20, 12.9f, 20.2f);
        path.lineTo(12.3f, 21.1f);
        path.cubicTo(11.9f, 21.5f, 11.8f, 22.2f, 11.4f, 22.7f);
        path.cubicTo(10.9f, 23.5f, 10.3f, 24.3f, 9.8f, 25.1f);
        path.cubicTo(9.4f, 25.6f, 9.1f, 26.2f, 8.7f, 26.8f);
        path.cubicTo(8.4f, 27.3f, 8.2f, 27.8f, 7.8f, 28.3f);
        path.cubicTo(7.6f, 28.7f, 7.5f, 29.1f, 7.2f, 29.5f);
        path.cubicTo(6.6f, 30.4f, 6.2f, 31.4f, 5.6f, 32.3f);
        path.cubicTo(5.2f, 32.9f, 4.9f, 33.6f, 4.7f, 34.3f);
        path.cubicTo(4.6f, 34.6f, 4.6f, 34.8f, 4.4f, 35);
        path.cubicTo(4, 35.5f, 4, 36.1f, 3.7f, 36.6f);
        path.cubicTo(3.6f, 36.9f, 3.3f, 37.2f, 3.2f, 37.5f);
        path.cubicTo(3, 38.3f, 2.6f, 39, 2.3f, 39.8f);
        path.cubicTo(2, 40.5f, 1.8f, 41.2f, 1.5f, 41.9f);
        path.cubicTo(1.2f, 42.8f, 0.8f, 43.7f, 0.5f, 44.6f);
        path.cubicTo(0.3f, 45.3f, 0.1f, 46.1f, -0, 46.9f);
        path.cubicTo(-0, 47, -0, 47.1f, 0.1f, 47.2f);
        path.cubicTo(0.4f, 47, 0.7f, 47, 1, 46.9f);
        path.cubicTo(1.3f, 46.8f, 1.5f, 46.4f, 1.7f, 46.2f);
        path.cubicTo(2.6f, 45.4f, 3.4f, 44.5f, 4.4f, 43.8f);
        path.cubicTo(4.5f, 43.7f, 4.7f, 43.5f, 4.9f, 43.7f);
        path.cubicTo(4.9f, 43.8f, 5, 43.7f, 5.1f, 43.6f);
        path.cubicTo(5.8f, 43, 6.5f, 42.4f, 7.3f, 41.8f);
        path.cubicTo(7.5f, 41.7f, 7.6f, 41.7f, 7.8f, 41.6f);
        path.cubicTo(7.7f, 42.1f, 7.5f, 42.7f, 7.4f, 43.2f);
        path.cubicTo(7.2f, 44, 7, 44.8f, 6.6f, 45.8f);
        path.cubicTo(6.4f, 46.5f, 6.3f, 47.2f, 6.2f, 47.9f);
        path.cubicTo(6.1f, 48.7f, 5.9f, 49.4f, 5.9f, 50.2f);
        path.cubicTo(5.9f, 50.8f, 5.8f, 51.5f, 5.7f, 52.1f);
        path.cubicTo(5.6f, 52.6f, 5.6f, 53.1f, 5.6f, 53.6f);
        path.lineTo(5.6f, 56.4f);
        path.cubicTo(5.6f, 57.8f, 5.7f, 59.2f, 5.9f, 60.6f);
        path.cubicTo(6, 61.6f, 6.2f, 62.5f, 6.4f, 63.4f);
        path.cubicTo(6.6f, 64.4f, 6.9f, 65.4f, 7.3f, 66.4f);
        path.cubicTo(7.5f, 66.7f, 7.6f, 67, 7.7f, 67.4f);
        path.cubicTo(7.8f, 67.9f, 8, 68.3f, 8.2f, 68.8f);
        path.cubicTo(8.5f, 69.6f, 8.8f, 70.4f, 9.2f, 71.1f);
        path.cubicTo(9.6f, 71.8f, 9.9f, 72.6f, 10.3f, 73.2f);
        path.cubicTo(10.8f, 73.9f, 11.2f, 74.6f, 11.6f, 75.3f);
        path.cubicTo(12, 76, 12.5f, 76.6f, 13, 77.3f);
        path.cubicTo(13.5f, 78.1f, 14.1f, 78.8f, 14.6f, 79.5f);
        path.cubicTo(15.2f, 80.3f, 15.9f, 81.1f, 16.6f, 81.9f);
        path.cubicTo(16.9f, 82.1f, 17.1f, 82.4f, 17.3f, 82.7f);
        path.cubicTo(17.5f, 83, 17.8f, 83.2f, 18, 83.4f);
        path.lineTo(18.6f, 84);
        path.cubicTo(19.3f, 84.7f, 20, 85.4f, 20.6f, 86.1f);
        path.cubicTo(20.8f, 86.3f, 21.1f, 86.5f, 21.3f, 86.7f);
        path.cubicTo(21.8f, 87.2f, 22.2f, 87.7f, 22.8f, 88);
        path.cubicTo(22.9f, 88, 23, 88.2f, 23.1f, 88.3f);
        path.cubicTo(24.2f, 89.1f, 25.1f, 89.9f, 26.2f, 90.6f);
        path.cubicTo(27, 91.1f, 27.9f, 91.6f, 28.7f, 92.1f);
        path.cubicTo(29.4f, 92.5f, 30, 92.8f, 30.7f, 93.1f);
        path.cubicTo(31.6f, 93.5f, 32.6f, 94, 33.6f, 94.4f);
        path.cubicTo(34.9f, 94.9f, 36.3f, 95.4f, 37.7f, 95.8f);
        path.cubicTo(39.3f, 96.3f, 40.8f, 96.6f, 42.4f, 96.9f);
        path.cubicTo(43.7f, 97.2f, 45.1f, 97.3f, 46.4f, 97.4f);
        path.cubicTo(47.3f, 97.4f, 48.1f, 97.5f, 49, 97.6f);
        path.lineTo(50.1f, 97.6f);
        path.cubicTo(50.3f, 97.5f, 50.6f, 97.5f, 50.8f, 97.7f);
        path.cubicTo(51.5f, 97.8f, 52.3f, 97.7f, 53, 97.6f);
        path.cubicTo(54, 97.5f, 55, 97.4f, 56, 97.2f);
        path.cubicTo(57.4f, 97, 58.8f, 96.7f, 60.2f, 96.3f);
        path.cubicTo(61.3f, 96, 62.5f, 95.6f, 63.6f, 95.3f);
        path.cubicTo(64, 95.1f, 64.5f, 95.3f, 64.9f, 95.4f);
        path.cubicTo(66.2f, 95.7f, 67.5f, 95.8f, 68.9f, 95.7f);
        path.lineTo(70, 95.7f);
        path.cubicTo(70.8f, 95.6f, 71.6f, 95.3f, 72.4f, 95);
        path.cubicTo(72.7f, 94.8f, 72.9f, 94.6f, 73.2f, 94.4f);
        path.cubicTo(73.5f, 94.2f, 73.9f, 93.9f, 74.3f, 93.7f);
        path.cubicTo(74.5f, 93.7f, 74.5f, 93.5f, 74.6f, 93.4f);
        path.cubicTo(74.8f, 93.3f, 75.1f, 93.2f, 75.3f, 93);
        path.cubicTo(75.5f, 92.8f, 75.7f, 92.7f, 75.9f, 92.5f);
        path.cubicTo(76.1f, 92.3f, 76.3f, 92.1f, 76.5f, 92.1f);
        path.cubicTo(76.8f, 92.1f, 76.8f, 91.8f, 77, 91.6f);
        path.cubicTo(77.4f, 91.1f, 78, 90.9f, 78.5f, 90.4f);
        path.cubicTo(78.9f, 89.9f, 79.4f, 89.6f, 79.8f, 89.2f);
        path.cubicTo(80.1f, 88.9f, 80.5f, 88.7f, 80.8f, 88.4f);
        path.lineTo(82.3f, 86.9f);
        path.cubicTo(82.7f, 86.5f, 83.1f, 85.9f, 83.7f, 85.6f);
        path.cubicTo(84, 85.4f, 84.3f, 85, 84.5f, 84.7f);
        path.cubicTo(85, 84, 85.6f, 83.5f, 86.1f, 82.9f);
        path.cubicTo(86.5f, 82.4f, 86.9f, 81.8f, 87.3f, 81.3f);
        path.cubicTo(87.6f, 80.8f, 88, 80.4f, 88.3f, 79.9f);
        path.cubicTo(88.6f, 79.4f, 88.9f, 79, 89.2f, 78.5f);
        path.cubicTo(89.6f, 77.8f, 89.9f, 77.2f, 90.4f, 76.6f);
        path.cubicTo(90.9f, 76, 91.4f, 75.4f, 91.7f, 74.6f);
        path.cubicTo(91.8f, 74.3f, 92, 74, 92.1f, 73.7f);
        path.cubicTo(92.3f, 73.2f, 92.4f, 72.8f, 92.6f, 72.4f);
        path.cubicTo(92.9f, 71.6f, 93.2f, 70.9f, 93.7f, 70.2f);
        path.cubicTo(94.2f, 69.5f, 94.5f, 68.8f, 95, 68.1f);
        path.cubicTo(95.6f, 67.3f, 96, 66.3f, 96.5f, 65.4f);
        path.cubicTo(96.8f, 64.9f, 97, 64.3f, 97.2f, 63.7f);
        path.cubicTo(97.4f, 63.1f, 97.7f, 62.6f, 97.9f, 62);
        path.cubicTo(98.1f, 61.5f, 98.3f, 61.1f, 98.4f, 60.6f);
        path.cubicTo(98.5f, 60.2f, 98.6f, 59.8f, 98.8f, 59.4f);
        path.cubicTo(98.9f, 59.2f, 98.9f, 59.1f, 98.9f, 58.9f);
        path.cubicTo(98.9f, 58.5f, 99.2f, 58.1f, 99.3f, 57.6f);
        path.cubicTo(99.3f, 57.4f, 99.4f, 57.3f, 99.4f, 57.2f);
        path.cubicTo(99.4f, 56.7f, 99.5f, 56.2f, 99.7f, 55.8f);
        path.lineTo(99.7f, 55.7f);
        path.cubicTo(99.6f, 55.1f, 100, 54.4f, 99.9f, 53.8f);
        path.cubicTo(99.9f, 53.6f, 100, 53.3f, 99.9f, 53.1f);
        path.cubicTo(99.9f, 53, 99.9f, 53, 100, 52.9f);
        path.cubicTo(100.1f, 52.9f, 100.1f, 52.8f, 100.1f, 52.8f);
        path.cubicTo(99.8f, 52.3f, 100.1f, 51.9f, 100, 51.4f);
        // The small contours lie inside the large outline and are filled with the same paint in
        // the same drawPath call.
        path.moveTo(38.3f, 65.5f);
        path.cubicTo(38.4f, 65, 38.6f, 64.6f, 38.6f, 64.1f);
        path.cubicTo(38.6f, 63.9f, 38.7f, 63.9f, 38.9f, 63.9f);
        path.cubicTo(39.5f, 64, 40, 64.3f, 40.5f, 64.6f);
        path.cubicTo(41, 64.8f, 41.6f, 64.9f, 42, 65.2f);
        path.lineTo(42.1f, 65.3f);
        path.cubicTo(40.9f, 65.7f, 39.6f, 66, 38.3f, 65.5f);
        path.moveTo(57, 26.4f);
        path.cubicTo(57.2f, 26.5f, 57.5f, 26.5f, 57.7f, 26.6f);
        path.cubicTo(58, 26.7f, 58.3f, 26.7f, 58.6f, 26.8f);
        path.cubicTo(59.3f, 27.1f, 60.1f, 27.3f, 60.9f, 27.6f);
        path.cubicTo(61.3f, 27.8f, 61.8f, 28, 62.1f, 28.3f);
        path.cubicTo(62.1f, 28.4f, 62.2f, 28.4f, 62.2f, 28.5f);
        path.cubicTo(62, 28.6f, 61.9f, 28.6f, 62, 28.5f);
        path.cubicTo(61.5f, 28.2f, 60.9f, 28.1f, 60.4f, 28);
        path.cubicTo(59.5f, 27.8f, 58.7f, 27.6f, 57.8f, 27.4f);
        path.cubicTo(57.5f, 27.4f, 57.2f, 27.4f, 56.9f, 27.3f);
        path.cubicTo(56.7f, 27.2f, 56.5f, 27.2f, 56.5f, 26.9f);
        path.cubicTo(56.5f, 26.5f, 56.7f, 26.4f, 57, 26.4f);
        path.moveTo(59.2f, 45.2f);
        path.lineTo(59.2f, 45.2f);
        path.cubicTo(59, 45.1f, 59.1f, 45, 59.3f, 44.6f);
        path.cubicTo(59.3f, 44.5f, 59.4f, 44.3f, 59.5f, 44.2f);
        path.cubicTo(59.8f, 43.8f, 59.9f, 43.3f, 59.9f, 42.7f);
        path.cubicTo(59.9f, 42.4f, 59.8f, 42, 59.9f, 41.7f);
        path.cubicTo(59.9f, 41.3f, 59.6f, 40.9f, 59.5f, 40.5f);
        path.cubicTo(59.4f, 40.2f, 59.2f, 40, 59.2f, 39.7f);
        path.cubicTo(59.2f, 39.5f, 59, 39.4f, 58.8f, 39.2f);
        path.cubicTo(58.5f, 39, 58, 38.9f, 57.7f, 38.6f);
        path.cubicTo(57.5f, 38.5f, 57.2f, 38.4f, 57, 38.5f);
        path.cubicTo(56.8f, 38.6f, 56.6f, 38.6f, 56.4f, 38.5f);
        path.cubicTo(55.6f, 38.3f, 54.8f, 38.2f, 54, 38.2f);
        path.cubicTo(53.5f, 38.2f, 53.1f, 38.4f, 52.6f, 38.4f);
        path.cubicTo(52.2f, 38.5f, 51.9f, 38.4f, 51.6f, 38.7f);
        path.cubicTo(51.6f, 38.8f, 51.5f, 38.8f, 51.4f, 38.7f);
        path.cubicTo(51.2f, 38.4f, 50.8f, 38.3f, 50.5f, 38.1f);
        path.cubicTo(50.2f, 37.9f, 49.9f, 37.9f, 49.6f, 37.8f);
        path.cubicTo(49.5f, 37.8f, 49.3f, 37.8f, 49.2f, 37.6f);
        path.cubicTo(49.6f, 37.5f, 50, 37.3f, 50.4f, 37.2f);
        path.cubicTo(51.1f, 37, 51.8f, 37.1f, 52.4f, 36.9f);
        path.cubicTo(53.6f, 36.6f, 54.8f, 36.7f, 56, 36.6f);
        path.cubicTo(56.9f, 36.5f, 57.9f, 36.8f, 58.8f, 37);
        path.lineTo(59, 37);
        path.cubicTo(59.2f, 36.9f, 59.4f, 37, 59.6f, 37.1f);
        path.cubicTo(60.1f, 37.4f, 60.6f, 37.6f, 61.1f, 37.8f);
        path.cubicTo(61.3f, 37.9f, 61.5f, 38.1f, 61.6f, 38.3f);
        path.cubicTo(61.7f, 38.4f, 61.8f, 38.6f, 61.9f, 38.8f);
        path.cubicTo(62.2f, 39.3f, 62, 39.7f, 61.9f, 40.2f);
        path.cubicTo(61.9f, 40.4f, 61.8f, 40.7f, 61.8f, 40.9f);
        path.cubicTo(61.8f, 41.3f, 61.5f, 41.6f, 61.4f, 42);
        path.cubicTo(61, 43.3f, 60.1f, 44.2f, 59.2f, 45.2f);
        path.moveTo(65.3f, 55.4f);
        path.cubicTo(64.9f, 55.9f, 64.5f, 56.5f, 64, 57.1f);
        path.cubicTo(63.3f, 57.9f, 62.5f, 58.1f, 61.6f, 58.3f);
        path.lineTo(61.5f, 58.3f);
        path.cubicTo(62.9f, 57.3f, 64.1f, 56.2f, 65.4f, 55.1f);
        path.cubicTo(65.5f, 55.3f, 65.4f, 55.3f, 65.3f, 55.4f);
        path.moveTo(73.5f, 44.9f);
        path.cubicTo(73.4f, 45.1f, 73.5f, 45.2f, 73.5f, 45.4f);
        path.cubicTo(73.3f, 46.2f, 73.3f, 47, 73, 47.7f);
        path.cubicTo(72.8f, 48.4f, 72.4f, 49, 72.3f, 49.7f);
        path.cubicTo(72.3f, 49.8f, 72.3f, 49.8f, 72.2f, 49.8f);
        path.cubicTo(72.1f, 49.8f, 72, 49.8f, 72, 49.7f);
        path.cubicTo(71.7f, 49.1f, 71.5f, 48.4f, 71.6f, 47.6f);
        path.lineTo(71.6f, 47.2f);
        path.cubicTo(71.4f, 46.7f, 71.4f, 46.2f, 71.6f, 45.7f);
        path.cubicTo(71.8f, 45, 71.9f, 44.4f, 72.1f, 43.7f);
        path.cubicTo(72.2f, 43.4f, 72.3f, 43, 72.4f, 42.7f);
        path.cubicTo(72.5f, 42.4f, 72.7f, 42.3f, 72.9f, 42.3f);
        path.cubicTo(73.2f, 42.3f, 73.3f, 42.4f, 73.4f, 42.6f);
        path.cubicTo(73.6f, 43.1f, 73.8f, 43.6f, 73.8f, 44.1f);
        path.cubicTo(73.8f, 44.5f, 73.8f, 44.8f, 73.5f, 44.9f);
        // Converts the base-unit points to pixels in place. Transforming again before the next
        // reset would apply the scale twice.
        path.transform(matrix);
        // Fill first, then stroke, both from the same transformed path; the stroke pass draws over
        // the fill.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        // Pops the save made just before this shape, leaving two levels above the caller.
        canvas.restore();
        // Here applyPaintState sets no fill code, and the setColor calls that follow replace one
        // another. The second shape is therefore filled with the last color set, #B08761.
        applyPaintState(5, 4, 2, 1);
        fillPaint.setColor(Color.parseColor("#EBDECF"));
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#B08761"));
        // Second shape: three horizontal bars with rounded ends of radius 1.6 units. They span y
        // 55.2 to 58.4, 61.6 to 64.8 and 68 to 71.2, all start at x 32.4, and end at x 73.1, 58.9
        // and 64.6.
        path.reset();
        path.moveTo(71.4f, 55.2f);
        path.lineTo(34, 55.2f);
        path.cubicTo(33.1f, 55.2f, 32.4f, 55.9f, 32.4f, 56.8f);
        path.cubicTo(32.4f, 57.7f, 33.1f, 58.4f, 34, 58.4f);
        path.lineTo(71.5f, 58.4f);
        path.cubicTo(72.4f, 58.4f, 73.1f, 57.7f, 73.1f, 56.8f);
        path.cubicTo(73, 55.9f, 72.3f, 55.2f, 71.4f, 55.2f);
        path.moveTo(34, 64.8f);
        path.lineTo(57.3f, 64.8f);
        path.cubicTo(58.2f, 64.8f, 58.9f, 64.1f, 58.9f, 63.2f);
        path.cubicTo(58.9f, 62.3f, 58.2f, 61.6f, 57.3f, 61.6f);
        path.lineTo(34, 61.6f);
        path.cubicTo(33.1f, 61.6f, 32.4f, 62.3f, 32.4f, 63.2f);
        path.cubicTo(32.4f, 64.1f, 33.1f, 64.8f, 34, 64.8f);
        path.moveTo(62.9f, 68);
        path.lineTo(34, 68);
        path.cubicTo(33.1f, 68, 32.4f, 68.7f, 32.4f, 69.6f);
        path.cubicTo(32.4f, 70.5f, 33.1f, 71.2f, 34, 71.2f);
        path.lineTo(63, 71.2f);
        path.cubicTo(63.9f, 71.2f, 64.6f, 70.5f, 64.6f, 69.6f);
        path.cubicTo(64.6f, 68.7f, 63.8f, 68, 62.9f, 68);
        // Same in-place conversion to pixels as for the first shape, done once after all three
        // bars are added.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Code 3 sets the fill to #EBDECF, but setColor on the next line replaces it, so the third
        // shape is filled with #B08761.
        applyPaintState(5, 4, 2, 1, 3);
        fillPaint.setColor(Color.parseColor("#B08761"));
        canvas.save();
        path.reset();
        // Third shape, outer contour: a rectangle from x 16.2 to 88.2 and y 3.6 to 94.6 with
        // corner radius 4.2. Its left edge carries ten rounded tabs, each 3.2 units tall, reaching
        // out to x 13.
        path.moveTo(84, 3.6f);
        path.lineTo(20.4f, 3.6f);
        path.cubicTo(18.1f, 3.6f, 16.2f, 5.5f, 16.2f, 7.8f);
        path.lineTo(16.2f, 9.2f);
        path.lineTo(14.6f, 9.2f);
        path.cubicTo(13.7f, 9.2f, 13, 9.9f, 13, 10.8f);
        path.cubicTo(13, 11.7f, 13.7f, 12.4f, 14.6f, 12.4f);
        path.lineTo(16.2f, 12.4f);
        path.lineTo(16.2f, 17.7f);
        path.lineTo(14.6f, 17.7f);
        path.cubicTo(13.7f, 17.7f, 13, 18.4f, 13, 19.3f);
        path.cubicTo(13, 20.2f, 13.7f, 20.9f, 14.6f, 20.9f);
        path.lineTo(16.2f, 20.9f);
        path.lineTo(16.2f, 26.2f);
        path.lineTo(14.6f, 26.2f);
        path.cubicTo(13.7f, 26.2f, 13, 26.9f, 13, 27.8f);
        path.cubicTo(13, 28.7f, 13.7f, 29.4f, 14.6f, 29.4f);
        path.lineTo(16.2f, 29.4f);
        path.lineTo(16.2f, 34.7f);
        path.lineTo(14.6f, 34.7f);
        path.cubicTo(13.7f, 34.7f, 13, 35.4f, 13, 36.3f);
        path.cubicTo(13, 37.2f, 13.7f, 37.9f, 14.6f, 37.9f);
        path.lineTo(16.2f, 37.9f);
        path.lineTo(16.2f, 43.2f);
        path.lineTo(14.6f, 43.2f);
        path.cubicTo(13.7f, 43.2f, 13, 43.9f, 13, 44.8f);
        path.cubicTo(13, 45.7f, 13.7f, 46.4f, 14.6f, 46.4f);
        path.lineTo(16.2f, 46.4f);
        path.lineTo(16.2f, 51.7f);
        path.lineTo(14.6f, 51.7f);
        path.cubicTo(13.7f, 51.7f, 13, 52.4f, 13, 53.3f);
        path.cubicTo(13, 54.2f, 13.7f, 54.9f, 14.6f, 54.9f);
        path.lineTo(16.2f, 54.9f);
        path.lineTo(16.2f, 60.2f);
        path.lineTo(14.6f, 60.2f);
        path.cubicTo(13.7f, 60.2f, 13, 60.9f, 13, 61.8f);
        path.cubicTo(13, 62.7f, 13.7f, 63.4f, 14.6f, 63.4f);
        path.lineTo(16.2f, 63.4f);
        path.lineTo(16.2f, 69);
        path.lineTo(14.6f, 69);
        path.cubicTo(13.7f, 69, 13, 69.7f, 13, 70.6f);
        path.cubicTo(13, 71.5f, 13.7f, 72.2f, 14.6f, 72.2f);
        path.lineTo(16.2f, 72.2f);
        path.lineTo(16.2f, 77.5f);
        path.lineTo(14.6f, 77.5f);
        path.cubicTo(13.7f, 77.5f, 13, 78.2f, 13, 79.1f);
        path.cubicTo(13, 80, 13.7f, 80.7f, 14.6f, 80.7f);
        path.lineTo(16.2f, 80.7f);
        path.lineTo(16.2f, 86);
        path.lineTo(14.6f, 86);
        path.cubicTo(13.7f, 86, 13, 86.7f, 13, 87.6f);
        path.cubicTo(13, 88.5f, 13.7f, 89.2f, 14.6f, 89.2f);
        path.lineTo(16.2f, 89.2f);
        path.lineTo(16.2f, 90.4f);
        path.cubicTo(16.2f, 92.7f, 18.1f, 94.6f, 20.4f, 94.6f);
        path.lineTo(84, 94.6f);
        path.cubicTo(86.3f, 94.6f, 88.2f, 92.7f, 88.2f, 90.4f);
        path.lineTo(88.2f, 7.7f);
        path.cubicTo(88.2f, 5.4f, 86.3f, 3.6f, 84, 3.6f);
        // The inner contour runs from x 19.4 to 85 and has ten tabs reaching in to x 26.1. It
        // travels leftward along the bottom, while the outer contour travels leftward along the
        // top, so the two run in opposite directions. Under the default non-zero winding fill, the
        // area inside the inner contour therefore cancels to zero and stays unpainted, leaving a
        // frame about 3 units wide.
        path.moveTo(84.9f, 90.6f);
        path.cubicTo(84.9f, 91.1f, 84.5f, 91.6f, 83.9f, 91.6f);
        path.lineTo(20.4f, 91.6f);
        path.cubicTo(19.9f, 91.6f, 19.4f, 91.2f, 19.4f, 90.6f);
        path.lineTo(19.4f, 89.4f);
        path.lineTo(24.5f, 89.4f);
        path.cubicTo(25.4f, 89.4f, 26.1f, 88.7f, 26.1f, 87.8f);
        path.cubicTo(26.1f, 86.9f, 25.4f, 86.2f, 24.5f, 86.2f);
        path.lineTo(19.4f, 86.2f);
        path.lineTo(19.4f, 80.9f);
        path.lineTo(24.5f, 80.9f);
        path.cubicTo(25.4f, 80.9f, 26.1f, 80.2f, 26.1f, 79.3f);
        path.cubicTo(26.1f, 78.4f, 25.4f, 77.7f, 24.5f, 77.7f);
        path.lineTo(19.4f, 77.7f);
        path.lineTo(19.4f, 72.4f);
        path.lineTo(24.5f, 72.4f);
        path.cubicTo(25.4f, 72.4f, 26.1f, 71.7f, 26.1f, 70.8f);
        path.cubicTo(26.1f, 69.9f, 25.4f, 69.2f, 24.5f, 69.2f);
        path.lineTo(19.4f, 69.2f);
        path.lineTo(19.4f, 63.9f);
        path.lineTo(24.5f, 63.9f);
        path.cubicTo(25.4f, 63.9f, 26.1f, 63.2f, 26.1f, 62.3f);
        path.cubicTo(26.1f, 61.4f, 25.4f, 60.7f, 24.5f, 60.7f);
        path.lineTo(19.4f, 60.7f);
        path.lineTo(19.4f, 55.4f);
        path.lineTo(24.5f, 55.4f);
        path.cubicTo(25.4f, 55.4f, 26.1f, 54.7f, 26.1f, 53.8f);
        path.cubicTo(26.1f, 52.9f, 25.4f, 52.2f, 24.5f, 52.2f);
        path.lineTo(19.4f, 52.2f);
        path.lineTo(19.4f, 46.9f);
        path.lineTo(24.5f, 46.9f);
        path.cubicTo(25.4f, 46.9f, 26.1f, 46.2f, 26.1f, 45.3f);
        path.cubicTo(26.1f, 44.4f, 25.4f, 43.7f, 24.5f, 43.7f);
        path.lineTo(19.4f, 43.7f);
        path.lineTo(19.4f, 38);
        path.lineTo(24.5f, 38);
        path.cubicTo(25.4f, 38, 26.1f, 37.3f, 26.1f, 36.4f);
        path.cubicTo(26.1f, 35.5f, 25.4f, 34.8f, 24.5f, 34.8f);
        path.lineTo(19.4f, 34.8f);
        path.lineTo(19.4f, 29.5f);
        path.lineTo(24.5f, 29.5f);
        path.cubicTo(25.4f, 29.5f, 26.1f, 28.8f, 26.1f, 27.9f);
        path.cubicTo(26.1f, 27, 25.4f, 26.3f, 24.5f, 26.3f);
        path.lineTo(19.4f, 26.3f);
        path.lineTo(19.4f, 21);
        path.lineTo(24.5f, 21);
        path.cubicTo(25.4f, 21, 26.1f, 20.3f, 26.1f, 19.4f);
        path.cubicTo(26.1f, 18.5f, 25.4f, 17.8f, 24.5f, 17.8f);
        path.lineTo(19.4f, 17.8f);
        path.lineTo(19.4f, 12.5f);
        path.lineTo(24.5f, 12.5f);
        path.cubicTo(25.4f, 12.5f, 26.1f, 11.8f, 26.1f, 10.9f);
        path.cubicTo(26.1f, 10, 25.4f, 9.3f, 24.5f, 9.3f);
        path.lineTo(19.4f, 9.3f);
        path.lineTo(19.4f, 7.7f);
        path.cubicTo(19.4f, 7.2f, 19.8f, 6.7f, 20.4f, 6.7f);
        path.lineTo(84, 6.7f);
        path.cubicTo(84.5f, 6.7f, 85, 7.1f, 85, 7.7f);
        path.lineTo(84.9f, 90.6f);
        path.lineTo(84.9f, 90.6f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Codes 3 and 0 both set the fill color. Code 0 comes last and no setColor follows, so the
        // fourth shape is filled with #B08761.
        applyPaintState(5, 4, 2, 1, 3, 0);
        canvas.save();
        path.reset();
        // Fourth shape, outer contour: a rectangle from x 32.3 to 79.3 and y 12.6 to 47.8 with
        // corner radius 4.2.
        path.moveTo(75.1f, 12.6f);
        path.lineTo(36.5f, 12.6f);
        path.cubicTo(34.2f, 12.6f, 32.3f, 14.5f, 32.3f, 16.8f);
        path.lineTo(32.3f, 43.6f);
        path.cubicTo(32.3f, 45.9f, 34.2f, 47.8f, 36.5f, 47.8f);
        path.lineTo(75.1f, 47.8f);
        path.cubicTo(77.4f, 47.8f, 79.3f, 45.9f, 79.3f, 43.6f);
        path.lineTo(79.3f, 16.7f);
        path.cubicTo(79.3f, 14.4f, 77.4f, 12.6f, 75.1f, 12.6f);
        // The inner contour, from x 35.5 to 76 and y 15.7 to 44.6, runs opposite to the outer one
        // just as in the third shape. The winding fill therefore leaves its inside unpainted and
        // draws a frame about 3 units wide.
        path.moveTo(76, 43.6f);
        path.cubicTo(76, 44.1f, 75.6f, 44.6f, 75, 44.6f);
        path.lineTo(36.5f, 44.6f);
        path.cubicTo(36, 44.6f, 35.5f, 44.2f, 35.5f, 43.6f);
        path.lineTo(35.5f, 16.7f);
        path.cubicTo(35.5f, 16.2f, 35.9f, 15.7f, 36.5f, 15.7f);
        path.lineTo(75.1f, 15.7f);
        path.cubicTo(75.6f, 15.7f, 76.1f, 16.1f, 76.1f, 16.7f);
        path.lineTo(76, 43.6f);
        path.lineTo(76, 43.6f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintState(5, 4, 2, 1, 3, 0);
        // These remaining restores unwind the nested saves in reverse order. The applyPaintState
        // calls between them only reset the paints; nothing is drawn after the fourth shape.
        canvas.restore();
        applyPaintState(5, 4, 2, 1, 3);
        fillPaint.setColor(Color.parseColor("#B08761"));
        canvas.restore();
        // Leaves the shared paints reset with only the current tint applied, the same state the
        // next draw starts from.
        applyPaintState();
        // Final restore, paired with the outermost save, which undoes both the translate and the
        // 0.99 y scale.
        canvas.restore();
	}

	// Each call returns a new untinted Drawable whose bounds and intrinsic size are size by size.
	public static Drawable getDrawable(int size) {
		return new SVGPatternDigitalDrawable(size);
	}

	// The returned Drawable keeps this tint itself. It places the tint in the shared field only
	// while it draws, so direct draw calls are not tinted by it.
	public static Drawable getTintedDrawable(int size, int color) {
		return new SVGPatternDigitalDrawable(size, color);
	}

	// Rebuilds both shared paints from their defaults and then applies integer codes in the order
	// given. Codes 0 and 3 set the fill color, 1 sets the stroke miter limit to 4 × scale, 2 the
	// miter join, 4 the butt cap and 5 a transparent stroke color. When two codes set the same
	// property the later one wins, unknown codes are ignored, and a null element throws
	// NullPointerException when it is unboxed.
	private static void applyPaintState(Integer... integers) {
		// reset also removes any color filter, which is why the filter is set again immediately
		// afterwards.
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
		// Codes are applied left to right. For example (5, 4, 2, 1, 3, 0) sets the fill to #EBDECF
		// and then to #B08761, ending with #B08761.
		for (int integer : integers) {
			switch (integer) {
				case 0: {
					fillPaint.setColor(Color.parseColor("#B08761"));
				}
				break;
				case 1: {
					// Reads the static scale, so the limit follows the latest draw: with scale 2
					// it is 8.
					strokePaint.setStrokeMiter(4f * scale);
				}
				break;
				case 2: {
					strokePaint.setStrokeJoin(Paint.Join.MITER);
				}
				break;
				case 3: {
					fillPaint.setColor(Color.parseColor("#EBDECF"));
				}
				break;
				case 4: {
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
				}
				break;
				case 5: {
					strokePaint.setColor(Color.TRANSPARENT);
				}
				break;
			}
		}
	}

	// Adapts the static draw to the Drawable API. It draws inside its current bounds and carries
	// its own optional tint, which it puts in the shared field for the length of one draw only.
	private static class SVGPatternDigitalDrawable extends Drawable {
		/**
		 * Reported as both intrinsic width and intrinsic height, so the Drawable is square by
		 * default.
		 */
		private int size = 0;
		/**
		 * Has the same name as the outer static field, which draw reaches by its qualified name.
		 * Null means untinted.
		 */
		private ColorFilter colorFilter = null;

		/**
		 * Sets square bounds starting at 0,0, so the Drawable can be drawn without a later
		 * setBounds call.
		 */
		public SVGPatternDigitalDrawable(int size) {
			this.size = size;
			setBounds(0, 0, size, size);
			invalidateSelf();
		}

		/**
		 * Chains to the size constructor, then wraps the color in the same SRC_IN filter that
		 * setColorTint builds.
		 */
		public SVGPatternDigitalDrawable(int size, int tintColor) {
			this(size);
			colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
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
			// A host may change the bounds after construction. The picture is fitted and centered
			// in the current bounds, with left and top as the offset.
			Rect bounds = this.getBounds();
			// Installs this Drawable's filter for the shared draw; applyPaintState copies it onto
			// the paints for every shape.
			SVGPatternDigital.colorFilter = colorFilter;
			SVGPatternDigital.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
			// Sets the shared field to null afterwards, so any tint set earlier through
			// setColorTint is no longer in effect once a Drawable of this class has drawn.
			SVGPatternDigital.colorFilter = null;
		}

		@Override
		public void setAlpha(int alpha) {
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
}
