/*
 * Tests connecting a printer through the main menu's Printer tab and ConnectActivity, against the
 * StandInPrinter from StandInServers. standIns runs once per class and points UDP search and
 * address frames at loopback and the printer's UDP port. Before each test, wifiBluetoothLocation
 * reports a connected Wi-Fi network, enables Bluetooth and GPS and grants the permissions.
 * disconnect then drops the static Printer connection after each test, so tests do not see each
 * other's link. The helpers open the tab and the connect screen, add a Wi-Fi printer and tap its
 * row. await pumps the main looper until an asynchronous result shows up.
 */
package com.symenex.print.ui.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prideza.sdk.BluetoothConnection;
import com.prideza.sdk.ConnectType;
import com.prideza.sdk.Printer;
import com.prideza.sdk.UdpConnection;
import com.symenex.StandInServers;
import com.symenex.data.DataRepository;
import com.symenex.data.entity.SettingParam;
import com.symenex.data.source.sp.ShaPresDataSource;
import com.symenex.gprinter.MainMenuActivity;
import com.symenex.print.R;
import com.symenex.setting.SettingTest;
import com.symenex.setting.fragment.PrinterFragment;
import com.symenex.setting.fragment.PrinterViewModel;

import java.io.InputStream;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInPrinter;

/** Connecting a printer: the Printer tab, the connect screen, the UDP search and Bluetooth, against the stand-in printer. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    /**
     * Shared by every test and set once in standIns. Its list of received set frames grows across
     * tests, which is why the search test snapshots its size first.
     */
    private static StandInPrinter printer;

    @BeforeClass
    public static void standIns() {
        StandInServers.api();
        printer = StandInServers.printer();
        // The search and the address frames go to the stand-in, not to the LAN broadcast address.
        UdpConnection.broadcastAddress = "127.0.0.1";
        // Static fields, so they redirect every UdpConnection made in this class's tests.
        UdpConnection.port = printer.getUdpPort();
    }

    @Before
    public void wifiBluetoothLocation() throws Exception {
        StandInServers.printerListenersOfThisApplicationOnly();
        Application app = RuntimeEnvironment.getApplication();
        StandInServers.routeFromThisApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as a connected Wi-Fi network, type TYPE_WIFI.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    @After
    public void disconnect() {
        // Printer keeps its connection in static state, so it is dropped after each test. The idle
        // lets main-thread callbacks posted by the disconnect run before the next test.
        Printer.disconnect();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times, 50 ms apart, so roughly 10 s plus idle time before failing. The main
     * looper is idled before each check, so results posted back to the main thread are visible to
     * the condition.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static ConnectActivity openConnectScreen(View connectBox) {
        connectBox.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Permission requests are started as intents with no component. They are skipped until the
        // explicit intent for the connect screen comes up.
        while (intent.getComponent() == null) { // the main menu's permission requests come first
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(ConnectActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents, so the recorded intent is used to build the
        // real connect activity.
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class, intent).setup().visible().get();
        idle();
        return connect;
    }

    private static ConnectViewModel viewModelOf(ConnectActivity connect) {
        return new ViewModelProvider(connect).get(ConnectViewModel.class);
    }

    private static void addWifiPrinter(ConnectActivity connect, int port) {
        // The add dialog's edit1 takes the address and edit2 takes the port; ok saves the device
        // to the list.
        connect.findViewById(R.id.add_wifi_device).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText("127.0.0.1");
        ((EditText) dialog.findViewById(R.id.edit2)).setText(String.valueOf(port));
        dialog.findViewById(R.id.ok).performClick();
        idle();
    }

    /** Taps the list row of the Wi-Fi printer named name, as a finger would. */
    private static void tap(ConnectActivity connect, String name) {
        List<Device> items = viewModelOf(connect).getItems();
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            // Only TCP entries match, and the last match wins, so a UDP entry with the same name
            // is never tapped. A position of -1 means the printer is not listed.
            if (items.get(i).getName().equals(name) && items.get(i).getConnectType() == ConnectType.TCP) position = i;
        }
        assertTrue(name + " listed", position >= 0);
        RecyclerView list = connect.findViewById(R.id.recycler_view);
        // A RecyclerView that has never been laid out has no view holders. Measuring and laying it
        // out at 1080 x 1920 creates the visible rows, so findViewHolderForAdapterPosition can
        // return one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the row's centre go through the list's own touch
        // handling, unlike performClick on the row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static MainMenuActivity openPrinterTab() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().visible().get();
        ((BottomNavigationView) menu.findViewById(com.symenex.gprinter.R.id.navigation))
                .setSelectedItemId(com.symenex.gprinter.R.id.main_device);
        idle();
        return menu;
    }

    private static PrinterFragment printerFragment(MainMenuActivity menu) {
        ViewPager2 pager = menu.findViewById(com.symenex.gprinter.R.id.viewpager);
        // ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id, so this finds
        // the fragment of the current page.
        return (PrinterFragment) menu.getSupportFragmentManager()
                .findFragmentByTag("f" + pager.getAdapter().getItemId(pager.getCurrentItem()));
    }

    @Test
    public void printerTabConnectsWifiPrinterShowsModelAndTimeThenDisconnects() throws Exception {
        MainMenuActivity menu = openPrinterTab();
        PrinterFragment tab = printerFragment(menu);
        PrinterViewModel tabModel = new ViewModelProvider(tab).get(PrinterViewModel.class);
        TextView status = menu.findViewById(com.symenex.setting.R.id.tv_connect_status);
        TextView model = menu.findViewById(com.symenex.setting.R.id.tv_connect_device);
        String notConnected = menu.getString(com.symenex.setting.R.string.setting_not_connected);
        assertEquals(notConnected, status.getText().toString());
        SettingTest.assertReadable(status);

        ConnectActivity connect = openConnectScreen(menu.findViewById(com.symenex.setting.R.id.layout_connect));
        addWifiPrinter(connect, printer.getTcpPort());
        tap(connect, "127.0.0.1:" + printer.getTcpPort());

        // On success the connect screen finishes itself and the tab's status text changes to
        // "connected"; all three must hold.
        await("connected", () -> connect.isFinishing() && Printer.isConnected()
                && status.getText().toString().equals(menu.getString(com.symenex.setting.R.string.setting_connected)));
        assertEquals(ConnectType.TCP, Printer.getConnectType());
        SettingTest.assertReadable(status);
        // "MODEL:GP-2120" read from the printer is shown under its name in the server's model map.
        await("model shown", () -> "D521".equals(model.getText().toString()) && model.getVisibility() == View.VISIBLE);
        await("connect time", () -> tabModel.getPrinterConnectTime().get() != null
                && !tabModel.getPrinterConnectTime().get().isEmpty());
        String firstTime = tabModel.getPrinterConnectTime().get();
        // A second, different value shows that the connect time keeps updating rather than being
        // set once.
        await("connect time running", () -> !firstTime.equals(tabModel.getPrinterConnectTime().get()));

        // While a printer is connected, tapping the connect box asks for confirmation; the
        // positive button disconnects.
        menu.findViewById(com.symenex.setting.R.id.layout_connect).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await("disconnected", () -> notConnected.equals(status.getText().toString()));
        assertFalse(Printer.isConnected());
        assertEquals(View.GONE, model.getVisibility());
    }

    @Test
    public void wrongPortShowsConnectFailedToast() throws Exception {
        int closedPort;
        // Port 0 lets the OS choose a free port. Closing the socket right away leaves a port
        // nothing listens on, so the TCP connect is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            closedPort = free.getLocalPort();
        }
        MainMenuActivity menu = openPrinterTab();
        ConnectActivity connect = openConnectScreen(menu.findViewById(com.symenex.setting.R.id.layout_connect));
        addWifiPrinter(connect, closedPort);
        tap(connect, "127.0.0.1:" + closedPort);

        String failed = connect.getString(R.string.print_connect_fail);
        await("connect-failed toast", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Printer.isConnected());
        // After a failure the connect screen stays open, so the user can pick another printer.
        assertFalse(connect.isFinishing());
    }

    @Test
    public void searchListsUdpPrinterAndSettingItsIpSendsFrames() throws Exception {
        MainMenuActivity menu = openPrinterTab();
        ConnectActivity connect = openConnectScreen(menu.findViewById(com.symenex.setting.R.id.layout_connect));
        ConnectViewModel viewModel = viewModelOf(connect);
        String name = "127.0.0.1:" + printer.getTcpPort();
        await("UDP printer listed", () -> viewModel.getItems().stream()
                .anyMatch(d -> d.getConnectType() == ConnectType.UDP && d.getName().equals(name)));
        Device found = viewModel.getItems().stream().filter(d -> d.getConnectType() == ConnectType.UDP).findFirst().get();
        assertEquals("00-15-5D-3A-7C-21", found.getMac());

        // The frames seen so far are snapshotted because the list keeps growing across tests; only
        // the next four are checked.
        int before = printer.getSetFrames().size();
        // What the set-IP dialog's OK does with the values typed into it.
        viewModel.udpChangeIP(connect, found, "127.0.0.1", "127.0.0.1", "255.0.0.0");
        await("address frames", () -> printer.getSetFrames().size() >= before + 4);
        List<StandInPrinter.SetFrame> frames = printer.getSetFrames().subList(before, before + 4);
        StringBuilder sent = new StringBuilder();
        for (StandInPrinter.SetFrame frame : frames) sent.append(frame).append(';');
        // Each frame is the MAC with its dashes removed, a letter, "=" and a value. The three
        // values appear in the order they were passed, and a fourth frame ends with an empty
        // value.
        assertEquals("00155D3A7C21 I=127.0.0.1;00155D3A7C21 W=127.0.0.1;00155D3A7C21 S=255.0.0.0;00155D3A7C21 R=;",
                sent.toString());
        // Then it connects to the printer at its (new) address.
        await("connected after setting the address", Printer::isConnected);
    }

    @Test
    public void searchWithoutBluetoothStillListsTheUdpPrinter() throws Exception {
        // No Bluetooth adapter is available, so only the UDP half of the search can list anything.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        MainMenuActivity menu = openPrinterTab();
        ConnectActivity connect = openConnectScreen(menu.findViewById(com.symenex.setting.R.id.layout_connect));
        ConnectViewModel viewModel = viewModelOf(connect);
        await("UDP printer listed", () -> viewModel.getItems().stream()
                .anyMatch(d -> d.getConnectType() == ConnectType.UDP));
    }

    @Test
    public void lastBluetoothPrinterIsReconnectedAndReceivesBytes() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        DataRepository.INSTANCE.setLatestConnectedDevice(device);
        // The test reads what the app sends and feeds its replies through this socket. The checks
        // below rely on the app's connection using it.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BluetoothConnection.sppUuid);

        // Launching the main menu alone must reconnect to the device recorded as last connected;
        // no screen is tapped.
        Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        await("bluetooth connected", Printer::isConnected);
        assertEquals(ConnectType.BLUETOOTH, Printer.getConnectType());

        // The app asks the printer for its model as soon as it connects (ESC GS I C).
        InputStream sent = shadowOf(socket).getOutputStreamSink();
        await("model query sent", () -> {
            try {
                return sent.available() >= 3;
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        byte[] query = new byte[3];
        assertEquals(3, sent.read(query));
        assertArrayEquals(new byte[]{0x1D, 0x49, 0x43}, query);
        // The model is cleared first, so the next wait passes only on a model read in this test
        // and not on one left from an earlier test.
        DataRepository.INSTANCE.setConnectedPrinterModel("");
        // The reply ends in CRLF, but the model is expected to be stored without it.
        shadowOf(socket).getInputStreamFeeder().write("MODEL:GP-2120\r\n".getBytes());
        await("model read over bluetooth", () -> "MODEL:GP-2120".equals(DataRepository.INSTANCE.getConnectedPrinterModel()));
        assertTrue(Printer.isConnected());
    }

    @Test
    public void densityPaperTypeAndResolutionChosenOnPrinterTabAreSaved() throws Exception {
        // The controller is kept so the activity can be paused, stopped and destroyed at the end.
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup().visible();
        MainMenuActivity menu = controller.get();
        ((BottomNavigationView) menu.findViewById(com.symenex.gprinter.R.id.navigation))
                .setSelectedItemId(com.symenex.gprinter.R.id.main_device);
        idle();

        // Density row: the one holding the "print density" title.
        View densityRow = null;
        // The rows are the children of the fragment root's first child. The density row is found
        // by its title text, since it is not looked up by id here.
        ViewGroup rows = (ViewGroup) ((ViewGroup) printerFragment(menu).requireView()).getChildAt(0);
        String densityTitle = menu.getString(com.symenex.setting.R.string.setting_print_concentration);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(0) instanceof TextView
                    && densityTitle.equals(((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString())) {
                densityRow = row;
            }
        }
        densityRow.performClick();
        MaterialDialog densityDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 11 is expected back as a print concentration of exactly 11.
        densityDialog.setSelectedIndex(11);
        densityDialog.getActionButton(DialogAction.POSITIVE).performClick();

        menu.findViewById(com.symenex.setting.R.id.si_mode).performClick();
        ListView paperTypes = (ListView) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Example: tapping the third paper-type row (index 2) must be saved as paper type 3, as
        // the final check asserts.
        paperTypes.performItemClick(paperTypes.getAdapter().getView(2, null, paperTypes), 2, 2);
        // The resolution's first row: the dpi the print code sizes its bitmap by (8 dots a mm).
        menu.findViewById(com.symenex.setting.R.id.si_resolution).performClick();
        ListView resolutions = (ListView) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The first resolution row must be saved as 200 dpi.
        resolutions.performItemClick(resolutions.getAdapter().getView(0, null, resolutions), 0, 0);
        idle();

        controller.pause().stop().destroy();
        // A restart reads the settings from SharedPreferences.
        await("settings saved", () -> {
            // The settings are read fresh from SharedPreferences through ShaPresDataSource rather
            // than from DataRepository's in-memory copy. The read is polled in case the write
            // lands after destroy.
            SettingParam saved = ShaPresDataSource.INSTANCE.getSettingParam();
            return saved.getPrintConcentration() == 11 && saved.getPaperType() == 3 && saved.getDpi() == 200;
        });
    }
}
