/*
 * Lists indicator kinds, each pairing a background SVG name and color resource with an icon SVG
 * name and color resource that ActionIndicator reads directly.
 */
package com.zenriza.atoms.atom_action_indicator;

import com.zenriza.atoms.R;

public enum ActionIndicatorType {

    None("SVGView", R.color.transparent, "", R.color.transparent);

    final String svgBackground;
    final int colorBackground;
    final String svgIcon;
    final int colorIcon;

    ActionIndicatorType(String svgBackground, int colorBackground, String svgIcon, int colorIcon) {
        this.svgBackground = svgBackground;
        this.colorBackground = colorBackground;
        this.svgIcon = svgIcon;
        this.colorIcon = colorIcon;
    }
}
