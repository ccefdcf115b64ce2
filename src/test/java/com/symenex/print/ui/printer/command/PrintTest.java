package com.symenex.print.ui.printer.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.prideza.sdk.Printer;
import com.symenex.StandInServers;
import com.symenex.data.DataRepository;
import com.symenex.data.entity.LabelBindExcel;
import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.LabelQRCode;
import com.symenex.data.entity.LabelText;
import com.symenex.data.entity.SettingParam;
import com.symenex.data.entity.db.ExcelRow;
import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.print.R;
import com.symenex.print.ui.connect.ConnectActivity;
import com.symenex.print.ui.printer.LabelEditActivity;
import com.symenex.print.ui.printer.PrintActivity;
import com.symenex.print.ui.printer.PrintViewModel;
import com.symenex.print.ui.widget.LabelBoardView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInPrinter;

/** Printing a label from the editor to the stand-in printer: print screen, TSC through PrintCoder, ESC/ZPL/CPCL through the SDK. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintTest {
    private static StandInPrinter printer;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @BeforeClass
    public static void standIns() {
        StandInServers.api();
        printer = StandInServers.printer();
    }

    @Before
    public void printerTabSettings() {
        StandInServers.printerListenersOfThisApplicationOnly();
        SettingParam p = DataRepository.INSTANCE.getSettingParam();
        p.setInstruction(1);
        p.setDpi(200);
        p.setPaperType(2);
        p.setLabelSpace(3);
        p.setPrintConcentration(8); // the print screen's density bar (progress 0..100 for 0..15) must hand 8 back
        p.setPrintSpeed(4);
        p.setTearMode(0);
        p.setPrintDirection(0);
        p.setPrintCount(1);
        p.setMultiColumnSize(1);
        p.setLevelReference(0);
        p.setVerticalReference(0);
        printer.takeJobs();
    }

    @After
    public void disconnect() {
        new com.symenex.print.ui.printer.LabelEditTest().closeScreens();
        Printer.disconnect();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what + (Printer.isConnected() ? "" : " (printer disconnected)"));
    }

    static void connect() {
        DataRepository.INSTANCE.setConnectedPrinterModel("");
        Printer.connectByTcp("127.0.0.1", printer.getTcpPort());
        waitFor("connected and model read", () -> Printer.isConnected()
                && "MODEL:GP-2120".equals(DataRepository.INSTANCE.getConnectedPrinterModel()));
        printer.takeJobs();
    }

    /** Everything the printer received until it has seen count times the marker and 400 ms passed quietly. */
    String receive(String marker, int count) {
        waitFor(count + " x " + marker, () -> {
            for (byte[] job : printer.takeJobs()) received.write(job, 0, job.length);
            return occurrences(text(), marker) >= count;
        });
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        idle();
        for (byte[] job : printer.takeJobs()) received.write(job, 0, job.length);
        return text();
    }

    private String text() {
        return new String(received.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    static int occurrences(String text, String marker) {
        int n = 0;
        for (int i = text.indexOf(marker); i >= 0; i = text.indexOf(marker, i + 1)) n++;
        return n;
    }

    static LabelEditActivity editor(boolean serial) {
        LabelText text = new LabelText();
        text.setContent(serial ? "1" : "Apples");
        text.setX(2);
        text.setY(2);
        if (serial) {
            text.setIncrease(true);
            text.setIncrease(1);
        }
        LabelQRCode qr = new LabelQRCode();
        qr.setContent("https://example.org/apples");
        qr.setX(22);
        qr.setY(8);
        qr.setWidth(15);
        qr.setHeight(15);
        LabelBoard board = new LabelBoard();
        board.setName("Print");
        board.setSize(40, 30);
        board.getLabelTexts().add(text);
        board.getLabelQRCodes().add(qr);
        board.setEncoded(true);
        LabelBoardEntity entity = new LabelBoardEntity();
        entity.setJson(board.toString());
        LabelEditActivity.Companion.setLabelBoardTemp(entity);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LabelEditActivity.class);
        LabelEditActivity editor = com.symenex.print.ui.printer.LabelEditTest.track(
                Robolectric.buildActivity(LabelEditActivity.class, intent)).setup().visible().get();
        waitFor("board", () -> board(editor).getLabelViews().size() == 2 && board(editor).getLabelContainer().getWidth() > 0);
        return editor;
    }

    static LabelBoardView board(Activity editor) {
        return editor.findViewById(R.id.draw_board);
    }

    /** Editor print button, print screen with the given copies, its print button; returns the print screen. */
    static PrintActivity printFrom(LabelEditActivity editor, int copies) {
        editor.findViewById(R.id.btn_print).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(PrintActivity.class.getName(), intent.getComponent().getClassName());
        PrintActivity screen = com.symenex.print.ui.printer.LabelEditTest.track(
                Robolectric.buildActivity(PrintActivity.class, intent)).setup().visible().get();
        PrintViewModel model = new ViewModelProvider(screen).get(PrintViewModel.class);
        model.inputPrintCount(screen.findViewById(R.id.btn_print));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit1)).setText(String.valueOf(copies));
        input.findViewById(R.id.btn_ok).performClick();
        assertEquals(copies, DataRepository.INSTANCE.getSettingParam().getPrintCount());
        screen.findViewById(R.id.btn_print).performClick();
        if (screen.isFinishing()) {
            shadowOf(editor).receiveResult(intent, shadowOf(screen).getResultCode(), null);
        }
        return screen;
    }

    @Test
    public void printScreenShiftsThePreviewAndOpensConnectWithoutAPrinter() {
        DataRepository.INSTANCE.getSettingParam().setLevelReference(4);
        DataRepository.INSTANCE.getSettingParam().setVerticalReference(3);
        LabelEditActivity editor = editor(false);
        PrintActivity screen = printFrom(editor, 1);
        assertFalse(screen.isFinishing());
        assertEquals(ConnectActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        ImageView image = screen.findViewById(R.id.image);
        assertTrue(image.getWidth() > 0);
        assertEquals(4f * image.getWidth() / 40, image.getTranslationX(), 0.01f);
        assertEquals(3f * image.getHeight() / 30, image.getTranslationY(), 0.01f);
        PrintViewModel model = new ViewModelProvider(screen).get(PrintViewModel.class);
        screen.findViewById(R.id.rotate180).performClick();
        idle();
        assertEquals(-4f * image.getWidth() / 40, image.getTranslationX(), 0.01f);
        model.setOffsetX(2);
        idle();
        assertEquals(-2f * image.getWidth() / 40, image.getTranslationX(), 0.01f);
        assertEquals(2, DataRepository.INSTANCE.getSettingParam().getLevelReference());
    }

    @Test
    public void aClearedLabelSpaceKeepsTheSetting() {
        PrintActivity screen = printFrom(editor(false), 1);
        new ViewModelProvider(screen).get(PrintViewModel.class).showLabelSpaceDialog(screen.findViewById(R.id.btn_print));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit1)).setText("");
        input.findViewById(R.id.btn_ok).performClick();
        assertEquals(3, DataRepository.INSTANCE.getSettingParam().getLabelSpace());
    }

    @Test
    public void printingAfterThePrinterWentAwaySaysPrintingFailed() {
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            connect();
            LabelEditActivity editor = editor(false);
            editor.findViewById(R.id.btn_print).performClick();
            Intent intent = shadowOf(editor).getNextStartedActivity();
            PrintActivity screen = com.symenex.print.ui.printer.LabelEditTest.track(
                    Robolectric.buildActivity(PrintActivity.class, intent)).setup().visible().get();
            screen.findViewById(R.id.btn_print).performClick();
            // the printer is switched off as the job starts
            Printer.disconnect();
            shadowOf(editor).receiveResult(intent, shadowOf(screen).getResultCode(), null);
            waitFor("failure shown", () -> "Printing failed".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(List.of(), unhandled);
    }

    @Test
    public void tscStaticLabelIsOneBitmapJobPrintedThreeTimes() {
        connect();
        PrintActivity screen = printFrom(editor(false), 3);
        assertTrue(screen.isFinishing());
        String job = receive("PRINT 3\r\n", 1);
        assertTrue(job, job.contains("SIZE 40 mm,30 mm\r\n"));
        assertTrue(job.contains("GAP 3 mm,0 mm\r\n"));
        assertTrue("DENSITY 8 through the print screen", job.contains("DENSITY 8\r\n"));
        assertTrue(job.contains("SPEED 4\r\n"));
        assertTrue(job.contains("BITMAP 0,0,40,240,0,"));
        assertEquals(1, occurrences(job, "BITMAP "));
        assertEquals(1, occurrences(job, "PRINT "));
    }

    @Test
    public void tscSerialLabelIsOneJobPerCopyOverTheDownloadedBackground() {
        connect();
        printFrom(editor(true), 3);
        String all = receive("PRINT 1\r\n", 3);
        assertEquals(3, occurrences(all, "PRINT "));
        assertEquals(1, occurrences(all, "DOWNLOAD \"LOGO_0.BMP\""));
        assertEquals(3, occurrences(all, "PUTBMP 0,0,\"LOGO_0.BMP\""));
        assertEquals(1, occurrences(all, "KILL \"LOGO_0.BMP\""));
        assertTrue(all.indexOf("DOWNLOAD") < all.indexOf("PUTBMP"));
        String[] jobs = all.split("PRINT 1\r\n");
        List<String> bitmaps = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            assertTrue(jobs[i].contains("SIZE 40 mm,30 mm\r\n"));
            bitmaps.add(jobs[i].substring(jobs[i].indexOf("BITMAP ")));
        }
        assertNotEquals(bitmaps.get(0), bitmaps.get(1));
        assertNotEquals(bitmaps.get(1), bitmaps.get(2));
    }

    @Test
    public void excelLabelPrintsEveryCopyThroughTheSheetsLastRow() {
        connect();
        // A sheet of 4 rows, the board's text bound to its column from row 2: 3 copies end on the last row.
        for (int r = 0; r < 4; r++) {
            ExcelRow row = new ExcelRow();
            row.setExcelId(1);
            row.setRowIndex(r);
            row.setCells(Collections.singletonList("Row " + (r + 1)));
            DataRepository.INSTANCE.insertExcelRow(row).subscribeOn(Schedulers.io()).blockingGet();
        }
        LabelBindExcel sheet = new LabelBindExcel();
        sheet.setId(1);
        LabelBoard.setExcel(sheet);
        LabelEditActivity editor = editor(false);
        LabelText text = (LabelText) board(editor).getLabelViews().get(0).getLabel();
        text.setBindExcel(true);
        text.setExcelCol(0);
        printFrom(editor, 3);
        String[] jobs = receive("PRINT 1\r\n", 3).split("PRINT 1\r\n");
        assertNotEquals(jobs[1].substring(jobs[1].indexOf("BITMAP ")), jobs[2].substring(jobs[2].indexOf("BITMAP ")));
        waitFor("print finished", () -> "Printing finished".equals(ShadowToast.getTextOfLatestToast()));
        LabelBoard.setExcel(null);
    }

    @Test
    public void copiesAndSerialsChooseTheJobShape() {
        connect();
        // One copy of a serial label is one static job.
        printFrom(editor(true), 1);
        String one = receive("PRINT 1\r\n", 1);
        assertEquals(0, occurrences(one, "PUTBMP"));
        assertEquals(1, occurrences(one, "BITMAP "));

        // A board of only serial fields has no background to download, so none is put.
        received.reset();
        LabelEditActivity editor = editor(true);
        LabelBoardView board = board(editor);
        board.getLabelViews().forEach(v -> v.setLabelSelected(v.getLabel() instanceof LabelQRCode));
        xyz.mxlei.mvvmx.bus.RxBus.getDefault().post(new com.symenex.data.entity.event.LabelBoardEvent(1, null, null));
        idle();
        assertEquals(1, board.getLabelViews().size());
        printFrom(editor, 2);
        String two = receive("PRINT 1\r\n", 2);
        assertEquals(0, occurrences(two, "DOWNLOAD"));
        assertEquals(0, occurrences(two, "PUTBMP"));
        assertEquals(2, occurrences(two, "BITMAP "));
    }

    @Test
    public void tscHeaderFollowsPaperTypeAndTearMode() {
        connect();
        LabelEditActivity editor = editor(false);
        SettingParam p = DataRepository.INSTANCE.getSettingParam();
        String[] paper = {"GAP 0 mm,0 mm\r\n", "GAP 3 mm,0 mm\r\n", "BLINE 2.0 mm,0 mm\r\n"};
        String[] tear = {"SET CUTTER OFF\r\nSET TEAR ON\r\nSET PEEL OFF\r\n", "SET CUTTER OFF\r\nSET TEAR OFF\r\nSET PEEL ON\r\n",
                "SET CUTTER BATCH\r\nSET TEAR OFF\r\nSET PEEL OFF\r\n", "SET CUTTER BATCH\r\nSET TEAR OFF\r\nSET PEEL OFF\r\n"};
        p.setBlineHeight(2);
        for (int type = 1; type <= 3; type++) {
            for (int mode = 0; mode < 4; mode++) {
                p.setPaperType(type);
                p.setTearMode(mode);
                received.reset();
                PrintCoder.getPrintCode(board(editor), p).subscribe(n -> { }, Throwable::printStackTrace);
                String job = receive("PRINT 1\r\n", 1);
                assertTrue(type + "/" + mode + ": " + job, job.contains(paper[type - 1] + "DENSITY 8\r\nSPEED 4\r\n" + tear[mode]));
                assertEquals(mode == 2, job.contains("SET CUTTER 1\r\n"));
            }
        }
    }

    /** Prints the serial label straight through PrintCoder, the tab's settings changed as given; returns the progress it reports. */
    private List<Integer> printSerialLabel(Consumer<SettingParam> settings) {
        connect();
        LabelEditActivity editor = editor(true);
        SettingParam p = DataRepository.INSTANCE.getSettingParam();
        settings.accept(p);
        List<Integer> progress = new CopyOnWriteArrayList<>();
        PrintCoder.getPrintCode(board(editor), p).subscribeOn(Schedulers.io()).subscribe(progress::add, Throwable::printStackTrace);
        return progress;
    }

    @Test
    public void tscSerialLabelInTwoColumnsTurnedAQuarterPutsTheSecondColumnOneTurnedLabelOn() {
        printSerialLabel(p -> {
            p.setPrintDirection(90);
            p.setMultiColumnSize(2);
            p.setMultiColumnDividerSpace(2);
            p.setPrintCount(2);
        });
        String[] bitmaps = receive("PRINT 1\r\n", 2).split("PRINT 1\r\n")[0].split("BITMAP ");
        // a column is the turned label, 30 mm (240 dots) wide, then 2 mm (16 dots) of space
        assertEquals(240 + 16, Integer.parseInt(bitmaps[2].split(",")[0]) - Integer.parseInt(bitmaps[1].split(",")[0]));
    }

    @Test
    public void escSerialLabelInCutAfterLastModeCutsOnceAndReportsEachCopy() {
        List<Integer> progress = printSerialLabel(p -> {
            p.setInstruction(2);
            p.setPaperType(3);
            p.setTearMode(3);
            p.setPrintCount(2);
        });
        String all = receive("\u001Dv0", 2);
        waitFor("both copies reported", () -> progress.size() == 2);
        assertEquals(1, (int) progress.get(1));
        assertEquals(1, occurrences(all, "\u001DV\u0000"));
        assertTrue(all.indexOf("\u001DV\u0000") > all.lastIndexOf("\u001Dv0"));
    }

    @Test
    public void escSerialLabelPrintsTheSerialOfEachCopy() {
        printSerialLabel(p -> {
            p.setInstruction(2);
            p.setPrintCount(2);
        });
        String[] jobs = receive("\u001Dv0", 2).split("\u001B@");
        assertEquals(3, jobs.length);
        assertNotEquals(jobs[1], jobs[2]);
    }

    @Test
    public void escSerialLabelFollowsThePrintDirection() {
        printSerialLabel(p -> {
            p.setInstruction(2);
            p.setPrintDirection(90);
            p.setPrintCount(2);
        });
        // 40 x 30 mm turned a quarter: 30 bytes (240 dots) wide, 320 rows
        assertEquals(2, occurrences(receive("\u001Dv0", 2), "\u001Dv0\u0000\u001E\u0000\u0040\u0001"));
    }

    @Test
    public void escZplAndCpclEachSendOneWellFormedJob() {
        connect();
        LabelEditActivity editor = editor(false);
        SettingParam p = DataRepository.INSTANCE.getSettingParam();

        p.setInstruction(2);
        printFrom(editor, 1);
        String esc = new String(receiveBytes(new byte[]{0x1D, 0x76, 0x30}), StandardCharsets.ISO_8859_1);
        assertTrue(esc.indexOf("\u001B@") >= 0 && esc.indexOf("\u001B@") < esc.indexOf("\u001Dv0"));

        p.setInstruction(3);
        printFrom(editor, 1);
        String zpl = receive("^PQ1", 1);
        zpl = zpl.substring(zpl.indexOf("^XA"));
        assertTrue(zpl.endsWith("^XZ"));
        assertTrue(zpl.contains("^GFA,"));

        received.reset();
        p.setInstruction(4);
        printFrom(editor, 1);
        String cpcl = receive("PRINT\r\n", 1);
        assertTrue(cpcl, cpcl.contains("! 0 200 200 240 1\r\n"));
        assertEquals(1, occurrences(cpcl, "! 0 200 200"));
    }

    private byte[] receiveBytes(byte[] marker) {
        receive(new String(marker, StandardCharsets.ISO_8859_1), 1);
        byte[] bytes = received.toByteArray();
        received.reset();
        return bytes;
    }
}
