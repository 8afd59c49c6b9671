/*
 * Shows the guarantee text in a Guarantee widget with a ribbon icon and a fixed heading; getView
 * creates and centres the widget, and updateView fills it.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.annotations.SerializedName;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;
import com.zenriza.molecules.guarantee.Guarantee;
import com.zenriza.utils.utility_craftsy_svg.SVGView;

public class LDGuarantee extends ListingDetailComponents implements LDInterface {
    public static final String NAME = "GUARANTEE";

    @SerializedName("guarantee")
    public String guarantee;

    @Override
    public String toString() {
        return super.toString() + String.format("\nGuarantee: %1s", guarantee);
    }

    @Override
    public View getView(Context context) {
        Guarantee v = new Guarantee(context);
        // Wrap-content size, centred horizontally; these params take effect only while the parent
        // is a LinearLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        v.setLayoutParams(lp);
        return v;
    }

    @Override
    public void updateView(Context context, View v, ListingDetailComponents ldc) {
        LDGuarantee g = (LDGuarantee) ldc;
        Guarantee view = (Guarantee) v;
        // A new size-46 icon is created on each update and handed to the widget.
        SVGView icon = new SVGView(context, 46);
        icon.setSvgName("SVGValuePropRibbon");
        // The heading is fixed text; only the body comes from the deserialized guarantee field.
        view.create(icon, "WE HOPE YOU LOVE IT!",
                g.guarantee);
    }
}
