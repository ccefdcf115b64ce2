/*
 * Shows the text style layout for a label. Style editing lives in LabelTextStyleViewModel. This
 * fragment only forwards each label from onChanged to the binding through T.
 */
package com.symenex.gprinter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.y_2;

import com.symenex.data.entity.LabelText;
import com.symenex.printer.R;

import base.BaseLabelEditFragment;

import databinding.FragmentLabelTextStyleBinding;

public final class LabelTextStyleFragment extends BaseLabelEditFragment<LabelText, FragmentLabelTextStyleBinding, LabelTextStyleViewModel> {

    public LabelTextStyleFragment(y_2<LabelText> label) {
        super(label);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return R.layout.fragment_label_text_style;
    }

    @Override
    public void onChanged(LabelText labelText) {
        binding.T(8, labelText);
    }
}
