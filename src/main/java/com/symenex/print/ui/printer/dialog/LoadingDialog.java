/*
 * Wraps a title-less dialog whose single TextView can be read and replaced while it is shown. The
 * cancelable flag and the cancel listener go straight to Dialog.
 */
package com.symenex.print.ui.printer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.symenex.print.R;

/**
 * A progress spinner with one line of text, e.g. the printing progress.
 */
public class LoadingDialog extends Dialog {
    private final TextView textView;

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // Window features must be requested before content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.psdk_dialog_loading);
        textView = findViewById(R.id.text);
    }

    public CharSequence getContentText() {
        return textView.getText();
    }

    public void setContentText(CharSequence text) {
        textView.setText(text);
    }
}
