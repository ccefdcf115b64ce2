/*
 * Text-entry dialog in the bottom dialog style with a single EditText. show focuses the field and
 * opens the soft keyboard after a 100 ms delay. OK dismisses the dialog, then passes the field's
 * text to whichever listener is set at that moment. That listener may come from the constructor or
 * from a later setInputListener call.
 */
package com.symenex.print.ui.printer.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;

import com.symenex.print.R;

public class TextInputDialog extends AlertDialog {
    private Consumer<String> inputListener;
    private final EditText editText;

    public TextInputDialog(@NonNull Context context) {
        this(context, null);
    }

    public TextInputDialog(@NonNull Context context, Consumer<String> listener) {
        super(context, R.style.BottomDialogStyle);
        this.inputListener = listener;
        View layout = LayoutInflater.from(context).inflate(R.layout.print_dialog_text_input, null, false);
        layout.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (inputListener != null) {
                    // editText is assigned only after this listener is created, but it is read at
                    // click time, by which point the constructor has finished.
                    inputListener.accept(editText.getText().toString());
                }
            }
        });
        editText = layout.findViewById(R.id.edit1);
        setView(layout);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//不设置会以 AlertDialog 的焦点为主，EditText 永远不会获取到焦点
    }

    @Override
    public void show() {
        super.show();
        editText.requestFocus();
        // 界面未渲染完成时输入法打不开，延时后再弹出键盘
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 100);

    }

    /**
     * Replaces any listener passed to the constructor; passing null makes OK only dismiss.
     */
    public void setInputListener(Consumer<String> listener) {
        this.inputListener = listener;
    }

    public EditText getEditText() {
        return editText;
    }
}
