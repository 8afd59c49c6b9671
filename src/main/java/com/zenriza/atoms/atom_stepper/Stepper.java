/*
 * A compound control that inflates a layout with an increment button, a decrement button and a
 * text field, and exposes the field's text as its value. Clicks go to listeners the caller
 * supplies, so the control never changes the value itself. It keeps two palettes, enabled and
 * disabled, in fields, and updateView paints the child views from whichever one isDisabled
 * selects; setDisabled and every color setter call it again. setSmall separately resizes the
 * buttons and edit area to squares of one of two sizes.
 */
package com.zenriza.atoms.atom_stepper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenriza.atoms.R;
import com.zenriza.utils.stylecommon.PixelUtil;

public class Stepper extends RelativeLayout
{
  /**
   * These views are found in init from the inflated layout; they are null until init has run, and
   * every setter below relies on that.
   */
  Button incrementButton;
  Button decrementButton;
  EditText editText;

  RelativeLayout editBackground;

  /**
   * Access the outer background of the control---so we can adjust its color, for enabled vs disabled
   * state.
   */
  RelativeLayout background;

  /**
   * The enabled palette holds resolved color ints, not resource ids; init loads the defaults.
   */
  int colorBorder;
  int colorBackground;
  int colorButtons;
  int colorText;

  int disabledColorBorder;
  int disabledColorBackground;
  int disabledColorButtons;
  int disabledColorText;

  boolean isDisabled = false;
  boolean isSmall = false;

  public Stepper(Context context)
  {
    super(context);
    init(null);
  }

  public Stepper(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(attrs);
  }

  public Stepper(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  /**
   * Both flags are read from XML attributes looked up with no namespace, so a namespaced attribute
   * of the same name is not seen; without attrs both stay false.
   */
  public void init(AttributeSet attrs)
  {
    if (attrs != null) {
      this.isSmall = attrs.getAttributeBooleanValue(null, "Stepper_Small", false);
      this.isDisabled = attrs.getAttributeBooleanValue(null, "Stepper_Disabled", false);
    }

    inflate(getContext(), R.layout.stepper_layout, this);
    this.background = (RelativeLayout) findViewById(R.id.background);
    this.incrementButton = (Button) findViewById(R.id.incrementButton);
    this.decrementButton = (Button) findViewById(R.id.decrementButton);
    this.editBackground = (RelativeLayout) findViewById(R.id.editBackground);
    this.editText = (EditText) findViewById(R.id.editText);
    this.colorBorder = ContextCompat.getColor(getContext(), R.color.textLight);
    this.colorBackground = ContextCompat.getColor(getContext(), R.color.white);
    this.colorButtons = ContextCompat.getColor(getContext(), R.color.primary);
    this.colorText = ContextCompat.getColor(getContext(), R.color.textDark);

    this.disabledColorBorder = this.disabledColorButtons = this.disabledColorBackground = ContextCompat.getColor(getContext(), R.color.neutralMedium);
    this.disabledColorText = ContextCompat.getColor(getContext(), R.color.white);
    // Both palettes and all views must be set before these two calls, because setSmall resizes the
    // views and setDisabled paints them from the palettes.
    setSmall(isSmall);
    setDisabled(isDisabled);
  }

  /**
   * Makes the view a square by giving width and height the same size, 32 dp when small and 44 dp
   * otherwise, passed through PixelUtil.dpToPixel. The view must already have
   * RelativeLayout.LayoutParams, or the cast fails.
   */
  private void adjustView(boolean isSmall, View view)
  {
    int height = 0;
    if (isSmall)
      height = PixelUtil.dpToPixel(32, getContext());
    else
      height = PixelUtil.dpToPixel(44, getContext());
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
    params.width = height;
    params.height = height;
    view.setLayoutParams(params);
  }

  public void setSmall(boolean isSmall)
  {
    this.isSmall = isSmall;
    adjustView(isSmall, this.incrementButton);
    adjustView(isSmall, this.editBackground);
    adjustView(isSmall, this.decrementButton);
  }

  public boolean isSmall()
  {
    return isSmall;
  }

  public void setDisabled(boolean isDisabled)
  {
    this.isDisabled = isDisabled;
    updateView();
  }

  public boolean isDisabled()
  {
    return isDisabled;
  }

  /**
   * This only toggles the field; a later updateView, run by setDisabled or any color setter, sets
   * the field back to match isDisabled.
   */
  public void setDisableTextEntry(boolean isDisabled)
  {
    editText.setEnabled(!isDisabled);
  }

  /**
   * Every child color is rebuilt from the current palette on each call, so setting one color also
   * repaints the rest; a setter for the inactive palette shows only once the state flips.
   */
  private void updateView()
  {
    if (this.isDisabled) {
      background.setBackground(new ColorDrawable(disabledColorBorder));
      editBackground.setBackground(new ColorDrawable(disabledColorBackground));
      incrementButton.setTextColor(disabledColorButtons);
      decrementButton.setTextColor(disabledColorButtons);
      editText.setEnabled(false);
      editText.setTextColor(disabledColorText);
    }
    else {
      background.setBackground(new ColorDrawable(colorBorder));
      editBackground.setBackground(new ColorDrawable(colorBackground));
      incrementButton.setTextColor(colorButtons);
      decrementButton.setTextColor(colorButtons);
      editText.setEnabled(true);
      editText.setTextColor(colorText);
    }
  }

  public void setValue(String value)
  {
    this.editText.setText(value);
  }

  public String getValue()
  {
    return this.editText.getText().toString();
  }

  public void setOnEditorActionListener(TextView.OnEditorActionListener editorActionListener)
  {
    this.editText.setOnEditorActionListener(editorActionListener);
  }

  /**
   * The control does not change the value on click; the listener has to read getValue, compute the
   * new value and call setValue.
   */
  public void setOnIncrement(OnClickListener onClickListener)
  {
    this.incrementButton.setOnClickListener(onClickListener);
  }

  public void setOnDecrement(OnClickListener onClickListener)
  {
    this.decrementButton.setOnClickListener(onClickListener);
  }

  public int getColorBorder()
  {
    return colorBorder;
  }

  public void setColorBorder(int colorBorder)
  {
    this.colorBorder = colorBorder;
    updateView();
  }

  public int getColorBackground()
  {
    return colorBackground;
  }

  public void setColorBackground(int colorBackground)
  {
    this.colorBackground = colorBackground;
    updateView();
  }

  public int getColorButtons()
  {
    return colorButtons;
  }

  public void setColorButtons(int colorButtons)
  {
    this.colorButtons = colorButtons;
    updateView();
  }

  public int getColorText()
  {
    return colorText;
  }

  public void setColorText(int colorText)
  {
    this.colorText = colorText;
    updateView();
  }

  public int getDisabledColorBorder()
  {
    return disabledColorBorder;
  }

  public void setDisabledColorBorder(int disabledColorBorder)
  {
    this.disabledColorBorder = disabledColorBorder;
    updateView();
  }

  public int getDisabledColorBackground()
  {
    return disabledColorBackground;
  }

  public void setDisabledColorBackground(int disabledColorBackground)
  {
    this.disabledColorBackground = disabledColorBackground;
    updateView();
  }

  public int getDisabledColorButtons()
  {
    return disabledColorButtons;
  }

  public void setDisabledColorButtons(int disabledColorButtons)
  {
    this.disabledColorButtons = disabledColorButtons;
    updateView();
  }

  public int getDisabledColorText()
  {
    return disabledColorText;
  }

  public void setDisabledColorText(int disabledColorText)
  {
    this.disabledColorText = disabledColorText;
    updateView();
  }
}
