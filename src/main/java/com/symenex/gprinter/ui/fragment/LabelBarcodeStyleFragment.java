/*
 * Shows the barcode style editor layout for a barcode label; the text location, alignment and
 * colour edits come from LabelBarcodeStyleViewModel.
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

import v4.FragmentLabelBarcodeStyleBinding;

/**
 * 条码样式
 */
public final class LabelBarcodeStyleFragment
    extends BaseLabelEditFragment<LabelBarcode, FragmentLabelBarcodeStyleBinding, LabelBarcodeStyleViewModel> {
    public LabelBarcodeStyleFragment(@NonNull y_2<LabelBarcode> label) {
        super(label);
    }

    @Override
    public int initContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle instanceState) {
        return R.layout.fragment_label_barcode_style;
    }

    @Override
    public void onChanged(LabelBarcode labelBarcode) {
        // Every label change is passed to binding.T with id 8, the same id the other label edit
        // fragments in this package use.
        binding.T(8, labelBarcode);
    }
}
