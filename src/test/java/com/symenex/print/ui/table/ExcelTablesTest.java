/*
 * Exercises Excel sheets and the product library end to end through Robolectric activities:
 * importing .xlsx and .xls files, listing and viewing them, overwriting and deleting them, binding
 * a sheet's columns to labels in the editor and paging through its rows, and importing, counting,
 * paging and deleting products. The sheet helper writes a workbook into the temporary folder. The
 * pick helper drives FileSelectActivity and feeds it a file result. The importSheet helper chains
 * the import button, pick and the import dialog. The await helper idles the main looper and polls
 * until a condition yields non-null. Each test starts from empty sheet and product tables, with no
 * bound sheet.
 */
package com.symenex.print.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.symenex.StandInServers;
import com.symenex.data.DataRepository;
import com.symenex.data.entity.Label;
import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.LabelContent;
import com.symenex.data.entity.db.Excel;
import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.print.R;
import com.symenex.print.ui.printer.LabelEditActivity;
import com.symenex.print.ui.table.fragment.MyExcelFragment;
import com.symenex.print.ui.printer.scan.ScanInputsTest;
import com.symenex.print.ui.table.preview.ExcelViewActivity;
import com.symenex.print.ui.table.preview.ListSelectDialog;
import com.symenex.print.ui.table.preview.ProductLibraryActivity;
import com.symenex.print.ui.widget.LabelBoardView;
import com.symenex.print.ui.widget.LabelView;
import com.symenex.setting.SettingTest;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Excel sheets and the product library: import, list, bind to the editor, page and delete. */
@RunWith(RobolectricTestRunner.class)
public class ExcelTablesTest {

    /**
     * Each test gets a fresh folder, which is deleted afterwards, so workbook files with the same
     * name never collide across tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs once for the class before any activity is built; unlike SettingTest, the returned
     * server is not kept here.
     */
    @BeforeClass
    public static void standIns() {
        StandInServers.api();
    }

