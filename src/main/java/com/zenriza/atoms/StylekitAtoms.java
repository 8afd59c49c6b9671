/*
 * Draws a circular color chip, and a composition that places one chip in a larger frame, from
 * fixed design coordinates mapped onto a caller's rectangle. The resizing draw methods save the
 * canvas and use resizingBehaviorApply to fit their design box into the target frame: 100x100 for
 * the chip, 240x120 for the composition. They then translate and scale so that design units land
 * there, draw, and restore. drawCanvas1 calls drawColorChip inside its own transform, so the chip
 * inherits the outer scaling.
 */
package com.zenriza.atoms;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class StylekitAtoms {
    /**
     * The frame equals the 100x100 design box, so the chip is drawn at design size with no
     * resizing.
     */
    public static void drawColorChip(Canvas canvas, int color, int compositionFillColor, boolean showFocusRing, boolean showGamutSlash) {
        drawColorChip(canvas, new RectF(0, 0, 100, 100), ResizingBehavior.AspectFit, color, compositionFillColor, showFocusRing, showGamutSlash);
    }

    public static void drawColorChip(Canvas canvas, RectF targetFrame, ResizingBehavior resizing, int color, int compositionFillColor, boolean showFocusRing, boolean showGamutSlash) {
// Color Declarations
        int paletteWhite = Color.argb(0xFF, 0xFF, 0xFC, 0xF8);
        int alertRed = Color.argb(0xFF, 0xBD, 0x43, 0x2B);
        int white60 = Color.argb(0x99, 0xFF, 0xFC, 0xF8);
        int darkDropdownTextColor = Color.argb(0xFF, 0x28, 0x28, 0x29);

        // Matched by the restore at the end of the method, so the translate and scale below stay
        // off the caller's canvas.
        canvas.save();

// Resize to Target Frame
        RectF currentCanvasResizeRect = resizingBehaviorApply(resizing, new RectF(0, 0, 100, 100), targetFrame);
        // After moving to the fitted rectangle's corner and scaling by its size over 100, every
        // coordinate below is in 0-100 design units; a 200x200 fitted rectangle doubles them.
        canvas.translate(new PointF(currentCanvasResizeRect.left, currentCanvasResizeRect.top).x, new PointF(currentCanvasResizeRect.left, currentCanvasResizeRect.top).y);
        canvas.scale(currentCanvasResizeRect.width() / 100, currentCanvasResizeRect.height() / 100);


// Colour
        RectF colourRect = new RectF(0, 0, 100, 100);
        Path colour = new Path();
        colour.addOval(colourRect, Path.Direction.CW);

        Paint colourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colourPaint.setStyle(Paint.Style.FILL);
        colourPaint.setColor(color);
        canvas.drawPath(colour, colourPaint);

// Slice
        RectF sliceRect = new RectF(0, 0, 100, 100);
        Path slice = new Path();
        // Arc angles start at 3 o'clock and grow clockwise on screen, so -45 to 135 covers the
        // lower-right half; closing through the centre gives a half disc in the composition color
        // over the chip's color.
        slice.addArc(sliceRect, -45, 180.0f);
        slice.lineTo(sliceRect.centerX(), sliceRect.centerY());
        slice.close();

        Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        slicePaint.setStyle(Paint.Style.FILL);
        slicePaint.setColor(compositionFillColor);
        canvas.drawPath(slice, slicePaint);

        // The gamut slash first washes the whole chip with white at 0x99 alpha, about 60%.
        if (showGamutSlash) {
// Warning
            RectF warningRect = new RectF(0, 0, 100, 100);
            Path warning = new Path();
            warning.addOval(warningRect, Path.Direction.CW);

            Paint warningPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            warningPaint.setStyle(Paint.Style.FILL);
            warningPaint.setColor(white60);
            canvas.drawPath(warning, warningPaint);

// Wide slash
            RectF bounds2Rect = new RectF(14.5f, 14.5f, 85.5f, 85.5f);
            Path bounds2 = new Path();
            bounds2.moveTo(14.5f, 14.5f);
            bounds2.lineTo(85.5f, 85.5f);


            Paint bounds2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bounds2Paint.setStrokeWidth(19);
            bounds2Paint.setStrokeMiter(10.0f);
            canvas.save();
            bounds2Paint.setStyle(Paint.Style.STROKE);
            bounds2Paint.setColor(paletteWhite);
            canvas.drawPath(bounds2, bounds2Paint);
            canvas.restore();

// Narrow slash
            RectF bounds1Rect = new RectF(8, 7, 92, 92);
            Path bounds1 = new Path();
            bounds1.moveTo(8, 7);
            bounds1.lineTo(92, 92);


            Paint bounds1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bounds1Paint.setStyle(Paint.Style.FILL);
            bounds1Paint.setColor(white60);
            canvas.drawPath(bounds1, bounds1Paint);
            Paint bounds1PaintSTROKE = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The red stroke is 10 units wide with square caps, which extend each end 5 units past
            // 8,7 and 92,92.
            bounds1PaintSTROKE.setStrokeWidth(10);
            bounds1PaintSTROKE.setStrokeCap(Paint.Cap.SQUARE);
            bounds1PaintSTROKE.setStrokeMiter(10.0f);

            canvas.save();
            bounds1PaintSTROKE.setStyle(Paint.Style.STROKE);
            bounds1PaintSTROKE.setColor(alertRed);
            canvas.drawPath(bounds1, bounds1PaintSTROKE);
            canvas.restore();

        }

        if (showFocusRing) {
// FocusRing
            RectF focusRingRect = new RectF(2, 2, 98, 98);
            Path focusRing = new Path();
            focusRing.addOval(focusRingRect, Path.Direction.CW);
            Paint focusRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // A 6-unit stroke centred on an oval inset by 2 spans from 1 unit outside the design
            // box to 5 units inside it.
            focusRingPaint.setStrokeWidth(6);
            focusRingPaint.setStrokeMiter(10.0f);

            canvas.save();
            focusRingPaint.setStyle(Paint.Style.STROKE);
            focusRingPaint.setColor(paletteWhite);
            canvas.drawPath(focusRing, focusRingPaint);
            canvas.restore();


// FocusRingInner
            RectF focusRingInnerRect = new RectF(1, 1, 99, 99);
            Path focusRingInner = new Path();
            focusRingInner.addOval(focusRingInnerRect, Path.Direction.CW);
            Paint focusRingInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Drawn after the white ring, this 2-unit dark stroke on an oval inset by 1 covers the
            // outermost 0-2 units and edges the ring.
            focusRingInnerPaint.setStrokeWidth(2);
            focusRingInnerPaint.setStrokeMiter(10.0f);

            canvas.save();
            focusRingInnerPaint.setStyle(Paint.Style.STROKE);
            focusRingInnerPaint.setColor(darkDropdownTextColor);
            canvas.drawPath(focusRingInner, focusRingInnerPaint);
            canvas.restore();

// Checkmark
            RectF checkmarkRect = new RectF(18, 28, 79, 73.3f);
            Path checkmark = new Path();
            // One closed outline: from the rounded bottom vertex up the short left arm, around its
            // rounded end, back to the inner notch at 39.07,60.01, up the long right arm, around
            // its end and back down.
            checkmark.moveTo(39.07f, 73.3f);
            checkmark.cubicTo(37.6f, 73.3f, 36.2f, 72.75f, 35.22f, 71.65f);

            checkmark.lineTo(19.65f, 56.11f);
            checkmark.cubicTo(17.45f, 53.91f, 17.45f, 50.5f, 19.65f, 48.3f);
            checkmark.cubicTo(21.85f, 46.11f, 25.27f, 46.11f, 27.46f, 48.3f);

            checkmark.lineTo(39.07f, 60.01f);
            checkmark.lineTo(69.54f, 29.65f);
            checkmark.cubicTo(71.73f, 27.45f, 75.15f, 27.45f, 77.35f, 29.65f);
            checkmark.cubicTo(79.55f, 31.84f, 79.55f, 35.26f, 77.35f, 37.45f);

            checkmark.lineTo(43.04f, 71.65f);
            checkmark.cubicTo(41.94f, 72.75f, 40.47f, 73.3f, 39.07f, 73.3f);
            checkmark.close();

            Paint checkmarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            checkmarkPaint.setStyle(Paint.Style.FILL);
            checkmarkPaint.setColor(paletteWhite);
            canvas.drawPath(checkmark, checkmarkPaint);


        }

        canvas.restore();
    }


    /**
     * Works directly in canvas coordinates with no save, resize or scale: it outlines targetFrame
     * in the composition color and places a 41x23 downward triangle 38 to 79 units in from the
     * right edge.
     */
    public static void drawCanvas2(Canvas canvas, RectF targetFrame, int compositionFillColor) {
        // Color Declarations
        int darkDropdownTextColor = Color.argb(0xFF, 0x28, 0x28, 0x29);

        // Rectangle Drawing
        RectF rectangle19Rect = new RectF(targetFrame.left, targetFrame.top, targetFrame.right, targetFrame.bottom);
        Path rectangle19 = new Path();
        rectangle19.addRect(rectangle19Rect, Path.Direction.CW);

        Paint rectangle19Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectangle19Paint.setStrokeWidth(4);
        rectangle19Paint.setStrokeMiter(10.0f);
        canvas.save();
        rectangle19Paint.setStyle(Paint.Style.STROKE);
        rectangle19Paint.setColor(compositionFillColor);
        canvas.drawPath(rectangle19, rectangle19Paint);
        canvas.restore();

// A1
        RectF a1Rect = new RectF(targetFrame.right - 79.0f, targetFrame.top + (float) Math.floor((targetFrame.height() - 23) * 0.49351f + 0.5f), targetFrame.right - 38.0f, targetFrame.top + (float) Math.floor((targetFrame.height() - 23) * 0.49351f + 0.5f) + 23);
        RectF a1RoundedRect = new RectF(a1Rect.left, a1Rect.top, a1Rect.left + (float) Math.floor(a1Rect.width() + 0.5f), a1Rect.top + (float) Math.floor(a1Rect.height() + 0.5f));

        Path a1 = new Path();
        a1.moveTo(a1Rect.left, a1Rect.top);
        a1.lineTo(a1Rect.left + a1Rect.width() * 0.48278f, a1Rect.top + a1Rect.height());
        a1.lineTo(a1Rect.left + a1Rect.width(), a1Rect.top);
        a1.lineTo(a1Rect.left, a1Rect.top);
        a1.close();

        Paint a1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        a1Paint.setStyle(Paint.Style.FILL);
        a1Paint.setColor(darkDropdownTextColor);
        canvas.drawPath(a1, a1Paint);
    }

    public static void drawCanvas1(Canvas canvas, int compositionFillColor) {
        drawCanvas1(canvas, new RectF(0, 0, 240, 120), ResizingBehavior.AspectFit, compositionFillColor);
    }

    public static void drawCanvas1(Canvas canvas, RectF targetFrame, ResizingBehavior resizing, int compositionFillColor) {
// Color Declarations
        int alertRed = Color.argb(0xFF, 0xBD, 0x43, 0x2B);

        canvas.save();

// Resize to Target Frame
        RectF currentCanvasResizeRect = resizingBehaviorApply(resizing, new RectF(0, 0, 240, 120), targetFrame);
        canvas.translate(new PointF(currentCanvasResizeRect.left, currentCanvasResizeRect.top).x, new PointF(currentCanvasResizeRect.left, currentCanvasResizeRect.top).y);
        canvas.scale(currentCanvasResizeRect.width() / 240, currentCanvasResizeRect.height() / 120);


// ColorChip
        RectF colorChipRect = new RectF(47, 0, 147, 100);
        canvas.save();
        canvas.clipRect(colorChipRect);
        canvas.translate(colorChipRect.left, colorChipRect.top);

        // Stretch with a frame equal to the chip's 100x100 box makes resizingBehaviorApply return
        // that box, so the chip keeps the scale set by the outer transform.
        StylekitAtoms.drawColorChip(canvas, new RectF(0, 0, colorChipRect.width(), colorChipRect.height()), ResizingBehavior.Stretch, alertRed, compositionFillColor, true, false);

        // This restore removes the clip and the translate for the chip; the next one undoes the
        // save made before the resize.
        canvas.restore();		//end of clipping ColorChip

        canvas.restore();

    }

    /**
     * Null or equal target returns rect and Stretch returns target; otherwise rect is scaled by
     * the smaller or larger size ratio, or 1 for Center, and centred on target. Putting 100x100
     * into a 300x150 target with AspectFit uses scale 1.5 and yields 150x150 from x 75 to 225.
     */
    public static RectF resizingBehaviorApply(ResizingBehavior behavior, RectF rect, RectF target) {
        if (rect.equals(target) || target == null) {
            return rect;
        }

        if (behavior == ResizingBehavior.Stretch) {
            return target;
        }

        PointF resizedSize = new PointF();
        resizedSize.x = Math.abs(target.width() / rect.width());
        resizedSize.y = Math.abs(target.height() / rect.height());

        float scale = 0;
        switch (behavior) {
            case AspectFit:
                scale = Math.min(resizedSize.x, resizedSize.y);
                break;
            case AspectFill:
                scale = Math.max(resizedSize.x, resizedSize.y);
                break;
            case Center:
                scale = 1.0f;
                break;
            case Stretch:
                break;
        }
        resizedSize = new PointF(Math.abs(rect.width() * scale), Math.abs(rect.height() * scale));
        RectF resized = new RectF(target.centerX(), target.centerY(), target.centerX(), target.centerY());

        resized.inset(-resizedSize.x / 2, -resizedSize.y / 2);

        return resized;

    }

    /**
     * How a design box meets a target: fit inside it keeping proportions, cover it, match it
     * exactly, or keep its size and centre it.
     */
    public enum ResizingBehavior {
        AspectFit,
        AspectFill,
        Stretch,
        Center
    }

}
