/*
 * Edits a barcode's encode type, strict width flag and font size. The font seek bar works on a 0
 * to 100 progress scale. onCreate turns the current font size into fontProgress, and
 * onFontSizeChanged turns progress back into a size, so both must use the same fontMin and
 * fontScale. The encode type is chosen from a fixed list in an OptionPickerDialog, shown on the
 * activity found from the clicked view.
 */
package com.symenex.gprinter.ui.fragment;

import android.app.Application;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.d_2;

import com.symenex.data.entity.LabelBarcode;
import com.symenex.gprinter.ui.viewmodel.BaseLabelEditViewModel;
import com.symenex.gprinter.utils.ActivityUtils;
import com.symenex.printer.R;

import java.util.ArrayList;
import java.util.Arrays;

import d5.OptionPickerDialog;

import k0.SeekBarAdapter;

/**
 * 条码类型
 */
public final class LabelBarcodeTypeViewModel extends BaseLabelEditViewModel<LabelBarcode> {
    private final RadioGroup.OnCheckedChangeListener strictWidthListener =
        (radioGroup, i) -> onStrictWidthChanged(this, radioGroup, i);

    private final int fontMax = 40;
    private final int fontMin = 14;
    /**
     * Size units per progress step: (40 - 14) / 100 = 0.26, so progress 0 gives size 14.
     */
    private final float fontScale = ((float)(fontMax - fontMin)) / 100;
    private int fontProgress = 50;

    private final SeekBarAdapter.OnProgressChangedListener fontSizeListener =
        (seekBar, i, fromUser) -> onFontSizeChanged(this, seekBar, i, fromUser);

    public LabelBarcodeTypeViewModel(@NonNull Application app) {
        super(app);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getLabel().e() must not be null here. A fractional quotient is rounded up so that the
        // size maps back exactly: size 20 gives 6 / 0.26 = 23.08, rounded up to 24, and 24 * 0.26
        // = 6.24 truncates to 6, giving 20 again.
        float fontSize = ((float) getLabel().e().getFontSize() - fontMin) / fontScale;
        int value = (int) fontSize;
        value = fontSize % 1 > 0 ? value + 1 : value;
        fontProgress = value;
    }

    public final RadioGroup.OnCheckedChangeListener getStrictWidthListener() {
        return strictWidthListener;
    }

    public final SeekBarAdapter.OnProgressChangedListener getFontSizeListener() {
        return fontSizeListener;
    }

    public final int getFontProgress() {
        return fontProgress;
    }

    private static void onStrictWidthChanged(LabelBarcodeTypeViewModel viewModel, RadioGroup radioGroup,
        int checkItemId) {
        LabelBarcode barcode = viewModel.getLabel().e();
        if (barcode != null) {
            // Any id other than the strict button turns strict width off.
            boolean isStrict = checkItemId == R.id.barcode_width_strict;
            barcode.setStrictWidthScale(isStrict);
        }
        viewModel.getLabel().m(viewModel.getLabel().e());
    }

    private static void onFontSizeChanged(LabelBarcodeTypeViewModel viewModel, SeekBar seekBar, int progress,
        boolean fromUser) {
        LabelBarcode barcode = viewModel.getLabel().e();
        if (barcode != null) {
            // Truncates the scaled progress, so progress 10 gives (int) 2.6 + 14 = 16.
            int fontSize = (int)(progress * viewModel.fontScale) + viewModel.fontMin;
            barcode.setFontSize(fontSize);
        }
        viewModel.getLabel().m(viewModel.getLabel().e());
    }

    public final void showEncodeTypePicker(@NonNull View v) {
        final String[] items = { "EAN8", "EAN13", "UPC-A", "UPC-E", "ITF", "CODE39", "CODE128" };
        LabelBarcode barcode = getLabel().e();
        // A null barcode or an encode type missing from the list gives -1, which falls back to
        // index 0, EAN8.
        int defaultComponentId = Arrays.asList(items).indexOf(barcode == null ? null : barcode.getEncodeType());
        d_2 dialog = new OptionPickerDialog().setOptions(new ArrayList<>(Arrays.asList(items)))
            .setSelectedIndex(defaultComponentId == -1 ? 0 : defaultComponentId)
            .setOnOptionSelected((pickerDialog, index) -> onEncodeTypeSelected(LabelBarcodeTypeViewModel.this, items,
                pickerDialog, index));

        FragmentActivity activity = ActivityUtils.findActivity(v.getContext());
        dialog.p(activity.getSupportFragmentManager(), null);
    }

    private static Boolean onEncodeTypeSelected(LabelBarcodeTypeViewModel viewModel, String[] typeArray,
        OptionPickerDialog pickerDialog, Integer index) {
        LabelBarcode barcode = viewModel.getLabel().e();
        if (barcode != null) {
            // The index from the dialog is used directly on typeArray, so the options given to the
            // dialog must keep the order of items.
            barcode.setEncodeType(typeArray[index]);
        }
        viewModel.notifyLabelChanged();
        return false;
    }
}
