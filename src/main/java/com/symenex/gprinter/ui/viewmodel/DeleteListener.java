/*
 * Handles a long click on an Excel row by showing a confirmation MessageDialog whose positive
 * button deletes that file.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.view.View;

import com.symenex.printer.R;

import java.io.File;

import listener.ItemLongClickListener;

import popup.MessageDialog;

/**
 * 管理文件删除
 */
public final class DeleteListener implements ItemLongClickListener<File, Boolean> {

    DeleteListener() {}

    private static boolean deleteFile(File excel, MessageDialog dialog, View view) {
        excel.delete();
        return false;
    }

    /**
     * Always returns TRUE, whatever the user later chooses in the dialog.
     */
    @Override
    public Boolean onItemLongClick(View v, File excel) {
        MessageDialog.create(R.string.print_excel_delete_file, R.string.print_excel_delete_my_file, R.string.print_delete, android.R.string.cancel)
                .setOnPositiveClick((dialog, view) -> deleteFile(excel, dialog, view))
                .show();
        return Boolean.TRUE;
    }
}
