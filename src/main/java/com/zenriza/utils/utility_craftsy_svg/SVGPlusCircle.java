/*
 * Draws a ring with a cross inside it onto an Android Canvas, either through the static draw
 * methods or through a Drawable from getDrawable or getTintedDrawable. Both shapes are defined in
 * a 100 by 100 design box. One draw scales the box to fit, then builds the ring and then the cross
 * in one shared static Path, mapping each through the shared Matrix and filling then stroking it.
 * The paints are reset between shapes and the static cf tint is reapplied at each reset, so cf
 * must be in place before draw starts.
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

public class SVGPlusCircle
{

    /**
     * Written by every draw and read by applyPaintSettings, so the latest draw's value decides the
     * miter limit set there.
     */
    private static float scale;
    private final static Paint fillPaint = new Paint();
    private final static Paint strokePaint = new Paint();
    private final static Path path = new Path();
    private final static Matrix m = new Matrix();
    /**
     * Read only inside applyPaintSettings; a change takes effect at the next paint reset.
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
     * Hands its filter to the static draw through cf and sets cf back to null, so a tint from
     * setColorTint does not survive a drawable's draw.
     */
    private static class SVGPlusCircleDrawable
            extends Drawable
    {
        private int size = 0;
        private ColorFilter colorFilter = null;


        public SVGPlusCircleDrawable( int size )
        {
            this.size = size;
            // Intrinsic size and initial bounds match, but draw uses the bounds as they are at
            // draw time.
            setBounds( 0, 0, size, size );
            invalidateSelf();
        }


        public SVGPlusCircleDrawable( int size, int color )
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

            SVGPlusCircle.cf = colorFilter;
            SVGPlusCircle.draw( canvas, rect.width(), rect.height(), rect.left, rect.top );
            SVGPlusCircle.cf = null;
        }


        @Override
        public void setAlpha( int alpha )
        {

        }


        @Override
        public void setColorFilter( ColorFilter colorFilter )
        {
            // Stored for the next draw; it is only passed on to Paint.setColorFilter through cf.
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
        scale =  scalex < scaley ? scalex : scaley;
        applyPaintSettings();


        canvas.save();
        // Example: width 100 and height 300 give scalex 1 and scaley 3, so scale is 1 and the
        // 100-pixel square sits at (0 + left, 100 + top).
        canvas.translate( (width - scale * 100)/ 2.0f + left,(height - scale * 100)/ 2.0f + top);
        m.reset();
        m.setScale( scale, scale);







        canvas.save();
        strokePaint.setColor(Color.argb( 0,0,0,0));
        strokePaint.setStrokeCap( Paint.Cap.BUTT );
        strokePaint.setStrokeJoin( Paint.Join.MITER );
        // 4 design units scaled to pixels, matching the coordinates after the Matrix maps them.
        strokePaint.setStrokeMiter( 4.0f * scale );

        canvas.scale(1,1);
        canvas.save();
        path.reset();
        // Outer circle of radius about 50 around (50, 50), then an inner one of radius about 43
        // traced the opposite way, so the Path's default winding fill leaves a hole and only the
        // ring is painted.
        path.moveTo(85.4f,14.6f);
        path.cubicTo(65.9f,-4.90f,34.2f,-4.90f,14.7f,14.6f);
        path.cubicTo(-4.80f,34.1f,-4.80f,65.8f,14.7f,85.3f);
        path.cubicTo(34.2f,104.8f,65.9f,104.8f,85.4f,85.3f);
        path.cubicTo(104.9f,65.80f,104.8f,34.1f,85.4f,14.6f);
        path.moveTo(19.3f,80.7f);
        path.cubicTo(2.30f,63.7f,2.30f,36.2f,19.2f,19.3f);
        path.cubicTo(36.1f,2.4f,63.70f,2.3f,80.7f,19.3f);
        path.cubicTo(97.70f,36.3f,97.70f,63.8f,80.7f,80.8f);
        path.cubicTo(63.7f,97.8f,36.2f,97.60f,19.3f,80.7f);
        // Maps the points in place; the next shape starts from a reset, so this scaling is never
        // applied twice.
        path.transform(m);
        canvas.drawPath( path, fillPaint );
        canvas.drawPath( path, strokePaint);
        canvas.restore();
        // Fresh paints for the cross, with cf reapplied.
        applyPaintSettings(3,2,0,1);












        canvas.save();
        path.reset();
        // Same cross outline as SVGPlus; its arms reach about 29 units from the center, inside the
        // ring's inner radius.
        path.moveTo(79.1f,50.1f);
        path.cubicTo(79.1f,47.8f,77.3f,46.0f,75.0f,46.0f);
        path.lineTo(54.2f,46.0f);
        path.lineTo(54.3f,25.3f);
        path.cubicTo(54.3f,23.0f,52.5f,21.2f,50.2f,21.2f);
        path.cubicTo(47.9f,21.2f,46.1f,23.0f,46.1f,25.3f);
        path.lineTo(46.1f,46.1f);
        path.lineTo(25.3f,46.1f);
        path.cubicTo(23.0f,46.1f,21.2f,47.9f,21.2f,50.2f);
        path.cubicTo(21.2f,51.3f,21.7f,52.4f,22.4f,53.1f);
        path.cubicTo(23.1f,53.8f,24.2f,54.3f,25.3f,54.3f);
        path.lineTo(46.1f,54.3f);
        path.lineTo(46.1f,75.1f);
        path.cubicTo(46.1f,76.2f,46.6f,77.3f,47.3f,78.0f);
        path.cubicTo(48.0f,78.7f,49.1f,79.2f,50.2f,79.2f);
        path.cubicTo(52.5f,79.2f,54.3f,77.4f,54.3f,75.1f);
        path.lineTo(54.2f,54.2f);
        path.lineTo(75.0f,54.2f);
        path.cubicTo(77.3f,54.2f,79.1f,52.5f,79.1f,50.1f);
        path.transform(m);
        canvas.drawPath( path, fillPaint );
        canvas.drawPath( path, strokePaint);
        canvas.restore();
        applyPaintSettings(3,2,0,1);

        canvas.restore();
        applyPaintSettings();
        // Four saves matched by four restores; the final applyPaintSettings leaves the paints
        // reset with only cf applied.
        canvas.restore();
    }




    public static Drawable getDrawable( int size )
    {
        return new SVGPlusCircleDrawable( size );
    }


    public static Drawable getTintedDrawable( int size, int tintColor )
    {
        return new SVGPlusCircleDrawable( size, tintColor );
    }





    // Resets both paints, then applies the given stroke options (0 join, 1 miter, 2 cap, 3 color)
    private static void applyPaintSettings(Integer... options){
        // Reset clears filter, color and stroke options, which is why cf is reapplied on every
        // call.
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
        // Options run in the order passed, and unknown values fall through the switch untouched.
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
