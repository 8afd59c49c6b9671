package com.zenriza.atoms.alertdialogatom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.zenriza.atoms.R;

/**<h1>AlertDialogAtom.java</h1>
 *<p>A custom stylized alert atom, optionally with a title.</p>
 *<p>Title and message are string resource ids passed as fragment arguments.</p>
 */
public class AlertDialogAtom extends DialogFragment {

    private static final String TAG = "AlertDialogAtom";

    //argument key of the title string resource
    private static final String ARG_TITLE = "title";
    //argument key of the alert content string resource
    private static final String ARG_MESSAGE = "message";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // -1 means no title argument was given, and the dialog is then built without a title.
        int titleId = getArguments().getInt(ARG_TITLE, -1);
        // There is no default here, so callers must supply the message id. getArguments() must
        // also be non-null, or this throws a NullPointerException.
        int messageId = getArguments().getInt(ARG_MESSAGE);

        //build dialog with settings
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (titleId != -1)
            builder.setTitle(titleId);
        builder.setMessage(messageId)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d(TAG, "onClick ok");
                    }
                });

        return builder.create();
    }
}
