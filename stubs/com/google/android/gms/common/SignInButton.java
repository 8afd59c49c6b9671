// Plain stand-in for Google's SignInButton: a plain button with its label.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {
    public static final int SIZE_WIDE = 1;
    public static final int COLOR_LIGHT = 1;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Sign in with Google");
    }

    /** One size and one colour scheme here. */
    public void setSize(int buttonSize) {
    }

    public void setColorScheme(int colorScheme) {
    }
}
