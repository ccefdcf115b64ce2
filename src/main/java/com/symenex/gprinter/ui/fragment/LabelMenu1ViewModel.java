/*
 * Handles the buttons of the first label menu. Each label button builds a new label with starting
 * values and posts it on RxBus as a LabelBoardEvent instead of adding it to the board itself. The
 * Excel button either starts binding a workbook or shows a dialog for the workbook already bound.
 */
package com.symenex.gprinter.ui.fragment;

import android.app.Application;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.e_2;

import com.symenex.data.entity.Label;
import com.symenex.data.entity.LabelBarcode;
import com.symenex.data.entity.LabelForm;
import com.symenex.gprinter.entity.LabelImage;
import com.symenex.data.entity.LabelQRCode;
import com.symenex.data.entity.LabelShape;
import com.symenex.data.entity.LabelText;
import com.symenex.data.entity.event.LabelBoardEvent;
import com.symenex.gprinter.ui.activity.ExcelViewActivity;
import com.symenex.gprinter.utils.ActivityUtils;
import com.symenex.printer.R;

import e5.ExcelBindDialog;

import e9.AppLog;

import java.util.Objects;

import o7.Unit;

import x4.AppHolder;

import y8.RxBus;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class LabelMenu1ViewModel extends BaseViewModel {
    public LabelMenu1ViewModel(Application app) {
        super(app);
    }

    public void setExcelBindLauncher(ActivityResultLauncher<Unit> excelBindLauncher) {
        this.excelBindLauncher = excelBindLauncher;
    }

    // excel binding setting
    private ActivityResultLauncher<Unit> excelBindLauncher;
    /**
     * With no workbook bound it starts excelBindLauncher, if one was set; otherwise it looks up a
     * fragment under the tag ExcelBindDialogFragment and creates a dialog only when none is found,
     * so repeated taps do not stack dialogs.
     */
    public void onExcelBindClick(View v) {
        // The view's context must resolve to an activity; requireNonNull throws otherwise.
        e_2 fm = Objects.requireNonNull(ActivityUtils.findActivity(v.getContext()));
        if (!AppHolder.INSTANCE.getExcelManager().isBound()) {
            if (excelBindLauncher != null) {
                excelBindLauncher.launch(null);
            }
        } else {
            Fragment fragment = fm.w().i0("ExcelBindDialogFragment");
            if (fragment == null) {
                // ExcelUnbindAction is passed as the first callback; the second opens
                // ExcelViewActivity on the bound path, using an empty string when the manager
                // reports no path.
                ExcelBindDialog excelBindDialog = new ExcelBindDialog(ExcelUnbindAction.INSTANCE, () -> {
                    String path = AppHolder.INSTANCE.getExcelManager().getPath();
                    ExcelViewActivity.Companion.start(v.getContext(), path == null ? "" : path, null);
                    return Unit.INSTANCE;
                });
                fm.w()
                        .m()
                        .d(excelBindDialog, "ExcelBindDialogFragment")
                        .f();
            } else {
                fm.w()
                        .m()
                        .r(fragment)
                        .f();
            }
        }
    }

    // posts an add event for the new label to the label board
    private void addLabel(Label label) {
        // Null labels are dropped without posting anything.
        if (label == null) {
            return;
        }
        AppLog.e("addLabel event " + label);
        RxBus.getDefault().post(new LabelBoardEvent(3, label, null));
    }

    public void onTextClick(View v) {
        Label label = new LabelText();
        // Text labels start with this string resource as content and the settings default font
        // size cast to int, which drops any fraction: 12.5 becomes 12.
        String content = v.getContext().getString(R.string.print_text_edit);
        ((LabelText) label).setContent(content);
        ((LabelText) label).setFontSize((int) AppHolder.INSTANCE.getSettings().getDefaultFontSize());
        addLabel(label);
    }
    public void onEllipseClick(View v) {
        Label label = new LabelShape();
        ((LabelShape)label).setShapType(4);
        ((LabelShape)label).setBorderWidth(5);
        // Ellipses start at 300 by 300 with a border width of 5.
        label.setWidth(300);
        label.setHeight(300);
        addLabel(label);
    }
    public void onQRCodeClick(View v) {
        LabelText label = new LabelQRCode();
        // QR code and barcode labels both start with the fixed content 12345678.
        label.setContent("12345678");
        addLabel(label);
    }
    public void onRectangleClick(View v) {
        Label label = new LabelShape();
        ((LabelShape)label).setShapType(5);
        ((LabelShape)label).setBorderWidth(5);
        // Only the width is set for rectangles; the height stays whatever LabelShape starts with.
        label.setWidth(300);
        addLabel(label);
    }

    public void onImageClick(View v) {
        // Image labels are posted with no properties set.
        addLabel(new LabelImage());
    }

    public void onFormClick(View v) {
        Label label = new LabelForm();
        label.setWidth(300);
        label.setHeight(300);
        addLabel(label);
    }

    public void onBarcodeClick(View v) {
        LabelText label = new LabelBarcode();
        label.setContent("12345678");
        addLabel(label);
    }
}
