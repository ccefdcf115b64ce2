/*
 * Gives the shared label-edit base class the layout for editing a LabelQRCode's type. Each
 * LabelQRCode passed to onChanged is set on that layout's binding, so the views follow the label
 * object.
 */
package com.symenex.gprinter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.y_2;

import com.symenex.data.entity.LabelQRCode;
import com.symenex.gprinter.ui.viewmodel.LabelQrcodeTypeViewModel;
import com.symenex.printer.R;

import e5.BaseLabelEditFragment;

import v4.FragmentLabelQrcodeTypeBinding;

/**
 * 二维码类型
 */
public final class LabelQRCodeTypeFragment
        extends BaseLabelEditFragment<LabelQRCode, FragmentLabelQrcodeTypeBinding, LabelQrcodeTypeViewModel> {

    /**
     * The label holder goes straight to the base class, and this fragment keeps no field of its
     * own.
     */
    public LabelQRCodeTypeFragment(@NonNull y_2<LabelQRCode> label) {
        super(label);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return R.layout.fragment_label_qrcode_type;
    }

    @Override
    public void onChanged(@NonNull LabelQRCode qrCode) {
        // 8: data binding variable id
        binding.setVariable(8, qrCode);
    }
}
