/*
 * Backs a list of Excel files kept by ExcelRepo. loadExcelFiles refills the observable list, and
 * loadFile copies a chosen file into the repo's cache on an IO thread before refreshing the list
 * on the main thread. Each row binding carries three listeners: a click records the file in
 * selectedFile, the open action starts ExcelViewActivity with the file's absolute path, and a long
 * click goes to DeleteListener. The hosting screen must hand over a file picker through
 * setFilePicker before pickExcelFile does anything.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.MutableLiveData;

import com.symenex.gprinter.ui.activity.ExcelViewActivity;
import com.symenex.printer.R;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.Objects;

import app.AppHolder;

import binding.ItemBinding;

import common.RxSchedulers;
import common.ToastUtils;

import listener.ItemClickListener;

import storage.ExcelRepo;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class ExcelListViewModel extends BaseViewModel {

    private final MutableLiveData<File> selectedFile = new MutableLiveData<>();

    /**
     * Only the file is recorded; the clicked view is ignored.
     */
    private final ItemClickListener<File> itemClickListener = (view, file) -> selectItem(this, view, file);
    private final ItemClickListener<File> itemOpenListener = ExcelListViewModel::openExcelView;

    private final DeleteListener itemLongClickListener = new DeleteListener();

    private final ObservableArrayList<File> files = new ObservableArrayList<>();
    // data-binding variable ids (BR); 2 is the item
    private final ItemBinding<File> itemBinding = ItemBinding.<File>of(2, R.layout.list_item_excel)
            .bindExtra(3, itemClickListener)
            .bindExtra(4, itemOpenListener)
            .bindExtra(6, itemLongClickListener);

    /**
     * Stays null until setFilePicker is called, and pickExcelFile does nothing until then.
     */
    private ActivityResultLauncher<String[]> filePicker;

    public ExcelListViewModel(Application app) {
        super(app);
    }

    /**
     * Copies the picked file into the ExcelRepo cache. A null result becomes an exception, so
     * loadFile reports it as an error instead of completing.
     */
    private static File prepareFile(File it) {
        ExcelRepo excelRepo = AppHolder.INSTANCE.getExcelRepo();
        File file = excelRepo.copyToCache(it);
        Objects.requireNonNull(file);
        return file;
    }

    private static void reloadFiles(ExcelListViewModel self) {
        self.loadExcelFiles();
    }

    private static void showLoadError(Throwable e) {
        ToastUtils.showText(e.getMessage());
    }

    private static void selectItem(ExcelListViewModel self, View v, File file) {
        self.selectedFile.setValue(file);
    }

    private static void openExcelView(View v, File file) {
        ExcelViewActivity.Companion companion = ExcelViewActivity.Companion;
        Context context = v.getContext();
        String absolutePath = file.getAbsolutePath();
        ExcelViewActivity.Companion.start$default(companion, context, absolutePath, null, 4, null);
    }

    public final void pickExcelFile(View v) {
        ActivityResultLauncher<String[]> filePicker = this.filePicker;
        if (filePicker != null) {
            filePicker.launch(new String[]{"xls", "xlsx"});
        }
    }

    public final ItemBinding<File> getItemBinding() {
        return itemBinding;
    }

    public final MutableLiveData<File> getSelectedFile() {
        return selectedFile;
    }

    public final ObservableArrayList<File> getFiles() {
        return files;
    }

    public final void loadFile(File file) {
        // The copy runs on an IO thread and the callbacks run on the main thread. On success the
        // list is reloaded; on failure the exception message is shown as a toast.
        addSubscribe(Observable.just(file)
                .map(ExcelListViewModel::prepareFile)
                .compose(RxSchedulers.ioToMain())
                .doOnComplete(() -> reloadFiles(ExcelListViewModel.this))
                .doOnError(ExcelListViewModel::showLoadError)
                .subscribe(f -> { }, e -> { }));
    }

    public final void loadExcelFiles() {
        // Replaces the whole list with the repo's current listing. Call it on the main thread,
        // since the list is bound to the UI.
        files.clear();
        files.addAll(AppHolder.INSTANCE.getExcelRepo().listExcelFiles());
    }

    public final void setFilePicker(ActivityResultLauncher<String[]> activityResultLauncher) {
        filePicker = activityResultLauncher;
    }
}
