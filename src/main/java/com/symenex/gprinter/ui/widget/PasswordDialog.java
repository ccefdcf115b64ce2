/*
 * Builds a two-field input dialog each time show is called and, on the positive button, passes
 * both typed texts to whatever listener was set beforehand. setListener returns the instance so it
 * can be chained before show.
 */
package com.symenex.gprinter.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.symenex.printer.R;

/**
 * Asks for a Wi-Fi network and its password; OK hands both to the listener.
 */
public class PasswordDialog {
    private final Context context;
    private OnPasswordConfirmListener listener;

    public PasswordDialog(Context context) {
        this.context = context;
    }

    public PasswordDialog setListener(OnPasswordConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call creates new EditTexts, so a dialog shown again starts empty. The MaterialDialog
     * returned is already on screen.
     */
    public MaterialDialog show() {
        EditText network = new EditText(context);
        network.setHint(R.string.k329_network);
        EditText password = new EditText(context);
        password.setHint(R.string.k329_password);
        // Adding the password variation to the text class masks the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(network);
        layout.addView(password);
        return new MaterialDialog.Builder(context)
                .title(R.string.k329_set_network)
                .customView(layout, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive((dialog, which) -> {
                    // With no listener set, OK only closes the dialog.
                    if (listener != null) {
                        listener.onConfirm(network.getText().toString(), password.getText().toString());
                    }
                })
                .show();
    }

    public interface OnPasswordConfirmListener {
        /**
         * The first argument receives the network field's text.
         */
        void onConfirm(String ip, String password);
    }
}
