/*
 * Imports a user-chosen font file into the app. A toolbar menu item launches the system content
 * picker for any MIME type, and the returned Uri is converted to a File. The file needs a ttf or
 * otf extension in any letter case and has to load as a Typeface other than the default. It is
 * then passed to AppHolder.importFont, and the view model reloads its font list when the import
 * returns a result.
 */
package com.symenex.gprinter.ui.activity;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.symenex.gprinter.ui.viewmodel.FontViewModel;
import com.symenex.gprinter.utils.FileProviderHelper;
import com.symenex.printer.R;

import util.ToastUtils;
import util.AppLog;

import files.FileNames;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

import base.BaseActivity;

import databinding.ActivityFontBinding;

import data.AppHolder;

public final class FontActivity extends BaseActivity<ActivityFontBinding, FontViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_font;
    }

    @Override
    public void initData() {
        super.initData();
        FontActivity activity = this;
        // The launcher is registered during setup, before the activity starts, and is captured by
        // the menu listener, which launches it later.
        ActivityResultLauncher<String> getContent = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> onFontFileSelected(activity, uri));
        this.binding.toolbar.setOnMenuItemClickListener(item -> onImportMenuClick(getContent, item));
    }

    private static void onFontFileSelected(FontActivity this$0, Uri it) {
        String excelPath;
        // A null Uri means the picker was cancelled, and then nothing happens.
        if (it != null) {
            File file = FileProviderHelper.INSTANCE.uriToFile(this$0, it);
            String str = null;
            String extension;
            if (file != null && (extension = FileNames.extensionOf(file)) != null) {
                // Locale.ROOT makes the lowercasing independent of the device language, so
                // "FONT.TTF" gives "ttf".
                excelPath = extension.toLowerCase(Locale.ROOT);
            } else {
                excelPath = null;
            }
            if (file != null && file.exists() && file.isFile()) {
                if (Objects.equals(excelPath, "ttf") || Objects.equals(excelPath, "otf")) {
                    // A Typeface equal to Typeface.DEFAULT is taken as an unreadable font and gets
                    // the same error toast as a wrong extension.
                    if (Objects.equals(Typeface.createFromFile(file), Typeface.DEFAULT)) {
                        ToastUtils.show("\u5b57\u4f53\u6587\u4ef6\u9519\u8bef");
                    } else if (AppHolder.INSTANCE.importFont(file) != null) {
                        this$0.viewModel.loadFonts();
                    }
                } else {
                    ToastUtils.show("\u5b57\u4f53\u6587\u4ef6\u9519\u8bef");
                }
            }
            if (file != null) {
                str = file.getAbsolutePath();
            }
            AppLog.log(str);
        }
    }

    private static boolean onImportMenuClick(ActivityResultLauncher<String> $getContent, MenuItem it) {
        if (it.getItemId() == R.id.import_font) {
            $getContent.launch("*/*");
        }
        // Returns true for every menu item, so each click counts as handled even when it is not
        // import_font.
        return true;
    }

    @Override
    public int initVariableId() {
        return 11;
    }
}
