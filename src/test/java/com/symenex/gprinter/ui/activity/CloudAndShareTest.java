package com.symenex.gprinter.ui.activity;

import static com.symenex.print.ui.printer.LabelEditTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prideza.sdk.Printer;
import com.symenex.StandInServers;
import com.symenex.data.DataRepository;
import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.SettingParam;
import com.symenex.data.entity.http.response.LabelPrivateResponse;
import com.symenex.data.source.http.HttpDataSource;
import com.symenex.gprinter.ui.viewmodel.RandomLabelViewModel;
import com.symenex.print.ui.document.LabelDocumentActivity;
import com.symenex.print.ui.document.LabelDocumentTest;
import com.symenex.print.ui.printer.LabelEditActivity;
import com.symenex.printer.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StandInPrinter;

/** My cloud labels (the logged-in user's private labels on the stand-in API) and a PDF shared to the app, printed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudAndShareTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void standIns() {
        StandInServers.api();
    }

    private static void addPrivateLabel(String name, String previewUrl) {
        LabelBoard board = new LabelBoard();
        board.setName(name);
        board.setPreviewUrl(previewUrl);
        LabelPrivateResponse.LabelPrivate label = new LabelPrivateResponse.LabelPrivate();
        label.setContent(new Gson().toJson(board));
        label.setContentName(name);
        assertEquals(200, HttpDataSource.INSTANCE.addOrUpdateLabelPrivate(label).blockingFirst().getCode());
    }

    @Test
    public void myCloudLabelsListThePrivateLabelsWithAPreviewAndOpenOneInTheEditor() throws Exception {
        assertEquals(200, DataRepository.INSTANCE.userLogin("13800000000", "admin123", "").subscribeOn(Schedulers.io()).blockingFirst().getCode());
        addPrivateLabel("Shelf", "oss://labelmaker-private/shelf.png");
        addPrivateLabel("No preview", "");
        RandomLabelActivity activity = Robolectric.buildActivity(RandomLabelActivity.class).setup().visible().get();
        ViewGroup refresh = activity.findViewById(R.id.refresh_layout);
        RecyclerView list = null;
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof RecyclerView) list = (RecyclerView) refresh.getChildAt(i);
        }
        RecyclerView rows = list;
        waitFor("the list", () -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("Shelf", ((TextView) row).getText().toString());

        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(LabelEditActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Shelf", LabelEditActivity.Companion.getLabelBoardTemp().getLabel().getName());
    }

    @Test
    public void myCloudLabelsWithTheServerUnreachableEndTheLoadingWithNoUnhandledError() throws Exception {
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        int port = StandInServers.api().getPort();
        StandInServers.api().stop();
        try {
            RandomLabelActivity activity = Robolectric.buildActivity(RandomLabelActivity.class).setup().visible().get();
            List<Void> ended = new ArrayList<>();
            new ViewModelProvider(activity).get(RandomLabelViewModel.class).getLoadingEvent().observeForever(ended::add);
            waitFor("the fetch to end", () -> !ended.isEmpty());
        } finally {
            StandInServers.api().start(port);
            RxJavaPlugins.reset();
        }
        assertEquals(List.of(), unhandled);
    }

    @Test
    @Config(shadows = {OnePagePdf.class, OnePagePdf.Page.class})
    public void aSharedPdfIsPrintedOnTheSavedPrinterChosenInTheList() throws Exception {
        StandInPrinter printer = StandInServers.printer();
        SharePdfActivity activity = shareAPdfWith(printer);
        Spinner devices = activity.findViewById(R.id.device_spinner);
        assertEquals("127.0.0.1:" + printer.getTcpPort(), devices.getAdapter().getItem(1));
        devices.setSelection(1);
        ((EditText) activity.findViewById(R.id.width_edit_text)).setText("40");
        ((EditText) activity.findViewById(R.id.copies_edit_text)).setText("2");
        print(activity, printer);

        // The 2 x 1 inch page rendered at the screen's dpi, scaled to 40 mm at 203 dpi: 320 x 160 dots.
        StringBuilder received = new StringBuilder();
        for (byte[] job : printer.awaitJobs(1, 2000)) received.append(new String(job, StandardCharsets.ISO_8859_1));
        assertTrue(received.toString(), received.toString().contains("SIZE 40 mm,20 mm"));
        assertTrue(received.toString().contains("BITMAP 0,0,40,160,"));
        // the page twice: the copies typed
        assertTrue(received.toString().contains("PRINT 2\r\n"));
        Printer.disconnect();
    }

    @Test
    @Config(shadows = {OnePagePdf.class, OnePagePdf.Page.class})
    public void aSharedPdfPrintedInEscWithCutAfterTheLastIsCutAfterEachCopyOfItsLastPage() throws Exception {
        SettingParam settings = DataRepository.INSTANCE.getSettingParam();
        int instruction = settings.getInstruction(), paperType = settings.getPaperType(), tearMode = settings.getTearMode();
        boolean compress = settings.isCompressContent();
        // ESC, uncompressed, black-line paper (the only ESC paper that cuts), cut after the last label
        settings.setInstruction(2);
        settings.setCompressContent(false);
        settings.setPaperType(3);
        settings.setTearMode(3);
        try {
            StandInPrinter printer = StandInServers.printer();
            SharePdfActivity activity = shareAPdfWith(printer);
            ((Spinner) activity.findViewById(R.id.device_spinner)).setSelection(1);
            ((EditText) activity.findViewById(R.id.copies_edit_text)).setText("2");
            print(activity, printer);

            // the one page in 2 copies, each ending in the cut (GS V 0)
            String cut = "\u001DV\u0000";
            StringBuilder received = new StringBuilder();
            for (long end = System.currentTimeMillis() + 30000; received.toString().split(cut, -1).length < 3 && System.currentTimeMillis() < end; ) {
                for (byte[] job : printer.awaitJobs(1, 200)) received.append(new String(job, StandardCharsets.ISO_8859_1));
            }
            assertEquals(2, received.toString().split(cut, -1).length - 1);
            Printer.disconnect();
        } finally {
            settings.setInstruction(instruction);
            settings.setCompressContent(compress);
            settings.setPaperType(paperType);
            settings.setTearMode(tearMode);
        }
    }

    @Test
    @Config(shadows = LabelDocumentTest.CorruptPdf.class)
    public void aSharedPdfThatCannotBeReadIsNotPrintedAndTheScreenStays() throws Exception {
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            StandInPrinter printer = StandInServers.printer();
            SharePdfActivity activity = shareAPdfWith(printer);
            ((Spinner) activity.findViewById(R.id.device_spinner)).setSelection(1);
            activity.findViewById(R.id.print_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor("connected", Printer::isConnected);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(activity.isFinishing());
            Printer.disconnect();
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(List.of(), unhandled);
    }

    @Test
    public void aClearedCopiesFieldKeepsTheSavedCopiesWhenASharedPdfGoesToTheEmulator() throws Exception {
        DataRepository.INSTANCE.getSettingParam().setPrintCount(3);
        SharePdfActivity activity = shareAPdf();
        ((Spinner) activity.findViewById(R.id.device_spinner)).setSelection(0);
        ((EditText) activity.findViewById(R.id.copies_edit_text)).setText("");
        activity.findViewById(R.id.print_button).performClick();

        assertEquals(3, DataRepository.INSTANCE.getSettingParam().getPrintCount());
        assertEquals(LabelDocumentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A PDF shared to the app, taken by the share-to-print screen. */
    private SharePdfActivity shareAPdf() throws IOException {
        File pdf = tmp.newFile("doc.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf));
        assertEquals(SharePdfActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(send, 0).get(0).activityInfo.name);
        return Robolectric.buildActivity(SharePdfActivity.class, send).setup().visible().get();
    }

    /** The shared PDF's screen, the stand-in printer saved as a Wi-Fi device. */
    private SharePdfActivity shareAPdfWith(StandInPrinter printer) throws IOException {
        StandInServers.printerListenersOfThisApplicationOnly();
        DataRepository.INSTANCE.addMyWifiDevice("127.0.0.1", printer.getTcpPort());
        return shareAPdf();
    }

    /** Taps Print and waits until the screen has connected to the printer and sent the pages. */
    private static void print(SharePdfActivity activity, StandInPrinter printer) {
        printer.takeJobs();
        activity.findViewById(R.id.print_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("connected", Printer::isConnected);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("printed", activity::isFinishing);
    }

    /** The host's PDF engine (not in Robolectric): one 2 x 1 inch page, a black bar across its top half. */
    @Implements(PdfRenderer.class)
    public static class OnePagePdf {
        @RealObject
        private PdfRenderer renderer;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) {
        }

        @Implementation
        protected int getPageCount() {
            return 1;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                    ReflectionHelpers.ClassParameter.from(PdfRenderer.class, renderer),
                    ReflectionHelpers.ClassParameter.from(int.class, index));
        }

        @Implementation
        protected void close() {
        }

        @Implements(PdfRenderer.Page.class)
        public static class Page {
            @Implementation
            protected void __constructor__(PdfRenderer renderer, int index) {
            }

            @Implementation
            protected int getWidth() {
                return 144;
            }

            @Implementation
            protected int getHeight() {
                return 72;
            }

            @Implementation
            protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
                Canvas canvas = new Canvas(bitmap);
                canvas.clipRect(0, 0, bitmap.getWidth(), bitmap.getHeight() / 2);
                canvas.drawColor(Color.BLACK);
            }

            @Implementation
            protected void close() {
            }
        }
    }
}
