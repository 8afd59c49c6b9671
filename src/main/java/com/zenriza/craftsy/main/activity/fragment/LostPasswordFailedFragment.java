/*
 * Error screen shown when password recovery fails. The message text has one phrase colored and
 * made tappable, and tapping it opens a support email through FragmentUtils.emailSupport. The
 * close text sends the host activity back to sign-in through Callbacks, which onAttach requires.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;

public class LostPasswordFailedFragment extends BaseCraftsyFragment {
    private static final String linkPattern = "contact customer support";
    private static final String emailScheme = "mailto:help@support.example";

    private Callbacks mCallbackListener;

    public interface Callbacks {
        void showSignInFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lost_password_failed, container, false);

        TextView mClosingBn = (TextView) rootView.findViewById(R.id.closeClickableText);
        mClosingBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbackListener.showSignInFragment();
            }
        });

        TextView errorTextView = (TextView) rootView.findViewById(R.id.errorTextview);

        // The highlighted phrase must occur inside the full message.
        String linkText = getResources().getString(R.string.recovery_error_text_to_highlight);
        String allText = getString(R.string.recovery_error_text_all);

        // E.g. full text "Please contact support" with phrase "contact support" gives start 7 and
        // end 22; if the phrase is missing, start is -1 and setSpan throws.
        int start = allText.indexOf(linkText);
        int end = start + linkText.length();

        SpannableString sp = new SpannableString(allText);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                FragmentUtils.emailSupport(getActivity());
            }

        };
        // Both spans cover the same range, so the tappable part and the colored part match.
        sp.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.craftsy_orange)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        errorTextView.setMovementMethod(LinkMovementMethod.getInstance());
        errorTextView.setText(sp);
        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement Callbacks, or the cast fails here with a message
            // that names the activity.
            mCallbackListener = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement " + Callbacks.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbackListener = null;
    }
}
