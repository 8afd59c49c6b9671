/*
 * Paints a color swatch in a 100 by 100 design space that is scaled into a target frame.
 * resizingBehaviorApply computes where that square lands in the frame, and the drawing method
 * translates and scales the canvas to it between a save and a restore. Shapes are painted in
 * order, so later ones cover earlier ones: base disc, color half, sold-out overlay and diagonal,
 * then selection rings and check mark.
 */
package com.zenriza.atoms.atom_color_chip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

class StyleKitCraftsy {
    public enum ResizingBehavior {
        AspectFit, //!< The content is proportionally resized to fit into the target rectangle.
        AspectFill, //!< The content is proportionally resized to completely fill the target rectangle.
        Stretch, //!< The content is stretched to match the entire target rectangle.
        Center, //!< The content is centered in the target rectangle, but it is NOT resized.
    }

    public static void drawColorInformation(Canvas canvas, int bgColor, boolean selected, boolean sold) {
        // Draws at design size. The 100 by 100 frame equals the design square, so
        // resizingBehaviorApply returns it unchanged and the scale is 1.
        StyleKitCraftsy.drawColorInformation(canvas, new RectF(0.0f, 0.0f, 100, 100), ResizingBehavior.AspectFit, bgColor, selected, sold);
    }

    //// Drawing Methods

    public static void drawColorInformation(Canvas canvas, RectF targetFrame, ResizingBehavior resizing, int bgColor, boolean selected, boolean sold) {
        //// Color Declarations
        int blackDim = Color.argb(255, 40, 40, 41);
        int whiteDim = Color.argb(153, 255, 252, 248);
        int whiteMed = Color.argb(255, 255, 252, 248);
        int reddish = Color.argb(255, 189, 67, 43);
        int mint = Color.argb(255, 186, 218, 85);

        //// Resize to Target Frame
        canvas.save();
        RectF resizedFrame = resizingBehaviorApply(resizing, new RectF(0.0f, 0.0f, 100, 100), targetFrame);

        // Holds the resized frame's top-left corner, which becomes the canvas origin. All shapes
        // below use design coordinates from 0 to 100.
        PointF center = new PointF(resizedFrame.left, resizedFrame.top);

        canvas.translate(center.x, center.y);
        // Example: a 200 by 100 target with AspectFit gives the frame (50, 0, 150, 100), so the
        // canvas moves by 50, 0 and scales by 1 on both axes.
        canvas.scale(resizedFrame.width() / 100, resizedFrame.height() / 100);

        //// Color Circle


        //// Oval Drawing
        RectF ovalRect = new RectF(0, 0, 100, 100);
        Path ovalPath = new Path();
        ovalPath.addOval(ovalRect, Path.Direction.CW);

        Paint ovalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovalPaint.setStyle(Paint.Style.FILL);
        ovalPaint.setColor(mint);

        canvas.drawPath(ovalPath, ovalPaint);

        //// Arc Drawing
        RectF arcRect = new RectF(0, 0, 100, 100);
        Path arcPath = new Path();
        // Angles are in degrees, clockwise from the 3 o'clock direction, so the arc runs from
        // upper right to lower left through the bottom right side.
        arcPath.addArc(arcRect, -45, 180);
        // The arc's ends are opposite each other, so closing through the center makes a half disc,
        // and mint shows on the other half.
        arcPath.lineTo(arcRect.centerX(), arcRect.centerY());
        arcPath.close();

        Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(bgColor);

        canvas.drawPath(arcPath, arcPaint);


        //// Sold Out
        if (sold) {
            //// Oval 2 Drawing
            RectF oval2Rect = new RectF(0, 0, 100, 100);
            Path oval2Path = new Path();
            oval2Path.addOval(oval2Rect, Path.Direction.CW);

            Paint oval2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            oval2Paint.setStyle(Paint.Style.FILL);
            oval2Paint.setColor(whiteDim);

            canvas.drawPath(oval2Path, oval2Paint);

            //// Diagonal Glow Drawing
            RectF diagonalGlowRect = new RectF(14.5F, 14.5F, 85.5F, 85.5F);
            Path diagonalGlowPath = new Path();
            diagonalGlowPath.moveTo(14.5F, 14.5F);
            diagonalGlowPath.lineTo(85.5F, 85.5F);

            Paint diagonalGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // At 19 units this mint line is wider than the 10-unit red line painted over it, which
            // leaves a band of about 4.5 units visible on each side.
            diagonalGlowPaint.setStrokeWidth(19);
            diagonalGlowPaint.setStrokeMiter(10);

            canvas.save();
            diagonalGlowPaint.setStyle(Paint.Style.STROKE);
            diagonalGlowPaint.setColor(mint);

            canvas.drawPath(diagonalGlowPath, diagonalGlowPaint);
            canvas.restore();

            //// Diagonal 2 Drawing
            RectF diagonal2Rect = new RectF(8, 7, 92, 92);
            Path diagonal2Path = new Path();
            diagonal2Path.moveTo(8, 7);
            diagonal2Path.lineTo(92, 92);

            Paint diagonal2FillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            diagonal2FillPaint.setStyle(Paint.Style.FILL);
            diagonal2FillPaint.setColor(whiteDim);
            canvas.drawPath(diagonal2Path, diagonal2FillPaint);

            Paint diagonal2StrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            diagonal2StrokePaint.setStrokeWidth(10);
            diagonal2StrokePaint.setStrokeCap(Paint.Cap.SQUARE);
            diagonal2StrokePaint.setStrokeMiter(10);

            canvas.save();
            diagonal2StrokePaint.setStyle(Paint.Style.STROKE);
            diagonal2StrokePaint.setColor(reddish);
            canvas.drawPath(diagonal2Path, diagonal2StrokePaint);
            canvas.restore();
        }


        //// Selected Layout
        if (selected) {
            //// Oval 3 Drawing
            RectF oval3Rect = new RectF(2, 2, 98, 98);
            Path oval3Path = new Path();
            oval3Path.addOval(oval3Rect, Path.Direction.CW);

            Paint oval3StrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The stroke is centered on an oval inset by 2, so this white ring spans from 1 unit
            // outside the design square to 5 units inside its edge.
            oval3StrokePaint.setStrokeWidth(6);
            oval3StrokePaint.setStrokeMiter(10);
            canvas.save();
            oval3StrokePaint.setStyle(Paint.Style.STROKE);
            oval3StrokePaint.setColor(whiteMed);
            canvas.drawPath(oval3Path, oval3StrokePaint);
            canvas.restore();

            //// Oval 4 Drawing
            RectF oval4Rect = new RectF(1, 1, 99, 99);
            Path oval4Path = new Path();
            oval4Path.addOval(oval4Rect, Path.Direction.CW);

            Paint oval4StrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Inset 1 with width 2 covers the outer 2 units of the square, drawing a dark outline
            // over the outer edge of the white ring.
            oval4StrokePaint.setStrokeWidth(2);
            oval4StrokePaint.setStrokeMiter(10);
            canvas.save();
            oval4StrokePaint.setStyle(Paint.Style.STROKE);
            oval4StrokePaint.setColor(blackDim);
            canvas.drawPath(oval4Path, oval4StrokePaint);
            canvas.restore();

            //// Check Drawing
            RectF checkRect = new RectF(18, 28, 79, 73.3F);
            // Filled outline of a check mark with rounded ends, painted last so it sits above the
            // rings and any sold-out marks.
            Path checkPath = new Path();
            checkPath.moveTo(39.07F, 73.3F);
            checkPath.cubicTo(37.6F, 73.3F, 36.2F, 72.75F, 35.22F, 71.65F);
            checkPath.lineTo(19.65F, 56.11F);
            checkPath.cubicTo(17.45F, 53.91F, 17.45F, 50.5F, 19.65F, 48.3F);
            checkPath.cubicTo(21.85F, 46.11F, 25.27F, 46.11F, 27.46F, 48.3F);
            checkPath.lineTo(39.07F, 60.01F);
            checkPath.lineTo(69.54F, 29.65F);
            checkPath.cubicTo(71.73F, 27.45F, 75.15F, 27.45F, 77.35F, 29.65F);
            checkPath.cubicTo(79.55F, 31.84F, 79.55F, 35.26F, 77.35F, 37.45F);
            checkPath.lineTo(43.04F, 71.65F);
            checkPath.cubicTo(41.94F, 72.75F, 40.47F, 73.3F, 39.07F, 73.3F);
            checkPath.close();

            Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            checkPaint.setStyle(Paint.Style.FILL);
            checkPaint.setColor(whiteMed);
            canvas.drawPath(checkPath, checkPaint);
        }

        // Undoes the translate and scale so the caller's canvas returns to its prior state.
        canvas.restore();

    }


