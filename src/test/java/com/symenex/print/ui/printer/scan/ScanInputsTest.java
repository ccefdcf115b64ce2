/*
 * Robolectric tests that drive the label editor's inputs from the user's side and check what ends
 * up on the board. Each test opens LabelEditActivity through editor(), taps bottom-menu items with
 * menu() or dialog buttons, and answers every activity the editor starts for a result by writing
 * the expected file and relaying a result intent with receiveResult. It then waits until a label
 * with the expected content appears on the LabelBoardView. Input pictures are built with ZXing,
 * either as bitmaps saved to PNG files or as raw camera frames. The CpuGPUImage shadow replaces
 * GPUImage filtering with per-pixel CPU math, so filter results can be checked by pixel value.
 */
package com.symenex.print.ui.printer.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.symenex.print.ui.printer.fragment.TemplateTabsTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.symenex.data.entity.LabelImage;
import com.symenex.data.entity.LabelText;
import com.symenex.gprinter.NewLabelDialog;
import com.symenex.print.ui.printer.GraphicActivity;
import com.symenex.print.ui.printer.ScanLabelActivity;
import com.symenex.print.ui.printer.dialog.VoiceRecognizeDialog;
import com.symenex.todo.ImageActivity2;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;
import com.symenex.print.ui.printer.dialog.LabelImageFilterDialog;
import com.symenex.print.ui.widget.LabelImageView;
import java.lang.reflect.Field;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import org.robolectric.shadows.ShadowActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.symenex.StandInServers;
import com.symenex.data.DataRepository;
import com.symenex.data.entity.Label;
import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.data.entity.db.Product;
import com.symenex.print.R;
import com.symenex.print.ui.printer.BarcodeCaptureActivity;
import com.symenex.print.ui.printer.LabelEditActivity;
import com.symenex.print.ui.printer.dialog.ScanResultProductDialog;
import com.symenex.print.ui.widget.LabelBoardView;
import com.symenex.print.ui.widget.LabelView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The scan and recognition inputs of the label editor: code capture, OCR, voice, photo to label, images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScanInputsTest.CpuGPUImage.class)
public class ScanInputsTest {

    /**
     * Runs once before any test. Later tests reach the same server through api(), and the
     * unreachable-server test reads its port, stops it and restarts it.
     */
    @BeforeClass
    public static void standIns() {
        StandInServers.api();
    }


    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static LabelEditActivity editor() {
        return editor(new LabelBoard());
    }

