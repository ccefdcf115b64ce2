/*
 * Supplies the shape style layout to the shared label-edit base class and sets every LabelShape
 * handed to onChanged on its binding. The class adds no editing logic of its own.
 */
package com.symenex.gprinter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.y_2;

import com.symenex.data.entity.LabelShape;
import com.symenex.gprinter.ui.viewmodel.LabelShapeStyleViewModel;
import com.symenex.printer.R;

import e5.BaseLabelEditFragment;

import v4.FragmentLabelShapeStyleBinding;

/**
 * 标签形状样式
 */
public final class LabelShapeStyleFragment
        extends BaseLabelEditFragment<LabelShape, FragmentLabelShapeStyleBinding, LabelShapeStyleViewModel> {

    /**
     * Only forwards the label holder to BaseLabelEditFragment, which is typed with
     * LabelShapeStyleViewModel as its view model.
     */
    public LabelShapeStyleFragment(@NonNull y_2<LabelShape> label) {
        super(label);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return R.layout.fragment_label_shape_style;
    }

    @Override
    public void onChanged(@NonNull LabelShape labelShape) {
        // 8: data binding variable id
        binding.setVariable(8, labelShape);
    }
}
