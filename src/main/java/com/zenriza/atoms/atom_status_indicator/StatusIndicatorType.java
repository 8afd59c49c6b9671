/*
 * Lists each badge look as a constant whose fields StatusIndicator reads in updateType: the
 * circle's SVG name and color, the label's style and text, and the icon's SVG name and color. The
 * first four constants are text-only and Play and Download are icon-only, so each one shows either
 * a label or an icon over its circle.
 */
package com.zenriza.atoms.atom_status_indicator;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.utils.utility_craftsy_svg.SVGDownload;
import com.zenriza.utils.utility_craftsy_svg.SVGPlay;

public enum StatusIndicatorType {
    Enrolled("SVGRoughCircle2", R.color.primaryDark, TextLabelAtom.Style.ParagraphBoldWhite, "ENROLLED", null, 0),
    /**
     * The newline splits the label over two lines.
     */
    OutOfStock("SVGRoughCircle3", R.color.textDark, TextLabelAtom.Style.ParagraphBoldWhite, "OUT OF\nSTOCK", null,0),
    Archived("SVGRoughCircle3", R.color.textDark, TextLabelAtom.Style.ParagraphBoldWhite, "ARCHIVED", null, 0),
    EditMode("SVGRoughCircle1", R.color.secondaryLight, TextLabelAtom.Style.ParagraphBold, "EDIT", null, 0),
    /**
     * The icon name is the SVG class's simple name, so renaming that class changes the identifier
     * passed to SVGView.
     */
    Play("SVGRoughCircle1", R.color.white, TextLabelAtom.Style.ParagraphBold, null, SVGPlay.class.getSimpleName(), R.color.primary),
    Download("SVGRoughCircle1", R.color.white, TextLabelAtom.Style.ParagraphBold, null, SVGDownload.class.getSimpleName(), R.color.primary);

    final String svgIdentifier;
    final int colorRefId;
    final TextLabelAtom.Style textStyle;
    final String text;
    final String icon;
    final int iconColorRefId;

    StatusIndicatorType(String svgIdentifier, int colorRefId, TextLabelAtom.Style textStyle, String text, String icon, int iconColorId) {
        this.svgIdentifier = svgIdentifier;
        this.colorRefId = colorRefId;
        this.textStyle = textStyle;
        this.text = text;

        this.icon = icon;
        this.iconColorRefId = iconColorId;
    }
}
