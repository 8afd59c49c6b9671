/*
 * A TextView whose size, color and typeface come from a fixed set of named styles, with an
 * optional second named palette that overrides the color. Both can be chosen in code or by name
 * through XML attributes with no namespace. init applies the style first and then the alternate
 * color, so the alternate color wins.
 */
package com.zenriza.atoms.atom_text_label;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.zenriza.atoms.R;

public class TextLabelAtom extends TextView
{
  private final static String TAG = "TextLabelAtom";

  /**
   * Each style pairs a size in sp with a color resource id and a typeface; the two-argument
   * constructor uses the normal default typeface.
   */
  public enum Style
  {
    Paragraph(16, R.color.textDark),
    ParagraphBold(16, R.color.textDark,Typeface.defaultFromStyle(Typeface.BOLD)),
    ParagraphMediumBold(20, R.color.textDark,Typeface.defaultFromStyle(Typeface.BOLD)),
    ParagraphBoldWhite(14, R.color.white, Typeface.defaultFromStyle(Typeface.BOLD)),
    ParagraphStrikethrough(16, R.color.primary),
    ParagraphLight(16, R.color.textLight),
    ParagraphPrimary(16, R.color.primary),
    LongParagraph(20, R.color.textDark),
    JumboHeader(39, R.color.textDark),
    Header1(31, R.color.textDark),
    Header2(25, R.color.textDark),
    Header3(18, R.color.textDark, Typeface.defaultFromStyle(Typeface.BOLD)),
    Header4(16, R.color.textDark, Typeface.defaultFromStyle(Typeface.BOLD)),
    Header5(24, R.color.textDark, Typeface.defaultFromStyle(Typeface.BOLD)),
    Header6(16, R.color.textDark, Typeface.defaultFromStyle(Typeface.BOLD)),
    ParagraphError(13, R.color.error),
    ParagraphPrimaryBold(16, R.color.primary, Typeface.defaultFromStyle(Typeface.BOLD));

    private int sizeSp;
    private int textColorId;
    private Typeface typeface;

    Style(int sizeSp, int textColorId)
    {
      this(sizeSp, textColorId, Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    Style(int sizeSp, int textColorId, Typeface typeface)
    {
      this.sizeSp = sizeSp;
      this.textColorId = textColorId;
      this.typeface = typeface;
    }

    public int getSizeSp()
    {
      return sizeSp;
    }

    public int getTextColorId()
    {
      return textColorId;
    }

    public Typeface getTypeface()
    {
      return typeface;
    }
  }

  /**
   * These hold colors only; applying one replaces the text color set by a style but leaves its
   * size and typeface.
   */
  public enum AlternateTextColor
  {

    None(R.color.textDark),
    Primary(R.color.primary),
    Neutral(R.color.neutralDark),
    Medium(R.color.textMedium),
    Brand(R.color.secondary),

    TransparentDark(R.color.transparentDark50),

    White(R.color.white);
    private int textColorId;

    AlternateTextColor(int textColorId)
    {
      this.textColorId = textColorId;
    }

    public int getTextColorId()
    {
      return textColorId;
    }
  }

  public TextLabelAtom(Context context)
  {
    super(context);
    init(null);
  }

  public TextLabelAtom(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(attrs);
  }

  public TextLabelAtom(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  /**
   * Attribute values are matched to constant names with valueOf, so they must match exactly, case
   * included; an unknown name throws IllegalArgumentException. Without a style attribute,
   * Paragraph is used.
   */
  public void init(AttributeSet attrs)
  {
    String styleName = null;
    String alternateColorName = null;

    if (attrs != null) {
      styleName = attrs.getAttributeValue(null, "TextLabelAtom_Style");
      alternateColorName = attrs.getAttributeValue(null, "TextLabelAtom_AlternateTextColor");
    }

    setStyle(styleName != null ? Style.valueOf(styleName) : Style.Paragraph);
    if (alternateColorName != null) {
      AlternateTextColor alternateTextColor = AlternateTextColor.valueOf(alternateColorName);
      if (alternateTextColor != null)
        setAlternateTextColor(alternateTextColor);
    }
  }

  /**
   * Resolves the color resource against this view's context and sets the size in sp units, so the
   * text scales with the user's font size setting. Each call also writes a debug log line with the
   * text, the style and its size.
   */
  public void setStyle(Style style)
  {
    setTextColor(ContextCompat.getColor(getContext(), style.getTextColorId()));
    setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getSizeSp());
    Log.d(getClass().getName(), getText() + ":" + style + ":" + style.getSizeSp());
    setTypeface(style.getTypeface());
  }

  public void setAlternateTextColor(AlternateTextColor alternateTextColor)
  {
    setTextColor(ContextCompat.getColor(getContext(), alternateTextColor.getTextColorId()));
  }

  /**
   * Only the strike-through bit changes: OR sets it and AND with its complement clears it, so the
   * other paint flags are kept.
   */
  public void setStrikeThrough(boolean isStrikeThrough)
  {
    setPaintFlags(isStrikeThrough ? getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
  }
}
