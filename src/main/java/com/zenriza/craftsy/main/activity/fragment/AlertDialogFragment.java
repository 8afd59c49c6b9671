/*
 * Shows a simple alert whose title and message are string resource IDs. newInstance stores the IDs
 * in the fragment's arguments bundle, and onCreateDialog reads them back to build an AlertDialog
 * with a single OK button. Because the IDs live in the arguments rather than in fields, the
 * framework hands them back when it recreates the fragment.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.zenriza.craftsy.main.R;

public class AlertDialogFragment extends DialogFragment {

    private final static String TAG = AlertDialogFragment.class.getSimpleName();
    private final static String ARG_TITLE = "title";
    private final static String ARG_MESSAGE = "message";

    /**
     * Both ints must be string resource IDs, since onCreateDialog passes them to the resource-ID
     * overloads of setTitle and setMessage.
     */
    public static AlertDialogFragment newInstance(int title, int message) {
    	AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, title);
        args.putInt(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int title = getArguments().getInt(ARG_TITLE);
        int message = getArguments().getInt(ARG_MESSAGE);

        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The click only logs. The AlertDialog closes itself after a
                                // button press, so no dismiss call is needed.
                                Log.d(TAG, "onClick ok");
                            }
                        }
                )
                .create();
    }
}
