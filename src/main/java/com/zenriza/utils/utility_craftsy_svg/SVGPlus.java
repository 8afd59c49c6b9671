/*
 * Draws a cross with rounded arm ends, defined in a 100 by 100 design box, onto an Android Canvas.
 * It can be drawn through the static draw methods or through a Drawable from getDrawable or
 * getTintedDrawable. Each draw fits the box into the target area, rebuilds the shared Path, scales
 * it with the shared Matrix and fills then strokes it. All of this state is static and overwritten
 * on every draw, and the tint in cf is read only when applyPaintSettings resets the paints.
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

public class SVGPlus
{

    /**
     * Design-unit to pixel factor, set at the start of each draw and read by applyPaintSettings
     * for the miter limit.
     */
    private static float scale;
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix m = new Matrix();
    /**
     * Applied to both paints at every reset; null leaves them in the reset default color, black.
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
        draw( canvas, width, height, 0, 0 );
    }


    /**
     * Swaps its own filter into the static cf for one draw and sets cf to null afterwards, which
     * also drops any tint set with setColorTint.
     */
    private static class SVGPlusDrawable
            extends Drawable
    {
        private int size = 0;
        private ColorFilter colorFilter = null;


        public SVGPlusDrawable( int size )
        {
            this.size = size;
            // draw reads the current bounds, so a host calling setBounds later moves or resizes
            // the drawing.
            setBounds( 0, 0, size, size );
            invalidateSelf();
        }


        public SVGPlusDrawable( int size, int color )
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

            SVGPlus.cf = colorFilter;
            SVGPlus.draw( canvas, rect.width(), rect.height(), rect.left, rect.top );
            SVGPlus.cf = null;
        }


        @Override
        public void setAlpha( int alpha )
        {

        }


        @Override
        public void setColorFilter( ColorFilter colorFilter )
        {
            // Replaces the constructor's tint; null draws untinted.
            this.colorFilter = colorFilter;
            invalidateSelf();
        }


        @Override
        public int getOpacity()
        {
            return 0;
        }
    }


    public static void draw( Canvas canvas, int width, int height, int left, int top )
    {
        float scalex = width / 100.0f;
        float scaley = height / 100.0f;
        // The smaller axis wins so the whole box fits; a zero width or height gives scale 0 and
        // collapses the shape.
        scale = scalex < scaley ? scalex : scaley;
        applyPaintSettings();


        canvas.save();
        // Centers the scaled box: width 200 and height 100 give scale 1, so the offset is (50 +
        // left, 0 + top).
        canvas.translate( ( width - scale * 100 ) / 2.0f + left, ( height - scale * 100 ) / 2.0f + top );
        m.reset();
        m.setScale( scale, scale );

        canvas.save();
        strokePaint.setColor( Color.argb( 0, 0, 0, 0 ) );
        strokePaint.setStrokeCap( Paint.Cap.BUTT );
        strokePaint.setStrokeJoin( Paint.Join.MITER );
        strokePaint.setStrokeMiter( 4.0f * scale );

        canvas.scale( 1, 1 );
        canvas.save();
        path.reset();
        // Outline in design units: arms about 8 units wide spanning roughly 21 to 79 on each axis,
        // ending at its start point.
        path.moveTo( 79.1f, 50.1f );
        path.cubicTo( 79.1f, 47.8f, 77.3f, 46.0f, 75.0f, 46.0f );
        path.lineTo( 54.2f, 46.0f );
        path.lineTo( 54.3f, 25.3f );
        path.cubicTo( 54.3f, 23.0f, 52.5f, 21.2f, 50.2f, 21.2f );
        path.cubicTo( 47.9f, 21.2f, 46.1f, 23.0f, 46.1f, 25.3f );
        path.lineTo( 46.1f, 46.1f );
        path.lineTo( 25.3f, 46.1f );
        path.cubicTo( 23.0f, 46.1f, 21.2f, 47.9f, 21.2f, 50.2f );
        path.cubicTo( 21.2f, 51.3f, 21.7f, 52.4f, 22.4f, 53.1f );
        path.cubicTo( 23.1f, 53.8f, 24.2f, 54.3f, 25.3f, 54.3f );
        path.lineTo( 46.1f, 54.3f );
        path.lineTo( 46.1f, 75.1f );
        path.cubicTo( 46.1f, 76.2f, 46.6f, 77.3f, 47.3f, 78.0f );
        path.cubicTo( 48.0f, 78.7f, 49.1f, 79.2f, 50.2f, 79.2f );
        path.cubicTo( 52.5f, 79.2f, 54.3f, 77.4f, 54.3f, 75.1f );
        path.lineTo( 54.2f, 54.2f );
        path.lineTo( 75.0f, 54.2f );
        path.cubicTo( 77.3f, 54.2f, 79.1f, 52.5f, 79.1f, 50.1f );
        // Maps the points in place, which is why the Path is rebuilt from a reset on every draw.
        path.transform( m );
        canvas.drawPath( path, fillPaint );
        canvas.drawPath( path, strokePaint );
        canvas.restore();
        // Resets both paints again, re-reading cf, then reapplies color, cap, join and miter in
        // that order.
        applyPaintSettings( 3, 2, 0, 1 );
        canvas.restore();
        applyPaintSettings();
        // Three saves matched by three restores return the canvas matrix to the caller's state.
        canvas.restore();
    }


    public static Drawable getDrawable( int size )
    {
        return new SVGPlusDrawable( size );
    }


    public static Drawable getTintedDrawable( int size, int tintColor )
    {
        return new SVGPlusDrawable( size, tintColor );
    }




    // Resets both paints, then applies the given stroke options (0 join, 1 miter, 2 cap, 3 color)
    private static void applyPaintSettings(Integer... options){
        // Reset drops the previous filter and stroke options, so cf is reapplied every time.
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
        // Values other than 0 to 3 are ignored; option 1 uses the current scale.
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
