/*
 * Shows a dialog with a custom layout of three copy buttons. Each button puts one wallet string
 * from resources on the clipboard under its own label, then confirms with a toast. The close
 * button only dismisses the dialog.
 */
package fr.solsalia.android.dopewars;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DonateDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());

        // Inflated with no parent view; setView below places it in the dialog.
        final LinearLayout root = (LinearLayout) View.inflate(getContext(), R.layout.donate_dialog, null);

        // btc
        final View btcButton = root.findViewById(R.id.btn_copy_btc);
        // The clip's label and text both come from string resources and are read only when the
        // button is clicked.
        btcButton.setOnClickListener(v -> copy(ClipData.newPlainText(getString(R.string.btc), getString(R.string.wallet_btc))));

        // eth
        final View ethButton = root.findViewById(R.id.btn_copy_eth);
        ethButton.setOnClickListener(v -> copy(ClipData.newPlainText(getString(R.string.eth), getString(R.string.wallet_eth))));

        // sol
        final View solButton = root.findViewById(R.id.btn_copy_sol);
        solButton.setOnClickListener(v -> copy(ClipData.newPlainText(getString(R.string.sol), getString(R.string.wallet_sol))));

        builder
            .setTitle(R.string.btn_donate)
            .setView(root)
            .setNegativeButton(R.string.btn_close, null);

        return builder.create();
    }

    private void copy(ClipData clipData) {
        // requireContext throws if the fragment is detached, but clicks arrive only while the
        // dialog is shown.
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clipData);

        // The same confirmation toast follows each of the three copies.
        Toast.makeText(requireContext(), getString(R.string.wallet_to_clipboard), Toast.LENGTH_LONG).show();
    }
}
