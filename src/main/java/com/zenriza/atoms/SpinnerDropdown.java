/*
 * Draws a dropdown frame with a down arrow straight into a given rectangle, and computes where
 * content of one size should sit inside a target rectangle. drawCanvas2 works in the canvas's own
 * coordinates, with no scaling. resizingBehaviorApply covers each ResizingBehavior for drawing
 * code that fits a fixed design box into a frame.
 */
package com.zenriza.atoms;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class SpinnerDropdown {
    public static void drawCanvas2(Canvas canvas, RectF targetFrame, int compositionFillColor) {
        // Color Declarations
        int darkDropdownTextColor = Color.argb(0xFF, 0x28, 0x28, 0x29);

        // Rectangle Drawing
        RectF rectangle19Rect = new RectF(targetFrame.left, targetFrame.top, targetFrame.right, targetFrame.bottom);
        Path rectangle19 = new Path();
        rectangle19.addRect(rectangle19Rect, Path.Direction.CW);

        // The 4-unit stroke is centred on the frame's edges, so half of it falls outside
        // targetFrame.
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
        // The path runs along the top of the box and down to an apex at 0.48278 of its width,
        // which gives a downward-pointing triangle.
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

    /**
     * Returns rect unchanged when target is null or equal to it, and target itself for Stretch.
     * Otherwise it scales rect by the min (AspectFit), the max (AspectFill) or 1 (Center) of the
     * width and height ratios, and centres the result on target. Fitting 240x120 into a 120x120
     * target with AspectFit gives ratios 0.5 and 1.0, picks 0.5 and returns 120x60, centred.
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

    public enum ResizingBehavior {
        AspectFit,
        AspectFill,
        Stretch,
        Center
    }
}
