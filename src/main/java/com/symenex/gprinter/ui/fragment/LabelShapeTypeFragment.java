/*
 * Supplies the shape type layout to the shared label-edit base class and sets every LabelShape
 * given to onChanged on its binding. It uses the same LabelShape entity as the shape style screen
 * but is paired with LabelShapeTypeViewModel.
 */
package com.symenex.gprinter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.y_2;

import com.symenex.data.entity.LabelShape;
import com.symenex.gprinter.ui.viewmodel.LabelShapeTypeViewModel;
import com.symenex.printer.R;

import e5.BaseLabelEditFragment;

import v4.FragmentLabelShapeTypeBinding;

/**
 * 形状类型
 */
public final class LabelShapeTypeFragment
        extends BaseLabelEditFragment<LabelShape, FragmentLabelShapeTypeBinding, LabelShapeTypeViewModel> {

    /**
     * No state is kept here; the holder is forwarded unchanged.
     */
    public LabelShapeTypeFragment(@NonNull y_2<LabelShape> label) {
        super(label);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return R.layout.fragment_label_shape_type;
    }

    @Override
    public void onChanged(@NonNull LabelShape labelShape) {
        // 8: data binding variable id
        binding.setVariable(8, labelShape);
    }
}