    public static RectF resizingBehaviorApply(ResizingBehavior behavior, RectF rect, RectF target) {
        // A null target is caught by the second test because RectF.equals returns false for null.
        if (rect.equals(target) || target == null) {
            return rect;
        }

        if (behavior == ResizingBehavior.Stretch) {
            return target;
        }

        PointF resizingScale = new PointF();
        resizingScale.x = Math.abs(target.width() / rect.width());
        resizingScale.y = Math.abs(target.height() / rect.height());

        float scaleFactor = 0.0f;

        // Example: a 100 by 100 rect going into a 200 by 100 target gives scales of 2 and 1.
        // AspectFit takes 1, and AspectFill takes 2, giving a 200 by 200 square that overflows
        // vertically.
        switch (behavior) {
            case AspectFit: {
                scaleFactor = Math.min(resizingScale.x, resizingScale.y);
                break;
            }

            case AspectFill: {
                scaleFactor = Math.max(resizingScale.x, resizingScale.y);
                break;
            }

            // Center keeps the factor at 1 and falls through to default, which only breaks.
            case Center: {
                scaleFactor = 1.0f;
            }

            default:

                break;
        }

        PointF scaledSize = new PointF(Math.abs(rect.width() * scaleFactor), Math.abs(rect.height() * scaleFactor));

        // Starts as a zero-size rect at the target's center and grows outwards by half the scaled
        // size on each side. For example, center (100, 50) and size 100 give (50, 0, 150, 100).
        RectF aspectFitRect = new RectF(target.centerX(), target.centerY(), target.centerX(), target.centerY());
        aspectFitRect.inset(-scaledSize.x / 2.0f, -scaledSize.y / 2.0f);

        return aspectFitRect;
    }


}
