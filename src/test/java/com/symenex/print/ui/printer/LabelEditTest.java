/*
 * Robolectric tests for the label editor: creating a board, adding and editing each kind of
 * element through its dialog, the tool events with undo and redo, preview, saving to the database,
 * to a JSON file or to the server, and the encode/decode conversion between screen pixels and
 * millimetres. Tests reach the editor through openEditor, which hands a LabelBoardEntity over via
 * the companion's labelBoardTemp. They change it by posting LabelBoardEvent objects on the global
 * RxBus. Every attached editor receives those events, so each test registers its screens with
 * track, and closeScreens destroys them afterwards. emptyStore clears the logged-in user, the
 * handed-over board and the user's stored boards before each test, so no test sees another's saved
 * labels.
 */
package com.symenex.print.ui.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.symenex.StandInServers;
import com.symenex.base.util.GalleryPickUtil;
import com.symenex.data.DataRepository;
import com.symenex.data.entity.Label;
import com.symenex.data.entity.LabelBarcode;
import com.symenex.data.entity.LabelBindExcel;
import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.LabelDate;
import com.symenex.data.entity.LabelForm;
import com.symenex.data.entity.LabelImage;
import com.symenex.data.entity.LabelQRCode;
import com.symenex.data.entity.LabelShape;
import com.symenex.data.entity.LabelText;
import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.data.entity.event.LabelBoardEvent;
import com.symenex.data.entity.event.LabelBoardLocalChangedEvent;
import com.symenex.data.source.db.DbDataSource;
import com.symenex.gprinter.NewLabelDialog;
import com.symenex.print.R;
import com.symenex.print.common.LabelBoardHistoryManager;
import com.symenex.print.common.LabelBoardManager;
import com.symenex.print.ui.printer.dialog.LabelBarcodeDialog;
import com.symenex.print.ui.printer.dialog.LabelFormDialog;
import com.symenex.print.ui.printer.dialog.LabelQRCodeDialog;
import com.symenex.print.ui.printer.scan.ScanInputsTest;
import com.symenex.print.ui.printer.dialog.LabelTextDialog;
import com.symenex.print.ui.widget.LabelBarcodeView;
import com.symenex.print.ui.widget.LabelBoardView;
import com.symenex.print.ui.widget.LabelDateView;
import com.symenex.print.ui.widget.LabelFormView;
import com.symenex.print.ui.widget.LabelImageView;
import com.symenex.print.ui.widget.LabelQRCodeView;
import com.symenex.print.ui.widget.LabelShapeView;
import com.symenex.print.ui.widget.LabelTextView;
import com.symenex.print.ui.widget.LabelView;
import com.symenex.setting.SettingTest;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.LabelApiServer;
import xyz.mxlei.mvvmx.bus.RxBus;

