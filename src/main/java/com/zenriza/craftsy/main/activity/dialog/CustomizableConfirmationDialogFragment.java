/*
 * Shows a confirmation dialog with a title, a body and either two or three text buttons. Callers
 * set every label, click listener, unfocused-style flag and the outside-touch rule through setters
 * before the dialog is shown. onCreateView then applies the stored values. It shows one of the two
 * button layouts and hides the other, and binds the buttons in the chosen layout. Values set after
 * the view exists reach the screen only when the view is created again. getDismissListener gives a
 * ready-made button listener that just closes a given instance.
 */
package com.zenriza.craftsy.main.activity.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.utils.StringUtils;

public class CustomizableConfirmationDialogFragment extends DialogFragment {

    private static final String TAG = CustomizableConfirmationDialogFragment.class.getSimpleName();

    /**
     * False selects the two-button layout, which has no "other" button, so the other-button text,
     * listener and flag only take effect when this is true.
     */
    private boolean mShowThreeButtonLayout = false;

    private String mMainText = "";
    private String mTitle = "";

    private String mNegativeButtonText = "";
    private String mPositiveButtonText = "";
    private String mOtherButtonText = "";

    /**
     * A true flag gives that button the plain style from setUnfocused: no background and orange
     * text.
     */
    private boolean mNegativeButtonUnfocusFlag = false;
    private boolean mPositiveButtonUnfocusFlag = false;
    private boolean mOtherButtonUnfocusFlag = false;

    /**
     * Applied to the dialog in onCreateView. The default true lets a tap outside the dialog cancel
     * it.
     */
    private boolean mTouchOutsideCancel = true;

    /**
     * These listeners belong to this instance, so each dialog keeps the listeners set on it.
     */
    private View.OnClickListener mNegativeListener;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mOtherListener;

    public CustomizableConfirmationDialogFragment(){
    }

    /**
     * Reads every stored field, so all setters must run before the framework creates the view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_customizable_confirm, container, false);

        // Removes the window's own title bar, so the only title shown is the layout's title
        // TextView filled from mTitle.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        TextView mainTextView = (TextView)view.findViewById(R.id.customizable_title_textview);
        TextView mainTextBodyTextView = (TextView)view.findViewById(R.id.customizable_main_textview);

        LinearLayout twoButtonLayout = (LinearLayout)view.findViewById(R.id.custom_two_button_linearlayout);
        LinearLayout threeButtonLayout = (LinearLayout)view.findViewById(R.id.custom_three_button_linearlayout);

        TextView negativeCustomButton;
        TextView positiveCustomButton;
        // Stays null in two-button mode. setUnfocused skips null, so an "other" unfocus flag does
        // nothing there.
        TextView otherCustomButton = null;

        getDialog().setCanceledOnTouchOutside(mTouchOutsideCancel);

        mainTextView.setText(mTitle);

        // The default is written back into the field, so a later recreation of the view keeps "OK"
        // without looking it up again.
        if (StringUtils.isEmpty(mPositiveButtonText)) {
        	mPositiveButtonText = getString(R.string.ok);
        }
        if (StringUtils.isEmpty(mNegativeButtonText)) {
        	mNegativeButtonText = getString(R.string.cancel);
        }

        mainTextBodyTextView.setText(mMainText);

        // Both layouts are in the inflated view, and only one is visible. The buttons are looked
        // up by the IDs of the visible layout, so the listeners and labels land on the buttons the
        // user can see.
        if(mShowThreeButtonLayout){
            threeButtonLayout.setVisibility(View.VISIBLE);
            twoButtonLayout.setVisibility(View.GONE);

            negativeCustomButton = (TextView)view.findViewById(R.id.negative_customizable_three_textbutton);
            positiveCustomButton = (TextView)view.findViewById(R.id.positive_customizable_three_textbutton);
            otherCustomButton = (TextView)view.findViewById(R.id.other_customizable_three_textbutton);

            otherCustomButton.setOnClickListener(mOtherListener);
            otherCustomButton.setText(mOtherButtonText);
        }else{
            threeButtonLayout.setVisibility(View.GONE);
            twoButtonLayout.setVisibility(View.VISIBLE);

            negativeCustomButton = (TextView)view.findViewById(R.id.negative_customizable_two_textbutton);
            positiveCustomButton = (TextView)view.findViewById(R.id.positive_customizable_two_textbutton);
        }

        negativeCustomButton.setOnClickListener(mNegativeListener);
        negativeCustomButton.setText(mNegativeButtonText);

        positiveCustomButton.setOnClickListener(mPositiveListener);
        positiveCustomButton.setText(mPositiveButtonText);

        // The styling runs after text and listeners are set, and only changes background and text
        // colour, so clicks still work on unfocused buttons.
        if(mNegativeButtonUnfocusFlag) {
            setUnfocused(negativeCustomButton);
        }

        if(mPositiveButtonUnfocusFlag) {
            setUnfocused(positiveCustomButton);
        }

        if(mOtherButtonUnfocusFlag) {
            setUnfocused(otherCustomButton);
        }

        return view;
    }

    /**
     * Drops the background drawable and sets the text colour from resources. A null button, the
     * missing third button in two-button mode, is ignored.
     */
    private void setUnfocused(TextView v) {
        if(v!=null){
            v.setBackground(null);
            v.setTextColor(getResources().getColor(R.color.craftsy_orange));
        }
    }

    public void showThreeButtonLayout(boolean flag) {
        mShowThreeButtonLayout = flag;
    }

    public void setPositiveListener(View.OnClickListener positiveListener) {
        mPositiveListener = positiveListener;
    }

    public void setNegativeListener(View.OnClickListener negativeListener) {
        mNegativeListener = negativeListener;
    }

    public void setOtherButtonListener(View.OnClickListener listener) {
        mOtherListener = listener;
    }

    public void setBodyText(String text) {
        mMainText = text;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setPositiveButtonText(String text) {
        mPositiveButtonText = text;
    }

    public void setNegativeButtonText(String text) {
        mNegativeButtonText = text;
    }

    public void setOtherButtonText(String text) {
        mOtherButtonText = text;
    }

    /**
     * The returned listener holds the given instance and dismisses that one, whichever button it
     * is attached to.
     */
    public static View.OnClickListener getDismissListener(final CustomizableConfirmationDialogFragment dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        };
    }

    public void setCanceledOnTouchOutside(boolean flag) {
        mTouchOutsideCancel = flag;
    }

    /**
     * Each true argument makes the matching button use the unfocused style; false keeps its layout
     * styling.
     */
    public void setFocusFlags(boolean negativeFlag, boolean positiveFlag, boolean otherFlag) {
        mNegativeButtonUnfocusFlag = negativeFlag;
        mPositiveButtonUnfocusFlag = positiveFlag;
        mOtherButtonUnfocusFlag = otherFlag;
    }
}
