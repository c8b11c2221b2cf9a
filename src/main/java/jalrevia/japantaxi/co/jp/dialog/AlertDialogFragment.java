/*
 * Builds an AlertDialog whose title, message and cancel-button choice travel in the arguments
 * Bundle filled by newInstance, so onCreateDialog can read them again after the fragment is
 * re-created. The listener is a plain field set through setDialogListener and is kept outside that
 * Bundle. After re-creation it stays null until set again, and until then button presses reach no
 * one.
 */
package jalrevia.japantaxi.co.jp.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A titled message with an OK button, and with a cancel button too when created with
 * hasNegative true. The buttons report to the DialogListener with this fragment's tag.
 */
public class AlertDialogFragment extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_HAS_NEGATIVE = "has_negative";

    private DialogListener listener;

    public static AlertDialogFragment newInstance(String title, String message, boolean hasNegative) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putBoolean(KEY_HAS_NEGATIVE, hasNegative);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment was built without
        // newInstance, because then it has no arguments Bundle.
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString(KEY_TITLE))
                .setMessage(args.getString(KEY_MESSAGE))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onPositiveClick(getTag());
                    }
                });
        // getBoolean returns false for a missing key, so such a dialog shows only OK.
        if (args.getBoolean(KEY_HAS_NEGATIVE)) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                if (listener != null) {
                    listener.onNegativeClick(getTag());
                }
            });
        }
        return builder.create();
    }
}