    @Before
    public void emptyTables() {
        // subscribeOn(Schedulers.io()).blockingGet() runs each query on the io scheduler and
        // blocks the test thread until it finishes, so the tables are really empty before the test
        // touches any screen.
        for (Excel excel : DataRepository.INSTANCE.getAllExcel().subscribeOn(Schedulers.io()).blockingGet()) {
            DataRepository.INSTANCE.deleteExcel(excel).subscribeOn(Schedulers.io()).blockingGet();
        }
        DataRepository.INSTANCE.deleteAllProduct().subscribeOn(Schedulers.io()).blockingGet();
        // The bound sheet lives in static state on LabelBoard; without this reset a sheet bound in
        // one test would still be set in the next.
        LabelBoard.setExcel(null);
        // Storage permissions are granted up front so the import flow reaches the file picker
        // instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void dayMode() {
        // Undoes SettingTest.darkMode(), which two tests here call, so later tests in the same JVM
        // start in the default mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Writes the rows into the first sheet; numbers stay numeric cells. */
    private File sheet(Workbook workbook, String name, Object[][] rows) throws Exception {
        // Only one sheet is created, and rows land at indices 0..rows.length-1 in the given order,
        // so row 0 is the header whenever one is passed.
        Sheet sheet = workbook.createSheet("s");
        for (int r = 0; r < rows.length; r++) {
            Row row = sheet.createRow(r);
            for (int c = 0; c < rows[r].length; c++) {
                Object value = rows[r][c];
                // Numbers become numeric cells through doubleValue(). 6901234567890L is below
                // 2^53, so it survives the conversion exactly, and the later assertions expect it
                // read back as the text "6901234567890", not in exponent form.
                if (value instanceof Number) {
                    row.createCell(c).setCellValue(((Number) value).doubleValue());
                } else {
                    // Anything that is not a Number is cast to String, so a row holding another
                    // type would throw ClassCastException here.
                    row.createCell(c).setCellValue((String) value);
                }
            }
        }
        File file = new File(tmp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The workbook is written and the stream closed before the workbook itself is closed,
            // so the file is complete when it is returned.
            workbook.write(out);
        }
        workbook.close();
        return file;
    }

    private static void idle() {
        // Runs every task already due on the paused main looper; UI callbacks posted by the
        // activities only happen when this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries up to 100 times with 50 ms sleeps between tries, about five seconds in all, idling the
     * looper before each check. Callers write boolean conditions as "cond ? true : null", because
     * a returned false is non-null and would end the wait at once.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            T t = value.get();
            if (t != null) {
                return t;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Picks the file in the file picker that the import button opened, through the system picker's result. */
    private static void pick(Activity from, File file) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next
        // activity started, not the same one again.
        Intent select = shadowOf(from).getNextStartedActivity();
        assertEquals(FileSelectActivity.class.getName(), select.getComponent().getClassName());
        FileSelectActivity picker = Robolectric.buildActivity(FileSelectActivity.class, select).setup().get();
        idle();
        // The View passed in is a throwaway; only the picker activity itself matters for starting
        // the browser.
        picker.startFileBrowser(new View(picker));
        Intent browse = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(browse, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        // The picker finishing shows it accepted the file and handed it back to the caller.
        assertTrue(picker.isFinishing());
    }

    /** Import button, picker, import dialog (with or without the first line); waits for the list to hold count sheets. */
    private static List<Excel> importSheet(MyExcelActivity activity, File file, boolean firstLine, int count)
            throws InterruptedException {
        MyExcelFragment fragment = (MyExcelFragment) activity.getSupportFragmentManager().findFragmentByTag("MyFileFragment");
        activity.findViewById(R.id.btn_import).performClick();
        pick(activity, file);
        // The import dialog is the newest dialog once pick has returned; its import_first box
        // decides whether row 0 is imported as data.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CompoundButton) dialog.findViewById(R.id.import_first)).setChecked(firstLine);
        dialog.findViewById(R.id.btn_ok).performClick();
        // Returns the adapter's own list once it holds exactly count sheets; a list of any other
        // size keeps the wait going.
        return await(() -> {
            List<Excel> l = fragment.adapter.getFileList();
            return l.size() == count ? l : null;
        });
    }

    private File goodsXlsx() throws Exception {
        return sheet(new XSSFWorkbook(), "goods.xlsx", new Object[][]{
                {"Name", "Code", "Price"}, {"Apple", 6901234567890L, 1.5}, {"Pear", 6901234567891L, 2},
                {"Plum", 6901234567892L, 3}, {"Kiwi", 6901234567893L, 4}, {"Lime", 6901234567894L, 5}});
    }

    @Test
    public void excelSheetsAreImportedListedOverwrittenAndDeleted() throws Exception {
        File xlsx = goodsXlsx();
        File xls = sheet(new HSSFWorkbook(), "old.xls", new Object[][]{{"a", 1}, {"b", 2}, {"c", 3}});
        MyExcelActivity activity = Robolectric.buildActivity(MyExcelActivity.class).setup().get();
        idle();
        MyExcelFragment fragment = (MyExcelFragment) activity.getSupportFragmentManager().findFragmentByTag("MyFileFragment");

        // xlsx, header skipped: 5 rows; xls with its first line: 3 rows
        List<Excel> list = importSheet(activity, xlsx, false, 1);
        // Six rows were written; with the header skipped, 5 are counted.
        assertEquals(5L, list.get(0).getRowCount());
        // its eye icon opens the viewer, titled with the file's name
        RecyclerView sheetList = activity.findViewById(R.id.recycle_view);
        // Position 0 has a view holder because setup() has laid out the list;
        // findViewHolderForAdapterPosition would return null for an item not laid out.
        sheetList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.open).performClick();
        ExcelViewActivity viewer = Robolectric.buildActivity(ExcelViewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("goods.xlsx", ((Toolbar) viewer.findViewById(R.id.action_bar)).getTitle().toString());
        // The second import appends, so old.xls is at index 1.
        list = importSheet(activity, xls, true, 2);
        assertEquals(3L, list.get(1).getRowCount());
        // Row 0 is the file's own first line because it was kept. The numeric cell 1 reads back as
        // "1", not "1.0".
        assertEquals(Arrays.asList("a", "1"), DataRepository.INSTANCE.getExcelRow(list.get(1).getId(), 0L)
                .subscribeOn(Schedulers.io()).blockingGet().getCells());

        // the xlsx again, now with its header line: asks, then overwrites with 6 rows
        activity.findViewById(R.id.btn_import).performClick();
        pick(activity, xlsx);
        // A file whose name matches a listed sheet gets the import dialog first and then a
        // separate confirmation.
        Dialog again = ShadowDialog.getLatestDialog();
        ((CompoundButton) again.findViewById(R.id.import_first)).setChecked(true);
        again.findViewById(R.id.btn_ok).performClick();
        idle();
        // By now the newest dialog is the MaterialDialog asking whether to overwrite, not the
        // import dialog.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.print_excel_file_exist), ask.getTitleView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        list = await(() -> {
            List<Excel> l = fragment.adapter.getFileList();
            // After the overwrite, goods.xlsx sits behind old.xls, so the wait checks index 1 and
            // the count of two together.
            return l.size() == 2 && l.get(1).getName().equals("goods.xlsx") ? l : null;
        });
        // All 6 written rows this time, since the header line was kept.
        assertEquals(6L, list.get(1).getRowCount());

        // delete, as the long-press dialog does: one left
        fragment.delete(list.get(0));
        list = await(() -> {
            List<Excel> l = fragment.adapter.getFileList();
            return l.size() == 1 ? l : null;
        });
        assertEquals("goods.xlsx", list.get(0).getName());
    }

    /**
     * Builds "SimpleName=content;" for each label view in board order. Every label is cast to
     * LabelContent, so a label type that does not implement it would throw ClassCastException.
     */
    private static String contents(LabelBoardView board) {
        StringBuilder text = new StringBuilder();
        for (LabelView<?> view : board.getLabelViews()) {
            Label label = view.getLabel();
            text.append(label.getClass().getSimpleName()).append('=').append(((LabelContent) label).getContent()).append(';');
        }
        return text.toString();
    }

    @Test
    public void editorBindsASheetAndPagesThroughItsRows() throws Exception {
        // Dark mode is set before the editor is built, so the bind screen's cells are checked for
        // contrast on dark backgrounds.
        SettingTest.darkMode();
        LabelBoard board = new LabelBoard();
        // A 50 by 30 board is serialised to JSON and handed to the editor through the companion's
        // temp slot, which the editor reads on creation.
        board.setSize(50, 30);
        board.setEncoded(true);
        LabelBoardEntity entity = new LabelBoardEntity();
        entity.setJson(board.toString());
        LabelEditActivity.Companion.setLabelBoardTemp(entity);
        // visible() attaches the window so views get laid out; the editor's board needs a real
        // width below.
        ActivityController<LabelEditActivity> controller = Robolectric.buildActivity(LabelEditActivity.class).setup().visible();
        LabelEditActivity editor = controller.get();
        LabelBoardView boardView = editor.findViewById(R.id.draw_board);
        // Waits for layout to give the label container a width before the menu is used.
        await(() -> boardView.getLabelContainer().getWidth() > 0 ? true : null);

        // menu "bind Excel" -> sheet list -> import -> tap the sheet -> row binding
        ScanInputsTest.menu(editor, 6);
        // Keeps polling because the menu's action may start MyExcelActivity only after posted work
        // runs.
        Intent list = await(() -> shadowOf(editor).getNextStartedActivity());
        assertEquals(MyExcelActivity.class.getName(), list.getComponent().getClassName());
        MyExcelActivity sheets = Robolectric.buildActivity(MyExcelActivity.class, list).setup().visible().get();
        importSheet(sheets, goodsXlsx(), false, 1);
        RecyclerView sheetList = sheets.findViewById(R.id.recycle_view);
        // Tapping the row itself, unlike the eye icon, ends the sheet list and starts the
        // row-binding screen.
        sheetList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(sheets.isFinishing());
        ExcelBindRowActivity bind = Robolectric.buildActivity(ExcelBindRowActivity.class,
                shadowOf(sheets).getNextStartedActivity()).setup().visible().get();
        RecyclerView cells = bind.findViewById(R.id.recycle_view);
        // Three cells, one per header column: Name, Code, Price.
        await(() -> cells.getAdapter().getItemCount() == 3 ? true : null);
        idle();
        SettingTest.assertReadable(cells.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title));
        // column 1 stays text, column 2 becomes a barcode, column 3 is unbound
        cells.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        cells.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Choice 1 in the list makes the Code column a barcode, as the later "LabelBarcode="
        // content shows.
        choices.performItemClick(null, 1, 1);
        cells.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image).performClick();
        // After OK the editor holds the sheet and builds one label per bound column, which is why
        // two label views are expected.
        bind.findViewById(R.id.ok).performClick();
        idle();

