/*
 * Reads a new label's name, width and height. A field whose text through f_2.Y is empty falls back
 * to its hint. Out-of-range sizes stop with a toast. A valid board is stored as JSON in a new
 * entity, which is handed to the editor's launcher, and this screen then finishes.
 */
package com.symenex.gprinter.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.printer.R;

import h8.f_2;

import java.util.Locale;

import util.ToastUtils;

import base.BaseActivity;

import databinding.NewBoardBinding;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class NewBoardActivity extends BaseActivity<NewBoardBinding,BaseViewModel> {

    @Override
    public int Q(Bundle savedInstanceState) {
        return R.layout.activity_new_board;
    }

    @Override
    public void R() {
        super.R();
        J.confirmButton.setOnClickListener(NewBoardActivity.this::onConfirmClick);
    }

    @Override
    public int T() {
        return 11;
    }

    private void onConfirmClick(View v) {
        LabelBoardEntity entity=new LabelBoardEntity();
        LabelBoard board=new LabelBoard();
        board.setVersion(6);

        String name=f_2.Y(J.nameInput.getText().toString()).toString();
        board.setName(name.length()==0?J.nameInput.getHint().toString():name);

        String width=f_2.Y(J.widthInput.getText().toString()).toString();
        // Empty width text falls back to the hint's number; the chosen text then goes through
        // Integer.parseInt.
        board.setWidth(Integer.parseInt(width.length()==0?J.widthInput.getHint().toString():width));

        String height=f_2.Y(J.heightInput.getText().toString()).toString();
        board.setHeight(Integer.parseInt(height.length()==0?J.heightInput.getHint().toString():height));

        // The width must be between 10 and 220 inclusive: 220 passes, 221 shows the message filled
        // with both bounds.
        if (board.getWidth()<10||board.getWidth()>220) {
            String msg=getString(R.string.print_prompt_label_width_out_range);
            msg=String.format(Locale.US,msg,10,220);
            ToastUtils.show(msg);
            return;
        }

        // The height must be between 10 and 9999 inclusive; the same message pattern applies.
        if (board.getHeight()<10||board.getHeight()>9999) {
            String msg=getString(R.string.print_prompt_label_height_out_range);
            msg=String.format(Locale.US,msg,10,9999);
            ToastUtils.show(msg);
            return;
        }

        // The board's toString output becomes the entity JSON that the editor later loads.
        entity.setJson(board.toString());
        LabelEditActivity.launcher.start(this,entity);
        // Finishing here means back from the editor does not return to this form.
        finish();
    }
}
