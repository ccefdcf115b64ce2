/*
 * Shows and edits a frame label's left and right border settings: two on/off switches, two offsets
 * and two widths. initData fills the views from the static boardFrame, not from the bound label,
 * so Companion.setBoardFrame must already hold the wanted frame before the view is initialized for
 * its values to appear. After that, each view-model stream writes its value into the label held by
 * getLabel() and echoes it back into the matching view, keeping label and views in step. onChanged
 * hands every new label to the binding under variable id 8.
 */
package com.symenex.gprinter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.y_2;

import com.symenex.gprinter.entity.LabelFrame;
import com.symenex.gprinter.ui.viewmodel.LabelFramePsViewModel;
import com.symenex.printer.R;

import e5.BaseLabelEditFragment;

import v4.FragmentLabelFramePsBinding;

public final class LabelFramePsFragment
extends BaseLabelEditFragment<LabelFrame//
        ,FragmentLabelFramePsBinding//
        ,LabelFramePsViewModel> {
    
    public static final Companion Companion = new Companion();
    
    public LabelFramePsFragment(y_2<LabelFrame> label) {
        super(label);
    }
    
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return R.layout.fragment_label_frame_ps;
    }
    
    @Override
    public void initData() {
        super.initData();
        // Both switch states and the four text fields below read boardFrame; numbers are shown as
        // plain decimal text, so an offset of 12 becomes "12".
        binding.c0.setChecked(boardFrame.isFrameLeft());
        binding.d0.setChecked(boardFrame.isFrameRight());
    
        binding.Y.setText(String.valueOf(boardFrame.getOffsetLeft()));
        binding.Z.setText(String.valueOf(boardFrame.getOffsetRight()));
    
        binding.a0.setText(String.valueOf(boardFrame.getWidthLeft()));
        binding.b0.setText(String.valueOf(boardFrame.getWidthRight()));
    }
    
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //边框偏移左数据
        viewModel.getOffsetLeftData().g(getViewLifecycleOwner(), (Integer newData) -> {
            // The label is updated before the view, so by the time the text changes the label
            // already carries the new offset.
            getLabel().e().setOffsetLeft(newData);
            binding.Y.setText(String.valueOf(newData));
        });
        //边框偏移右数据
        viewModel.getOffsetRightData().g(getViewLifecycleOwner(), (Integer newData) -> {
            getLabel().e().setOffsetRight(newData);
            binding.Z.setText(String.valueOf(newData));
        });
        //边框宽度左数据
        viewModel.getWidthLeftData().g(getViewLifecycleOwner(), (Integer newData) -> {
            getLabel().e().setWidthLeft(newData);
            binding.a0.setText(String.valueOf(newData));
        });
        //边框宽度右数据
        viewModel.getWidthRightData().g(getViewLifecycleOwner(), (Integer newData) -> {
            getLabel().e().setWidthRight(newData);
            binding.b0.setText(String.valueOf(newData));
        });
        //边框左数据
        viewModel.getFrameLeftData().g(getViewLifecycleOwner(), (Boolean newData) -> {
            getLabel().e().setFrameLeft(newData);
            binding.c0.setChecked(newData);
        });
        //边框右数据
        viewModel.getFrameRightData().g(getViewLifecycleOwner(), (Boolean newData) -> {
            getLabel().e().setFrameRight(newData);
            binding.d0.setChecked(newData);
        });
    }
    
    @Override
    public void onChanged(LabelFrame t) {
        binding.T(8, t);
    }
    
    public static final class Companion {
        public final LabelFrame getBoardFrame() {
            return boardFrame;
        }
    
        public final void setBoardFrame(LabelFrame frame) {
            boardFrame = frame;
        }
    
        private Companion() {
        }
    }
    
    /**
     * Static, so a single instance is shared by every instance of this fragment; it starts as a
     * fresh LabelFrame, so initData reads a non-null frame unless the setter was given null.
     */
    private static LabelFrame boardFrame = new LabelFrame();

}
