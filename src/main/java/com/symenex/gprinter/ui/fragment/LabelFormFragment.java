/*
 * Edits a table label's border width with a seek bar and shows the current border width, row count
 * and column count as text. The fragment registers itself as the seek bar listener in initData. It
 * maps progress onto BORDER_MIN to BORDER_MAX, writes the width to the label, and notifies the
 * view model only when the width changes.
 */
package com.symenex.gprinter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.y_2;

import com.symenex.data.entity.LabelForm;
import com.symenex.gprinter.ui.viewmodel.LabelFormViewModel;
import com.symenex.printer.R;

import e5.BaseLabelEditFragment;

import v4.FragmentLabelFormBinding;

/**
 * 表格编辑
 */
public final class LabelFormFragment extends BaseLabelEditFragment<LabelForm, FragmentLabelFormBinding, LabelFormViewModel>
    implements SeekBar.OnSeekBarChangeListener {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Value ranges for table settings; only the border bounds are used in this class.
     */
    public static final int FONT_MIN = 8;
    public static final int FONT_MAX = 58;
    public static final int BORDER_MIN = 1;
    public static final int BORDER_MAX = 50;
    public static final int ROW_MIN = 1;
    public static final int ROW_MAX = 8;
    public static final int COLUMN_MIN = 1;
    public static final int COLUMN_MAX = 8;

    public LabelFormFragment(@NonNull y_2<LabelForm> label) {
        super(label);
    }

    @Override
    public int initContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle instanceState) {
        return R.layout.fragment_label_form;
    }

    @Override
    public void onChanged(LabelForm labelForm) {
        binding.T(8, labelForm);
    }

    @Override
    public void initData() {
        super.initData();
        LabelForm form = requiredLabel();
        binding.borderWidthSeekBar.setOnSeekBarChangeListener(this);
        // Row and column counts are shown once here and are not refreshed by the seek bar handler.
        binding.borderWidthText.setText(String.valueOf(form.getBorderWidth()));
        binding.rowCountText.setText(String.valueOf(form.getRowCount()));
        binding.columnCountText.setText(String.valueOf(form.getColumnCount()));

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LabelForm form = requiredLabel();
        boolean changed = false;
        if (seekBar == binding.borderWidthSeekBar) {
            // Maps progress 0 to 100 linearly onto 1 to 50 with truncation; for example, progress
            // 50 gives 1 + (int) 24.5 = 25, and progress 100 gives 50.
            int borderWidth = BORDER_MIN + (int)(((float)progress / 100) * (BORDER_MAX - BORDER_MIN));
            // Neighbouring progress values often give the same width (progress 0, 1 and 2 all give
            // 1), so notifying only on a real change avoids redundant updates.
            if (borderWidth != form.getBorderWidth()) {
                changed = true;
                form.setBorderWidth(borderWidth);
                binding.borderWidthText.setText(String.valueOf(form.getBorderWidth()));
            }
        }
        if (changed) {
            viewModel.notifyLabelChanged();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
