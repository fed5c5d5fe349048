/*
 * Shows the game instructions in a Material alert dialog with a single close button; its null
 * listener means the button only dismisses the dialog.
 */
package fr.solsalia.android.dopewars;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class InstructionsDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.setTitle(R.string.btn_instructions)
                .setMessage(R.string.instructions)
                .setNegativeButton(R.string.btn_close, null);

        return builder.create();
    }

}
