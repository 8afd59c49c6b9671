/*
 * Draws one outline with three openings cut out of it onto an Android Canvas, either directly or
 * through a Drawable from getDrawable or getTintedDrawable. The outline is defined in design units
 * reaching 102 across and about 100 down. A draw fits a 100-unit box into the target area and
 * squeezes the x axis slightly so the wider outline fits. It then builds the shape in the shared
 * static Path, maps it through the shared Matrix and fills then strokes it. Paints are reset
 * through applyPaintSettings, which reapplies the static cf tint.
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

public class SVGPrint
{

    private static float scale;
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix m = new Matrix();
    /**
     * Tint for both paints, reapplied at each reset; drawables swap their own filter in here for
     * one draw.
     */
    protected static ColorFilter cf = null;


    public static void setColorTint( int color )
    {
        cf = new PorterDuffColorFilter( color, PorterDuff.Mode.SRC_IN );
    }

    public static void clearColorTint( int color )
    {
        cf = null;
    }

    public static void draw( Canvas canvas, int width, int height )
    {
        draw(canvas, width, height, 0, 0);
    }

    /**
     * After each draw the static cf is null again, clearing any tint set with setColorTint.
     */
    private static class SVGPrintDrawable
            extends Drawable
    {
        private int size = 0;
        private ColorFilter colorFilter = null;


        public SVGPrintDrawable( int size )
        {
            this.size = size;
            // Bounds decide where draw renders; changing them later via setBounds moves or resizes
            // the drawing.
            setBounds( 0, 0, size, size );
            invalidateSelf();
        }


        public SVGPrintDrawable( int size, int color )
        {
            this( size );

            colorFilter = new PorterDuffColorFilter( color, PorterDuff.Mode.SRC_IN );
        }


        @Override
        public int getIntrinsicHeight()
        {
            return size;
        }


        @Override
        public int getIntrinsicWidth()
        {
            return size;
        }


        @Override
        public void draw( Canvas canvas )
        {
            Rect rect = getBounds();

            SVGPrint.cf = colorFilter;
            SVGPrint.draw( canvas, rect.width(), rect.height(), rect.left, rect.top );
            SVGPrint.cf = null;
        }


        @Override
        public void setAlpha( int alpha )
        {

        }


        @Override
        public void setColorFilter( ColorFilter colorFilter )
        {
            this.colorFilter = colorFilter;
            invalidateSelf();
        }


        @Override
        public int getOpacity()
        {
            return 0;
        }
    }

    public static void draw(Canvas canvas, int width, int height, int left, int top) {
        float scalex = (float) width/100.0f;
        float scaley = (float) height/100.0f;
        // Uniform scale: the smaller of the two ratios keeps the whole box inside the target area.
        scale =  scalex < scaley ? scalex : scaley;
        applyPaintSettings();


        canvas.save();
        // Centers the box: width 300 and height 150 give scale 1.5, so the 150-pixel square is
        // offset by (75 + left, 0 + top).
        canvas.translate( (width - scale * 100)/ 2.0f + left,(height - scale * 100)/ 2.0f + top);
        m.reset();
        m.setScale( scale, scale);







        canvas.save();
        strokePaint.setColor(Color.argb( 0,0,0,0));
        strokePaint.setStrokeCap( Paint.Cap.BUTT );
        strokePaint.setStrokeJoin( Paint.Join.MITER );
        strokePaint.setStrokeMiter( 4.0f * scale );

        // The outline spans x from 0 to 102 design units; scaling x by 0.98 brings that to about
        // 99.96, inside the 100-unit box, while y is left as is.
        canvas.scale(0.98f,1);
        canvas.save();
        path.reset();
        // Outer outline, traced counterclockwise on screen, with curved corners at its steps.
        path.moveTo(96.9f,21.8f);
        path.lineTo(85.2f,21.8f);
        path.lineTo(85.2f,5.4f);
        path.cubicTo(85.2f,2.3f,82.2f,0.0f,79.1f,0.0f);
        path.lineTo(23.7f,0.0f);
        path.cubicTo(20.5f,0.0f,17.9f,2.4f,17.9f,5.4f);
        path.lineTo(17.9f,21.7f);
        path.lineTo(6.7f,21.7f);
        path.cubicTo(3.0f, 21.7f,0.0f,24.7f,0.0f,28.4f);
        path.lineTo(0.0f,66.7f);
        path.cubicTo(0.0f,70.5f,3.1f,73.1f,6.8f,73.1f);
        path.lineTo(17.8f,73.1f);
        path.lineTo(17.8f,96.2f);
        path.cubicTo(17.8f,98.3f,19.7f,99.9f,21.8f,99.9f);
        path.lineTo(81.4f,99.9f);
        path.cubicTo(83.5f,99.9f,85.2f,98.3f,85.2f,96.2f);
        path.lineTo(85.2f,73.3f);
        path.lineTo(96.4f,73.3f);
        path.cubicTo(99.6f,73.3f,102.0f,71.1f,102.0f,68.1f);
        path.lineTo(102.0f,26.7f);
        path.cubicTo(102.0f,24.0f,99.7f,21.8f,96.9f,21.8f);
        // First opening, a rectangle from x 25.8 to 77.3 and y 7.9 to 21.8, traced opposite to the
        // outer outline so the Path's default winding fill leaves it empty.
        path.moveTo(25.8f,7.90f);
        path.lineTo(77.3f,7.90f);
        path.lineTo(77.3f,21.8f);
        path.lineTo(25.8f,21.8f);
        path.lineTo(25.8f,7.90f);
        // Second opening, from y 60.4 to 92.1, also traced opposite to the outer outline.
        path.moveTo(77.2f,69.9f);
        path.lineTo(77.2f,92.1f);
        path.lineTo(25.8f,92.1f);
        path.lineTo(25.8f,60.4f);
        path.lineTo(77.3f,60.4f);
        path.lineTo(77.3f,69.9f);
        path.lineTo(77.2f,69.9f);
        // Third opening, the wide band between y 29.7 and 66.3 whose bottom edge steps up to about
        // 52.4 between x 17.9 and 85.2; it runs the same opposite direction, so it is cut out too.
        path.moveTo(94.1f,66.30f);
        path.lineTo(85.2f,66.3f);
        path.lineTo(85.2f,56.6f);
        path.cubicTo(85.2f, 54.5f,83.5f,52.4f,81.4f,52.4f);
        path.lineTo(21.8f,52.4f);
        path.cubicTo(19.7f,52.4f,17.9f,54.5f,17.9f,56.6f);
        path.lineTo(17.9f,66.3f);
        path.lineTo(7.9f, 66.3f);
        path.lineTo(7.9f,29.7f);
        path.lineTo(94.0f,29.7f);
        path.lineTo(94.1f,66.3f);
        path.lineTo(94.1f,66.30f);
        // Maps the points in place, so the Path is rebuilt after each reset.
        path.transform(m);
        canvas.drawPath( path, fillPaint );
        canvas.drawPath( path, strokePaint);
        canvas.restore();
        // Fresh paints with cf reapplied and the stroke options set again in the order color, cap,
        // join, miter.
        applyPaintSettings(3,2,0,1);

        canvas.save();
        path.reset();
        path.transform(m);
        canvas.drawPath( path, fillPaint );
        canvas.drawPath( path, strokePaint);
        canvas.restore();
        applyPaintSettings(3,2,0,1);

        canvas.save();
        path.reset();
        path.transform(m);
        canvas.drawPath( path, fillPaint );
        canvas.drawPath( path, strokePaint);
        canvas.restore();
        applyPaintSettings(3,2,0,1);

        canvas.restore();
        applyPaintSettings();
        // Five saves and five restores undo the 0.98 squeeze and the centering translate, leaving
        // the caller's canvas matrix unchanged.
        canvas.restore();
    }




    public static Drawable getDrawable( int size )
    {
        return new SVGPrintDrawable( size );
    }


    public static Drawable getTintedDrawable( int size, int tintColor )
    {
        return new SVGPrintDrawable( size, tintColor );
    }




    // Resets both paints, then applies the given stroke options (0 join, 1 miter, 2 cap, 3 color)
    private static void applyPaintSettings(Integer... options){
        // Reset clears the filter and stroke options, and cf is put back right after.
        fillPaint.reset();
        strokePaint.reset();
        if( cf != null ){
            fillPaint.setColorFilter( cf );
            strokePaint.setColorFilter( cf );
        }

        fillPaint.setAntiAlias( true );
        strokePaint.setAntiAlias( true );
        fillPaint.setStyle( Paint.Style.FILL );
        strokePaint.setStyle( Paint.Style.STROKE );
        // Options apply in the order given; values outside 0 to 3 do nothing.
        for(Integer option : options){
            switch (option){
                case 0:
                    strokePaint.setStrokeJoin( Paint.Join.MITER );
                    break;

                case 1:
                    strokePaint.setStrokeMiter( 4.0f * scale );
                    break;

                case 2:
                    strokePaint.setStrokeCap( Paint.Cap.BUTT );
                    break;

                case 3:
                    strokePaint.setColor(Color.argb( 0,0,0,0));
                    break;
            }

        }
    }
}
