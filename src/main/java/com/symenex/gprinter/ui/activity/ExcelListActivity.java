/*
 * Lets the user pick a spreadsheet file, checks it against the files the view model already lists,
 * imports the chosen file through the shared Excel repository and returns its path to the caller.
 * initData loads the list and registers a file picker, whose result goes to handleSelectedFile;
 * that method opens FileExistDialog. The dialog's callback, FileOverrideAction, compares file
 * names with the view model's files and either loads the file at once or builds a confirm dialog.
 * When the view model publishes a selected file, importExcelFile sets the result, runs the import
 * off the main thread and finishes the activity once the import ends, whether it succeeded or
 * failed.
 */
package com.symenex.gprinter.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import com.symenex.data.entity.event.LabelBoardEvent;
import com.symenex.gprinter.entity.http.UploadType;
import com.symenex.gprinter.ui.viewmodel.ExcelListViewModel;
import com.symenex.printer.R;

import dialog.FileExistDialog;

import util.AppLog;
import util.ToastUtils;

import alert.MessageDialog;

import java.io.File;
import java.util.Iterator;
import java.util.Objects;

import stdlib.KotlinUnit;

import base.BaseActivity;

import databinding.ActivityExcelListBinding;

import data.AppHolder;

import functions.CheckChangeHandler;

import bus.RxBus;

import scheduler.BackgroundScheduler;

import mainthread.MainThreadScheduler;

public final class ExcelListActivity extends BaseActivity<ActivityExcelListBinding, ExcelListViewModel> {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Contract for callers. It takes no input and yields the absolute path stored under the "file"
     * extra, or null when the activity returned no Intent.
     */
    public static final class ExcelListContract extends ActivityResultContract<KotlinUnit, String> {
        @Override
        public Intent createIntent(Context context, KotlinUnit kotlinUnit) {
            return new Intent(context, ExcelListActivity.class);
        }

        @Override
        public String parseResult(int resultCode, Intent intent) {
            if (intent == null) {
                return null;
            }
            return intent.getStringExtra("file");
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_excel_list;
    }

    @Override
    public void initData() {
        super.initData();
        UploadType.image.toString();
        this.viewModel.loadFiles();
        ExcelListActivity activity = this;
        // registerForActivityResult has to be called before the activity is started, so the picker
        // is registered here during setup and handed to the view model, which launches it later.
        this.viewModel.setFilePicker(registerForActivityResult(new FileSelectActivity.FileSelectContract(), filePath -> handleSelectedFile(activity, filePath)));
    }

    private static void handleSelectedFile(ExcelListActivity this$0, String filePath) {
        AppLog.log(filePath);
        boolean equal = true;
        // A null path and an empty path both count as no selection and are ignored, and only an
        // existing regular file reaches the dialog.
        if (filePath != null && filePath.length() != 0) {
            equal = false;
        }
        if (!equal) {
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                new FileExistDialog(this$0, file, new FileOverrideAction(this$0)).show();
            }
        }
    }

    private static final class FileOverrideAction implements CheckChangeHandler {
        final ExcelListActivity activity;

        FileOverrideAction(ExcelListActivity excelListActivity) {
            this.activity = excelListActivity;
        }

        private static boolean confirmOverride(ExcelListActivity this$0, File $file, MessageDialog messageDialog, View view) {
            this$0.viewModel.loadFile($file);
            return false;
        }

        /**
         * Reached through invoke. The dialog is dismissed first, then files are matched by name
         * only, not by full path, so "a.xlsx" in two different folders counts as the same file,
         * and the first match wins.
         */
        public final void handleOverride(Dialog dialog, final File file) {
            dialog.dismiss();
            Iterator<File> it = this.activity.viewModel.getFiles().iterator();
            // Look for an already imported file with the same name.
            File oldFile = null;
            while (it.hasNext()) {
                File element = it.next();
                if (Objects.equals(element.getName(), file.getName())) {
                    oldFile = element;
                    break;
                }
            }
            // No file with the same name is listed, so the file is loaded without asking.
            if (oldFile == null) {
                this.activity.viewModel.loadFile(file);
                return;
            }
            final ExcelListActivity excelListActivity = this.activity;
            MessageDialog.newInstance().setTitle(R.string.print_excel_file_exist)
                    .setMessage(R.string.print_excel_file_exist_override)
                    .setNegativeButton(android.R.string.cancel)
                    .setPositiveButton(R.string.print_excel_import,
                            (messageDialog, view) -> confirmOverride(excelListActivity, file, messageDialog, view))
                    .showDialog();
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            handleOverride((Dialog) obj, (File) obj2);
            return KotlinUnit.INSTANCE;
        }
    }

    @Override
    public int initVariableId() {
        return 11;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        new ActivityResultContracts.GetContent();
        ExcelListActivity activity = this;
        this.viewModel.getSelectedFile().observe(this, file -> importExcelFile(activity, file));
    }

    private static void importExcelFile(ExcelListActivity this$0, File file) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("file", file.getAbsolutePath());
        // -1 is RESULT_OK. The result is set before the import starts, so the caller receives the
        // path whether or not the import later succeeds.
        this$0.setResult(-1, resultIntent);
        this$0.showDialog(this$0.getString(R.string.print_loading));
        // The import runs on the background scheduler and its callbacks run on the main thread. On
        // success the loading dialog is dismissed and an event is posted, and on error the dialog
        // is dismissed and a toast is shown. doFinally finishes the activity in both cases, and
        // the subscription itself is not kept.
        AppHolder.INSTANCE.getExcelRepository().importExcel(file.getAbsolutePath()).subscribeOn(BackgroundScheduler.get()).observeOn(MainThreadScheduler.get()).doOnComplete(() -> onImportSuccess(this$0, file)).doOnError(e -> onImportError(this$0, e)).onErrorComplete().doFinally(() -> onImportFinished(this$0)).subscribe();
    }

    private static void onImportSuccess(ExcelListActivity this$0, File file) {
        this$0.dismissDialog();
        // Posts a LabelBoardEvent with code 21 that carries the imported file's absolute path, for
        // RxBus subscribers.
        RxBus.getDefault().post(new LabelBoardEvent(21, file.getAbsolutePath()));
    }

    private static void onImportError(ExcelListActivity this$0, Throwable e) {
        e.printStackTrace();
        this$0.dismissDialog();
        ToastUtils.show(e.getMessage());
    }

    private static void onImportFinished(ExcelListActivity this$0) {
        this$0.finish();
    }
}
