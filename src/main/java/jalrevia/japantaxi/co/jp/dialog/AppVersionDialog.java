/*
 * Shows a message-only alert holding the build's VERSION_NAME. Passing null as the OK listener
 * means the button only dismisses the dialog. There are no arguments or fields, so re-creation
 * rebuilds the same dialog.
 */
package jalrevia.japantaxi.co.jp.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jalrevia.japantaxi.co.jp.BuildConfig;

/**
 * Shows the app's version name with an OK button.
 */
public class AppVersionDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(BuildConfig.VERSION_NAME)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
