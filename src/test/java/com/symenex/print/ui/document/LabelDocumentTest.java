/*
 * Robolectric tests that drive the PDF label screen from picking a file to printing it, and the
 * screen that opens label files handed over by other apps. A PDF test reaches
 * LabelDocumentActivity either through NewLabelDialog and FileSelectActivity or directly through
 * openDocument. It then puts rendered page images into LabelDocumentViewModel, connects the global
 * Printer to the printer from StandInServers and reads back the lines of the jobs it receives.
 * Several pieces of state are process-wide: the Printer connection, the SettingParam from
 * DataRepository, RxJavaPlugins handlers and the night mode. Each test that changes one puts it
 * back before it ends. A test must call connectedPrinter before print, because print only reads
 * jobs from an already connected printer.
 */
package com.symenex.print.ui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.prideza.sdk.Printer;
import com.symenex.StandInServers;
import com.symenex.data.DataRepository;
import com.symenex.gprinter.ui.activity.CloudAndShareTest;
import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.LabelText;
import com.symenex.data.entity.SettingParam;
import com.symenex.gprinter.MainMenuActivity;
import com.symenex.gprinter.NewLabelDialog;
import com.symenex.print.R;
import com.symenex.print.ui.printer.LabelEditActivity;
import com.symenex.print.ui.printer.OpenTFileActivity;
import com.symenex.print.ui.printer.OpenTFileViewModel;
import com.symenex.print.ui.table.FileSelectActivity;
import com.symenex.setting.SettingTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.server.StandInPrinter;

