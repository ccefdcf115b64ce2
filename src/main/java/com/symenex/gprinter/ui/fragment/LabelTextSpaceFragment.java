/*
 * Shows the letter- and line-spacing layout for a label. The seek-bar listeners and value
 * conversion live in LabelTextSpaceViewModel. This fragment only forwards each label from
 * onChanged to the binding through T.
 */
package com.symenex.gprinter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.y_2;

import com.symenex.data.entity.LabelText;
import com.symenex.printer.R;

import base.BaseLabelEditFragment;

import databinding.FragmentLabelTextSpaceBinding;

public final class LabelTextSpaceFragment extends BaseLabelEditFragment<LabelText, FragmentLabelTextSpaceBinding, LabelTextSpaceViewModel> {

    public LabelTextSpaceFragment(y_2<LabelText> label) {
        super(label);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return R.layout.fragment_label_text_space;
    }

    @Override
    public void onChanged(LabelText labelText) {
        binding.T(8, labelText);
    }
}
