/*
 * Drives the K329 set-up screen against Robolectric's shadowed Bluetooth stack. A bonded classic
 * printer is recorded as the last connected device, and a BLE device with the same name is
 * advertised for the screen's scan. The module method plays that device's side of the GATT link:
 * it records each write in `written` and answers through notifications, and the tests poll
 * `written` with waitFor. Once a network is set, the address the module reports leads the app to a
 * TCP connection. redirectPrinterPort reroutes that connection from port 9100 to the test
 * printer's port. Before each test, the BLE central singleton is cleared.
 */
package com.symenex.gprinter.ui.activity;

import static com.symenex.print.ui.printer.LabelEditTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brinovia.feasywifi.library.ble.FscBleCentralApiImp;
import com.prideza.sdk.ConnectType;
import com.prideza.sdk.Printer;
import com.prideza.sdk.TcpConnection;
import com.prideza.sdk.ThreadHelper;
import com.symenex.StandInServers;
import com.symenex.data.DataRepository;
import com.symenex.printer.R;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;

/** K329 set-up: the printer's Wi-Fi module over a shadowed BLE link, then the printer at the address the module reports. */
@RunWith(RobolectricTestRunner.class)
public class K329PrinterTest {
    /**
     * Every payload the app writes to the module's write characteristic, decoded as ASCII and kept
     * in order. It is a CopyOnWriteArrayList so the test thread can read it while GATT callbacks
     * add to it.
     */
    private final List<String> written = new CopyOnWriteArrayList<>();

    /** The BLE central is a process-wide singleton that keeps its adapter; each test starts as a fresh process would. */
    @Before
    public void freshBleCentral() throws ReflectiveOperationException {
        Field instance = FscBleCentralApiImp.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The first null is the receiver, which is ignored for a static field; the second null
        // clears the field.
        instance.set(null, null);
    }

    @Test
    public void setsTheWifiOverBleThenConnectsToTheReportedAddress() {
        // The printer server is started before the redirect so that its free port is known. The
        // module is wired up before the activity is built, because the screen gets as far as the
        // AT engine with no further action from the test.
        int port = StandInServers.printer().getTcpPort();
        redirectPrinterPort(port);
        advertiseModuleOfTheLastPrinter(this::module);

        K329PrinterActivity activity = Robolectric.buildActivity(K329PrinterActivity.class).setup().get();
        // This is the first AT-level write the module answers ("$OK,Opened$"), so once it appears
        // the BLE link and its services are usable.
        waitFor("the module's AT engine", () -> written.contains("$OpenFscAtEngine$"));
        activity.findViewById(R.id.set_network).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view holds the two text fields as its first two children; here they
        // are filled with the network name and the password.
        LinearLayout fields = (LinearLayout) dialog.getCustomView();
        ((EditText) fields.getChildAt(0)).setText("Office");
        ((EditText) fields.getChildAt(1)).setText("secret");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("AT+RAP", () -> written.contains("AT+RAP=Office,secret\r\n"));

        // The address is asked for a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The connect task goes through ThreadHelper.executor, so the port 9100 the app dials has
        // already been rewritten to the test printer's port.
        waitFor("the printer at the reported address", Printer::isConnected);
        assertTrue(written.contains("AT+LIP\r\n"));
        assertEquals(ConnectType.TCP, Printer.getConnectType());
        // The success prompt is recognised as a MaterialDialog other than the network dialog
        // captured above.
        waitFor("the success prompt", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog() != dialog);
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().endsWith("127.0.0.1"));

