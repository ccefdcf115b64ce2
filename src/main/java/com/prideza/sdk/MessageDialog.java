/*
 * Builds an AlertDialog whose view is an inflated layout showing the given message; a null message
 * leaves the layout's own text in place.
 */
package com.prideza.sdk;

import android.app.AlertDialog;
import android.content.Context;

/**
 * ローディング表示用の簡単なダイアログ。
 */
public class MessageDialog extends AlertDialog {
    public LoadingDialogBinding binding;

    public MessageDialog(Context context, String message) {
        super(context);
        binding = LoadingDialogBinding.inflate(getLayoutInflater());
        if (message != null) {
            binding.textView.setText(message);
        }
        setView(binding.getRoot());
    }

}
