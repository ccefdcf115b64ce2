/*
 * Edits an image label's brightness, contrast and saturation through three seek bars. initData
 * loads the current values into the bars and only then registers this fragment as their listener,
 * so restoring those values cannot reach onProgressChanged. Each later move writes the matching
 * label field and asks the view model to invalidate the label, skipping that call when the value
 * is unchanged.
 */
package com.symenex.gprinter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.y_2;

import com.symenex.gprinter.entity.LabelImage;
import com.symenex.gprinter.ui.viewmodel.LabelImagePsViewModel;
import com.symenex.printer.R;
import com.xw.repo.BubbleSeekBar;

import java.util.Objects;

import e5.BaseLabelEditFragment;

import v4.FragmentLabelImagePsBinding;

public final class LabelImagePsFragment
        extends BaseLabelEditFragment<LabelImage//
        ,FragmentLabelImagePsBinding//
        ,LabelImagePsViewModel>
        implements BubbleSeekBar.OnProgressChangedListener {
    
    /**
     * Empty: edits are applied live in onProgressChanged as the bar moves, not when the drag
     * finishes.
     */
    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat,
            boolean fromUser) {
    }
    
    /**
     * 松手时
     */
    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }
    
    public LabelImagePsFragment(y_2<LabelImage> label) {
        super(label);
    }
    
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return R.layout.fragment_label_image_ps;
    }
    
    @Override
    public void initData() {
        super.initData();
        LabelImage label = getLabel().e();
        assert label != null;
        binding.a0.setProgress(label.getColorBrightness());
        binding.b0.setProgress(label.getColorContrast());
        binding.c0.setProgress(label.getColorSaturation());
        binding.a0.setOnProgressChangedListener(this);
        binding.b0.setOnProgressChangedListener(this);
        binding.c0.setOnProgressChangedListener(this);
    }
    
    @Override
    public void onChanged(LabelImage t) {
        binding.T(8, t);
    }
    
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        LabelImage label = requiredLabel();
        // Bars are told apart by comparing against the bound views; a bar that is none of the
        // three returns without invalidating.
        if (Objects.equals(bubbleSeekBar, binding.a0)) {
            //亮度
            if (label.getColorBrightness() == progress) return;
            label.setColorBrightness(progress);
            
        } else if (Objects.equals(bubbleSeekBar, binding.b0)) {
            //对比度
            if (label.getColorContrast() == progress) return;
            label.setColorContrast(progress);
            
        } else if (Objects.equals(bubbleSeekBar, binding.c0)) {
            //饱和度
            if (label.getColorSaturation() == progress) return;
            label.setColorSaturation(progress);
        } else {
            return;
        }
        viewModel.invalidateLabel();
    }
}
