/*
 * Shows an Excel file screen. The toolbar title comes from the "title" extra; when that is null or
 * empty and the "file_path" extra names an existing file, the file's name is used instead. For an
 * existing file it also builds a bundle holding the absolute file path and the path of the
 * app-specific "tbs" external files directory.
 */
package com.symenex.gprinter.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.symenex.printer.R;

import java.io.File;

import base.BaseActivity;

import databinding.ActivityExcelViewBinding;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class ExcelViewActivity extends BaseActivity<ActivityExcelViewBinding, BaseViewModel> {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, String filePath) {
            start(context, filePath, null);
        }

        public final void start(Context context, String filePath, String title) {
            // Does nothing.
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_excel_view;
    }

    @Override
    public void initData() {
        super.initData();
        String filePath = getIntent().getStringExtra("file_path");
        String title = getIntent().getStringExtra("title");
        // empty starts as true and turns false only for a non-empty title, so the file name
        // becomes the title only when no title was supplied.
        boolean empty = true;
        if (!(title == null || title.length() == 0)) {
            this.binding.toolbar.setTitle(title);
        }
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                if (title != null && title.length() != 0) {
                    empty = false;
                }
                if (empty) {
                    this.binding.toolbar.setTitle(file.getName());
                }
                // The bundle is filled but not passed on.
                Bundle bundle = new Bundle();
                bundle.putString("filePath", file.getAbsolutePath());
                // getExternalFilesDir returns null when shared storage is unavailable, and
                // tempPath is then stored as null.
                File externalFilesDir = getExternalFilesDir("tbs");
                bundle.putString("tempPath", externalFilesDir == null ? null : externalFilesDir.getAbsolutePath());
            }
        }
    }

    @Override
    public int initVariableId() {
        return 11;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