        // Retry scans for the module and connects to it again.
        activity.findViewById(R.id.retry).performClick();
        // The shadowed scan reported the module inside startScan, so the library still counts its first
        // scan as running and restarts it 3 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The test counts to 2 instead of checking contains, because the first "$OpenFscAtEngine$"
        // from the earlier connection is still in `written`.
        waitFor("the module's AT engine again", () -> written.stream().filter("$OpenFscAtEngine$"::equals).count() == 2);
    }

    @Test
    public void aModuleWithoutAWriteCharacteristicIsDropped() {
        // This module has the notify characteristic fff1 but no write characteristic fff2. The
        // screen must give up on the link and close its loading dialog.
        advertiseModuleOfTheLastPrinter(gatt -> {
            BluetoothGattService service = new BluetoothGattService(uuid("fff0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid("fff1"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
            shadowOf(gatt).addDiscoverableService(service);
            // The connect is posted, as in module, so the connection state arrives after
            // connectGatt has returned.
            new Handler(Looper.getMainLooper()).post(gatt::connect);
        });

        Robolectric.buildActivity(K329PrinterActivity.class).setup();
        // The loading dialog is captured right after setup. The test then waits for that same
        // instance to stop showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the link dropped", () -> !loading.isShowing());
    }

    /** The Bluetooth printer connected last, and its Wi-Fi module advertising the same name over BLE. */
    private static void advertiseModuleOfTheLastPrinter(ShadowBluetoothDevice.BluetoothGattConnectionInterceptor module) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        // The classic printer the app connected to before. It is bonded and stored as the latest
        // connected device.
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("K329-0001");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        DataRepository.INSTANCE.setLatestConnectedDevice(printer);
        // The advertised device has a different address from the printer but the same name.
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(device).setName("K329-0001");
        // The interceptor runs when the app calls connectGatt on this device and receives the
        // BluetoothGatt, so it can add services and replace the callback.
        shadowOf(device).setGattConnectionInterceptor(module);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(new byte[] {2, 1, 6}), -50, 0));
    }

    /**
     * The module: serves fff0 with notify fff1 and write fff2, sends the challenge back, opens its AT
     * engine and reports 127.0.0.1 once a network was set.
     */
    private void module(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(uuid("fff0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid("fff1"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid("fff2"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.addDiscoverableService(service);
        // The app's own callback is taken before it is replaced. The wrapper forwards every event
        // to it and adds behaviour only for writes.
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] value = c.getValue();
                String text = new String(value, StandardCharsets.US_ASCII);
                written.add(text);
                // The write completion is forwarded before any reply, so the app sees its write
                // finish before the answer arrives.
                app.onCharacteristicWrite(g, c, status);
                // The current write is already in `written`, so the AT+RAP write itself counts for
                // any later AT+LIP.
                String ip = written.stream().anyMatch(w -> w.startsWith("AT+RAP=")) ? "127.0.0.1" : "0.0.0.0";
                byte[] reply = text.equals("$OpenFscAtEngine$") ? "$OK,Opened$".getBytes()
                        : text.equals("AT+LIP\r\n") ? ("+LIP=" + ip + "\r\n").getBytes()
                        : text.startsWith("AT+") ? null : value;
                if (reply != null) {
                    // The characteristic's value is set to the reply as well, so code that reads
                    // the value back gets the same bytes as the callback argument.
                    notify.setValue(reply);
                    app.onCharacteristicChanged(g, notify, reply);
                }
            }
        });
        // Android reports the link later, once connectGatt has returned.
        new Handler(Looper.getMainLooper()).post(gatt::connect);
    }

    private static UUID uuid(String shortUuid) {
        // Expands a 16-bit id into the Bluetooth base UUID. For example, "fff0" becomes
        // 0000fff0-0000-1000-8000-00805f9b34fb.
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    /** The app dials the printer port 9100; the stand-in printer listens on a free port instead. */
    private static void redirectPrinterPort(int port) {
        // The replacement executor is built like a cached pool: no core threads, unbounded size,
        // 60 s keep-alive and direct hand-off. Before running any task, execute patches the
        // Printer's current connection.
        ThreadHelper.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            @Override
            public void execute(Runnable task) {
                try {
                    Field instance = Printer.class.getDeclaredField("printer");
                    Field connection = Printer.class.getDeclaredField("connection");
                    instance.setAccessible(true);
                    connection.setAccessible(true);
                    // Reflection reads the static Printer.printer instance and then that
                    // instance's connection field.
                    Object current = connection.get(instance.get(null));
                    // Only a TCP connection on 9100 is changed, so any other connection type or
                    // port passes through unchanged.
                    if (current instanceof TcpConnection && ((TcpConnection) current).port == 9100) {
                        ((TcpConnection) current).port = port;
                    }
                } catch (ReflectiveOperationException e) {
                    // execute cannot throw checked exceptions, so a reflection failure is wrapped
                    // in an unchecked one.
                    throw new IllegalStateException(e);
                }
                super.execute(task);
            }
        };
    }
}
