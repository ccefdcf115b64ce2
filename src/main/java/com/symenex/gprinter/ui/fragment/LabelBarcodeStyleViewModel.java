/*
 * Turns the barcode style radio groups into edits on the barcode label. Each listener is a final
 * field, so the getters hand the same instance to every caller. Each listener routes the checked
 * id to a static handler that maps it to a setting string or colour code on the current barcode.
 * The text location and alignment handlers then pass the label to getLabel().m, while the colour
 * handler calls notifyLabelChanged.
 */
package com.symenex.gprinter.ui.fragment;

import android.app.Application;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.symenex.data.entity.LabelBarcode;
import com.symenex.gprinter.ui.viewmodel.BaseLabelEditViewModel;
import com.symenex.printer.R;

/**
 * 条码样式
 */
public final class LabelBarcodeStyleViewModel extends BaseLabelEditViewModel<LabelBarcode> {
    public LabelBarcodeStyleViewModel(@NonNull Application app) {
        super(app);
    }

    private final RadioGroup.OnCheckedChangeListener textLocationListener =
        (radioGroup, i) -> onTextLocationChanged(LabelBarcodeStyleViewModel.this, radioGroup, i);

    private final RadioGroup.OnCheckedChangeListener alignListener =
        (radioGroup, i) -> onAlignChanged(LabelBarcodeStyleViewModel.this, radioGroup, i);

    private final RadioGroup.OnCheckedChangeListener colorListener =
        (radioGroup, i) -> onColorChanged(LabelBarcodeStyleViewModel.this, radioGroup, i);

    public final RadioGroup.OnCheckedChangeListener getColorListener() {
        return colorListener;
    }

    public final RadioGroup.OnCheckedChangeListener getAlignListener() {
        return alignListener;
    }

    public final RadioGroup.OnCheckedChangeListener getTextLocationListener() {
        return textLocationListener;
    }

    private static void onTextLocationChanged(LabelBarcodeStyleViewModel viewModel, RadioGroup radioGroup,
        int checkItemId) {
        LabelBarcode barcode = viewModel.getLabel().e();
        if (barcode != null) {
            // Any id other than the none and top buttons yields BOTTOM; for example, a checked id
            // of -1 from a cleared group also sets BOTTOM.
            String textLocation = "BOTTOM";
            switch (checkItemId) {
                case R.id.radio_barcode_text_none:
                    textLocation = "NONE";
                    break;
                case R.id.radio_barcode_text_top:
                    textLocation = "TOP";
                    break;
                default:
                    break;
            }
            barcode.setTextLocation(textLocation);
        }
        // Runs even when there is no barcode.
        viewModel.getLabel().m(viewModel.getLabel().e());
    }

    private static void onAlignChanged(LabelBarcodeStyleViewModel viewModel, RadioGroup radioGroup, int checkItemId) {
        LabelBarcode barcode = viewModel.getLabel().e();
        if (barcode != null) {
            // JUSTIFY is the fallback for any id not matched below, including -1.
            String align = "JUSTIFY";
            switch (checkItemId) {
                case R.id.radio_align_left:
                    align = "LEFT";
                    break;
                case R.id.radio_align_right:
                    align = "RIGHT";
                    break;
                case R.id.radio_align_center:
                    align = "CENTER";
                    break;
                default:
                    break;
            }
            barcode.setTextAlignment(align);
        }
        viewModel.getLabel().m(viewModel.getLabel().e());
    }

    private static void onColorChanged(LabelBarcodeStyleViewModel viewModel, RadioGroup radioGroup, int checkItemId) {
        LabelBarcode barcode = viewModel.getLabel().e();
        // The red button maps to color 1, and any other checked id maps to 0.
        boolean isRed = checkItemId == R.id.color_red;
        barcode.setColor(isRed ? 1 : 0);
        viewModel.notifyLabelChanged();
    }
}
