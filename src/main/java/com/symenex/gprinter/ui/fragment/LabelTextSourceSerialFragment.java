/*
 * Shows the serial text-source layout for a label. All editing lives in
 * LabelTextSourceSerialViewModel. This fragment only passes each label it receives in onChanged to
 * the binding through T.
 */
package com.symenex.gprinter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.y_2;

import com.symenex.data.entity.LabelText;
import com.symenex.printer.R;

import base.BaseLabelEditFragment;

import databinding.FragmentLabelTextSourceSerialBinding;

public final class LabelTextSourceSerialFragment extends BaseLabelEditFragment<LabelText, FragmentLabelTextSourceSerialBinding, LabelTextSourceSerialViewModel> {

    /**
     * The label holder goes to the base class unchanged.
     */
    public LabelTextSourceSerialFragment(y_2<LabelText> label) {
        super(label);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return R.layout.fragment_label_text_source_serial;
    }

    @Override
    public void onChanged(LabelText labelText) {
        binding.T(8, labelText);
    }
}
