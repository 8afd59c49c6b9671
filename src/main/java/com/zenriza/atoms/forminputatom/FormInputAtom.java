/*
 * Wraps an EditText inflated from a layout and forwards its text changes to any number of
 * registered TextWatchers through one internal watcher. A flag lets setText change the text
 * without notifying those watchers, and the cursor position is kept across such changes. The hint
 * can be set from XML.
 */
package com.zenriza.atoms.forminputatom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zenriza.atoms.R;

import java.util.ArrayList;
import java.util.List;

public class FormInputAtom extends FrameLayout {
    private EditText editText;
    private List<TextWatcher> textWatchers;
    /**
     * Checked by the internal watcher; setText turns it off only for the duration of its own
     * EditText.setText call.
     */
    private boolean textWatcherEnabled = true;

    public FormInputAtom(Context context) {
        super(context);
        init(null);
    }

    public FormInputAtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FormInputAtom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FormInputAtom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public void init(AttributeSet attrs){

        // Stays empty when built from code; from XML it becomes null if the hint attribute is
        // missing, which leaves no hint.
        String hint = "";
        if(attrs != null){
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.FormInputAtom,
                    0, 0);

            try {
                hint = a.getString(R.styleable.FormInputAtom_hint);
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading fails.
                a.recycle();
            }
        }
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.form_input_atom_layout, this, false);
        addView(mainView);

        editText = (EditText) mainView.findViewById(R.id.edit_text);
        editText.setHint(hint);

        textWatchers = new ArrayList<>();
        // The only watcher on the EditText. It passes each callback on to the registered watchers
        // in the order they were added. Those watchers must not add or remove watchers inside a
        // callback, because the ArrayList iterator would throw ConcurrentModificationException.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if(textWatcherEnabled) {
                    for (TextWatcher textWatcher : textWatchers) {
                        textWatcher.beforeTextChanged(s, start, count, after);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(textWatcherEnabled) {
                    for (TextWatcher textWatcher : textWatchers) {
                        textWatcher.onTextChanged(s, start, before, count);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(textWatcherEnabled) {
                    for (TextWatcher textWatcher : textWatchers) {
                        textWatcher.afterTextChanged(s);
                    }
                }
            }
        });
    }

    public void setPasswordHidden(boolean isHidden) {
        // The password variation masks the characters; false switches back to the plain text
        // class.
        editText.setInputType(isHidden ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
    }

    public void setText(String value) {
        // By default, registered watchers are not notified.
        setText(value, false);
    }

    public void setText(String value, boolean enabledTextWatcher) {
        // EditText.setText fires the watcher callbacks synchronously, so clearing the flag before
        // the call suppresses them.
        if(!enabledTextWatcher)
            textWatcherEnabled = false;

        int cursorPosition = editText.getSelectionEnd();
        editText.setText(value);

        // Keeps the cursor where it was, clamped to the new length: a cursor at 8 with new text
        // "abc" ends at 3.
        editText.setSelection(cursorPosition > editText.getText().length() ? editText.getText().length() : cursorPosition);

        textWatcherEnabled = true;
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        // Duplicates are allowed and are called once per registration; removal drops only the
        // first match.
        textWatchers.add(textWatcher);
    }

    public void removeTextChangeListener(TextWatcher textWatcher) {
        textWatchers.remove(textWatcher);
    }

    public String getText() {
        return editText.getText().toString();
    }
}
