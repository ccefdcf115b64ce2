/*
 * Lets the user pick a QR code label's encoding type from a fixed list in a SingleChoiceDialog and
 * set its color from a radio group. showTypePicker preselects the current encode type. Its
 * selection callback writes the chosen string into the LabelQRCode and calls notifyLabelChanged().
 * The radio listener goes through onColorChecked, which stores 1 for R.id.color_red and 0
 * otherwise.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.symenex.data.entity.LabelQRCode;
import com.symenex.gprinter.utils.ActivityUtils;
import com.symenex.printer.R;

import arrays.ArrayUtils;

import dialog.SingleChoiceDialog;

// 二维码数据编码的类型编辑视图数据模型
public final class LabelQrcodeTypeViewModel extends BaseLabelEditViewModel<LabelQRCode> {

    private final RadioGroup.OnCheckedChangeListener typeListener;

    public LabelQrcodeTypeViewModel(Application app) {
        super(app);
        LabelQrcodeTypeViewModel model = this;
        this.typeListener = (RadioGroup group, int checkedId) -> {
            onColorChecked(model, group, checkedId);
        };
    }

    private static final Boolean onEncodeTypeSelected(LabelQrcodeTypeViewModel model, String[] items, SingleChoiceDialog dialog, Integer index) {
        LabelQRCode mQRCode = (LabelQRCode) model.getLabel().e();
        if (mQRCode != null) {
            // index comes from the dialog built on this same items array, so it is used to look up
            // the chosen string directly.
            mQRCode.setEncodeType(items[index]);
        }

        model.notifyLabelChanged();
        // The callback always returns false.
        return false;
    }

    private static final void onColorChecked(LabelQrcodeTypeViewModel model, RadioGroup group, int id) {
        LabelQRCode qRCode = (LabelQRCode) model.getLabel().e();
        if (qRCode != null) {
            qRCode.setColor(id == R.id.color_red ? 1 : 0);
        }
        model.notifyLabelChanged();
    }

    public final void showTypePicker(View v) {
        String[] items = new String[]{"QRcode", "PDF417", "DATA Matrix", "GS1 DATA Matrix"};
        LabelQRCode code = (LabelQRCode) this.getLabel().e();
        // A null label or a type not in the list gives -1, which falls back to preselecting the
        // first entry; e.g. "PDF417" preselects index 1.
        int checkId = ArrayUtils.indexOf(items, code != null ? code.getEncodeType() : null);
        DialogFragment picker = (new SingleChoiceDialog()).setItems(ArrayUtils.toList(items)).setSelectedIndex(checkId == -1 ? 0 : checkId).setOnSelectListener((dialog, index) -> {
            return onEncodeTypeSelected(this, items, dialog, index);
        });
        Context context = v.getContext();
        // The activity is found from the clicked view's context so the dialog can be shown with
        // its support fragment manager.
        FragmentActivity activity = ActivityUtils.findActivity(context);
        picker.show(activity.getSupportFragmentManager(), (String) null);
    }

    public final RadioGroup.OnCheckedChangeListener getTypeListener() {
        return this.typeListener;
    }
}