        assertEquals("goods.xlsx", LabelBoard.getExcel().getName());
        await(() -> boardView.getLabelViews().size() == 2 ? true : null);
        // The first data row is Apple because the header was skipped on import.
        assertEquals("LabelText=Apple;LabelBarcode=6901234567890;", contents(boardView));
        // Each next page moves one data row: Apple, then Pear, then Plum; the previous page
        // returns from Plum to Pear.
        editor.clickNextPage(null);
        await(() -> contents(boardView).contains("Pear") ? true : null);
        assertEquals("LabelText=Pear;LabelBarcode=6901234567891;", contents(boardView));
        editor.clickNextPage(null);
        await(() -> contents(boardView).contains("Plum") ? true : null);
        editor.clickPrePage(null);
        await(() -> contents(boardView).contains("Pear") ? true : null);
        assertEquals("LabelText=Pear;LabelBarcode=6901234567891;", contents(boardView));

        // the bind sheet, open when the screen turns, closes; the menu opens it again
        ScanInputsTest.menu(editor, 6);
        // await returns the fragment itself once it exists, so no "? true : null" is needed here.
        await(() -> editor.getSupportFragmentManager().findFragmentByTag("ExcelBindDialogFragment"));
        // recreate() destroys and rebuilds the activity, as a rotation would; controller.get()
        // then returns the new instance.
        controller.recreate();
        LabelEditActivity turned = controller.get();
        idle();
        // The bind sheet does not come back with the recreated activity; only the menu opens it
        // again.
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("ExcelBindDialogFragment"));
        ScanInputsTest.menu(turned, 6);
        await(() -> turned.getSupportFragmentManager().findFragmentByTag("ExcelBindDialogFragment"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void productLibraryImportsCountsPagesAndDeletesAll() throws Exception {
        SettingTest.darkMode();
        // 206 rows: a header plus 205 products, with 13-digit barcodes from 6900000000001 to
        // 6900000000205.
        Object[][] rows = new Object[206][];
        rows[0] = new Object[]{"Barcode", "Name", "Price"};
        for (int i = 1; i < rows.length; i++) {
            rows[i] = new Object[]{6900000000000L + i, "Item " + i, i};
        }
        File products = sheet(new XSSFWorkbook(), "products.xlsx", rows);
        // 10000000000000 has 14 digits, one more than the barcodes above.
        File tooLong = sheet(new HSSFWorkbook(), "long.xls", new Object[][]{
                {"Barcode", "Name", "Price"}, {6900000000999L, "Ok", 1}, {10000000000000L, "Fourteen digits", 2}});
        MyProductActivity activity = Robolectric.buildActivity(MyProductActivity.class).setup().visible().get();
        TextView size = activity.findViewById(R.id.tv_size);
        // Products were deleted in @Before, so the count label starts at 0.
        await(() -> size.getText().toString().endsWith(": 0") ? true : null);

        // header skipped: 205 products
        activity.findViewById(R.id.btn_import).performClick();
        pick(activity, products);
        await(() -> size.getText().toString().endsWith(": 205") ? true : null);
        assertEquals("Imported 205 products", ShadowToast.getTextOfLatestToast());

        // a barcode of 14 digits refuses the whole file
        activity.findViewById(R.id.btn_import).performClick();
        pick(activity, tooLong);
        // The count stays 205, so even the valid "Ok" line before the 14-digit one is not
        // imported.
        await(() -> "Row 2 is not valid".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertTrue(size.getText().toString().endsWith(": 205"));

        // the same file again asks before replacing the 205 barcodes
        activity.findViewById(R.id.btn_import).performClick();
        pick(activity, products);
        // Waits for the newest dialog to be a MaterialDialog with this exact title, since other
        // dialogs may show first.
        MaterialDialog ask = await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().equals("Duplicate products")
                ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming replaces the products, so the toast again reports 205.
        await(() -> "Imported 205 products".equals(ShadowToast.getTextOfLatestToast()) ? true : null);

        // the table: 200 a page, page 2 holds the last 5
        activity.findViewById(R.id.layout_preview).performClick();
        ProductLibraryActivity table = Robolectric.buildActivity(ProductLibraryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        TextView page = table.findViewById(R.id.tv_page);
        await(() -> table.getData() != null && page.getText().length() > 0 ? true : null);
        // 205 products at 200 a page give two pages: 200 on page 1 and 5 on page 2.
        assertEquals(200, table.getData().size());
        assertEquals("1/2 pages", page.getText().toString());
        // The numeric barcode and price come back as text: "6900000000001" and "1".
        assertEquals(Arrays.asList("6900000000001", "Item 1", "1"), table.getData().get(0));
        // a 13-digit barcode shows whole, and reads in dark mode
        TextView cell = (TextView) SettingTest.withText(table.findViewById(R.id.table), "6900000000001");
        // The measured text width must fit inside the cell's width minus its padding, so the
        // barcode is drawn whole; GraphicsMode NATIVE makes the measurement real.
        assertTrue(cell.getPaint().measureText("6900000000001") <= cell.getWidth() - cell.getTotalPaddingLeft() - cell.getTotalPaddingRight());
        SettingTest.assertReadable(cell);
        table.clickPageNum(page);
        ListSelectDialog pages = (ListSelectDialog) ShadowDialog.getLatestDialog();
        // Position 1 in the page list is page 2.
        pages.setSelectedPosition(1);
        pages.findViewById(R.id.btn_ok).performClick();
        await(() -> table.getData().size() == 5 ? true : null);
        assertEquals("2/2 pages", page.getText().toString());
        // Index 4 on page 2 is product 200 + 5 = 205.
        assertEquals("Item 205", table.getData().get(4).get(1));

        // delete all
        activity.findViewById(R.id.layout_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The count label returns to 0 once the confirmed delete has run.
        await(() -> size.getText().toString().endsWith(": 0") ? true : null);
        assertEquals("Deleted 205 products", ShadowToast.getTextOfLatestToast());
    }
}