    /**
     * Opens the editor on the given board and returns it after all posted main-looper work has
     * run.
     */
    static LabelEditActivity editor(LabelBoard board) {
        // Permissions are granted before the activity is built, so camera, audio and storage
        // checks made during setup or later menu actions pass.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The board reaches the activity only through the companion's static temp entity, as the
        // JSON text of LabelBoard.toString(), so it must be set before buildActivity.
        LabelBoardEntity entity = new LabelBoardEntity();
        entity.setJson(board.toString());
        LabelEditActivity.Companion.setLabelBoardTemp(entity);
        // setup() plus visible() attaches and lays out the views; without layout the menu items
        // and board views would have no size to tap or measure.
        LabelEditActivity editor = Robolectric.buildActivity(LabelEditActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    static LabelBoardView board(Activity editor) {
        return editor.findViewById(R.id.draw_board);
    }

    /** The label on the board whose content is content, or null. */
    static Label onBoard(Activity editor, String content) {
        // Linear scan of the board's views, returning the first label whose content matches. The
        // content argument must not be null, because equals is called on it.
        for (LabelView<?> view : board(editor).getLabelViews()) {
            Label label = view.getLabel();
            if (content.equals(contentOf(label))) {
                return label;
            }
        }
        return null;
    }

    /**
     * Calls getContent by reflection on the label's runtime class. Labels whose class has no
     * public getContent yield null, so onBoard never matches them.
     */
    static String contentOf(Label label) {
        try {
            return (String) label.getClass().getMethod("getContent").invoke(label);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Taps item position of the editor's bottom menu. */
    public static void menu(Activity editor, int position) {
        // The menu's gesture detector takes a tap that follows the previous one within the
        // double-tap timeout (on the looper's clock) as a double tap, and clicks nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        // The item must be laid out before it can be found: scrolling alone only requests a
        // layout, which the following idle and measure let the list carry out. findViewByPosition
        // returns null for an item that is not laid out, and the next line would then throw.
        RecyclerView list = editor.findViewById(R.id.menu);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        View item = list.getLayoutManager().findViewByPosition(position);
        // The tap lands in the item's centre in the list's own coordinates, which is what
        // dispatchTouchEvent on the list expects.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up are 10 ms apart on the same spot, short enough to count as a single tap
        // rather than a long press or a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the third-party recognition menu item and picks the input (code_scan, graphic_scan, voice). */
    static void scanType(Activity editor, int buttonId) {
        // Position 5 is the menu item that opens the scan-type sheet; the wait covers the sheet
        // being shown after a posted step.
        menu(editor, 5);
        waitFor(() -> shownWith(buttonId) != null);
        shownWith(buttonId).findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on screen that holds the view (the scan-type sheet is reused between scans). */
    static android.app.Dialog shownWith(int viewId) {
        // getShownDialogs also lists dialogs that were shown once and later dismissed. Checking
        // isShowing skips closed copies, so a sheet reused between scans is found only while it is
        // open.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The next activity the activity started for a result, waiting for it. */
    static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        // peek does not consume, so the wait cannot eat the intent; the get then removes it, so
        // each call hands back the next unanswered request in order.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The codes drawn black on white at their places, as a bitmap of width x height. */
    static Bitmap picture(int width, int height, Object... codesAndPlaces) {
        // Arguments come in triples (BitMatrix, left, top). A wrong type fails with
        // ClassCastException, and a code that reaches past the bitmap's edge makes setPixel throw.
        // With no triples the result is a plain white bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int i = 0; i < codesAndPlaces.length; i += 3) {
            BitMatrix code = (BitMatrix) codesAndPlaces[i];
            int left = (Integer) codesAndPlaces[i + 1], top = (Integer) codesAndPlaces[i + 2];
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Only set modules are drawn, so the white background shows through as the
                        // code's quiet zone. Example: a 300x300 code at (50, 50) covers pixels 50
                        // to 349 in each direction of a 400x400 bitmap.
                        bitmap.setPixel(left + x, top + y, Color.BLACK);
                    }
                }
            }
        }
        return bitmap;
    }

    static File save(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and pixel values survive the
            // round trip through the file. An IOException is rethrown unchecked so callers can
            // chain the returned file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    static BitMatrix code(String text, BarcodeFormat format, int width, int height) {
        try {
            // Any encoder failure, such as text the chosen format cannot hold, is rethrown as
            // IllegalStateException so the test fails at once.
            return new MultiFormatWriter().encode(text, format, width, height);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A 640x480 camera frame (luminance plane of NV21) that shows the code upright on the portrait
     * screen: the capture screen turns landscape frames a quarter clockwise.
     */
    static byte[] portraitFrame(String text, BarcodeFormat format) {
        int width = 640, height = 480;
        // The code is encoded 480 wide and 640 tall, the portrait shape it takes once the 640x480
        // landscape frame is turned.
        BitMatrix code = code(text, format, height, width);
        // NV21 needs width*height*3/2 bytes (460800 here). Only the first width*height luminance
        // bytes are written; the chroma bytes stay zero.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int ry = 0; ry < width; ry++) {
            for (int rx = 0; rx < height; rx++) {
                // Code pixel (rx, ry) goes to frame row height-1-rx, column ry. Example: the
                // code's top-left (0, 0) lands at row 479, column 0, the frame's bottom-left,
                // which a quarter turn clockwise brings to the top-left. Set modules are dark (0)
                // and the rest white (255).
                frame[(height - 1 - rx) * width + ry] = (byte) (code.get(rx, ry) ? 0 : 255);
            }
        }
        return frame;
    }

    /** Starts the capture screen the editor asked for and shows it the code. */
    static void capture(Activity editor, String text, BarcodeFormat format) {
        scanType(editor, R.id.code_scan);
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        // The capture screen is started with startActivity, not for a result, so it is read with
        // getNextStartedActivity rather than nextForResult.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(BarcodeCaptureActivity.class.getName(), intent.getComponent().getClassName());
        BarcodeCaptureActivity capture = Robolectric.buildActivity(BarcodeCaptureActivity.class, intent).setup().visible().get();
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        // Robolectric never creates a real surface, so each registered holder callback is told by
        // hand that the surface exists. This is the step that lets the capture screen open its
        // camera before a frame can be delivered.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = capture.getCamera();
        ShadowCamera shadowCamera = shadowOf(camera);
        // A single preview frame is handed to the camera's preview callback; the test then waits
        // until the screen finishes after handling it.
        shadowCamera.invokePreviewCallback(portraitFrame(text, format));
        waitFor(capture::isFinishing);
    }

    /**
     * First scan: a code with no stored product goes through a confirm dialog and lands as a text
     * label. Second scan: a code equal to a stored product's barcode opens the product dialog, and
     * after two confirmations the product's cell "1 L" lands on the board.
     */
    @Test
    public void capturedCodeBecomesTextOrOpensItsProduct() {
        LabelEditActivity editor = editor();
        capture(editor, "LBL-2024-0042", BarcodeFormat.CODE_128);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        result.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> onBoard(editor, "LBL-2024-0042") != null);

        Product milk = new Product();
        milk.setBarcode(6901234567892L);
        milk.setName("Milk");
        milk.setCells(Arrays.asList("6901234567892", "Milk", "1 L"));
        // blockingGet on the io scheduler makes the insert finish before the scan starts, so the
        // lookup by barcode can find the product.
        DataRepository.INSTANCE.insertProduct(milk).subscribeOn(Schedulers.io()).blockingGet();
        capture(editor, "6901234567892", BarcodeFormat.EAN_13);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ScanResultProductDialog);
        ScanResultProductDialog productDialog = (ScanResultProductDialog) ShadowDialog.getLatestDialog();
        assertEquals("Milk", productDialog.getProduct().getName());
        productDialog.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> onBoard(editor, "1 L") != null);
        // The test also checks the name of the static LabelBoard.excel, which the product flow
        // leaves set.
        assertEquals("商品库", LabelBoard.excel.getName());
    }

    /**
     * OCR flow: the camera screen is answered with a photo file, then the confirm screen
     * GraphicActivity is run for real, and its result is handed back to the editor.
     */
    @Test
    public void ocrOfAPhotoBecomesATextElement() throws Exception {
        LabelEditActivity editor = editor();
        scanType(editor, R.id.graphic_scan);
        ShadowActivity.IntentForResult camera = nextForResult(editor);
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // the camera stand-in: the photo it took is written where the editor asked
        save(picture(400, 400, code("Keep dry", BarcodeFormat.QR_CODE, 300, 300), 50, 50),
                new File(camera.intent.getStringExtra("outputFilePath")));
        // The result's own intent is empty; the editor learns of the photo only through the path
        // it put in the request.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        ShadowActivity.IntentForResult graphic = nextForResult(editor);
        assertEquals(GraphicActivity.class.getName(), graphic.intent.getComponent().getClassName());
        // Only setup() is needed here, because the create button is clicked directly and nothing
        // has to be laid out.
        GraphicActivity confirm = Robolectric.buildActivity(GraphicActivity.class, graphic.intent).setup().get();
        confirm.findViewById(R.id.btn_create).performClick();
        // The confirm screen's own result code and intent are relayed unchanged, as the platform
        // would deliver them.
        shadowOf(editor).receiveResult(graphic.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        waitFor(() -> onBoard(editor, "Keep dry") instanceof LabelText);
    }

    /**
     * Voice flow: pressing the recognize view starts listening, the spoken phrase must show in the
     * edit field, and btn3 places it on the board as a text label.
     */
    @Test
    public void spokenTextBecomesATextElement() {
        LabelEditActivity editor = editor();
        scanType(editor, R.id.voice);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VoiceRecognizeDialog);
        Dialog voice = ShadowDialog.getLatestDialog();
        long down = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the view stays pressed while MyRecognizer.speak is called
        // with the phrase.
        voice.findViewById(R.id.recognize_view).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        MyRecognizer.speak("This side up");
        waitFor(() -> "This side up".equals(((EditText) voice.findViewById(R.id.edit1)).getText().toString()));
        voice.findViewById(R.id.btn3).performClick();
        waitFor(() -> onBoard(editor, "This side up") instanceof LabelText);
    }

    /**
     * Photo-to-label flow, started from NewLabelDialog on top of the editor. The picked photo
     * holds a QR code and a CODE_128 barcode, and the board that ScanLabelActivity hands to the
     * editor must contain both with their content and encode type.
     */
    @Test
    public void photoToLabelDecodesItsQrCodeAndBarcode() throws Exception {
        StandInServers.routeFromThisApplication();
        LabelEditActivity host = editor();
        NewLabelDialog dialog = new NewLabelDialog(host);
        dialog.show();
        dialog.findViewById(com.symenex.gprinter.R.id.new_scan).performClick();
        // The dialog starts ScanLabelActivity through the application, so the intent is read from
        // the application's shadow rather than the editor's.
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(ScanLabelActivity.class.getName(), open.getComponent().getClassName());
        ScanLabelActivity scan = Robolectric.buildActivity(ScanLabelActivity.class, open).setup().visible().get();

        scan.findViewById(R.id.layout_image).performClick();
        ShadowActivity.IntentForResult pick = nextForResult(scan);
        // Both codes fit inside the 700x320 picture without overlapping. The QR code spans x 20 to
        // 259 and y 40 to 279; the barcode spans x 300 to 659 and y 90 to 229.
        File photo = save(picture(700, 320, code("https://example.org/p/42", BarcodeFormat.QR_CODE, 240, 240), 20, 40,
                code("SN-778899", BarcodeFormat.CODE_128, 360, 140), 300, 90), new File(app().getCacheDir(), "photo.png"));
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The temp board is cleared first, so the wait below proves ScanLabelActivity stored a new
        // board rather than finding the one editor() left behind.
        LabelEditActivity.Companion.setLabelBoardTemp(null);
        scan.findViewById(R.id.btn_ok).performClick();

        // the editor is opened with the new board and this screen closes
        waitFor(() -> LabelEditActivity.Companion.getLabelBoardTemp() != null);
        assertTrue(scan.isFinishing());
        LabelBoard board = new Gson().fromJson(LabelEditActivity.Companion.getLabelBoardTemp().getJson(), LabelBoard.class);
        assertEquals("https://example.org/p/42", board.getLabelQRCodes().get(0).getContent());
        assertEquals("SN-778899", board.getLabelBarcodes().get(0).getContent());
        assertEquals("CODE128", board.getLabelBarcodes().get(0).getEncodeType());
    }

    /**
     * With the API server stopped, pressing OK must show the decode-template error toast and keep
     * the screen open, and no Rx error may escape to the global handler.
     */
    @Test
    public void photoToLabelWithTheServerUnreachableSaysItCannotReadAndStaysOpen() throws Exception {
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        // Errors that reach RxJava's global handler are collected instead of thrown, so the last
        // assertion can require that none occurred.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        ScanLabelActivity scan = Robolectric.buildActivity(ScanLabelActivity.class).setup().visible().get();
        scan.findViewById(R.id.layout_image).performClick();
        ShadowActivity.IntentForResult pick = nextForResult(scan);
        // A blank white 200x100 picture is enough, because the request fails before any content
        // matters.
        File photo = save(picture(200, 100), new File(app().getCacheDir(), "photo.png"));
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The port is kept so the same server can be restarted on it. The finally block restarts
        // it and resets the Rx plugins even when the wait fails, so later tests still find the
        // server and the default error handling.
        int port = StandInServers.api().getPort();
        StandInServers.api().stop();
        try {
            scan.findViewById(R.id.btn_ok).performClick();
            waitFor(() -> scan.getString(R.string.print_decode_template_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StandInServers.api().start(port);
            RxJavaPlugins.reset();
        }
        assertFalse(scan.isFinishing());
        assertEquals(List.of(), unhandled);
    }

    /**
     * Grid item 5 of the image menu (menu position 2) adds an icon, item 6 a gallery picture, item
     * 7 sets the background and item 8 clears it; performItemClick gets the same number as
     * position and id.
     */
    @Test
    public void iconsGalleryImagesAndBackgroundsLandOnTheBoard() throws Exception {
        LabelEditActivity editor = editor();
        LabelBoardView board = board(editor);
        // icon
        menu(editor, 2);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).performItemClick(new View(editor), 5, 5);
        // The icon picker ImageActivity2 is run for real. Its first icon is clicked, and its
        // result is relayed, giving an image label whose URL points into the app's assets.
        ShadowActivity.IntentForResult iconPick = nextForResult(editor);
        ImageActivity2 icons = Robolectric.buildActivity(ImageActivity2.class, iconPick.intent).setup().visible().get();
        RecyclerView grid = icons.findViewById(R.id.rv_icons);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(editor).receiveResult(iconPick.intent, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
        waitFor(() -> board.getLabelViews().stream().anyMatch(v -> v.getLabel() instanceof LabelImage
                && ((LabelImage) v.getLabel()).getUrl().startsWith("file:///android_asset/common/dry/")));

        // gallery picture, cropped and compressed
        File photo = save(picture(900, 600), new File(app().getCacheDir(), "gallery.png"));
        menu(editor, 2);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).performItemClick(new View(editor), 6, 6);
        ShadowActivity.IntentForResult galleryPick = nextForResult(editor);
        shadowOf(editor).receiveResult(galleryPick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A gallery pick is followed by a crop request using the platform crop action. The
        // editor's answer is checked only through the output URI it put in that request.
        ShadowActivity.IntentForResult crop = nextForResult(editor);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // the crop screen stand-in: the cut picture goes where the editor asked
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop result is written to the requested file as the top-left 600x300 cut of the
        // 900x600 picture. The result intent is null, so the editor must read the file from its
        // own URI, and the label it adds has height 150.
        save(Bitmap.createBitmap(picture(900, 600), 0, 0, 600, 300), new File(output.getPath()));
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitFor(() -> board.getLabelViews().stream().anyMatch(v -> v.getLabel() instanceof LabelImage
                && ((LabelImage) v.getLabel()).getUrl().contains("luban_")
                && v.getLabel().getHeight() == 150f));

        // background set, then cleared
        menu(editor, 2);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).performItemClick(new View(editor), 7, 7);
        ShadowActivity.IntentForResult backgroundPick = nextForResult(editor);
        // The background pick gets no crop step; the board's background URL must name a compressed
        // copy containing luban_.
        shadowOf(editor).receiveResult(backgroundPick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> board.getLabelBoard().getBackgroundUrl().contains("luban_"));
        menu(editor, 2);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).performItemClick(new View(editor), 8, 8);
        waitFor(() -> board.getLabelBoard().getBackgroundUrl().isEmpty());
    }

    @Test
    public void filterBrightensThePictureOnOkAndCancelKeepsIt() {
        // A uniform grey of 64 per channel means any pixel reflects the whole filter, and the
        // middle pixel (20, 20) is used.
        Bitmap grey = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(64, 64, 64));
        LabelImage image = new LabelImage();
        image.setUrl(Uri.fromFile(save(grey, new File(app().getCacheDir(), "grey.png"))).toString());
        LabelBoard saved = new LabelBoard();
        saved.getLabelImages().add(image);
        LabelBoardView board = board(editor(saved));
        waitFor(() -> board.getLabelViews().size() == 1);
        LabelImageView view = (LabelImageView) board.getLabelViews().get(0);
        waitFor(() -> view.getBitmap() != null);

        // brightness 0.5 at progress 75: 64 + 127.5 in the preview, kept by OK
        Dialog filter = doubleTap(view);
        ((SeekBar) filter.findViewById(R.id.seek_bar_brightness)).setProgress(75);
        // Child 1 of the image view holds the preview bitmap, which is updated while the slider
        // moves, before OK is pressed.
        Bitmap shown = ((BitmapDrawable) ((ImageView) view.getChildAt(1)).getDrawable()).getBitmap();
        // Traced through CpuGPUImage: 64/255 + 0.5 = 0.751, times 255 is 191.5, and Math.round
        // gives 192, within the delta of 1.
        assertEquals(191.5, Color.red(shown.getPixel(20, 20)), 1);
        filter.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(191.5, Color.red(view.getBitmap().getPixel(20, 20)), 1);

        // a change then Cancel keeps the picture the dialog started from
        Bitmap kept = view.getBitmap();
        filter = doubleTap(view);
        ((SeekBar) filter.findViewById(R.id.seek_bar_brightness)).setProgress(25);
        filter.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel must leave the exact bitmap object from before the dialog and must not recycle
        // it.
        assertTrue(kept == view.getBitmap() && !kept.isRecycled());
    }

