/*
 * Opens input dialogs that edit the serial fields of the current label: increment, starting
 * content, prefix and suffix. Each dialog is limited by setLengthRange(0, 15). Every accepted
 * confirm writes the field on the label from getLabel().e() and then passes that label to
 * getLabel().m.
 */
package com.symenex.gprinter.ui.fragment;

import android.app.Application;
import android.text.InputType;
import android.view.View;

import com.symenex.data.entity.LabelText;
import com.symenex.gprinter.ui.viewmodel.BaseLabelEditViewModel;

import dialog.InputDialog;

import h8.f_2;

public final class LabelTextSourceSerialViewModel extends BaseLabelEditViewModel<LabelText> {
    public LabelTextSourceSerialViewModel(Application app) {
        super(app);
    }


    public void showIncDialog(View v) {
        // Input is numeric only, but 15 digits can exceed int range, so larger values are capped
        // at Integer.MAX_VALUE before setInc.
        InputDialog dialog = new InputDialog(v.getContext()).setLengthRange(0, 15).setInitialText(getLabel().e() == null || getLabel().e().getInc() == null ? null : getLabel().e().getInc().toString()).setInputType(InputType.TYPE_CLASS_NUMBER)
            .setOnNumberConfirm(s -> {
                try {
                    if (s.length() > 0) {
                        LabelText labelText = getLabel().e();
                        if (labelText != null) labelText.setInc((int) Math.min(Long.parseLong(s), Integer.MAX_VALUE));
                        getLabel().m(getLabel().e());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        dialog.show();
    }


    public void showContentDialog(View v) {
        InputDialog dialog = new InputDialog(v.getContext()).setLengthRange(0, 15).setInitialText(getLabel().e() == null ? null : getLabel().e().getContent()).setOnConfirm(s -> {
                // Empty input is ignored, so content cannot be cleared from this dialog.
                if (s.length() > 0) {
                    LabelText labelText = getLabel().e();
                    if (labelText != null) labelText.setContent(s);
                    getLabel().m(getLabel().e());
                }
            });
        dialog.show();
    }


    public void showPrefixDialog(View v) {
        InputDialog dialog = new InputDialog(v.getContext()).setLengthRange(0, 15).setInitialText(getLabel().e() == null ? null : getLabel().e().getPrefix()).setOnConfirm(
            s -> {
                // There is no length check here, so an empty entry is also stored after f_2.Y,
                // unlike increment and content.
                LabelText labelText = getLabel().e();
                if (labelText != null) labelText.setPrefix(f_2.Y(s).toString());
                getLabel().m(getLabel().e());
            });
        dialog.show();
    }


    public void showSuffixDialog(View v) {
        InputDialog dialog = new InputDialog(v.getContext()).setLengthRange(0, 15).setInitialText(getLabel().e() == null ? null : getLabel().e().getSuffix()).setOnConfirm(
            s -> {
                LabelText labelText = getLabel().e();
                // Same handling as the prefix: an empty entry is stored too.
                if (labelText != null) labelText.setSuffix(f_2.Y(s).toString());
                getLabel().m(getLabel().e());
            });
        dialog.show();
    }
}