/** The label editor: new label, every kind of element, tools with undo/redo, preview and save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelEditTest {
    /**
     * The label API server from StandInServers. The save test counts its private labels to see the
     * server copy arrive.
     */
    private static LabelApiServer api;
    /**
     * Controllers of every screen built in the current test. Helpers in other test classes add to
     * it too, through track.
     */
    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    @BeforeClass
    public static void standIns() {
        api = StandInServers.api();
    }

    @Before
    public void emptyStore() {
        DataRepository.INSTANCE.setLoginUser(null);
        LabelEditActivity.Companion.setLabelBoardTemp(null);
        // The Callable form needs a value, so the lambda returns 0. bg runs the delete on the io
        // scheduler and blocks until it finishes, so each test starts with no stored boards.
        bg(() -> { DbDataSource.INSTANCE.deleteAllUserLabelBoard(); return 0; });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs the call on Schedulers.io() and blocks the test thread until its result, or its error,
     * comes back.
     */
    static <T> T bg(Callable<T> call) {
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 200 rounds, 50 ms apart (about 10 s). Each round idles the main looper before
     * checking, so the condition sees work posted by background threads. On timeout it fails with
     * the given description. An interrupt is rethrown unchecked so that callers need no throws
     * clause.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Opens the editor as LabelEditActivity.start does and waits until the board shows. */
    static LabelEditActivity openEditor(LabelBoardEntity entity, int labels) {
        LabelEditActivity.Companion.setLabelBoardTemp(entity);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LabelEditActivity.class);
        LabelEditActivity editor = track(Robolectric.buildActivity(LabelEditActivity.class, intent)).setup().visible().get();
        // The expected name is read back from the entity's JSON, so it also works for entities
        // that come from a save rather than from entity().
        String name = new Gson().fromJson(entity.getJson(), LabelBoard.class).getName();
        waitFor("board shown", () -> board(editor).getLabelViews().size() == labels
                && name.equals(board(editor).getLabelBoard().getName()) && board(editor).getLabelContainer().getWidth() > 0);
        return editor;
    }

    /** Screens still attached would take the board events too: each test's are closed after it. */
    public static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        OPEN.add(controller);
        return controller;
    }

    @After
    public void closeScreens() {
        // Lifecycle steps in order: pause, stop, destroy. The list is then cleared so a controller
        // is never driven twice.
        for (ActivityController<?> c : OPEN) c.pause().stop().destroy();
        OPEN.clear();
        idle();
    }

    static LabelBoardView board(Activity editor) {
        return editor.findViewById(R.id.draw_board);
    }

    /**
     * Builds a board in the stored format. Only LabelText and LabelQRCode elements are copied in,
     * and any other kind passed here is dropped.
     */
    static LabelBoardEntity entity(String name, int width, int height, Label... labels) {
        LabelBoard board = new LabelBoard();
        board.setName(name);
        board.setSize(width, height);
        for (Label l : labels) {
            if (l instanceof LabelText) board.getLabelTexts().add((LabelText) l);
            else if (l instanceof LabelQRCode) board.getLabelQRCodes().add((LabelQRCode) l);
        }
        // Marked encoded, the state encode produces in the encode test below, in which positions
        // are in millimetres rather than screen pixels.
        board.setEncoded(true);
        LabelBoardEntity entity = new LabelBoardEntity();
        // The board's toString is used as the stored JSON. openEditor parses it back with Gson, so
        // it must be valid JSON.
        entity.setJson(board.toString());
        return entity;
    }

    /**
     * Event type 3 with the label as payload is the one these tests use to add an element. Idling
     * lets the board create its view before the caller looks for it.
     */
    static void add(Label label) {
        RxBus.getDefault().post(new LabelBoardEvent(3, 0L, label));
        idle();
    }

    /**
     * Posts a tool event with no payload. It acts on whatever views are selected at that moment.
     */
    static void post(int event) {
        RxBus.getDefault().post(new LabelBoardEvent(event, null, null));
        idle();
    }

    /**
     * Walks the views in board order and keeps the last of the type, so it finds the element just
     * added. It fails with the type's simple name if there is none.
     */
    static <V extends LabelView<?>> V last(LabelBoardView board, Class<V> type) {
        V found = null;
        for (LabelView<?> v : board.getLabelViews()) if (type.isInstance(v)) found = type.cast(v);
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    /**
     * Clears every selection first, so exactly the given views are selected when the next tool
     * event arrives.
     */
    static void select(LabelBoardView board, LabelView<?>... views) {
        for (LabelView<?> v : board.getLabelViews()) v.setLabelSelected(false);
        for (LabelView<?> v : views) v.setLabelSelected(true);
    }

    @Test
    public void createSheetOpensNewBoardThenAFiftyByThirtyEditor() throws Exception {
        com.symenex.StandInServers.routeFromThisApplication();
        NewLabelDialog sheet = new NewLabelDialog(new android.view.ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light));
        sheet.show();
        sheet.findViewById(com.symenex.gprinter.R.id.new_label).performClick();
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewBoardActivity.class.getName(), intent.getComponent().getClassName());

        NewBoardActivity newBoard = track(Robolectric.buildActivity(NewBoardActivity.class, intent)).setup().get();
        ((EditText) newBoard.findViewById(R.id.edit1)).setText("Shelf");
        ((EditText) newBoard.findViewById(R.id.edit2)).setText("50");
        ((EditText) newBoard.findViewById(R.id.edit3)).setText("30");
        newBoard.findViewById(R.id.ok).performClick();
        // OK on the size form finishes NewBoardActivity, and the editor is built from the intent
        // it started.
        assertTrue(newBoard.isFinishing());

        Intent open = shadowOf(newBoard).getNextStartedActivity();
        LabelEditActivity editor = track(Robolectric.buildActivity(LabelEditActivity.class, open)).setup().visible().get();
        waitFor("board", () -> "Shelf".equals(board(editor).getLabelBoard().getName()));
        LabelBoardView board = board(editor);
        assertEquals(50, board.getLabelBoard().getWidth());
        assertEquals(30, board.getLabelBoard().getHeight());
        assertEquals("50*30", ((android.widget.TextView) editor.findViewById(R.id.label_size)).getText().toString());
        // The container keeps the board's shape: 30 / 50 = 0.6 high per unit of width, within 0.02
        // for pixel rounding.
        assertEquals(30f / 50, (float) board.getLabelContainer().getHeight() / board.getLabelContainer().getWidth(), 0.02f);
    }

    @Test
    public void elementDialogReadsInDarkMode() throws Exception {
        SettingTest.darkMode();
        try {
            LabelEditActivity editor = openEditor(entity("Shelf", 50, 30), 0);
            add(new LabelText());
            LabelTextView<?> text = last(board(editor), LabelTextView.class);
            text.onDoubleClick(text, 1, 1);
            idle();
            SettingTest.assertReadable(ShadowDialog.getLatestDialog().findViewById(R.id.et_content));
        } finally {
            // Restored in finally, because the default night mode outlives the test.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void everyKindOfElementIsAddedEditedSavedAndReopenedInPlace() throws Exception {
        LabelEditActivity editor = openEditor(entity("Shelf", 50, 30), 0);
        LabelBoardView board = board(editor);

        add(new LabelText());
        LabelTextView<?> text = last(board, LabelTextView.class);
        // The size is read before editing, so the increase button must add exactly one to it.
        int size = ((LabelText) text.getLabel()).getFontSize();
        text.onDoubleClick(text, 1, 1);
        idle();
        LabelTextDialog<?> textDialog = (LabelTextDialog<?>) ShadowDialog.getLatestDialog();
        ((EditText) textDialog.findViewById(R.id.et_content)).setText("Apples");
        textDialog.findViewById(R.id.increase).performClick();
        textDialog.findViewById(R.id.btn_bold).performClick();
        ((SeekBar) textDialog.findViewById(R.id.seekBar_letter_space)).setProgress(25);
        textDialog.dismiss();
        LabelText textLabel = (LabelText) text.getLabel();
        assertEquals("Apples", textLabel.getContent());
        assertEquals(size + 1, textLabel.getFontSize());
        assertTrue(textLabel.isBold());
        assertEquals(0.5f, textLabel.getHorizontalSpace(), 0.01f);

        LabelDate date = new LabelDate();
        date.setFormat("yyyy-MM-dd");
        add(date);
        LabelDateView dateView = last(board, LabelDateView.class);
        dateView.onDoubleClick(dateView, 1, 1);
        idle();
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        // One press of the offset button moves the date by one day, 24 × 3600 × 1000 = 86,400,000
        // ms. The shown content must be the label's timestamp plus that offset, formatted with the
        // label's pattern.
        dateDialog.findViewById(R.id.offset_increase).performClick();
        dateDialog.dismiss();
        assertEquals(24 * 3600 * 1000L, dateView.getLabel().getOffset());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(
                new java.util.Date(dateView.getLabel().getTimeStamp() + 24 * 3600 * 1000L)), dateView.getLabel().getContent());

        LabelBarcode code128 = new LabelBarcode();
        code128.setContent("SHELF-7");
        add(code128);
        LabelBarcode ean13 = new LabelBarcode();
        ean13.setEncodeType("EAN13");
        // Twelve digits, EAN-13's data length without its check digit.
        ean13.setContent("590123412345");
        add(ean13);
        LabelQRCode qr = new LabelQRCode();
        qr.setContent("https://example.org/shelf");
        add(qr);
        LabelQRCodeView qrView = last(board, LabelQRCodeView.class);
        qrView.onDoubleClick(qrView, 1, 1);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LabelQRCodeDialog);
        ShadowDialog.getLatestDialog().dismiss();
        add(new LabelShape(4));
        add(new LabelShape(1));
        LabelForm table = new LabelForm();
        table.setRowCount(2);
        table.setColumnCount(3);
        // Cells are keyed by row × columns + column. With 2 rows and 3 columns, key 0 is the first
        // cell and key 5 is the last cell of row 2.
        table.getContents().put(0, "Name");
        table.getContents().put(5, "Price");
        table.setWidth(150);
        table.setHeight(60);
        add(table);

        // The icon result adds one image. The crop result then reads the crop file, which is
        // written here first as a 40 × 20 PNG, and adds a second image.
        Intent icon = new Intent().putExtra("icon_url", "file:///android_asset/common/dry/1.png");
        editor.onActivityResult(LabelEditActivity.REQUEST_CODE_ICON, Activity.RESULT_OK, icon);
        File crop = GalleryPickUtil.INSTANCE.getCropPictureFile();
        crop.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(crop)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.onActivityResult(LabelEditActivity.REQUEST_CODE_PICTURE_CROP, Activity.RESULT_OK, null);
        // 1 text + 1 date + 2 barcodes + 1 QR + 2 shapes + 1 table + 2 images = 10 views.
        waitFor("all elements", () -> board.getLabelViews().size() == 10);
        assertEquals(2, board.getLabelViews().stream().filter(v -> v instanceof LabelImageView).count());
        assertEquals(2, board.getLabelViews().stream().filter(v -> v instanceof LabelShapeView).count());
        assertEquals(2, board.getLabelViews().stream().filter(v -> v instanceof LabelBarcodeView).count());
        assertNotNull(last(board, LabelFormView.class));
        assertNotNull(last(board, LabelQRCodeView.class));
        // The view and its label are both moved, so the saved position and the drawn one agree for
        // the reopen check below.
        text.setX(40f);
        text.getLabel().setX(40f);

        // Preview draws the board as it is.
        editor.findViewById(R.id.btn_preview).performClick();
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview intent's only extra is a file path, so its first key is used. The file must
        // not be empty.
        assertTrue(new File(preview.getStringExtra(preview.getExtras().keySet().iterator().next())).length() > 0);

        // Save while logged in: the Local tab row, its preview PNG, the changed event, the private copy.
        assertEquals(200, DataRepository.INSTANCE.userLogin("13800000000", "admin123", "").blockingFirst().getCode());
        List<Object> events = new ArrayList<>();
        // The subscription is made before saving, so the changed event posted by the save is not
        // missed.
        RxBus.getDefault().toObservable(LabelBoardLocalChangedEvent.class).subscribe(events::add);
        int privateBefore = api.getPrivateLabels().size();
        editor.findViewById(R.id.btn_template).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        // Saving is asynchronous, and two results are awaited together: a stored row whose JSON
        // holds "Shelf", and exactly one more private label on the server.
        waitFor("saved", () -> shelf() != null && api.getPrivateLabels().size() == privateBefore + 1);
        assertFalse(events.isEmpty());
        LabelBoardEntity saved = shelf();
        LabelBoard savedBoard = new Gson().fromJson(saved.getJson(), LabelBoard.class);
        assertEquals("Shelf", savedBoard.getName());
        assertTrue(new File(savedBoard.getPreviewUrl()).length() > 0);
        assertEquals(10, board.getLabelViews().size());

        // Positions are taken from the labels, not the views. Each reopened element only has to
        // match some saved position within 1 unit, because the reopened board may order its views
        // differently.
        List<float[]> before = new ArrayList<>();
        for (LabelView<?> v : board.getLabelViews()) before.add(new float[]{v.getLabel().getX(), v.getLabel().getY()});
        LabelEditActivity reopened = openEditor(saved, 10);
        LabelBoardView again = board(reopened);
        for (LabelView<?> v : again.getLabelViews()) {
            boolean match = false;
            for (float[] p : before) match |= Math.abs(p[0] - v.getLabel().getX()) < 1 && Math.abs(p[1] - v.getLabel().getY()) < 1;
            assertTrue(v.getClass().getSimpleName() + " in place", match);
        }
        // Date views are left out, so the match has to come from a LabelTextView holding "Apples".
        assertTrue(again.getLabelViews().stream().anyMatch(v -> !(v instanceof LabelDateView)
                && v.getLabel() instanceof LabelText && "Apples".equals(((LabelText) v.getLabel()).getContent())));
        // The table was 2 × 3, so it must still have 6 cells after the save.
        assertEquals(6, ((LabelForm) last(again, LabelFormView.class).getLabel()).getRowCount()
                * ((LabelForm) last(again, LabelFormView.class).getLabel()).getColumnCount());
    }

    @Test
    public void toolsMoveRotateLockAlignCopyDeleteAndUndoRedoEach() {
        LabelText a = new LabelText();
        a.setContent("A");
        a.setX(10);
        a.setY(2);
        LabelText b = new LabelText();
        b.setContent("B");
        b.setX(20);
        b.setY(12);
        LabelEditActivity editor = openEditor(entity("Tools", 50, 30, a, b), 2);
        LabelBoardView board = board(editor);
        LabelView<?> va = board.getLabelViews().get(0);
        LabelView<?> vb = board.getLabelViews().get(1);
        // The history's modify version is captured so the end of the test can confirm the tools
        // changed it.
        long version = LabelBoardHistoryManager.Companion.getModifyVersion();

        select(board, va);
        float x = va.getLabel().getX();
        // Each tool is checked the same way. The assertion after the event shows its effect, then
        // event 5 must take it back and event 6 must put it back again. Here event 13 moves the
        // selected element by 1 along x.
        post(13);
        assertEquals(x + 1, va.getLabel().getX(), 0.01f);
        post(5);
        assertEquals(x, board.getLabelViews().get(0).getLabel().getX(), 0.01f);
        post(6);
        assertEquals(x + 1, board.getLabelViews().get(0).getLabel().getX(), 0.01f);

        post(9);
        // Event 9 turns the selected view to 90 degrees.
        assertEquals(90f, va.getRotation(), 0.01f);
        post(5);
        assertEquals(0f, va.getRotation(), 0.01f);
        post(6);
        assertEquals(90f, va.getRotation(), 0.01f);

        select(board, va, vb);
        // With both selected, event 16 brings their x positions together. Undo must separate them
        // again.
        post(16);
        assertEquals(va.getX(), vb.getX(), 0.01f);
        post(5);
        assertNotEquals(va.getX(), vb.getX(), 0.01f);
        post(6);
        assertEquals(va.getX(), vb.getX(), 0.01f);

        select(board, vb);
        // Event 11 with true locks the selection. The move event that follows must leave the
        // locked view where it is.
        RxBus.getDefault().post(new LabelBoardEvent(11, 0L, true));
        idle();
        assertTrue(vb.getLabelLocked());
        float bx = vb.getX();
        post(13);
        assertEquals(bx, vb.getX(), 0.01f);
        post(5);
        assertFalse(vb.getLabelLocked());
        post(6);
        assertTrue(vb.getLabelLocked());
        // Unlocked again, so the copy and delete steps below can act on the views freely.
        RxBus.getDefault().post(new LabelBoardEvent(11, 0L, false));
        idle();

        select(board, va);
        // Event 2 adds a copy of the selected element (2 → 3 views), and event 1 below removes the
        // selected copy (3 → 2).
        post(2);
        assertEquals(3, board.getLabelViews().size());
        post(5);
        assertEquals(2, board.getLabelViews().size());
        post(6);
        assertEquals(3, board.getLabelViews().size());

        select(board, board.getLabelViews().get(2));
        post(1);
        assertEquals(2, board.getLabelViews().size());
        post(5);
        assertEquals(3, board.getLabelViews().size());
        post(6);
        assertEquals(2, board.getLabelViews().size());
        assertNotEquals(version, LabelBoardHistoryManager.Companion.getModifyVersion());

        // Label size: the board takes the new size and keeps its elements.
        editor.findViewById(R.id.label_size).performClick();
        idle();
        // The third entry of the size popup. The assertions pin it to 60 × 40, and the elements
        // stay.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView().performItemClick(null, 2, 0);
        waitFor("resized", () -> board.getLabelBoard().getWidth() == 60);
        assertEquals(60, board.getLabelBoard().getWidth());
        assertEquals(40, board.getLabelBoard().getHeight());
        assertEquals(2, board.getLabelViews().size());
    }

    @Test
    public void shrinkingASelectedTextStopsAtTheSmallestFontSize() {
        LabelText a = new LabelText();
        a.setContent("A");
        LabelEditActivity editor = openEditor(entity("Shrink", 50, 30, a), 1);
        LabelBoardView board = board(editor);
        LabelText text = (LabelText) board.getLabelViews().get(0).getLabel();
        int size = text.getFontSize();
        assertTrue(size > 5);
        select(board, board.getLabelViews().get(0));
        // One shrink event per point of the starting size would take it to 0 without a limit. For
        // example, a size of 12 with 12 shrinks must stop at 5.
        for (int i = 0; i < size; i++) post(7);
        assertEquals(5, text.getFontSize());
    }

    @Test
    public void openedWithAFilePathSavesBackToThatJsonFile() throws Exception {
        LabelText text = new LabelText();
        text.setContent("From file");
        File json = new File(RuntimeEnvironment.getApplication().getCacheDir(), "board.json");
        Files.write(json.toPath(), entity("File", 40, 30, text).getJson().getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LabelEditActivity.class)
                .putExtra(LabelEditActivity.KEY_JSON_FILE_PATH, json.getAbsolutePath());
        // With KEY_JSON_FILE_PATH set, the board comes from that file rather than from
        // labelBoardTemp.
        LabelEditActivity editor = track(Robolectric.buildActivity(LabelEditActivity.class, intent)).setup().visible().get();
        waitFor("file shown", () -> board(editor).getLabelViews().size() == 1);
        LabelText more = new LabelText();
        more.setContent("Added");
        add(more);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LabelImage image = new LabelImage();
        image.setUrl(png.getAbsolutePath());
        add(image);

        // Its pictures go up to the server first, which takes a logged-in user.
        assertEquals(200, DataRepository.INSTANCE.userLogin("13800000000", "admin123", "").blockingFirst().getCode());
        editor.findViewById(R.id.btn_template).performClick();
        // The file counts as written once it holds "Added". A read that fails during the write
        // counts as not yet.
        waitFor("written", () -> {
            try {
                return new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8).contains("Added");
            } catch (Exception e) {
                return false;
            }
        });
        LabelBoard written = new Gson().fromJson(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8), LabelBoard.class);
        assertEquals(2, written.getLabelTexts().size());
        // The file is written in the encoded form, the one entity() produces.
        assertTrue(written.getEncoded());
        // The preview and the picture are served by the server they went up to.
        for (String url : List.of(written.getPreviewUrl(), written.getLabelImages().get(0).getUrl())) {
            // Both the preview and the image must be URLs under the overriding server's /files/
            // path, and each must download as a decodable bitmap.
            assertTrue(url, url.startsWith(System.getProperty(DataRepository.SERVER_OVERRIDE_PROPERTY) + "/files/"));
            // toASCIIString escapes any characters outside ASCII in the path before the URL is
            // opened.
            HttpURLConnection get = (HttpURLConnection) new URL(URI.create(url).toASCIIString()).openConnection();
            assertEquals(url, 200, get.getResponseCode());
            assertNotNull(url, BitmapFactory.decodeStream(get.getInputStream()));
        }
        // A board opened from a file is saved only to that file, so no row reaches the local
        // store.
        assertTrue(bg(DataRepository.INSTANCE::getLocalLabelBoardsSync).isEmpty());
    }

    @Test
    public void encodeThenDecodeGivesBackThePixelsAndMillimetres() {
        LabelText text = new LabelText();
        text.setX(56);
        text.setY(28);
        text.setWidth(112);
        text.setHeight(14);
        LabelForm form = new LabelForm();
        form.setCellWidth(28);
        LabelBoard board = new LabelBoard();
        board.setSize(50, 30);
        board.getLabelTexts().add(text);
        board.getLabelForms().add(form);
        int widthOnScreen = 560;

        LabelBoard mm = LabelBoardManager.INSTANCE.encode(board, widthOnScreen, 336).blockingFirst();
        assertTrue(mm.getEncoded());
        assertEquals(5f, mm.getLabelTexts().get(0).getX(), 0.001f);
        assertEquals(2.5f, mm.getLabelTexts().get(0).getY(), 0.001f);
        assertEquals(10f, mm.getLabelTexts().get(0).getWidth(), 0.001f);
        assertEquals(2.5f, mm.getLabelForms().get(0).getCellWidth(), 0.001f);
        // The source board still holds 56, so encode works on a copy.
        assertEquals(56f, board.getLabelTexts().get(0).getX(), 0.001f);
        // Encoding an encoded board changes nothing.
        assertEquals(5f, LabelBoardManager.INSTANCE.encode(mm, 1, 1).blockingFirst().getLabelTexts().get(0).getX(), 0.001f);

        LabelBoard px = LabelBoardManager.INSTANCE.decode(mm, RuntimeEnvironment.getApplication()).blockingFirst();
        // decode scales by the editor's on-screen board width divided by the board's 50 mm.
        float perMm = com.symenex.print.common.LabelBoardMigrate.INSTANCE.calBoardWidthOnScreen(RuntimeEnvironment.getApplication()) / 50f;
        assertFalse(px.getEncoded());
        assertEquals(5f * perMm, px.getLabelTexts().get(0).getX(), 0.01f);
        assertEquals(2.5f * perMm, px.getLabelForms().get(0).getCellWidth(), 0.01f);
        // The target sizes are cast to int, which loses a fraction of a pixel, so the round trip
        // is only checked to within 0.05 mm.
        LabelBoard back = LabelBoardManager.INSTANCE.encode(px, (int) (50 * perMm), (int) (30 * perMm)).blockingFirst();
        assertEquals(5f, back.getLabelTexts().get(0).getX(), 0.05f);
    }

    @Test
    public void historyUndoesToTheDisplayedBoardAndDropsRedoAfterANewChange() {
        // A new manager holds nothing, so undo and redo both return null.
        LabelBoardHistoryManager history = new LabelBoardHistoryManager();
        assertNull(history.undo());
        assertNull(history.redo());
        LabelText text = new LabelText();
        text.setX(1);
        history.addHistory(text);
        // The first entry is the board as shown, so there is nothing to go back to yet.
        assertNull("the displayed board is the first entry", history.undo());
        text.setX(2);
        history.addHistory(text);
        text.setX(3);
        history.addHistory(text);
        // Each undo steps back one entry: 3 → 2 → 1 → null. The values survive the later setX
        // calls on the same object, so addHistory keeps a copy.
        assertEquals(2f, history.undo().get(0).getX(), 0f);
        assertEquals(1f, history.undo().get(0).getX(), 0f);
        assertNull(history.undo());
        assertEquals(2f, history.redo().get(0).getX(), 0f);
        text.setX(9);
        history.addHistory(text);
        // After undoing to 2 and adding 9, the entries are 1, 2, 9: the old 3 is gone and undo
        // returns 2.
        assertNull("a new change drops what was undone", history.redo());
        assertEquals(2f, history.undo().get(0).getX(), 0f);
    }

    @Test
    public void barcodeEditorRefusesContentTheSymbologyCannotHold() {
        LabelBarcode barcode = new LabelBarcode();
        barcode.setEncodeType("EAN13");
        barcode.setContent("590123412345");
        LabelBoardEntity entity = entity("Codes", 50, 30);
        LabelEditActivity editor = openEditor(entity, 0);
        add(barcode);
        LabelBarcodeView view = last(board(editor), LabelBarcodeView.class);
        view.onDoubleClick(view, 1, 1);
        idle();
        LabelBarcodeDialog dialog = (LabelBarcodeDialog) ShadowDialog.getLatestDialog();
        EditText content = dialog.findViewById(R.id.edit1);

        // Five digits is not a valid EAN-13 length. The label keeps its old content, and the
        // layout shows an error.
        content.setText("12345");
        assertEquals("590123412345", view.getLabel().getContent());
        assertNotNull(((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(R.id.layout_text_content)).getError());
        content.setText("400638133393");
        assertEquals("400638133393", view.getLabel().getContent());
        assertNull(((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(R.id.layout_text_content)).getError());

        // The symbology spinner's position 5, which the assertions below show is CODE39.
        dialog.onItemSelected(null, null, 5, 0);
        // "é" is outside Code 39's character set, so this content is refused as well.
        content.setText("Café");
        assertEquals("400638133393", view.getLabel().getContent());
        // Uppercase letters, digits and "-" are all Code 39 characters, so this content is
        // accepted.
        content.setText("ABC-1");
        assertEquals("CODE39", view.getLabel().getEncodeType());
        assertEquals("ABC-1", view.getLabel().getContent());
        dialog.dismiss();
    }

    @Test
    public void qrCodeEditorOpenedOnASerialOrExcelLabelKeepsItsStepAndColumn() {
        LabelEditActivity editor = openEditor(entity("Codes", 50, 30), 0);
        LabelQRCode serial = new LabelQRCode();
        serial.setContent("100");
        serial.setIncrease(true);
        serial.setIncrement(5);
        add(serial);
        LabelQRCodeView view = last(board(editor), LabelQRCodeView.class);
        view.onDoubleClick(view, 1, 1);
        idle();
        // Opening and closing the dialog without touching it must keep the serial step of 5.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(5, view.getLabel().getIncrement());

        LabelQRCode bound = new LabelQRCode();
        bound.setContent("Row 1");
        bound.setBindExcel(true);
        bound.setExcelCol(2);
        add(bound);
        LabelQRCodeView boundView = last(board(editor), LabelQRCodeView.class);
        editWithASheetLoaded(boundView);
        assertTrue(boundView.getLabel().isBindExcel());
        assertEquals(2, boundView.getLabel().getExcelCol());
    }

    @Test
    public void textEditorOpenedOnAnExcelLabelKeepsItsColumn() {
        LabelEditActivity editor = openEditor(entity("Sheet", 50, 30), 0);
        LabelText bound = new LabelText();
        bound.setContent("Row 1");
        bound.setBindExcel(true);
        bound.setExcelCol(2);
        add(bound);
        LabelTextView<?> view = last(board(editor), LabelTextView.class);
        editWithASheetLoaded(view);
        assertTrue(((LabelText) view.getLabel()).isBindExcel());
        assertEquals(2, ((LabelText) view.getLabel()).getExcelCol());
    }

    /** Opens the element's dialog, as a double tap does, while a sheet is loaded, and closes it again. */
    private static void editWithASheetLoaded(LabelView<?> view) {
        LabelBindExcel sheet = new LabelBindExcel();
        sheet.setId(1);
        LabelBoard.setExcel(sheet);
        try {
            view.onDoubleClick(view, 1, 1);
            idle();
            ShadowDialog.getLatestDialog().dismiss();
        } finally {
            LabelBoard.setExcel(null);
        }
    }

    @Test
    public void addMenuIsDraggedToItsTableWhoseDialogShowsAndFollowsTheTable() {
        LabelEditActivity editor = openEditor(entity("Table", 50, 30), 0);
        RecyclerView menu = editor.findViewById(R.id.menu);
        // A real drag up the add menu, past its end, brings its second row (the table) into view.
        float x = menu.getWidth() / 8f, y = menu.getHeight() - 1;
        long down = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            menu.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        menu.dispatchTouchEvent(MotionEvent.obtain(down, down + 70, MotionEvent.ACTION_UP, x, y - 240, 0));
        idle();
        View item = menu.getLayoutManager().findViewByPosition(4);
        // Menu position 4 is the table. After the drag, it must lie fully inside the menu's
        // bounds.
        assertTrue("table item in view", item.getTop() >= 0 && item.getBottom() <= menu.getHeight());
        ScanInputsTest.menu(editor, 4);
        LabelFormView table = last(board(editor), LabelFormView.class);
        LabelForm form = (LabelForm) table.getLabel();

        table.onDoubleClick(table, 1, 1);
        idle();
        LabelFormDialog dialog = (LabelFormDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar_row_count)).setProgress(50);
        ((SeekBar) dialog.findViewById(R.id.seekBar_column_count)).setProgress(60);
        dialog.dismiss();
        // The assertions pin progress 50 to 4 rows and 60 to 5 columns.
        assertEquals(4, form.getRowCount());
        assertEquals(5, form.getColumnCount());
        int border = form.getBorderWidth();

        // Reopened, it shows the table's values and changes none of them.
        table.onDoubleClick(table, 1, 1);
        idle();
        dialog = (LabelFormDialog) ShadowDialog.getLatestDialog();
        assertEquals("4", ((TextView) dialog.findViewById(R.id.tv_row_count)).getText().toString());
        assertEquals("5", ((TextView) dialog.findViewById(R.id.tv_column_count)).getText().toString());
        assertEquals(String.valueOf(border), ((TextView) dialog.findViewById(R.id.tv_border_width)).getText().toString());
        assertEquals(4, form.getRowCount());
        assertEquals(5, form.getColumnCount());
        assertEquals(border, form.getBorderWidth());
        ((SeekBar) dialog.findViewById(R.id.seekBar_column_count)).setProgress(80);
        // Moving the column bar must update the table and its label together.
        assertEquals(6, form.getColumnCount());
        assertEquals("6", ((TextView) dialog.findViewById(R.id.tv_column_count)).getText().toString());
        dialog.dismiss();
    }

    @Test
    public void tableKeepsEachCellsTextWhenAColumnIsRemoved() {
        LabelEditActivity editor = openEditor(entity("Table", 50, 30), 0);
        LabelForm form = new LabelForm();
        form.setRowCount(2);
        form.setColumnCount(3);
        // Filled out of order: the second row's first cell, then the first row's last cell.
        form.getContents().put(3, "Pears");
        form.getContents().put(2, "Note");
        form.setWidth(150);
        form.setHeight(60);
        add(form);
        LabelFormView table = last(board(editor), LabelFormView.class);

        table.onDoubleClick(table, 1, 1);
        idle();
        LabelFormDialog dialog = (LabelFormDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar_column_count)).setProgress(20);
        dialog.dismiss();
        LabelForm shown = (LabelForm) table.getLabel();
        assertEquals(2, shown.getColumnCount());
        assertEquals("Pears", shown.getContents().get(2));
    }

    private static LabelBoardEntity shelf() {
        // Reads the stored boards off the main thread and returns the first whose JSON holds the
        // quoted name "Shelf", or null while none has been saved.
        return bg(DataRepository.INSTANCE::getLocalLabelBoardsSync).stream()
                .filter(e -> e.getJson().contains("\"Shelf\"")).findFirst().orElse(null);
    }

}
