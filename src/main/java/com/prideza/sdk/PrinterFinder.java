/*
 * Finds printers over USB accessory, USB device, serial port, Bluetooth and UDP broadcast, passing
 * each hit to a SearchPrinterResultListener. USB and serial searches enumerate synchronously on
 * the caller's thread. A Bluetooth search starts classic discovery, registers the shared receiver
 * and arms a handler timeout; a UDP search sends one query on a background thread and posts the
 * parsed reply to the main thread. The listener, the searching flag and the cached scan callback
 * are instance state shared by these paths. stopSearchDevice clears them, so after a Bluetooth
 * search completes or times out, any later results are dropped. The overload without a type runs
 * the types in turn with one listener.
 */
package com.prideza.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.serialport.SerialPortFinder;
import android.util.Log;

import com.prideza.sdk.model.UDPSearchDeviceResp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PrinterFinder {

    private static final String TAG = "PrinterFinder";
    private SearchPrinterResultListener listener;
    private ScanCallback scanCallback;
    /**
     * Seconds; overwritten by every searchPrinters call and read only when Bluetooth discovery
     * starts.
     */
    private int searchBluetoothTimeout = 30;
    /**
     * True from the start of Bluetooth discovery until stop or timeout; ACTION_FOUND results and
     * the timeout message are ignored while it is false.
     */
    private boolean isSearchingDevice = false;
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that builds this
     * PrinterFinder; that thread must have one, normally the main thread.
     */
    private final Handler mHandler = new Handler(
            new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    // The flag check makes a late timeout harmless after the search already ended.
                    if (msg.what == MSG_SEARCH_COMPLETE && PrinterFinder.this.isSearchingDevice) {
                        PrinterFinder.this.isSearchingDevice = false;
                        if (listener != null) {
                            Log.i(TAG, "MSG_SEARCH_COMPLETE");
                            listener.onSearchCompleted();
                        }
                        // Passing null leaves the broadcast receiver registered; only the
                        // Bluetooth scan and the local state are reset.
                        PrinterFinder.this.stopSearchDevice(null);
                    }
                    return true;
                }
            });

    private final int MSG_SEARCH_COMPLETE = 1020;

    /**
     * 创建并连接UDP连接
     *
     * @param context
     * @param listener
     * @return 已连接的UDP连接
     * @throws Exception
     */
    public static UdpConnection connectUDP(Context context, ConnectionListener listener)
            throws Exception {
        // connect may throw; on success the caller owns the returned link and must close it.
        UdpConnection h1 = new UdpConnection(context, listener);
        h1.connect();
        return h1;
    }

    /**
     * Callbacks arrive on different threads: USB and serial results on the searchPrinters caller's
     * thread, network results on the main thread, Bluetooth results from the receiver or scan
     * callback.
     */
    public interface SearchPrinterResultListener {

        /**
         * 蓝牙打印机搜索结果回调
         *
         * @param bluetoothDevice
         * @param rssi
         */
        void onSearchBluetoothPrinter(BluetoothDevice bluetoothDevice, int rssi);

        /**
         * USB Accessory 类型打印机搜索结果回调
         * @param usbAccessory
         */
        void onSearchUsbPrinter(UsbAccessory usbAccessory);

        /**
         * USB Device 类型搜索结果回调
         * @param usbDevice
         */
        void onSearchUsbPrinter(UsbDevice usbDevice);

        /**
         * 串口设备(/dev/路径)搜索回调
         * @param serialPortPath { /dev/path}
         */
        void onSearchSerialPortPrinter(String serialPortPath);

        /**
         * 网络打印机搜索结果回调
         * @param mac
         * @param ip
         * @param gateway
         * @param netMask
         * @param port
         */
        void onSearchNetworkPrinter(String mac, String ip, String gateway, String netMask, int port);

        /**
         * 搜索结束后回调
         */
        void onSearchCompleted();
    }

    /**
     * 停止搜索
     * @param context 传入上下文时会注销搜索广播监听, 避免内存泄漏
     */
    public void stopSearchDevice(Context context) {
        Log.i(TAG, "stop scan bluetooth.");
        if (context != null) {
            try {
                // unregisterReceiver throws when the receiver is not registered, which is why the
                // exception is swallowed.
                context.unregisterReceiver(this.receiver);
            } catch (Exception e) {
                // 未注册时忽略
            }
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            // On API 21 and above this also stops the LE scan that uses the cached callback.
            // A running classic discovery is cancelled on every API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
                if (scanner != null) {
                    scanner.stopScan(getScanCallback());
                }
            }
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
        }
        // Dropping the listener stops every later callback from this search, and removing the
        // message cancels a pending timeout.
        this.isSearchingDevice = false;
        listener = null;
        scanCallback = null;
        mHandler.removeMessages(MSG_SEARCH_COMPLETE);
    }

    /**
     * 按连接类型搜索打印机
     * 相关连接方式参见 {@link com.prideza.sdk.Printer#connectByBlueTooth}
     * @param context
     * @param connectType 连接类型 参见 {@link com.prideza.sdk.ConnectType}
     * @param listener 搜索结果集 参见 {@link com.prideza.sdk.PrinterFinder.SearchPrinterResultListener}
     * @param searchBluetoothTimeout 蓝牙搜索超时时间
     */
    public void searchPrinters(
            Context context,
            final ConnectType connectType,
            final SearchPrinterResultListener listener,
            int searchBluetoothTimeout) {
        // Replaces any earlier listener, so only one search's listener is active at a time.
        this.listener = listener;
        this.searchBluetoothTimeout = searchBluetoothTimeout;
        switch (connectType) {
            case USB_ACCESSORY:
                {
                    //获取usb管理器
                    UsbManager usbManager =
                          (UsbManager) context.getSystemService(Context.USB_SERVICE);
                    // getAccessoryList returns null when no accessory is attached, which the null
                    // check covers.
                    UsbAccessory[] usbAccessories = usbManager.getAccessoryList();
                    if (usbAccessories != null && usbAccessories.length > 0) {
                        for (UsbAccessory usbAccessory : usbAccessories) {
                            if (listener != null) {
                                listener.onSearchUsbPrinter(usbAccessory);
                            }
                        }
                    }
                }
                break;
            case USB_DEVICE:
                {
                    UsbManager usbManager =
                            (UsbManager) context.getSystemService(Context.USB_SERVICE);
                    // Every attached USB device is reported; nothing here filters by device class.
                    HashMap<String, UsbDevice> devList = usbManager.getDeviceList();
                    Iterator<UsbDevice> deviceIterator = devList.values().iterator();
                    if (devList.size() > 0) {
                        while (deviceIterator.hasNext()) {
                            UsbDevice usbDevice = deviceIterator.next();
                            if (listener != null) {
                                listener.onSearchUsbPrinter(usbDevice);
                            }
                        }
                    }
                }
                break;
            case BLUETOOTH:
                startScanBluetooth(context);

                break;
            case SERIAL_PORT:
                try {
                    // Each device path is reported; any failure while listing is printed and ends
                    // this search type.
                    String[] deviceList = new SerialPortFinder().getAllDevicesPath();
                    for (String device : deviceList) {
                        if (listener != null) {
                            listener.onSearchSerialPortPrinter(device);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case UDP:
                // Without a listener a UDP search has nowhere to report, so no socket is opened.
                if (listener == null) {return;}
                try {
                    // Connecting happens on the caller's thread; a failure skips straight to the
                    // catch below.
                    final UdpConnection udp = connectUDP(context, null);
                    ThreadHelper.runInBackground(
                            new Runnable() {
                                public void run() {
                                    try {
                                        byte[] dataBytes = new UdpSearchCommand().getCommand();
                                        // A single query followed by a single receive, so at most
                                        // one network printer is reported per search.
                                        udp.send(dataBytes);

                                        UDPSearchDeviceResp udpSearchDeviceResp =
                                                UdpSearchCommand.parseResponse(udp.receive());

                                        if (udpSearchDeviceResp != null) {
                                            // Results are switched to the main thread before the
                                            // listener is called.
                                            ThreadHelper.runOnMainThread(
                                                    new Runnable() {
                                                        public void run() {
                                                            listener.onSearchNetworkPrinter(
                                                                    udpSearchDeviceResp.getMac(),
                                                                    udpSearchDeviceResp.getIp(),
                                                                    udpSearchDeviceResp.getGateway(),
                                                                    udpSearchDeviceResp
                                                                            .getNetmask(),
                                                                    udpSearchDeviceResp
                                                                            .getPrinterPort());
                                                        }
                                                    });
                                        }
                                    } catch (IOException e) {
                                        // Only IOException is handled here, which covers the case
                                        // of no reply.
                                        Log.i(TAG, "udp printer not found");
                                    }
                                }
                            });
                    // The socket is closed 2000 ms after the search starts, on the handler's
                    // thread, whether or not a reply came.
                    this.mHandler.postDelayed(
                            new Runnable() {
                                public void run() {
                                    udp.close();
                                }
                            },
                            2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public void searchPrinters(
            Context context,
            final SearchPrinterResultListener listener,
            int searchBluetoothTimeout) {
        // Runs each type in sequence with the same listener; TCP has no case in the switch and
        // reaches default, so it searches nothing.
        searchPrinters(
                context,
                ConnectType.USB_ACCESSORY,
                listener,
                searchBluetoothTimeout);
        searchPrinters(
                context,
                ConnectType.USB_DEVICE,
                listener,
                searchBluetoothTimeout);
        searchPrinters(
                context,
                ConnectType.SERIAL_PORT,
                listener,
                searchBluetoothTimeout);
        searchPrinters(
                context,
                ConnectType.BLUETOOTH,
                listener,
                searchBluetoothTimeout);
        searchPrinters(
                context,
                ConnectType.TCP,
                listener,
                searchBluetoothTimeout);
        searchPrinters(
                context,
                ConnectType.UDP,
                listener,
                searchBluetoothTimeout);
    }

    /**
     * Handles four Bluetooth actions; the branches that do not return fall through to
     * stopSearchDevice at the end.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Makes a DISCOVERY_FINISHED count only when a matching DISCOVERY_STARTED was seen first.
        private boolean discoveryStarted = false;

        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Devices found after the search ended or the listener was cleared are ignored.
                if (listener != null && PrinterFinder.this.isSearchingDevice) {
                    BluetoothDevice bluetoothDevice =
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // A missing RSSI extra is reported as 0.
                    int rssi =
                            intent.getShortExtra(
                                    BluetoothDevice.EXTRA_RSSI, (short) 0);
                    listener.onSearchBluetoothPrinter(bluetoothDevice, rssi);
                }
                // Returning keeps discovery and the receiver active for more devices.
                return;
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                switch (intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE)) {
                    // After the user turns Bluetooth on, the scan is started again through
                    // startScanBluetooth.
                    case BluetoothAdapter.STATE_ON:
                        if (BluetoothAdapter.getDefaultAdapter() != null) {
                            PrinterFinder.this.startScanBluetooth(context.getApplicationContext());
                            return;
                        }
                        return;
                    // Bluetooth turned off counts as completion, and the break reaches the final
                    // stop.
                    case BluetoothAdapter.STATE_OFF:
                        if (PrinterFinder.this.listener != null) {
                            Log.i(TAG, "ACTION_STATE_CHANGED");
                            PrinterFinder.this.listener.onSearchCompleted();
                            break;
                        }
                        break;
                    // Intermediate states such as turning on or off are ignored.
                    default:
                        return;
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                this.discoveryStarted = true;
                return;
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // A FINISHED broadcast without a prior STARTED, for example from another app's
                // discovery, is ignored.
                if (this.discoveryStarted) {
                    Log.i(TAG, "ACTION_DISCOVERY_FINISHED");
                    this.discoveryStarted = false;
                    if (listener != null) {
                        listener.onSearchCompleted();
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
            // Passing a context here also unregisters the receiver.
            PrinterFinder.this.stopSearchDevice(context.getApplicationContext());
        }
    };

    /**
     * Created lazily and cached until stopSearchDevice clears it; only onScanResult reports
     * devices.
     */
    private ScanCallback getScanCallback() {
        if (this.scanCallback == null) {
            this.scanCallback =
                    new ScanCallback() {
                        public void onBatchScanResults(List<ScanResult> results) {
                            super.onBatchScanResults(results);
                        }

                        public void onScanFailed(int errorCode) {
                            super.onScanFailed(errorCode);
                        }

                        public void onScanResult(int callbackType, ScanResult result) {
                            super.onScanResult(callbackType, result);
                            if (listener != null) {
                                listener.onSearchBluetoothPrinter(result.getDevice(), result.getRssi());
                            }
                        }
                    };
        }

        return this.scanCallback;
    }

    /**
     * 开始扫描蓝牙打印设备
     */
    private void startScanBluetooth(Context context) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Without an adapter the search ends at once with onSearchCompleted.
        if (bluetoothAdapter == null) {
            Log.i(TAG, "This device does not support bluetooth");
            if (listener != null) {
                listener.onSearchCompleted();
            }
            return;
        }

        IntentFilter intentFilter;
        // When Bluetooth is off, the user is asked to enable it and only state changes are
        // watched; discovery starts later from the STATE_ON branch.
        if (!bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // NEW_TASK is needed because the context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        } else {
            Log.i(TAG, "start scan bluetooth.");
            IntentFilter intentFilter2 = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            context.registerReceiver(receiver, intentFilter2);
            // Any running discovery is cancelled first so a fresh one starts from the beginning.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            bluetoothAdapter.startDiscovery();
            this.isSearchingDevice = true;
            // Seconds are turned into milliseconds as a long: 30 gives 30000 ms.
            mHandler.sendEmptyMessageDelayed(MSG_SEARCH_COMPLETE, searchBluetoothTimeout * 1000L);
            // The receiver is registered a second time with this filter so it also gets the
            // discovery start and finish broadcasts.
            intentFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        }
        context.registerReceiver(
                receiver, intentFilter);
    }
}
