/*
 * Shows the barcode type editor layout for a barcode label; the encode type, strict width and font
 * size edits come from LabelBarcodeTypeViewModel.
 */
package com.symenex.gprinter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.y_2;

import com.symenex.data.entity.LabelBarcode;
import com.symenex.printer.R;

import e5.BaseLabelEditFragment;

import v4.FragmentLabelBarcodeTypeBinding;

/**
 * 条码类型
 */
public final class LabelBarcodeTypeFragment
    extends BaseLabelEditFragment<LabelBarcode, FragmentLabelBarcodeTypeBinding, LabelBarcodeTypeViewModel> {

    public LabelBarcodeTypeFragment(@NonNull y_2<LabelBarcode> label) {
        super(label);
    }

    @Override
    public int initContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle instanceState) {
        return R.layout.fragment_label_barcode_type;
    }

    @Override
    public void onChanged(LabelBarcode labelBarcode) {
        // Each label change reaches binding.T under id 8, matching the style fragment.
        binding.T(8, labelBarcode);
    }
}
