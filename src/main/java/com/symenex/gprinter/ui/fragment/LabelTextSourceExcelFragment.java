/*
 * Editor for an Excel data source on a text label. On setup it registers an activity-result
 * launcher with ExcelListActivity.ExcelListContract and gives it to the view model, whose
 * pickExcelFile launches it. The chosen sheet is loaded off the main thread. On success the column
 * is reset, the preview refreshed and a LabelBoardEvent posted with 21 and the chosen value.
 */
package com.symenex.gprinter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.y_2;

import com.symenex.data.entity.LabelText;
import com.symenex.data.entity.event.LabelBoardEvent;
import com.symenex.gprinter.ui.activity.ExcelListActivity;
import com.symenex.printer.R;

import e5.BaseLabelEditFragment;

import e9.ToastHelper;

import m7.RxSchedulers;

import p6.UiSchedulers;

import v4.FragmentLabelTextSourceExcelBinding;

import x4.AppHolder;

import y8.EventDispatcher;

/**
 * 数据源：Excel
 */
public final class LabelTextSourceExcelFragment
        extends BaseLabelEditFragment<LabelText, FragmentLabelTextSourceExcelBinding, LabelTextSourceExcelViewModel> {

    public LabelTextSourceExcelFragment(@NonNull y_2<LabelText> label) {
        super(label);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return R.layout.fragment_label_text_source_excel;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setExcelPicker(registerForActivityResult(new ExcelListActivity.ExcelListContract(),
                (String excel) -> {
                    // A null result is ignored, leaving the current sheet and column as they are.
                    if (excel != null) {
                        // Loading runs on the background scheduler while the callbacks below run
                        // on the main thread. The loading dialog appears on subscribe and is
                        // dismissed on both completion and error.
                        AppHolder.INSTANCE.getExcelService().loadExcel(excel)
                                .subscribeOn(RxSchedulers.background())
                                .observeOn(UiSchedulers.mainThread())
                                .doOnSubscribe(d -> showDialog(getString(R.string.print_loading)))
                                .doOnComplete(() -> {
                                    dismissDialog();
                                    LabelText labelText = getLabel().e();
                                    if (labelText != null) {
                                        // The binding restarts at the first column of the newly
                                        // loaded sheet, and refreshPreview then reads cells with
                                        // that index.
                                        labelText.setExcelCol(0);
                                    }
                                    viewModel.refreshPreview();
                                    EventDispatcher.getDefault().post(new LabelBoardEvent(21, excel));
                                }).doOnError(e -> {
                                    dismissDialog();
                                    ToastHelper.show(e.getMessage());
                                })
                                .subscribe(() -> { }, e -> { });
                    }
                }));
    }

    @Override
    public void onChanged(LabelText labelText) {
        // 8: data binding variable id
        binding.setVariable(8, labelText);
    }
}
