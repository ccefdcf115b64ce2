/*
 * Drives the printer-connection screen. It gathers printers found by a PrinterScanner (Bluetooth,
 * network, USB, serial and Wi-Fi) and Wi-Fi printers saved in SpStore into one observable list,
 * then connects the one the user picks through PrinterManager. Scanning starts only after
 * checkBluetoothEnvironment passes its location, permission and adapter checks. Connection results
 * come back through the ConnectionListener registered in onCreate and removed in onDestroy, which
 * clears the connecting flag and the loading indicator. Wi-Fi printers are pinged on an IO thread
 * first; an unreachable one opens a dialog to set a new address, after which the printer is
 * configured and the connect is retried.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.prideza.sdk2.PrinterManager;
import com.symenex.gprinter.repo.sp.SpStore;
import com.symenex.gprinter.utils.ActivityUtils;
import com.symenex.gprinter.utils.NetworkUtils;
import com.symenex.printer.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.AppHolder;

import binding.ItemBinding;

import common.AppLog;
import common.ThreadUtils;
import common.ToastUtils;

import config.DeviceModels;

import device.BluetoothPrinter;
import device.NetDevice;
import device.PrinterDevice;
import device.SerialDevice;
import device.UsbPrinter;
import device.WifiDevice;

import dialog.IpAddressDialog;

import popup.MessageDialog;

import scan.ConnectionListener;
import scan.PrinterScanner;

import xyz.mxlei.mvvmx.base.BaseViewModel;

/**
 * 连接打印机功能管理类
 */
public final class ConnectPrinterViewModel extends BaseViewModel implements PrinterScanner.ScanListener {

    /**
     * The single list shown in the UI. startScan rebuilds it, the scan callbacks append to it, and
     * addWifiDevice inserts at the front. Bluetooth entries and manually added Wi-Fi entries are
     * de-duplicated; the other kinds are not.
     */
    private final ObservableArrayList<PrinterDevice> devices = new ObservableArrayList<>();
    // 2 is the data-binding variable id of the item (BR.item)
    private final ItemBinding<PrinterDevice> itemBinding = ItemBinding.of(2, R.layout.widget_text_item);

    /**
     * Reports its results back through this class's ScanListener methods once started with this
     * object as listener.
     */
    private final PrinterScanner scanner = new PrinterScanner();
    /**
     * Guards connectDevice against a second attempt while one is in progress. It is set true there
     * and back to false on a failed or lost connection, a missing Wi-Fi link or an unreachable
     * Wi-Fi host.
     */
    private final MutableLiveData<Boolean> connecting = new MutableLiveData<>(false);
    /**
     * Bound to the scan toggle; onScanToggleClick reads it to choose between start and stop.
     */
    private final ObservableBoolean isScanning = new ObservableBoolean(false);

    /**
     * Set in onDestroy so that a Wi-Fi address dialog reached after the asynchronous ping is not
     * shown on a torn-down screen.
     */
    private boolean destroyed;
    private boolean scanPending;

    public ConnectPrinterViewModel(Application application) {
        super(application);
        // Loads the stored settings before any saved Wi-Fi printers are read into the list.
        AppHolder.INSTANCE.getSpStore().load();
    }

