/*
 * Runs the printer SDK under Robolectric with native graphics, so real Bitmap pixels reach the
 * command builders. build renders a fixed half-black label, runs PrintCommandBuilder for one
 * Instruction and turns the bytes into readable text for exact string checks. The connection tests
 * talk to the printer from StandInServers over TCP, UDP or Bluetooth. await pumps the main looper
 * while polling, and ask resends a query until a reply arrives. Connection state lives in static
 * Printer calls, so each test that connects also disconnects.
 */
package com.prideza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.prideza.sdk.command.Command;
import com.prideza.sdk.model.Instruction;
import com.prideza.sdk.model.PaperType;
import com.prideza.sdk.model.PrinterState;
import com.prideza.sdk.model.UDPSearchDeviceResp;
import com.symenex.StandInServers;
import com.symenex.data.DataRepository;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StandInPrinter;

/** The SDK's printer-language output for one label, its reading of the UDP search reply, and its other calls to the stand-in printer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrinterSdkTest {

    /** A 2 x 1 mm label at 203 dpi (16 x 8 dots): the left half black, the right half white. */
    private static String build(Instruction instruction) {
        // Columns 0 to 7 of every row are set black and columns 8 to 15 stay white, so each 16-dot
        // row packs into two bytes, one all-dark and one all-light.
        Bitmap label = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        label.eraseColor(Color.WHITE);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) label.setPixel(x, y, Color.BLACK);
        }
        // Width and height are in millimetres. At 203 dpi, 2 mm and 1 mm round to the bitmap's 16
        // and 8 dots.
        PrinterConfig config = new PrinterConfig();
        config.setLabelWidth(2);
        config.setLabelHeight(1);
        config.setInstruction(instruction);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // One copy is built, and each Command's bytes are appended in order, so the text covers
        // the whole stream.
        for (Command command : PrintCommandBuilder.buildCommands(config, label, 1)) {
            byte[] bytes = command.getCommand();
            out.write(bytes, 0, bytes.length);
        }
        // bytes outside printable ASCII, CR and LF written as \xHH
        StringBuilder text = new StringBuilder();
        for (byte b : out.toByteArray()) {
            // Masking turns Java's signed byte into 0 to 255, so 0xFF reads as 255, not -1, and is
            // escaped as \xFF.
            int c = b & 0xFF;
            text.append(c >= 0x20 && c < 0x7F || c == '\r' || c == '\n' ? String.valueOf((char) c) : String.format("\\x%02X", c));
        }
        return text.toString();
    }

    private static String repeat(String s, int n) {
        // Makes n NUL chars and replaces each with s: repeat("FF00", 2) gives "FF00FF00".
        return new String(new char[n]).replace("\0", s);
    }

    /**
     * Traced for TSPL: BITMAP gets 2 bytes a row and 8 rows. Since 0 bits print, each row is 0x00
     * for the black half and 0xFF for the white half. The other three languages print 1 bits, so
     * the same row becomes FF then 00, as raw bytes in ESC/POS and as hex text in ZPL and CPCL.
     */
    @Test
    public void commandBuildersWriteTheLabelInEachPrinterLanguage() {
        // TSPL: 0 bits print.
        assertEquals("SIZE 2 mm,1 mm\r\nCLS\r\nDENSITY 8\r\nSPEED 4\r\nGAP 2 mm,0 mm\r\nREFERENCE 0,0\r\n"
                        + "SET TEAR ON\r\nSET PEEL OFF\r\nSET CUTTER OFF\r\n"
                        + "BITMAP 0,0,2,8,0," + repeat("\\x00\\xFF", 8) + "\r\nPRINT 1\r\n",
                build(Instruction.TSC));
        // ESC/POS: initialize, centre, GS v 0 raster (1 bits print).
        assertEquals("\\x1B@\\x1Ba\\x01\\x1Dv0\\x00\\x02\\x00\\x08\\x00" + repeat("\\xFF\\x00", 8),
                build(Instruction.ESC));
        // ZPL: set-up format, then ^GFA with 16 bytes, 2 a row, in hex (1 bits print).
        assertEquals("^XA^CD,^MCY^CVN^CF0,30,40^PMN^PON^MUD^PW16^LL8~SD08^LH0,0^PR4^MTD^MMT~TA020^MNY^XZ"
                        + "^XA^FO0,0^GFA,16,16,2," + repeat("FF00", 8) + "^FS^PQ1^XZ",
                build(Instruction.ZPL));
        // CPCL: EG (expanded graphics) with the rows in hex (1 bits print).
        assertEquals("! 0 200 200 8 1\r\nPAGE-WIDTH 16\r\nSPEED 4\r\nCENTER\r\nEG 2 8 0 0 " + repeat("FF00", 8)
                + "\r\nPRINT\r\n", build(Instruction.CPCL));
    }

    /**
     * The strips are 5 full ones of 144 dots plus one of 80, so six per copy. The expected 12
     * commands for 2 copies is twice that.
     */
    @Test
    public void tscSlicedLabelOnContinuousPaperPrintsEveryCopy() {
        // 2 x 100 mm at 203 dpi: 800 dots high, six strips of up to 144 dots.
        Bitmap label = Bitmap.createBitmap(16, 800, Bitmap.Config.ARGB_8888);
        // An all-white bitmap is enough, because only the number of commands is checked.
        label.eraseColor(Color.WHITE);
        PrinterConfig config = new PrinterConfig();
        config.setLabelWidth(2);
        config.setLabelHeight(100);
        config.setInstruction(Instruction.TSC);
        config.setPaperType(PaperType.PAPER_TYPE_CONTINUOUS);
        config.setSlice(true);
        assertEquals(12, PrintCommandBuilder.buildCommands(config, label, 2).size());
    }

    @Test
    public void udpSearchReplyIsParsedAndBrokenRepliesGiveNull() {
        // Each field is KEY=value ended by CRLF.
        String reply = "ID=1\r\nDEVICENAME=MODEL:GP-2120\r\nVER=1.0.0\r\nMFC=Stand-in\r\nSN=SN1\r\n"
                + "MAC=00 15 5D 3A 7C 21\r\nDHCP=Enable\r\nDTIMEOUT=30\r\nIP=127.0.0.1\r\n"
                + "SUBNETWORK=255.255.255.0\r\nGATEWAY=127.0.0.2\r\nPRNPORT=9100\r\n";
        // The space-separated MAC must come back dash-separated, and PRNPORT must come back as the
        // int 9100.
        UDPSearchDeviceResp resp = UdpSearchCommand.parseResponse(reply.getBytes(StandardCharsets.US_ASCII));
        assertEquals("00-15-5D-3A-7C-21", resp.getMac());
        assertEquals("127.0.0.1", resp.getIp());
        assertEquals("127.0.0.2", resp.getGateway());
        assertEquals("255.255.255.0", resp.getNetmask());
        assertEquals(9100, resp.getPrinterPort());

        // null, empty input, a non-numeric port, a shortened MAC and a reply without the DHCP line
        // must each give null rather than a partly filled object.
        assertNull(UdpSearchCommand.parseResponse(null));
        assertNull(UdpSearchCommand.parseResponse(new byte[0]));
        assertNull(UdpSearchCommand.parseResponse(reply.replace("PRNPORT=9100", "PRNPORT=x").getBytes()));
        assertNull(UdpSearchCommand.parseResponse(reply.replace("MAC=00 15 5D 3A 7C 21", "MAC=0015").getBytes()));
        assertNull(UdpSearchCommand.parseResponse(reply.replace("DHCP=Enable\r\n", "").getBytes()));
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 s, then checks once more. On failure the message
     * names what was awaited and notes when the printer is no longer connected.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        await(what, condition, 200);
        assertTrue("timed out waiting for " + what + (Printer.isConnected() ? "" : " (printer disconnected)"),
                condition.getAsBoolean());
    }

    /**
     * Returns without failing when the polls run out. Each round first idles the main looper so
     * posted callbacks run, then sleeps so other threads can progress.
     */
    private static void await(String what, BooleanSupplier condition, int polls) throws InterruptedException {
        for (int i = 0; i < polls && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Sends the query again each second until answered: the SDK drops a reply later than 500 ms, as on a loaded machine. */
    private static <T> T ask(Consumer<PrinterResponse<T>> query) throws InterruptedException {
        // A CopyOnWriteArrayList lets the callback add from another thread while this loop reads.
        List<T> replies = new CopyOnWriteArrayList<>();
        // At most five attempts, each waiting up to 20 polls (about 1 s) before resending. The
        // loop stops once any reply is present.
        for (int i = 0; i < 5 && replies.isEmpty(); i++) {
            query.accept(replies::add);
            await("a reply", () -> !replies.isEmpty(), 20);
        }
        assertFalse("no reply" + (Printer.isConnected() ? "" : " (printer disconnected)"), replies.isEmpty());
        // Pauses 600 ms, longer than the 500 ms window named above, before returning. Only the
        // first reply is used.
        Thread.sleep(600);
        return replies.get(0);
    }

    @Test
    public void statusSelfTestModelByInstructionAndDhcpReachTheStandInPrinter() throws Exception {
        // The await below needs both a live connection and the model string that DataRepository
        // reports, so status queries start only after both are in place.
        StandInServers.api();
        StandInPrinter printer = StandInServers.printer();
        StandInServers.printerListenersOfThisApplicationOnly();
        Printer.connectByTcp("127.0.0.1", printer.getTcpPort());
        await("connected and model read", () -> Printer.isConnected() && "MODEL:GP-2120".equals(DataRepository.INSTANCE.getConnectedPrinterModel()));

        // Paper out (0x04): one status byte in TSPL, the second ~HS field in ZPL.
        printer.setStatus(0x04);
        // The same status 0x04 must come back whether asked through TSC or ZPL.
        assertEquals(0x04, PrinterSdkTest.<PrinterState>ask(r -> Printer.getPrinterStatus(Instruction.TSC, r)).getStatus());
        assertEquals(0x04, PrinterSdkTest.<PrinterState>ask(r -> Printer.getPrinterStatus(Instruction.ZPL, r)).getStatus());
        // Status goes back to 0 before the model query.
        printer.setStatus(0);
        // The model by one instruction set goes through print(byte[], listener).
        assertEquals("MODEL:GP-2120\r\n", PrinterSdkTest.<String>ask(r -> Printer.getPrinterModel(Instruction.ZPL, r)));

        // The self-test call takes no callback, so the test waits until the printer has recorded
        // SELFTEST_ESC.
        Printer.printSelfTestPage(Instruction.ESC);
        await("self-test", () -> printer.getSelfTests().contains("SELFTEST_ESC"));
        // The DHCP change below goes over UDP, not the TCP link closed here.
        Printer.disconnect();

        // These static fields point the UDP send at loopback and the printer's UDP port.
        UdpConnection.broadcastAddress = "127.0.0.1";
        UdpConnection.port = printer.getUdpPort();
        // Counting first lets the check look only at the frames this call adds.
        int before = printer.getSetFrames().size();
        // One DHCP change must produce three frames, each led by the MAC without dashes: enable,
        // timeout 30, then an R frame.
        Printer.udpChangePrinterDHCP("00-15-5D-3A-7C-21", true, 30);
        await("DHCP frames", () -> printer.getSetFrames().size() >= before + 3);
        assertEquals("[00155D3A7C21 D=1, 00155D3A7C21 t=30, 00155D3A7C21 R=]",
                printer.getSetFrames().subList(before, before + 3).toString());
    }

    @Test
    public void bluetoothDisconnectUnregistersTheConnectionsReceiver() throws InterruptedException {
        StandInServers.printerListenersOfThisApplicationOnly();
        Intent aclDisconnected = new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // Receivers for ACL_DISCONNECTED are counted before connecting. An equal count after
        // disconnect means the receiver added for the connection was removed.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(aclDisconnected).size();
        Printer.connectByBlueTooth("00:11:22:33:44:55");
        await("bluetooth connected", Printer::isConnected);
        Printer.disconnect();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(aclDisconnected).size());
    }

    @Test
    public void contentProviderIsRegisteredAndOnCreateKeepsTheApplicationContext() {
        // The authority must resolve to PrinterContentProvider. setupContentProvider then runs
        // onCreate, which must leave the Application itself in the static appContext.
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertEquals(PrinterContentProvider.class.getName(),
                app.getPackageManager().resolveContentProvider("com.symenex.printer.printersdk", 0).name);
        Robolectric.setupContentProvider(PrinterContentProvider.class);
        assertSame(app, PrinterContentProvider.appContext);
    }
}
