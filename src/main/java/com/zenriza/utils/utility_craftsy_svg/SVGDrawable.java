/*
 * Creates icon drawables by name, using reflection to call the static getDrawable or
 * getTintedDrawable method of a class in this package, and returns null after logging whenever the
 * lookup or the call fails.
 */
package com.zenriza.utils.utility_craftsy_svg;

import android.graphics.drawable.Drawable;
import android.util.Log;

public class SVGDrawable
{
	public static Drawable getDrawable(String className, int size)
	{
		try
		{
			// For className "SVGEmail" this calls SVGEmail.getDrawable(size); invoke gets a null
			// target because the method is static.
			return (Drawable) Class.forName("com.zenriza.utils.utility_craftsy_svg." + className).getMethod("getDrawable", int.class).invoke(null, size);
		}
		catch (Exception e)
		{
			// Any failure, such as an unknown class name or a missing method, ends here and the
			// method returns null.
			Log.d(SVGDrawable.class.getSimpleName(), e.getMessage());
		}
		return null;
	}

	public static Drawable getTintedDrawable(String className, int size, int color)
	{
		try
		{
			return (Drawable) Class.forName("com.zenriza.utils.utility_craftsy_svg." + className).getMethod("getTintedDrawable", int.class, int.class).invoke(null, size, color);
		}
		catch (Exception e)
		{
			Log.d(SVGDrawable.class.getSimpleName(), e.getMessage());
		}
		return null;
	}
}