    /**
     * Registered with PrinterManager for this model's lifetime. Every outcome hides the loading
     * indicator that connectDevice showed.
     */
    private final ConnectionListener callback = new ConnectionListener() {
        @Override
        public void onConnected(PrinterManager printerManager) {
            dismissLoading();
            finish();
        }

        @Override
        public void onConnectionLost(PrinterManager printerManager) {
            connecting.m(Boolean.FALSE);
            // The loading indicator is hidden 200 ms later. The wait happens on an IO thread and
            // the dismissal is posted back to the main thread.
            ThreadUtils.runOnIo(() -> dismissAfterDelay(ConnectPrinterViewModel.this));
        }

        private void dismissAfterDelay(ConnectPrinterViewModel self) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // InterruptedException is rethrown unchecked through sneakyThrow, since the
                // Runnable this runs in cannot declare it.
                throw sneakyThrow(e);
            }
            ThreadUtils.runOnMain(() -> dismiss(self));
        }

        private void dismiss(ConnectPrinterViewModel self) {
            self.dismissLoading();
        }

        @Override
        public void onConnectFailed(PrinterManager printerManager) {
            connecting.m(Boolean.FALSE);
            dismissLoading();
        }
    };

    private boolean checkBluetoothEnvironment(Context context) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean locStatusOn = false;
        if (manager != null) {
            List<String> providers = manager.getAllProviders();
            if (providers != null) {
                for (String provider : providers) {
                    // Any single enabled provider counts as location being on.
                    if (manager.isProviderEnabled(provider)) {
                        locStatusOn = true;
                    }
                }
            }
        }

        // From API 23, location must be on unless the device model is NQ1000-II. With no enabled
        // provider, a dialog offers the location settings and the check stops here. Without a
        // LocationManager this step is skipped.
        if (Build.VERSION.SDK_INT >= 23 && manager != null && !locStatusOn &&
                !"NQ1000-II".equals(Build.MODEL)) {
            MessageDialog.newInstance().setTitleRes(R.string.print_off_location_access)
                    .setMessageRes(R.string.print_off_location_access_content)
                    .setPositiveButton(R.string.print_on_location, (dialog, view) -> {
                        openLocationSettings(context, dialog, view);
                        return false;
                    })
                    .showDialog();
            return false;
        }

        final String[] permissions;
        // From Android 12 (S), the runtime BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions are
        // also needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        }

        // The first missing permission triggers a request for the whole array with request code
        // 100 and returns false, so scanning does not start on this call.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                AppCompatActivity activity = ActivityUtils.getActivity(context);
                Objects.requireNonNull(activity);
                ActivityCompat.requestPermissions(activity, permissions, 100);
                AppLog.info("permission not granted: " + permission);
                return false;
            }
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A disabled adapter opens the system enable prompt. FLAG_ACTIVITY_NEW_TASK allows
        // starting it from a non-activity context, and the scan does not start on this call.
        if (!adapter.isEnabled()) {
            Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            enable.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(enable);
            return false;
        }

        return true;
    }

    /**
     * Matches the dialog button callback's shape; the dialog and view arguments are not used.
     */
    private static boolean openLocationSettings(Context context, MessageDialog dialog, View view) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        return false;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onBluetoothDeviceFound(BluetoothPrinter device) {
        // A null device or one without a name is dropped here, so the later null checks on device
        // never see null.
        final BluetoothDevice bluetoothDevice = device == null ? null : device.getBluetoothDevice();
        final String name = bluetoothDevice == null ? null : bluetoothDevice.getName();
        if (name == null || name.length() == 0) {
            AppLog.info("Ignore: name is empty");
            return;
        }

        if (device != null) {
            final BluetoothDevice bd = device.getBluetoothDevice();
            // Only LE-only devices are skipped; classic and dual-mode devices
            // (DEVICE_TYPE_CLASSIC, DEVICE_TYPE_DUAL) pass through.
            if (bd != null && bd.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                AppLog.info("Ignore: BLE type");
                return;
            }
        }

        // Duplicates are found by equality of the wrapped BluetoothDevice, so a printer reported
        // several times during a scan is listed once.
        final Iterator<PrinterDevice> iterator = devices.iterator();
        boolean found = false;
        while (iterator.hasNext()) {
            PrinterDevice next = iterator.next();
            if (next instanceof BluetoothPrinter && Objects.equals(((BluetoothPrinter) next).getBluetoothDevice(),
                    device == null ? null : device.getBluetoothDevice())) {
                found = true;
                break;
            }
        }
        if (found) {
            AppLog.info("Ignore: exist device");
            return;
        }

        devices.add(device);
    }

    @Override
    public void onNetDeviceFound(NetDevice netDevice) {
        // Network and Wi-Fi results are appended without a duplicate check.
        devices.add(netDevice);
    }

    @Override
    public void onUsbDeviceFound(UsbPrinter usbDevice) {
        int productId = usbDevice.getUsbDevice().getProductId();
        AppLog.error("USB设备 vid = " + usbDevice.getUsbDevice().getVendorId() + "\tpid = " + productId);
        devices.add(usbDevice);
    }

    @Override
    public void onSerialDeviceFound(SerialDevice serialDevice) {
        final String path = serialDevice.getPath();
        // Serial ports with no path are ignored. On models listed in DeviceModels, paths starting
        // with /dev/smd are skipped as well: /dev/smd7 is dropped there but kept on any other
        // model.
        if (path == null || path.length() == 0) {
            // no-op
        } else {
            boolean inModels = DeviceModels.INSTANCE.getModels().contains(Build.MODEL);
            if (inModels && path.startsWith("/dev/smd")) {
                return;
            }
            devices.add(serialDevice);
        }
    }

    @Override
    public void onWifiDeviceFound(WifiDevice wifiDevice) {
        devices.add(wifiDevice);
    }

    @Override
    public void onScanStopped() {
        // Posted to the main thread because isScanning drives the UI; nothing happens unless
        // scanPending is set.
        if (scanPending) {
            ThreadUtils.runOnMain(() -> onScanFinished(ConnectPrinterViewModel.this));
        }
    }

    private static void onScanFinished(ConnectPrinterViewModel self) {
        AppLog.info("扫描完成：");
        self.isScanning.set(false);
        self.scanPending = false;
    }

    public final List<WifiDevice> loadSavedDevices() {
        final List<WifiDevice> result = new ArrayList<>();
        try {
            // This local map shadows the devices field.
            final Map<String, Integer> devices = AppHolder.INSTANCE.getSpStore().getWifiDevices();
            for (Map.Entry<String, Integer> entry : devices.entrySet()) {
                WifiDevice device = new WifiDevice();
                device.setIp(entry.getKey());
                device.setPort(entry.getValue());
                device.setLabel(device.getIp() + ":" + device.getPort());
                result.add(device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final ItemBinding<PrinterDevice> getItemBinding() {
        return itemBinding;
    }

    public final ObservableArrayList<PrinterDevice> getDevices() {
        return devices;
    }

    public final ObservableBoolean getScanning() {
        return isScanning;
    }

    public final void addWifiDevice(String ip, int port) {
        boolean found = false;
        for (PrinterDevice item : devices) {
            if (item instanceof WifiDevice && Objects.equals(((WifiDevice) item).getIp(), ip)) {
                found = true;
                break;
            }
        }
        if (!found) {
            WifiDevice wifiDevice = new WifiDevice();
            wifiDevice.setIp(ip);
            wifiDevice.setPort(port);
            wifiDevice.setLabel(wifiDevice.getIp() + ":" + wifiDevice.getPort());
            devices.add(0, wifiDevice);
            AppHolder.INSTANCE.getSpStore().saveWifi(ip, port);
        } else {
            ToastUtils.showToast(R.string.print_wifi_ip_exist);
        }
    }

    public final void showAddWifiDialog(View view) {
        final Context context = view.getContext();
        IpAddressDialog dialog = new IpAddressDialog(context);
        dialog.setListener(new IpAddressDialog.OnIpAddressListener() {
            @Override
            public void onConfirm(String address, int port) {
                // A null address from the dialog is ignored.
                if (address != null) {
                    addWifiDevice(address, port);
                }
            }
        });
        dialog.show();
    }

    @SuppressLint("MissingPermission")
    public final void connectDevice(Context context, PrinterDevice device) {
        // Returns at once while an attempt is running. Every early exit below must reset
        // connecting and hide the loading indicator.
        if (Boolean.TRUE.equals(connecting.getValue())) {
            return;
        }
        connecting.m(Boolean.TRUE);
        showLoading(getApplication().getString(R.string.print_connecting));
        if (device instanceof WifiDevice) {
            // Without a Wi-Fi link the attempt ends immediately. Otherwise the reachability ping
            // runs on an IO thread, since it blocks for up to about two seconds.
            if (!NetworkUtils.isWifiConnected(context)) {
                ToastUtils.showToast(R.string.print_wifi_not_connect);
                dismissLoading();
                connecting.m(Boolean.FALSE);
                return;
            } else {
                ThreadUtils.runOnIo(() -> connectWifiDevice(ConnectPrinterViewModel.this, device, context));
                return;
            }
        }

        if (device instanceof BluetoothPrinter) {
            // The chosen Bluetooth device is kept in AppHolder, and its name and address are saved
            // before connecting.
            AppHolder.INSTANCE.setBluetoothDevice(((BluetoothPrinter) device).getBluetoothDevice());
            SpStore spStore = AppHolder.INSTANCE.getSpStore();
            String name = ((BluetoothPrinter) device).getBluetoothDevice().getName();
            String address = ((BluetoothPrinter) device).getBluetoothDevice().getAddress();
            spStore.saveBluetooth(name, address);
        }

        // Bluetooth, USB, serial and network devices connect directly; the outcome arrives through
        // callback.
        PrinterManager.connect(device);
    }

    /**
     * Runs on the IO thread. The result is handed back to the main thread, where the connect call
     * and any dialog run.
     */
    private static void connectWifiDevice(ConnectPrinterViewModel self, PrinterDevice device, Context context) {
        boolean reachable = self.pingHost(((WifiDevice) device).getIp());
        ThreadUtils.runOnMain(() -> finishWifiConnect(reachable, device, self, context));
    }

    private static void finishWifiConnect(boolean reachable, PrinterDevice device, ConnectPrinterViewModel self, Context context) {
        // An unreachable host ends the attempt and opens the address dialog so the printer can be
        // reconfigured.
        if (reachable) {
            PrinterManager.connect(device);
        } else {
            self.dismissLoading();
            self.connecting.m(Boolean.FALSE);
            self.showSetIpDialog(context, (WifiDevice) device);
        }
    }

    private boolean pingHost(String host) {
        boolean reachable = false;
        // A null or empty host is reported unreachable without running ping.
        if (host != null && host.length() > 0) {
            Runtime runtime = Runtime.getRuntime();
            Process process = null;
            try {
                // the host is passed as a single argument so it cannot add ping options
                process = runtime.exec(new String[]{"ping", "-c", "2", "-w", "2", host});
                // Exit status 0 means replies arrived within the two pings and the two-second
                // deadline. An IOException or an interruption leaves the result false.
                int exit = process.waitFor();
                reachable = exit == 0;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                if (process != null) {
                    // The process is destroyed in every case, and a garbage collection is
                    // requested afterwards.
                    process.destroy();
                }
                runtime.gc();
            }
        }
        return reachable;
    }

    /**
     * 连接IP打印机
     */
    public final void configureAndConnect(Context context, WifiDevice device) {
        // Configuration sleeps between steps, so it runs on an IO thread.
        ThreadUtils.runOnIo(() -> configureWifiDevice(device, ConnectPrinterViewModel.this, context));
    }

    private static void configureWifiDevice(WifiDevice device, ConnectPrinterViewModel self, Context context) {
        try {
            Thread.sleep(200);
            // After a 200 ms pause, this sends the edited settings through
            // PrinterManager.connectWifi and waits two seconds. It then retries connectDevice on
            // the main thread, which pings the new address before connecting.
            PrinterManager.connectWifi(device.getName(), device.getIp(), device.getMacAddress(), device.getGateway());
            Thread.sleep(2000);
            ThreadUtils.runOnMain(() -> reconnectDevice(self, context, device));
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
    }

    private static void reconnectDevice(ConnectPrinterViewModel self, Context context, WifiDevice device) {
        self.connectDevice(context, device);
    }

    private void showSetIpDialog(Context context, WifiDevice device) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_ip, null, false);
        final EditText edit1 = view.findViewById(R.id.edit1);
        final EditText edit2 = view.findViewById(R.id.edit2);
        final EditText edit3 = view.findViewById(R.id.edit3);
        final TextView textMine = view.findViewById(R.id.text);
        // Pre-fills the dialog with values from the phone's current Wi-Fi network.
        final String ip = NetworkUtils.getWifiIp(context);
        textMine.setText(String.format(context.getString(R.string.print_my_ip_address), ip));
        // Any failure while splitting or parsing the phone's address falls back to showing that
        // address itself in the first field.
        try {
            final String s = ip.substring(0, ip.lastIndexOf("."));
            final String s1 = ip.substring(ip.lastIndexOf(".") + 1);
            edit1.setText(s + "." + (Integer.valueOf(s1) + 1));
        } catch (Exception e) {
            e.printStackTrace();
            edit1.setText(ip);
        }
        edit2.setText(NetworkUtils.getSubnetMask(context));
        edit3.setText(NetworkUtils.getGateway(context));
        // The ping result arrives asynchronously, so the dialog is skipped if onDestroy has run in
        // the meantime.
        if (destroyed) return;
        new android.app.AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (di, i) -> saveDeviceSettings(device, edit1, edit2, edit3, ConnectPrinterViewModel.this, context, di, i))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Copies the trimmed fields into the WifiDevice passed to connectDevice, then starts
     * configureAndConnect; exceptions are only logged.
     */
    private static void saveDeviceSettings(WifiDevice device, EditText edit1, EditText edit2, EditText edit3, ConnectPrinterViewModel self, Context context, DialogInterface d, int w) {
        try {
            device.setIp(edit1.getText().toString().trim());
            device.setSubnetMask(edit2.getText().toString().trim());
            device.setGateway(edit3.getText().toString().trim());
            self.configureAndConnect(context, device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        destroyed = false;
        // Paired with removeConnectionListener in onDestroy.
        PrinterManager.addConnectionListener(callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Application application = getApplication();
        // The scan is stopped before the model is marked destroyed.
        stopScan(application);
        destroyed = true;
        PrinterManager.removeConnectionListener(callback);
    }

    @Override
    public void onStop() {
        super.onStop();
        Application application = getApplication();
        // Scanning stops whenever the screen stops.
        stopScan(application);
    }

    public final void startScan(Context context) {
        // The list is rebuilt from scratch: saved Wi-Fi entries go in first and scan results are
        // appended after them. The scanner starts only when checkBluetoothEnvironment passes;
        // otherwise the list holds only the saved entries.
        devices.clear();
        isScanning.set(true);
        devices.addAll(loadSavedDevices());
        if (checkBluetoothEnvironment(context)) {
            scanPending = true;
            scanner.start(ConnectPrinterViewModel.this);
        }
    }

    public final void stopScan(Context context) {
        isScanning.set(false);
        // Also clears scanPending so that a late onScanStopped does nothing.
        scanPending = false;
        scanner.stop();
    }

    /**
     * Wi-Fi entries are also removed from storage, keyed by IP.
     */
    public final void removeDevice(PrinterDevice printer) {
        devices.remove(printer);
        if (printer instanceof WifiDevice) {
            AppHolder.INSTANCE.getSpStore().removeWifi(((WifiDevice) printer).getIp());
        }
    }

    public final void onScanToggleClick(View v) {
        boolean isScanning = this.isScanning.get();
        Context context = v.getContext();
        if (isScanning) {
            stopScan(context);
        } else {
            startScan(context);
        }
    }

    /**
     * Rethrows any Throwable unchecked. T is inferred as RuntimeException at the call sites, so
     * checked exceptions such as InterruptedException escape without a throws clause. The declared
     * return type only lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
