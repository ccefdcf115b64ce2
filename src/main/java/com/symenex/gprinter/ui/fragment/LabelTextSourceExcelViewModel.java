/*
 * Holds the Excel-source state for a text label: the launcher that picks a sheet, and previewText,
 * the chosen column's cell from row 0. With no sheet loaded, pickExcelFile opens the picker; with
 * one loaded, it offers row 0's cells as the columns to bind. refreshPreview reads row 0 for the
 * preview and the last row for the label's content.
 */
package com.symenex.gprinter.ui.fragment;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.fragment.app.d_2;
import androidx.fragment.app.e_2;

import com.symenex.data.entity.LabelText;
import com.symenex.gprinter.ui.viewmodel.BaseLabelEditViewModel;
import com.symenex.gprinter.utils.ActivityUtils;
import com.symenex.printer.R;

import d5.ListDialogBuilder;

import java.util.List;

import m7.RxSchedulers;

import o7.KotlinUnit;

import p6.UiSchedulers;

import x4.AppHolder;

/**
 * 数据源：Excel
 */
public final class LabelTextSourceExcelViewModel
        extends BaseLabelEditViewModel<LabelText> {

    @NonNull
    private final ObservableField<String> previewText = new ObservableField<>();
    /**
     * Stays null until the fragment calls setExcelPicker; pickExcelFile does nothing while it is
     * null and no sheet is loaded.
     */
    private ActivityResultLauncher<KotlinUnit> excelPicker;

    public LabelTextSourceExcelViewModel(@NonNull Application app) {
        super(app);
    }

    public final void pickExcelFile(@NonNull View v) {
        if (!AppHolder.INSTANCE.getExcelService().isExcelLoaded()) {
            if (excelPicker != null) {
                excelPicker.launch(null);
            }
        } else {
            // Row 0's cells are listed in the dialog, and the tapped index is stored as the
            // label's Excel column; for example, cells Name, Code, Price and a tap on Price store
            // 2.
            AppHolder.INSTANCE.getExcelService().getRow(0)
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(UiSchedulers.mainThread())
                    .doOnSuccess((List<String> list) -> {
                        d_2 dialog = new ListDialogBuilder()
                                .setTitle(v.getContext().getString(R.string.print_excel_bind_data))
                                .setItems(list)
                                .setOnItemClick((ListDialogBuilder chooser, Integer index) -> {
                                    LabelText labelText = getLabel().e();
                                    if (labelText != null) {
                                        labelText.setExcelCol(index);
                                    }
                                    // The preview is refreshed right after the column changes, so
                                    // both the preview and the label content use the new index.
                                    refreshPreview();
                                    return false;
                                });
                        Context context = v.getContext();
                        e_2 activity = ActivityUtils.findActivity(context);
                        dialog.p(activity.w(), null);
                    })
                    .subscribe();
        }
    }

    @NonNull
    public final ObservableField<String> getPreviewText() {
        return previewText;
    }

    public final void refreshPreview() {
        LabelText txt = getLabel().e();
        assert txt != null;
        // content type 3: text taken from the loaded excel sheet
        if (txt.getContentType() == 3 &&
                AppHolder.INSTANCE.getExcelService().isExcelLoaded()) {
            // The two reads run independently with no fixed order of completion. Row 0 feeds only
            // previewText, while the last row's cell becomes the label's content before
            // getLabel().m(txt). txt.getExcelCol() must be a valid index into both rows.
            AppHolder.INSTANCE.getExcelService().getRow(0)
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(UiSchedulers.mainThread())
                    .doOnSuccess((List<String> rowData) ->
                            previewText.set(rowData.get(txt.getExcelCol())))
                    .subscribe();
            AppHolder.INSTANCE.getExcelService().getRow(AppHolder.INSTANCE.getExcelService().getLastRowIndex())
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(UiSchedulers.mainThread())
                    .doOnSuccess((List<String> rowData) -> {
                        txt.setContent(rowData.get(txt.getExcelCol()));
                        getLabel().m(txt);
                    })
                    .subscribe();
        } else {
            // Any other content type, or no loaded sheet, clears the preview but leaves the
            // label's content untouched.
            previewText.set(null);
        }
    }

    public final void setExcelPicker(ActivityResultLauncher<KotlinUnit> excelPicker) {
        this.excelPicker = excelPicker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        refreshPreview();
    }
}