    /** Double-taps the element's middle; returns the editor dialog that opens. */
    static Dialog doubleTap(View view) {
        // Down, up, down, up at t, t+100, t+200 and t+300, all at the view's centre, so the second
        // down follows the first up within the double-tap timeout. The cast throws if the latest
        // dialog is not the image filter dialog.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (LabelImageFilterDialog) ShadowDialog.getLatestDialog();
    }

    /** Stand-in for GPUImage's GL renderer: the filters the image dialog uses, worked per pixel on the CPU. */
    @Implements(GPUImage.class)
    public static class CpuGPUImage {
        /**
         * Holds the bitmap and filter of the last setImage and setFilter calls. Both must be set
         * before getBitmapWithFilterApplied, which reads them without checks.
         */
        private Bitmap image;
        private GPUImageFilter filter;

        /**
         * The constructor does nothing, so no GL context or renderer is created.
         */
        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void setImage(Bitmap bitmap) {
            image = bitmap;
        }

        @Implementation
        protected void setFilter(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * k is the value of the last float field that getDeclaredFields lists for the filter's own
         * class. Superclass fields are not seen, and with no float field k stays 0.
         */
        @Implementation
        protected Bitmap getBitmapWithFilterApplied() throws ReflectiveOperationException {
            float k = 0;
            for (Field field : filter.getClass().getDeclaredFields()) {
                if (field.getType() == float.class) {
                    field.setAccessible(true);
                    k = field.getFloat(filter);
                }
            }
            // The pixels are read into a copy and the result is a new bitmap, so the source image
            // is never changed.
            int[] pixels = new int[image.getWidth() * image.getHeight()];
            image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            for (int i = 0; i < pixels.length; i++) {
                float[] c = {Color.red(pixels[i]) / 255f, Color.green(pixels[i]) / 255f, Color.blue(pixels[i]) / 255f};
                float luminance = 0.2125f * c[0] + 0.7154f * c[1] + 0.0721f * c[2];
                for (int j = 0; j < 3; j++) {
                    // Brightness adds k, contrast stretches around 0.5 by k, and any other filter
                    // mixes each channel with the pixel's weighted luminance by k. Example for
                    // contrast k = 2 on grey 64: (0.251 - 0.5) * 2 + 0.5 = 0.002, times 255 is
                    // 0.5, which rounds to 1.
                    float v = filter instanceof GPUImageBrightnessFilter ? c[j] + k
                            : filter instanceof GPUImageContrastFilter ? (c[j] - 0.5f) * k + 0.5f
                            : luminance + (c[j] - luminance) * k;
                    // Clamping to the range 0 to 1 before scaling keeps every channel within 0 to
                    // 255; alpha is carried over unchanged below.
                    c[j] = Math.round(Math.max(0, Math.min(1, v)) * 255);
                }
                pixels[i] = Color.argb(Color.alpha(pixels[i]), (int) c[0], (int) c[1], (int) c[2]);
            }
            return Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        }
    }
}
