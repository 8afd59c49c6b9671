/*
 * Wraps one child view in a container and, when the child is at least a set height, clips it to
 * that height with a toggle label underneath. Clicking the label flips isExpanded and requests a
 * new layout. onLayout then compares the container's measured height with the truncation height
 * and sets the container's height, the label text and, for a TextView child, its line limit.
 * Button texts and the height can come from XML attributes with no namespace or from setters, and
 * they take effect on the next layout.
 */
package com.zenriza.atoms.atom_truncater;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenriza.atoms.R;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.utils.stylecommon.PixelUtil;

public class Truncater extends LinearLayout
{
  View childView;

  LinearLayout containerView;

  TextLabelAtom showHideText;

  private boolean isExpanded = false;

  private String truncatedButtonText = "Read more";

  private String expandedButtonText = "Show less";

  /**
   * The truncation height is in dp; onLayout converts it to pixels.
   */
  private int truncationHeight = 62;

  /** Constructor for programmatically created view */
  public Truncater(Context context)
  {
    super(context);
    init(null);
  }

  /** Constructor that is called when inflating a view from XML. */
  public Truncater(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(attrs);
  }

  /**
   * Perform inflation from XML and apply a class-specific base style from a theme attribute.
   */
  public Truncater(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  /**
   * The stored text appears only when onLayout next sets the label; invalidate asks for a redraw,
   * not a new layout.
   */
  public void setTruncatedButtonText(String truncatedButtonText)
  {
    this.truncatedButtonText = truncatedButtonText;
    this.invalidate();
  }

  public void setExpandedButtonText(String expandedButtonText)
  {
    this.expandedButtonText = expandedButtonText;
    this.invalidate();
  }

  public void setTruncationHeight(int truncationHeight)
  {
    this.truncationHeight = truncationHeight;
    this.invalidate();
  }

  /** Called by all constructors. */
  public void init(AttributeSet attrs)
  {
    inflate(getContext(), R.layout.truncater_layout, this);

    this.containerView = (LinearLayout) findViewById(R.id.containerView);
    this.showHideText = (TextLabelAtom) findViewById(R.id.readMoreButton);
    this.showHideText.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        setIsExpanded(!isExpanded);
      }
    });

    if (attrs != null) {
      String val = attrs.getAttributeValue(null, "Truncater_TruncatedButtonText");
      if (val != null)
        setTruncatedButtonText(val);

      val = attrs.getAttributeValue(null, "Truncater_ExpandedButtonText");
      if (val != null)
        setExpandedButtonText(val);

      // The current field value serves as the default, so a missing attribute keeps 62 dp.
      int intVal = attrs.getAttributeIntValue(null, "Truncater_TruncationHeight", truncationHeight);
      setTruncationHeight(intVal);
    }
  }

  /**
   * Passing the same instance again does nothing. Otherwise any earlier child is replaced, and
   * null clears it. The child's own params are kept and must be LinearLayout.LayoutParams; when it
   * has none, it fills the container in both directions.
   */
  public void setChildView(View childView)
  {
    if (this.childView == childView) {
      return;
    }

    LinearLayout.LayoutParams layoutParams = null;

    if (childView != null) {
      layoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
    }

    if (layoutParams == null) {
      layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // Clears the container, which removes the earlier child, before the new one is added.
    containerView.removeAllViews();
    if (childView != null) {
      containerView.addView(childView, layoutParams);
    }

    this.childView = childView;

    this.invalidate();
  }

  public void setIsExpanded(boolean isExpanded)
  {
    this.isExpanded = isExpanded;
    this.requestLayout();
    this.invalidate();
  }

  /**
   * This runs after the standard layout, so measured heights are known. Setting new layout params
   * on the container requests another layout pass, in which the same checks run again.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    super.onLayout(changed, l, t, r, b);

    int truncationHeightPixels = PixelUtil.dpToPixel(this.truncationHeight, getContext());

    if (this.childView == null) {
      this.showHideText.setVisibility(View.GONE);
      this.containerView.setVisibility(View.GONE);
    }
    else {
      this.containerView.setVisibility(View.VISIBLE);

      // A child shorter than the limit is shown whole and the toggle is hidden, since there is
      // nothing more to reveal.
      if (this.containerView.getMeasuredHeight() < truncationHeightPixels) {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.containerView.setLayoutParams(layoutParams);
        this.showHideText.setVisibility(View.GONE);
      }
      else {
        this.showHideText.setVisibility(View.VISIBLE);
        if (this.isExpanded) {
          // Expanded: the container wraps the child's full height and any line limit is lifted.
          LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          this.containerView.setLayoutParams(layoutParams);
          this.showHideText.setText(this.expandedButtonText);

          // if this is a TextView, expand it to see all the text
          if (this.childView instanceof TextView) {
            TextView textView = ((TextView) this.childView);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(Integer.MAX_VALUE);
          }
        }
        else {
          // Collapsed: the container gets exactly the truncation height, so anything below it is
          // hidden.
          LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, truncationHeightPixels);
          this.containerView.setLayoutParams(layoutParams);
          this.showHideText.setText(this.truncatedButtonText);

          // if this is a TextView, hide what is past the truncationHeight
          if (this.childView instanceof TextView) {
            TextView textView = ((TextView) this.childView);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Integer division rounds down, so only whole lines fit: with 186 px and 48 px lines,
            // 186 / 48 gives 3 lines, the last ending in an ellipsis.
            textView.setMaxLines(truncationHeightPixels / textView.getLineHeight());
          }
        }
      }
    }
  }
}
