// Stand-in for the unserved xyz.mxlei mvvmx library: only the members this app calls.
package xyz.mxlei.mvvmx.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Prepared dialog builders; callers add buttons and callbacks, then show.
 */
public class MaterialDialogUtils {
    public static MaterialDialog.Builder showBasicDialog(Context context, String title, String content) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content);
    }

    /** A dialog with one text field holding prefill; read it through getInputEditText(). */
    public static MaterialDialog.Builder showInputDialog(Context context, String title, String prefill) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .input("", prefill, true, (dialog, input) -> {
                })
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel);
    }
}