/** PDF printing (picked PDF shown page by page, printed as label-sized strips) and label files opened from other apps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelDocumentTest {
    /**
     * A fresh folder for each test, deleted after it, so the fixed name doc.pdf can be created
     * again by every test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs once for the class, before any test, so the servers exist before a screen or the
     * Printer reaches for them.
     */
    @BeforeClass
    public static void standIns() {
        StandInServers.api();
        StandInServers.printer();
    }

    /**
     * The default night mode is held by AppCompatDelegate for the whole process, so a test that
     * switched to dark mode would otherwise leave it on for the next test.
     */
    @After
    public void dayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Robolectric holds posted main-thread work until the looper is idled, so this runs after
     * every click or model change, letting observers update the views before the assertions read
     * them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pdfFromTheFilePickerIsShownPagedAndPrintedInLabelStrips() throws Exception {
        SettingTest.darkMode();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File doc = tmp.newFile("doc.pdf");
        // Only a header and an end marker, with no pages. This test never renders it, because the
        // pages are put into the model by hand below.
        Files.write(doc.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        NewLabelDialog dialog = new NewLabelDialog(menu);
        dialog.show();
        dialog.findViewById(R.id.new_pdf).performClick();
        // The PDF button of the new-label sheet starts the file picker, and the picker is built
        // from that exact intent so it gets the same extras.
        Intent select = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FileSelectActivity picker = Robolectric.buildActivity(FileSelectActivity.class, select).setup().get();
        idle();
        // The browser is started for a result, and receiveResult hands back the file's URI as if a
        // file had been chosen. The picker then starts the PDF screen, which the next started
        // activity must be.
        picker.startFileBrowser(new View(picker));
        Intent browse = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(browse, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        idle();
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(LabelDocumentActivity.class.getName(), open.getComponent().getClassName());
        LabelDocumentActivity activity = Robolectric.buildActivity(LabelDocumentActivity.class, open).setup().visible().get();
        LabelDocumentViewModel model = new ViewModelProvider(activity).get(LabelDocumentViewModel.class);
        // ViewModelProvider on the same activity returns the instance the screen already uses, so
        // this checks the file the screen really holds.
        assertEquals(doc, model.getDocumentFile());

        // PdfRenderer cannot render under Robolectric 4.18.1 (no shadow, no native PDF library: it
        // fails in PdfProcessor.create), so the pages are handed over as the renderer leaves them:
        // PNGs 400 px wide, 900 and 500 px high.
        model.getItems().add(png(400, 900));
        model.getItems().add(png(400, 500));
        // Setting the page count is what makes the page label show "1 / 2". The items alone do not
        // update it.
        model.getMaxPage().set(2);
        idle();
        TextView page = activity.findViewById(R.id.page);
        assertEquals("1 / 2", page.getText().toString());
        SettingTest.assertReadable(page);
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        // The page changes without smooth scrolling, so a single idle is enough for the label to
        // read "2 / 2".
        pager.setCurrentItem(1, false);
        idle();
        assertEquals("2 / 2", page.getText().toString());

        // Worked through the code: 400 px wide mapped to 320 dots scales each page by 0.8. That
        // gives 900 px → 720 dots = 3 strips of 240, and 500 px → 400 dots = 240 + 160, so 5
        // labels in all.
        StandInPrinter printer = connectedPrinter();
        // 40 x 30 mm at 203 dpi: pages 320 dots wide, 720 and 400 high, cut into strips of 240 dots;
        // 400 is not a multiple of 240, so page 2 ends in a strip of the 160 dots left over (20 mm).
        assertEquals(Arrays.asList("SIZE 40 mm,30 mm", "SIZE 40 mm,30 mm", "SIZE 40 mm,30 mm",
                "SIZE 40 mm,30 mm", "SIZE 40 mm,20 mm"), print(activity, printer, 0, 5));
        // from the current page (2) only
        assertEquals(Arrays.asList("SIZE 40 mm,30 mm", "SIZE 40 mm,20 mm"), print(activity, printer, 1, 2));
        // The Printer connection is global and would otherwise still be open when the next test
        // connects.
        Printer.disconnect();
    }

    @Test
    public void cutAfterTheLastLabelCutsTheLastStripOfTheLastPageOnly() throws Exception {
        // SettingParam comes from the shared DataRepository, so the tear mode is saved here and
        // restored in finally even when an assertion fails.
        SettingParam settings = DataRepository.INSTANCE.getSettingParam();
        int tearMode = settings.getTearMode();
        settings.setTearMode(3);
        try {
            LabelDocumentActivity activity = openDocument();
            LabelDocumentViewModel model = new ViewModelProvider(activity).get(LabelDocumentViewModel.class);
            // pages as the renderer leaves them (see above): at 40 mm wide, 720 and 240 dots high
            model.getItems().add(png(400, 900));
            // 300 px scales to 240 dots, exactly one 30 mm strip, so the whole document is 3 + 1 =
            // 4 labels and the fourth is the last.
            model.getItems().add(png(400, 300));
            model.getMaxPage().set(2);
            idle();
            StandInPrinter printer = connectedPrinter();
            // 30 mm labels: three strips of page 1, then page 2; only the fourth is cut
            assertEquals(Arrays.asList("SET CUTTER OFF", "SET CUTTER OFF", "SET CUTTER OFF", "SET CUTTER 1"),
                    print(activity, printer, 0, 4, "SET CUTTER"));
            ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
            idle();
            // from the current page (2) only: its one label is the last
            assertEquals(Arrays.asList("SET CUTTER 1"), print(activity, printer, 1, 1, "SET CUTTER"));
            Printer.disconnect();
        } finally {
            settings.setTearMode(tearMode);
        }
    }

    /**
     * Connects the global Printer over TCP to the local port of the StandInServers printer and
     * polls isConnected up to 100 times, 50 ms apart (about 5 s). The jobs awaited after
     * connecting are dropped, and the printer is returned so that print can read the labels sent
     * next.
     */
    private static StandInPrinter connectedPrinter() throws Exception {
        StandInPrinter printer = StandInServers.printer();
        StandInServers.printerListenersOfThisApplicationOnly();
        Printer.connectByTcp("127.0.0.1", printer.getTcpPort());
        for (int i = 0; i < 100 && !Printer.isConnected(); i++) {
            Thread.sleep(50);
        }
        printer.awaitJobs(1, 1000);
        return printer;
    }

    /** The PDF screen as the file picker opens it. */
    private LabelDocumentActivity openDocument() throws Exception {
        // Same minimal PDF as the picker test, opened through the PARAM_FILE extra without going
        // through the picker.
        File doc = tmp.newFile("doc.pdf");
        Files.write(doc.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LabelDocumentActivity.class)
                .putExtra(LabelDocumentActivity.PARAM_FILE, doc);
        return Robolectric.buildActivity(LabelDocumentActivity.class, open).setup().visible().get();
    }

    @Test
    @Config(shadows = {CloudAndShareTest.OnePagePdf.class, CloudAndShareTest.OnePagePdf.Page.class})
    public void printingAfterThePrinterWentAwaySaysPrintingFailed() throws Exception {
        // RxJava sends errors that no subscriber handles to its global handler. This collects them
        // so the test can require none, and reset in finally puts the default handler back for
        // later tests.
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            connectedPrinter();
            LabelDocumentActivity activity = openDocument();
            // With the shadows from the annotation, loading yields one page, and the print button
            // is only used once that page is in the model.
            waitFor(() -> new ViewModelProvider(activity).get(LabelDocumentViewModel.class).getItems().size() == 1);
            activity.findViewById(R.id.btn_print).performClick();
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // the printer is switched off while the size dialog is open
            Printer.disconnect();
            dialog.findViewById(R.id.ok).performClick();
            waitFor(() -> "Printing failed".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(List.of(), unhandled);
    }

    @Test
    @Config(shadows = CorruptPdf.class)
    public void aPdfThatCannotBeReadShowsNoPages() throws Exception {
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        // Work meant for the io scheduler runs on the calling thread instead, so the failed load
        // has finished by the time idle returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            LabelDocumentActivity activity = openDocument();
            idle();
            assertTrue(new ViewModelProvider(activity).get(LabelDocumentViewModel.class).getItems().isEmpty());
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(List.of(), unhandled);
    }

    /** The host's PDF engine (not in Robolectric) refusing a damaged or password-protected file, as on a device. */
    @Implements(PdfRenderer.class)
    public static class CorruptPdf {
        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            // Every PdfRenderer built under this shadow fails in its constructor, so the screen's
            // loading path sees an IOException.
            throw new IOException("file not in PDF format or corrupted");
        }
    }

    /**
     * Writes a white ARGB bitmap of the given size as a PNG (lossless, so the quality value does
     * not matter) and returns its absolute path, the form the model's items take.
     */
    private String png(int width, int height) throws Exception {
        Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Print button, the size dialog (40 x 30 mm, start mode), OK; the SIZE lines of the labels the printer got. */
    private static List<String> print(Activity activity, StandInPrinter printer, int startMode, int labels) throws Exception {
        // Keeps only the SIZE lines, one per label printed.
        return print(activity, printer, startMode, labels, "SIZE ");
    }

    /** As above, the lines starting with the given text. */
    private static List<String> print(Activity activity, StandInPrinter printer, int startMode, int labels, String start) throws Exception {
        activity.findViewById(R.id.btn_print).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The print button must open the PDF size dialog, not some other dialog, before its fields
        // are filled.
        assertTrue(dialog instanceof PrintPdfParamDialog);
        ((EditText) dialog.findViewById(R.id.width)).setText("40");
        ((EditText) dialog.findViewById(R.id.height)).setText("30");
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(startMode);
        idle();
        dialog.findViewById(R.id.ok).performClick();
        List<String> sizes = new ArrayList<>();
        for (int i = 0; i < 50 && sizes.size() < labels; i++) {
            idle();
            for (byte[] job : printer.awaitJobs(1, 200)) {
                for (String line : new String(job, StandardCharsets.ISO_8859_1).split("\r\n")) {
                    if (line.startsWith(start)) {
                        sizes.add(line);
                    }
                }
            }
        }
        return sizes;
    }

    private static OpenTFileActivity openFromOtherApp(File file) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "*/*");
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
        assertEquals(1, handlers.size());
        assertEquals(OpenTFileActivity.class.getName(), handlers.get(0).activityInfo.name);
        return Robolectric.buildActivity(OpenTFileActivity.class, view).setup().visible().get();
    }

    private static OpenTFileViewModel model(OpenTFileActivity activity) {
        return new ViewModelProvider(activity).get(OpenTFileViewModel.class);
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each round so that
     * results posted from background work are delivered. The final assertTrue fails the test if
     * the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void labelFilesFromOtherAppsArePreviewedAndOpenInTheEditor() throws Exception {
        LabelBoard board = new LabelBoard();
        board.setName("Shelf");
        board.setSize(50, 30);
        LabelText text = new LabelText();
        text.setContent("Milk 1 L");
        board.getLabelTexts().add(text);
        // more dots in the path than the one before the extension: Android still offers the app
        File folder = tmp.newFolder("com.example-cache");
        File json = new File(folder, "my.shop.label.json");
        Files.write(json.toPath(), new Gson().toJson(board).getBytes(StandardCharsets.UTF_8));
        OpenTFileActivity activity = openFromOtherApp(json);
        OpenTFileViewModel model = model(activity);
        // The file is read in the background, so the test waits for the board to reach the model
        // before checking its contents.
        waitFor(() -> model.getBoard().getValue() != null);
        assertEquals("Milk 1 L", model.getBoard().getValue().getLabelTexts().get(0).getContent());
        assertEquals("my.shop.label.json", ((TextView) activity.findViewById(R.id.file_name)).getText().toString());
        assertEquals("File opened", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_open).performClick();
        assertEquals(LabelEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening hands the board to the editor through the companion's labelBoardTemp, and the
        // viewer finishes itself.
        assertTrue(LabelEditActivity.Companion.getLabelBoardTemp().getJson().contains("Milk 1 L"));
        assertTrue(activity.isFinishing());

        // a .btw goes to the BTW parser server, which sends the label back
        File btw = new File(folder, "old.shelf.btw");
        // Five arbitrary bytes. The assertion below expects the returned label text to begin with
        // "BTW 5 bytes", matching the length written here.
        Files.write(btw.toPath(), new byte[]{1, 2, 3, 4, 5});
        OpenTFileViewModel parsed = model(openFromOtherApp(btw));
        waitFor(() -> parsed.getBoard().getValue() != null);
        assertTrue(parsed.getBoard().getValue().getLabelTexts().get(0).getContent().startsWith("BTW 5 bytes"));
        // The returned board is named with the full path of the file that was parsed.
        assertEquals(btw.getAbsolutePath(), parsed.getBoard().getValue().getName());
    }

    @Test
    public void brokenLabelFileShowsTheErrorAndNoLabel() throws Exception {
        File json = tmp.newFile("broken.json");
        // The JSON stops inside the labelTexts array, so parsing fails. The screen must show the
        // error toast and leave the board null.
        Files.write(json.toPath(), "{\"name\": \"Shelf\", \"labelTexts\": [".getBytes(StandardCharsets.UTF_8));
        OpenTFileViewModel model = model(openFromOtherApp(json));
        waitFor(() -> "Could not read the template".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(model.getBoard().getValue());
    }

    @Test
    public void aLabelFileThatCannotBeOpenedShowsNoLabel() throws Exception {
        // The file is never written, so the intent points at a path with nothing behind it.
        OpenTFileActivity activity = openFromOtherApp(new File(tmp.getRoot(), "gone.json"));
        assertNull(model(activity).getBoard().getValue());
    }
}
