/*
 * Backs a goods-library screen: it shows how many goods are stored, imports spreadsheet rows into
 * the goods table, exports every stored goods record to a workbook file for viewing, and clears
 * the library. The count lives in tickSubject and is reloaded by loadGoodsCount after create,
 * import and delete. Import builds Goods objects by reflection from a header-to-field map and
 * writes each through the DAO, then rebuilds the workbook with loadGoodsExcelFile. Export reads
 * fields back by reflection, using keys from GoodsFieldMapper. The hosting screen must call
 * setPickerLauncher before file selection does anything.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.ObservableLong;

import com.symenex.gprinter.entity.db.Goods;
import com.symenex.gprinter.ui.activity.ExcelViewActivity;
import com.symenex.gprinter.ui.activity.WebViewActivity;
import com.symenex.gprinter.utils.GoodsFieldMapper;
import com.symenex.printer.R;

import collection.ArrayUtils;
import collection.ListUtils;
import dialog.MaterialDialog;
import util.RxSchedulers;
import util.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import repo.AppHolder;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class GoodsMainViewModel extends BaseViewModel {
    /**
     * Holds the goods count shown on screen; it reads 1 until the first loadGoodsCount result
     * arrives, and it is written from an io thread.
     */
    private final ObservableLong tickSubject = new ObservableLong(1L);
    /**
     * When no launcher has been supplied, onSelectFileClick does nothing.
     */
    private ActivityResultLauncher<String[]> pickerLauncher;

    public GoodsMainViewModel(Application app) {
        super(app);
    }

    public final void setPickerLauncher(ActivityResultLauncher<String[]> launcher) {
        this.pickerLauncher = launcher;
    }

    /**
     * After confirmation, runs countGoodsForDelete on an io thread, deletes the exported workbook
     * file, then formats the emitted count into a toast on the main thread and reloads the count.
     */
    public final void onDeleteAllClick(final View v) {
        MaterialDialog.create().setTitle(R.string.print_excel_delete_all_product)
                .setMessage(R.string.print_excel_delete_all_product_tips)
                .setPositiveButton(R.string.print_excel_clear)
                .setNegativeButton(android.R.string.cancel)
                .setOnConfirmListener((dialog, view) -> {
                    AppHolder.instance.countGoodsForDelete()
                            .map(count -> {
                                // Removing the cached workbook makes onViewExcelClick rebuild it
                                // from the database next time instead of opening stale rows.
                                AppHolder.instance.getExcelHelper().getFile().delete();
                                return count;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(count -> {
                                String base = v.getContext().getString(R.string.print_excel_delete_all_count);
                                String msg = String.format(base, count);
                                ToastUtils.showToast(msg);
                                loadGoodsCount();
                            }, throwable -> {
                                ToastUtils.showToast(R.string.print_error);
                                throwable.printStackTrace();
                            });
                    return false;
                })
                .show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadGoodsCount();
    }

    public final void onSelectFileClick(View v) {
        if (pickerLauncher != null) {
            pickerLauncher.launch(new String[]{"xls", "xlsx"});
        }
    }

    public final void onViewExcelClick(View v) {
        var file = AppHolder.instance.getExcelHelper().getFile();
        // When no workbook exists yet, it is generated on an io thread first and opened only if
        // the write produced a file; otherwise the existing file is opened directly.
        if (!file.exists()) {
            loadGoodsExcelFile()
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess(it -> {
                        if (it.exists()) {
                            ExcelViewActivity.Companion.start(v.getContext(), it.getAbsolutePath(), v.getContext().getString(R.string.print_product_lib));
                        }
                    }).subscribe();
        } else {
            ExcelViewActivity.Companion.start(v.getContext(), file.getAbsolutePath(), v.getContext().getString(R.string.print_product_lib));
        }
    }

    public final void onOpenWebClick(View v) {
        WebViewActivity.Companion.startDefault(WebViewActivity.Companion, v.getContext(), null, AppHolder.instance.getConfig().getHelpUrl(), false, 8, null);
    };

    public final ObservableLong getTickSubject() {
        return tickSubject;
    }

    @SuppressLint("CheckResult")
    public final void loadGoodsCount() {
        // On failure the stack trace is printed and tickSubject keeps its previous value.
        AppHolder.instance.getGoodsCountObservable().subscribeOn(Schedulers.io()).subscribe(tickSubject::set, Throwable::printStackTrace);
    }

    /**
     * 将Excel数据导入商品库
     */
    public final void importExcelRows(List<? extends List<String>> data, Map<String, String> columnFieldMap) {
        // check field-value mapping
        boolean found = false;
        // Import runs only when at least one mapped field name is non-empty; a map such as {"Name"
        // -> "", "Code" -> null} returns without doing any work.
        for (String cnt : columnFieldMap.values()) {
            if ((cnt == null ? true : cnt.length() == (0)) ^ true) {
                found = true;
                break;
            }
        }
        if (!found) return;

        // only title row
        if (data.size() <= (1)) return;

        // field[] maps each header column index to a Goods field name, or to null when the header
        // has no mapping. For example, headers ["Barcode","Price"] with the map {"Barcode" ->
        // "barcode"} give ["barcode", null], and setFieldValue skips the null.
        Observable.<Goods>create(it -> {
            int size = data.get(0).size();
            String[] field = new String[size];
            for (int i = 0; i < size; ++i) {
                field[i] = null;
            }
            int field_count = data.get(0).size();
            for (int column = 0; column < field_count; ++column) {
                String news = columnFieldMap.get(data.get(0).get(column));
                field[column] = news;
            }
            int dataSize = data.size();
            int rowIndex = 0;
            while (rowIndex < dataSize) {
                int nextIndex = rowIndex + 1;
                List<String> row = null;
                // Row 0 is the header, so only rows 1 and above become Goods.
                if (rowIndex != 0) {
                    row = data.get(rowIndex);
                    try {
                        var goods = new Goods();
                        // A row shorter than the header, an unknown field name, or a String that
                        // cannot be set into the field throws. The catch below then drops just
                        // that row, and the remaining rows still import.
                        for (int column = 0; column < size; ++column) {
                            setFieldValue(goods, field[column], row.get(column));
                        }
                        it.onNext(goods);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                rowIndex = nextIndex;
            }
            it.onComplete();
        }).map(it -> upsertGoods(it))
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(it2 -> {
                    // The loading dialog stays up through the import; on error it is dismissed and
                    // the message is toasted, and on completion readExcelFile dismisses it.
                    showDialog(getApplication().getString(R.string.print_loading));
                }).doOnError(it3 -> {
                    dismissDialog();
                    ToastUtils.showToast(it3.getMessage());
                    loadGoodsCount();
                }).doOnComplete(() -> {
                    // Rebuilds the workbook from the database so the viewable file matches the
                    // library after the import.
                    readExcelFile();
                }).subscribe();
    }

    /**
     * Looks up goods with the same barcode; if one is found it is deleted and then the new goods
     * is inserted, and if the lookup errors the goods is inserted directly. Returns its argument
     * at once, without waiting for these DAO subscriptions.
     */
    private final Goods upsertGoods(Goods goods) {
        AppHolder.instance.getGoodsDao().findByBarcode(goods.getBarcode())
                .subscribe(it -> {
                    AppHolder.instance.getGoodsDao().deleteExisting(it)
                            .flatMap(integer -> AppHolder.instance.getGoodsDao().insert(goods))
                            .subscribe();
                },throwable -> {
                    AppHolder.instance.getGoodsDao().insert(goods).subscribe();
                });
        return goods;
    }

    /**
     * Regenerates the workbook, then on the main thread dismisses the dialog and reloads the
     * count; a failure only prints the error and shows no toast.
     */
    private final void readExcelFile() {
        loadGoodsExcelFile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    dismissDialog();
                    ToastUtils.showToast(R.string.print_excel_read_success);
                    loadGoodsCount();
                }, it -> {
                    it.printStackTrace();
                    dismissDialog();
                    loadGoodsCount();
                });
    }

    /**
     * Reads a field declared on the runtime class itself, not on a superclass, as getDeclaredField
     * does. A null or empty name, a missing field or an access failure all yield null, which
     * exports as an empty cell.
     */
    private final Object getFieldValue(Object origin, String field) {
        if ((field == null ? true : field.length() == (0)) ^ true) {
            try {
                var declaredField = origin.getClass().getDeclaredField(field);
                declaredField.setAccessible(true);
                return declaredField.get(origin);
            } catch (Exception e) {
            }
        }
        return null;
    }
    /**
     * A null or empty field name is skipped silently; any other failure propagates to
     * importExcelRows, which drops the row.
     */
    private final void setFieldValue(Object origin, String field, Object value) throws IllegalAccessException, NoSuchFieldException {
        if ((field == null ? true : field.length() == (0)) ^ true) {
            var declaredField = origin.getClass().getDeclaredField(field);
            declaredField.setAccessible(true);
            declaredField.set(origin, value);
        }
    }

    /**
     * Queries all goods and writes a new workbook whose header titles come from print_goods_field
     * via ArrayUtils.toList. Each title is translated into a Goods field key, so column i of every
     * data row holds the field named by header i.
     */
    private final Single<File> loadGoodsExcelFile() {
        return AppHolder.instance.getGoodsDao().queryAll()
                .subscribeOn(Schedulers.io())
                .map(data -> {
                    File file = AppHolder.instance.getExcelHelper().getFile();
                    String[] fields = getApplication().getResources().getStringArray(R.array.print_goods_field);
                    var columns = ArrayUtils.toList(fields, 1);
                    XSSFWorkbook workbook = new XSSFWorkbook();
                    XSSFSheet sheet = workbook.createSheet();
                    XSSFRow row = sheet.createRow(0);
                    for (int i = 0, s = columns.size(); i < s; i++) {
                        XSSFCell cell = row.createCell(i);
                        cell.setCellValue(columns.get(i));
                    }
                    // The size is only an initial capacity hint for the key list.
                    List<String> keys = new ArrayList<>(ListUtils.sizeOrDefault(columns, 10));
                    for (String column : columns) {
                        keys.add(GoodsFieldMapper.instance.getFieldKey(this.getApplication(), column));
                    }

                    // Data rows start at 1 because row 0 holds the header.
                    int index = 1;
                    for (Goods goods : data) {
                        XSSFRow row1 = sheet.createRow(index++);
                        var i = 0;
                        for (var key : keys) {
                            XSSFCell cell2 = row1.createCell(i++);
                            Object value2 = getFieldValue(goods, key);
                            cell2.setCellValue(value2 != null ? value2.toString(): null);
                        }
                    }
                    // FileOutputStream truncates any existing file, so each export fully replaces
                    // the previous workbook.
                    var out = new FileOutputStream(file);
                    workbook.write(out);
                    out.close();
                    return file;
                });
    }

}
