/*
 * Edits the text taken from the "CONTENT" extra. On confirm it posts the text to the label board
 * over RxBus, as a plain text item or a QR code item depending on the check box, and then closes.
 */
package com.symenex.gprinter.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.symenex.data.entity.LabelQRCode;
import com.symenex.data.entity.LabelText;
import com.symenex.data.entity.event.LabelBoardEvent;
import com.symenex.printer.R;

import base.BaseActivity;

import databinding.ActivityGraphicBinding;

import xyz.mxlei.mvvmx.base.BaseViewModel;

import bus.RxBus;

public final class GraphicActivity extends BaseActivity<ActivityGraphicBinding, BaseViewModel> {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_graphic;
    }

    @Override
    public int initVariableId() {
        return 11;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // When the intent has no extras, the edit field is set to null text.
        this.binding.contentEdit.setText(bundle == null ? null : bundle.getString("CONTENT"));
        GraphicActivity activity = this;
        this.binding.confirmButton.setOnClickListener(view -> onConfirmClick(activity, view));
    }

    private static void onConfirmClick(GraphicActivity this$0, View view) {
        // Checked gives a LabelText and unchecked gives a LabelQRCode. Both are posted with event
        // code 3, so only the payload's type tells them apart.
        if (this$0.binding.checkBox.isChecked()) {
            LabelText labelText = new LabelText();
            labelText.setContent(this$0.binding.contentEdit.getText().toString());
            RxBus.getDefault().post(new LabelBoardEvent(3, labelText));
        } else {
            LabelText labelQRCode = new LabelQRCode();
            labelQRCode.setContent(this$0.binding.contentEdit.getText().toString());
            RxBus.getDefault().post(new LabelBoardEvent(3, labelQRCode));
        }
        // The activity closes after posting, whichever branch ran.
        this$0.finish();
    }
}
