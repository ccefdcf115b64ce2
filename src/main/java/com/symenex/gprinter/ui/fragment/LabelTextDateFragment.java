/*
 * Date editor screen for text labels. It supplies the date layout and sets each LabelText from
 * onChanged on its binding, while LabelTextDateViewModel, the view model type given to the base
 * class, does the picking and formatting.
 */
package com.symenex.gprinter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.y_2;

import com.symenex.data.entity.LabelText;
import com.symenex.printer.R;

import e5.BaseLabelEditFragment;

import v4.FragmentLabelTextDateBinding;

public final class LabelTextDateFragment
        extends BaseLabelEditFragment<LabelText, FragmentLabelTextDateBinding, LabelTextDateViewModel> {

    /**
     * Forwards the label holder unchanged to the base class.
     */
    public LabelTextDateFragment(@NonNull y_2<LabelText> label) {
        super(label);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return R.layout.fragment_label_text_date;
    }

    @Override
    public void onChanged(LabelText label) {
        // 8: data binding variable id
        binding.setVariable(8, label);
    }
}
