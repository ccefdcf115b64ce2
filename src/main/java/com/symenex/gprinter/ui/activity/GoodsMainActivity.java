/*
 * Reads a spreadsheet chosen through FileSelectActivity into excelRows, lets the user map its
 * columns in GoodsColumnSetActivity, and passes the rows and the mapping to the view model. The
 * picker result goes to handleSelectedPath, then readExcel, and emitExcelRows emits a running row
 * count that updates a progress dialog. On completion the first row launches the column screen,
 * and its result reaches onColumnSetResult. excelRows is the state shared across these steps and
 * is replaced at the start of each read.
 */
package com.symenex.gprinter.ui.activity;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.symenex.gprinter.ui.viewmodel.GoodsMainViewModel;
import com.symenex.printer.R;

import excel.ExcelReader;
import excel.RowCallback;

import util.AppLog;
import util.RxSchedulers;
import util.ToastUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import collections.CollectionsUtils;

import base.BaseActivity;

import databinding.ActivityGoodsMainBinding;

public final class GoodsMainActivity extends BaseActivity<ActivityGoodsMainBinding, GoodsMainViewModel> {
    private ActivityResultLauncher<List<String>> columnSetLauncher;
    /**
     * Each inner list is one non-empty spreadsheet row with every cell turned into a string. The
     * first row is what the column screen receives.
     */
    private List<List<String>> excelRows = new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_goods_main;
    }

    @Override
    public void initData() {
        super.initData();
        GoodsMainActivity activity = this;
        this.viewModel.setPickerLauncher(registerForActivityResult(new FileSelectActivity.FileSelectContract(), path -> handleSelectedPath(activity, path)));
        // The launcher is kept in a field because onReadComplete launches it after reading
        // finishes.
        this.columnSetLauncher = registerForActivityResult(new GoodsColumnSetActivity.ColumnSetContract(), map -> onColumnSetResult(activity, map));
    }

    private static void handleSelectedPath(GoodsMainActivity this$0, String path) {
        AppLog.log(path);
        boolean z = true;
        // A null path and an empty path are both ignored.
        if (path != null && path.length() != 0) {
            z = false;
        }
        if (!z) {
            this$0.readExcel(new File(path));
        }
    }

    private static void onColumnSetResult(GoodsMainActivity this$0, HashMap map) {
        AppLog.log(map);
        GoodsMainViewModel goodsMainViewModel = this$0.viewModel;
        List<List<String>> list = this$0.excelRows;
        goodsMainViewModel.importExcelRows(list, map);
    }

    private final void readExcel(File file) {
        // Directories and missing files are skipped without a dialog or message.
        if (!file.isDirectory() && file.exists()) {
            // A new list is assigned rather than the old one cleared, so every read starts from no
            // rows.
            this.excelRows = new ArrayList<>();
            showDialog(getString(R.string.print_loading));
            GoodsMainActivity activity = this;
            // RxSchedulers.applySchedulers picks the threads. Each emitted count updates the
            // dialog, and completion and errors are handled by the methods below.
            Observable.<Integer>create(emitter -> emitExcelRows(file, activity, emitter)).compose(RxSchedulers.applySchedulers()).doOnNext(count -> onRowCountUpdate(activity, count)).doOnComplete(() -> onReadComplete(activity)).doOnError(e -> onReadError(activity, e)).subscribe(count -> { }, e -> { });
        }
    }

    private static void emitExcelRows(File $file, GoodsMainActivity this$0, ObservableEmitter<Integer> it) {
        try {
            ExcelReader.read($file, 0, new RowCallback() {
                @Override
                public void onRow(int sheetIndex, int rowIndex, List<Object> cells) {
                    // Null or empty rows are skipped, so positions in excelRows need not match row
                    // numbers in the spreadsheet.
                    if (cells != null && !cells.isEmpty()) {
                        List<List<String>> rows = this$0.excelRows;
                        List<String> row = new ArrayList<>(CollectionsUtils.collectionSizeOrDefault(cells, 10));
                        Iterator<Object> iterator = cells.iterator();
                        while (iterator.hasNext()) {
                            row.add(iterator.next().toString());
                        }
                        rows.add(row);
                        // Emits the number of rows kept so far; for example, the third kept row
                        // emits 3.
                        it.onNext(this$0.excelRows.size());
                    }
                }

                @Override
                public void onFinish(int rows) {
                    it.onComplete();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown by ExcelReader.read are passed to the observer's error path
            // instead of escaping.
            it.onError(e);
        }
    }

    private static void onRowCountUpdate(GoodsMainActivity this$0, Integer it) {
        // Replaces the dialog text with the running count, for example the read-count label
        // followed by ": 120".
        this$0.showDialog(this$0.getString(R.string.print_excel_read_count) + ": " + it);
    }

    @Override
    public int initVariableId() {
        return 11;
    }

    private static void onReadComplete(GoodsMainActivity this$0) {
        this$0.dismissDialog();
        // The column screen is launched only when a first row exists and is non-empty, and only if
        // the launcher was registered.
        List<String> rows = CollectionsUtils.getOrNull(this$0.excelRows, 0);
        if (rows != null && !rows.isEmpty()) {
            ActivityResultLauncher<List<String>> activityResultLauncher = this$0.columnSetLauncher;
            if (activityResultLauncher != null) {
                activityResultLauncher.launch(rows);
            }
        }
    }

    private static void onReadError(GoodsMainActivity this$0, Throwable $e) {
        $e.printStackTrace();
        this$0.dismissDialog();
        ToastUtils.show($e.getMessage());
        // Rows gathered before the failure are discarded, so a later column result cannot use
        // partial data.
        this$0.excelRows.clear();
    }
}
