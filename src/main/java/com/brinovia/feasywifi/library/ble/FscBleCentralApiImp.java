/*
 * Runs a single shared Bluetooth LE central that scans for peripherals, opens a GATT link, proves
 * the peripheral with a challenge-response handshake, and then exchanges AT command text with it.
 * connect builds the challenge and connectDevice opens GATT. The state callback asks for a larger
 * MTU, then discovers services and picks a write and a notify characteristic, and the handshake is
 * written on a worker thread. The first notification is checked, "$OpenFscAtEngine$" is sent, and
 * "$OK,Opened$" reports the peripheral as connected. Later notifications go to the OTA listener,
 * the network listener or the general callback, in that order of priority. Timeouts run as
 * Runnables on a main-thread Handler, and getInstance(Context), init and setBleCallback must all
 * run before scanning or connecting.
 */
package com.brinovia.feasywifi.library.ble;

import com.brinovia.feasywifi.library.auth.Authenticator;
import com.brinovia.feasywifi.library.auth.AuthenticatorFactory;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

import com.brinovia.feasywifi.library.bean.BeaconInfo;
import com.brinovia.feasywifi.library.bean.ScannedDevice;

import com.brinovia.feasywifi.library.callback.BleCentralCallbacks;
import com.brinovia.feasywifi.library.callback.DefaultBleCentralCallbacks;
import com.brinovia.feasywifi.library.callback.OtaCallbacks;

import com.brinovia.feasywifi.library.util.LogUtil;
import com.brinovia.feasywifi.library.util.ScanRecordParser;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Holds at most one GATT session and one scan at a time, because all link state lives in instance
 * fields that each new connection overwrites.
 */
public class FscBleCentralApiImp {
    /**
     * Set only by getInstance(Context); init and every connectGatt call read it, so that overload
     * must run before init or connect.
     */
    private static Context appContext;
    private static FscBleCentralApiImp instance;
    /**
     * Counts reconnect attempts since connectDevice reset it to 0. A reconnect is allowed while it
     * is at most 5, so a link gets up to six reconnects before disconnection is reported.
     */
    private int retryCount;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice bluetoothDevice;
    private BluetoothGatt bluetoothGatt;
    /**
     * Chosen during service discovery and cleared in onDisconnected; while it is null, sendBytes
     * queues nothing.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothManager bluetoothManager;
    private ScanSettings scanSettings;
    /**
     * Created in init; connect asks it for the challenge and the first notification is passed to
     * its verify method.
     */
    private Authenticator cipher;
    private BleCentralCallbacks m_BleCallback;
    private byte[] handshakeData;
    private String ipAddress;
    private boolean connecting;
    private boolean connectedFlag;
    /**
     * Negotiated MTU minus the 3-byte ATT header; for example, an MTU of 185 gives 182 bytes of
     * payload.
     */
    private int mtuSize;
    /**
     * Null until the handshake reply is verified, so the first notification of each connection
     * takes the verification path; connectDevice resets it.
     */
    private String lastResponse;
    /**
     * Every timer is posted here and cancelled with removeCallbacks on the same Runnable instance,
     * so the task fields must keep their objects.
     */
    private final Handler mainHandler;
    /**
     * Set only when the peripheral answers "$OK,Opened$"; openTimeoutTask disconnects if it is
     * still false five seconds after the open command.
     */
    private boolean opened;
    /**
     * While non-null, notifications are routed to OTA handling before anything else. It is cleared
     * by a terminal OTA reply, by disconnect() and by a disconnected state.
     */
    private OtaCallbacks otaCallback;
    /**
     * The preferred service, with notifyUuid and writeUuid as its characteristics; setupServices
     * falls back to a property search when this service is absent.
     */
    private final UUID serviceUuid;
    private final UUID notifyUuid;
    private final UUID writeUuid;
    /**
     * Set by setNetwork and checked only when otaCallback is null. It is cleared by the first
     * non-zero IP reply, by the IP timeout or by a disconnect.
     */
    private FscNetworkCentralCallbacks networkCallbacks;
    private ScanCallback scanCallback;
    private String ipPattern = "((25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))";
    /**
     * True when no scan is running; startScan2 starts a new scan only in that state, and stopScan
     * acts only when it is false.
     */
    private boolean scanFinished = true;
    /**
     * Set by either scan callback; restartScan restarts the scan only if it is still false.
     */
    private boolean scanResultReceived = false;
    private static final String TAG = "FscBleCentralApiImp";
    public Runnable disconnectTask;
    public Runnable ipRequestTask;
    public Runnable ipTimeoutTask;
    private final BluetoothGattCallback gattCallback;
    private final Runnable openTimeoutTask;
    /**
     * Posted six seconds after service discovery; if no verified handshake reply has arrived by
     * then, it drops the link.
     */
    @Keep
    public Runnable mOnConnectTimeoutCallback;

    /**
     * Private, so getInstance is the only way to obtain an instance; every Runnable and callback
     * is built once here so later removeCallbacks calls match.
     */
    private FscBleCentralApiImp() {
        this.writeCharacteristic = null;
        this.connecting = false;
        this.connectedFlag = false;
        // Bound to the main looper, so timers and posted reconnects run on the main thread
        // whichever binder thread scheduled them.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.opened = false;
        this.serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
        this.notifyUuid = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
        this.writeUuid = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
        this.disconnectTask = () -> onDisconnectTimeout();
        // Reposts itself every second without limit; polling stops only when it is removed by an
        // IP reply, onIpTimeout, disconnect() or a disconnected state.
        this.ipRequestTask = new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: 获取ip");
                queryIp();
                // Poll the IP again every second until it arrives or the timeout task runs
                mainHandler.postDelayed(this, 1000L);
            }
        };
        this.ipTimeoutTask = () -> onIpTimeout();
        // Receives GATT events on binder threads and drives the connect sequence: MTU, then
        // discovery, then handshake, then the open command.
        this.gattCallback = new BluetoothGattCallback() {
            // Waits until the GATT is idle, then writes the handshake prepared in onServicesDiscovered
            private void writeHandshake() {
                // Polls in 6 ms steps while the GATT reports an operation in progress, because a
                // write issued then would be refused. If the busy flag cannot be read, it sleeps
                // 100 ms once instead.
                try {
                    while (isDeviceBusy()) {
                        Thread.sleep(6L);
                    }
                } catch (Exception e) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                writeCharacteristicNow(writeCharacteristic);
            }

            // Reuses bluetoothDevice, which was set in connectDevice. When the retry budget is
            // used up, it reports disconnection instead.
            private void reconnect(BluetoothGatt gatt) {
                if (retryCount <= 5) {
                    retryCount++;
                    // On API 23 and later, the fourth argument (2) selects the LE transport.
                    if (Build.VERSION.SDK_INT >= 23) {
                        bluetoothGatt = bluetoothDevice.connectGatt(appContext, false,
                                FscBleCentralApiImp.this.gattCallback, 2);
                    } else {
                        bluetoothGatt = bluetoothDevice.connectGatt(appContext, false,
                                FscBleCentralApiImp.this.gattCallback);
                    }
                } else {
                    onDisconnected(gatt);
                }
            }

            // The old GATT is closed first, and the reconnect is delayed 200 ms on the main
            // handler.
            private void closeAndReconnect(BluetoothGatt gatt) {
                closeGatt(gatt);
                mainHandler.postDelayed(() -> reconnect(gatt), 200L);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                // Decoded with the platform default charset; the raw bytes are still passed on
                // separately below.
                String str = new String(characteristic.getValue());
                Log.e(TAG, "onCharacteristicChanged: 收到数据 " + str);
                // A null lastResponse means this is the handshake reply; otherwise the payload is
                // treated as an AT engine message.
                if (lastResponse == null) {
                    // First notification is the answer to the handshake
                    if (cipher.verify(characteristic.getValue())) {
                        lastResponse = str;
                        // The open timeout is never cancelled on success; onOpenTimeout checks
                        // opened instead.
                        mainHandler.postDelayed(openTimeoutTask, 5000L);
                        writeCharacteristic.setValue("$OpenFscAtEngine$");
                        writeCharacteristicNow(writeCharacteristic);
                    } else {
                        disconnect();
                    }
                } else if ("$OK,Opened$".equals(str)) {
                    opened = true;
                    m_BleCallback.blePeripheralConnected(gatt, gatt.getDevice());
                } else {
                    String hex = bytesToHex(characteristic.getValue());
                    if (otaCallback != null) {
                        if (str.contains("+LIP=")) {
                            if (!str.split("=")[1].split("\r\n")[0].equals("0.0.0.0")) {
                                if (ipAddress.matches(ipPattern)) {
                                    sendOtaEnable(ipAddress);
                                } else {
                                    sendOtaMode(ipAddress);
                                }
                                // Returning here keeps otaCallback set, so the later
                                // "$OTA=1"/"$OTA=0" replies still reach it.
                                otaCallback.otaCommandSent();
                                return;
                            }
                            otaCallback.noIpAddress();
                        } else if (str.contains("$OTA=1")) {
                            otaCallback.otaEnabled();
                        } else {
                            // Progress lines keep the listener and other text is ignored; only
                            // "$OTA=0" reports disabled and falls through to clear the listener.
                            if (!str.contains("$OTA=0")) {
                                if (str.contains("$PROGRESS")) {
                                    otaCallback.progress(str.split("=")[1].split("\r\n")[0]);
                                }
                                return;
                            }
                            otaCallback.otaDisabled();
                        }
                        // Clearing after a terminal reply sends later notifications to network or
                        // general handling.
                        otaCallback = null;
                    } else if (networkCallbacks != null) {
                        if (str.contains("+LIP=")) {
                            String ip = str.split("=")[1].split("\r\n")[0];
                            if (!ip.equals("0.0.0.0")) {
                                mainHandler.removeCallbacks(ipRequestTask);
                                mainHandler.removeCallbacks(ipTimeoutTask);
                                networkCallbacks.success(ip);
                                networkCallbacks = null;
                            }
                        }
                    } else {
                        // On the general path, recognised "+LIP="/"+VER" replies raise their own
                        // callback, and packetReceived still fires for every message.
                        if (str.contains("+LIP=")) {
                            String ip = str.split("=")[1].split("\r\n")[0];
                            m_BleCallback.ipAddressReceived(ip);
                        } else if (str.contains("+VER")) {
                            m_BleCallback.versionReceived(str.split("=")[1].split("\r\n")[0]);
                        }
                        m_BleCallback.packetReceived(gatt.getDevice(), str, hex, characteristic.getValue());
                    }
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                String hex = bytesToHex(characteristic.getValue());
                m_BleCallback.packetSent(gatt.getDevice(), characteristic.getStringValue(0), hex, characteristic.getValue());
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                // Any state change cancels disconnectTask, so it only acts while no state event
                // arrives.
                mainHandler.removeCallbacks(disconnectTask);
                logMessage("status: " + status + ",newState: " + newState);
                Log.e(TAG, "status: " + status + ",newState: " + newState);
                // 2 = connected, 0 = disconnected
                if (newState == 2) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        gatt.requestMtu(185);
                    } else {
                        gatt.discoverServices();
                    }
                } else if (newState == 0) {
                    lastResponse = null;
                    mainHandler.removeCallbacks(mOnConnectTimeoutCallback);
                    mainHandler.removeCallbacks(ipRequestTask);
                    mainHandler.removeCallbacks(ipTimeoutTask);
                    otaCallback = null;
                    networkCallbacks = null;
                    // This status closes the GATT and reconnects after a delay; status 22
                    // reconnects at once inline; any other status, or an exhausted retry budget,
                    // ends in onDisconnected.
                    if (status == 133) {
                        mainHandler.post(() -> closeAndReconnect(gatt));
                    } else {
                        if (status == 22) {
                            closeGatt(gatt);
                            if (retryCount <= 5) {
                                retryCount++;
                                if (Build.VERSION.SDK_INT >= 23) {
                                    bluetoothGatt = bluetoothDevice.connectGatt(appContext, false,
                                            FscBleCentralApiImp.this.gattCallback, 2);
                                } else {
                                    bluetoothGatt = bluetoothDevice.connectGatt(appContext, false,
                                            FscBleCentralApiImp.this.gattCallback);
                                }
                                return;
                            }
                        }
                        onDisconnected(gatt);
                    }
                }
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
                gatt.discoverServices();
                mtuSize = mtu - 3;
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                if (status == 0) {
                    setupServices(gatt);
                    if (writeCharacteristic == null) {
                        disconnect();
                        return;
                    }
                    writeCharacteristic.setValue(handshakeData);
                    // Six seconds for the handshake reply, checked through lastResponse.
                    mainHandler.postDelayed(mOnConnectTimeoutCallback, 6000L);
                    new Thread(() -> writeHandshake()).start();
                } else {
                    disconnect();
                }
            }
        };
        this.openTimeoutTask = () -> onOpenTimeout();
        this.mOnConnectTimeoutCallback = new Runnable() {
            @Override
            public void run() {
                if (lastResponse == null) {
                    disconnect();
                }
            }
        };
        // The ScanCallback API exists only from API 21; older devices use leScanCallback.
        if (Build.VERSION.SDK_INT >= 21) {
            this.scanCallback = new ScanCallback() {
                @Override // android.bluetooth.le.ScanCallback
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    // Marks that the current scan has produced a result, so a pending restartScan
                    // will not restart it.
                    scanResultReceived = true;

                    BluetoothDevice device = result.getDevice();
                    int rssi = result.getRssi();
                    byte[] scanRecord = result.getScanRecord().getBytes();
                    ScannedDevice resultData = new ScannedDevice(device, rssi);

                    // Parsing errors are only logged; finally makes sure the device is still
                    // reported with whatever beacon or advertising data was parsed.
                    try {
                        BeaconInfo iBeaconData = ScanRecordParser.parseBeacon(scanRecord);
                        if (iBeaconData != null) {
                            resultData.setBeaconInfo(iBeaconData);
                        }

                        resultData.setAdvertisingData(ScanRecordParser.parseAdvertisingData(scanRecord));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // 回调传完整扫描记录
                        FscBleCentralApiImp.this.m_BleCallback.blePeripheralFound(resultData, rssi, scanRecord);
                    }
                }

                @Override // android.bluetooth.le.ScanCallback
                public void onBatchScanResults(List<ScanResult> list) {
                    super.onBatchScanResults(list);
                }

                @Override // android.bluetooth.le.ScanCallback
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                }
            };
            // Scan mode 2 with a report delay of 0 delivers each result on its own to onScanResult
            // rather than in batches.
            this.scanSettings = new ScanSettings.Builder().setScanMode(2).setReportDelay(0L).build();
        }
    }

    /**
     * Lazy and unsynchronised; it leaves appContext untouched, so appContext is still null unless
     * getInstance(Context) was called earlier.
     */
    public static FscBleCentralApiImp getInstance() {
        if (instance == null) {
            instance = new FscBleCentralApiImp();
        }
        return instance;
    }

    /**
     * Replaces appContext on every call, even when the instance already exists.
     */
    public static FscBleCentralApiImp getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new FscBleCentralApiImp();
        }
        return instance;
    }

    /**
     * Writes two uppercase hex digits and a space per byte; {0x0A, -1} gives "0A FF ", because
     * Formatter prints negative bytes as unsigned.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            sb.append(String.format("%02x ", Byte.valueOf(b)).toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Reads the private mDeviceBusy field of the GATT object by reflection; callers treat any
     * exception as "unknown" and fall back to a fixed sleep.
     */
    private boolean isDeviceBusy() throws NoSuchFieldException, IllegalAccessException {
        Field declaredField = bluetoothGatt.getClass().getDeclaredField("mDeviceBusy");
        declaredField.setAccessible(true);
        return ((Boolean) declaredField.get(bluetoothGatt)).booleanValue();
    }

    /**
     * Resets the flags and drops the connect timeout, then closes the GATT and forgets the device.
     * The callback receives connectedFlag, which was just set to false.
     */
    private void onDisconnected(BluetoothGatt bluetoothGatt) {
        this.connecting = false;
        this.connectedFlag = false;
        this.mainHandler.removeCallbacks(this.mOnConnectTimeoutCallback);
        this.mainHandler.removeCallbacks(this.openTimeoutTask);
        // Calls the hidden refresh method by reflection before close; a failure is only logged.
        refreshGattCache(bluetoothGatt);
        closeGatt(bluetoothGatt);
        this.writeCharacteristic = null;
        this.bluetoothDevice = null;
        this.m_BleCallback.blePeripheralDisconnected(bluetoothGatt, bluetoothGatt.getDevice(), this.connectedFlag);
    }

    private void onDisconnectTimeout() {
        if (this.connecting) {
            this.connectedFlag = false;
        }
        Log.e(TAG, "断开连接 1");
        disconnect();
    }

    /**
     * Runs 15 seconds after setNetwork; it stops polling and reports failure once. A later "+LIP="
     * reply then reaches the general callback.
     */
    private void onIpTimeout() {
        Log.e(TAG, "取消获取ip的定时器");
        this.mainHandler.removeCallbacks(this.ipRequestTask);
        FscNetworkCentralCallbacks callbacks = this.networkCallbacks;
        if (callbacks != null) {
            callbacks.failure();
            this.networkCallbacks = null;
        }
    }

    private void onOpenTimeout() {
        if (!this.opened) {
            disconnect();
        }
    }

    private void onScanTimeout() {
        Log.e(TAG, "ly: 停止扫描定时器生效");
        stopScan();
    }

    private static void refreshGattCache(BluetoothGatt bluetoothGatt) {
        try {
            ((Boolean) bluetoothGatt.getClass().getMethod("refresh").invoke(bluetoothGatt)).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the fff0 service with its fff2 write and fff1 notify characteristics. Otherwise it
     * searches every service except 0x180A, whose short UUID is taken from characters 4 to 8, for
     * example "180a" in "0000180a-...". A later qualifying service overwrites an earlier one.
     */
    private void setupServices(BluetoothGatt bluetoothGatt) {
        BluetoothGattService service = bluetoothGatt.getService(this.serviceUuid);
        if (service == null) {
            for (BluetoothGattService otherService : bluetoothGatt.getServices()) {
                // Skip the Device Information service (0x180A)
                if (otherService != null
                        && !"180a".equals(otherService.getUuid().toString().substring(4, 8).toLowerCase(Locale.ROOT))) {
                    setupServiceCharacteristics(bluetoothGatt, otherService);
                }
            }
        } else {
            this.writeCharacteristic = service.getCharacteristic(this.writeUuid);
            setNotification(bluetoothGatt, service.getCharacteristic(this.notifyUuid), true, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
    }

    /**
     * Returns early if local notification cannot be enabled or if there are no descriptors.
     * Otherwise the value is written to every descriptor of the characteristic, with the writes
     * issued back to back.
     */
    private void setNotification(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, boolean enable, byte[] value) {
        if (!this.bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, enable)) {
            return;
        }
        List<BluetoothGattDescriptor> descriptors = bluetoothGattCharacteristic.getDescriptors();
        if (descriptors == null || descriptors.size() <= 0) {
            return;
        }
        Iterator<BluetoothGattDescriptor> it = descriptors.iterator();
        while (it.hasNext()) {
            BluetoothGattDescriptor next = it.next();
            next.setValue(value);
            bluetoothGatt.writeDescriptor(next);
        }
    }

    /**
     * The last characteristic with bit 16 (notify) and the last with bit 8 (write) are kept, and
     * one characteristic may fill both roles.
     */
    private void setupServiceCharacteristics(BluetoothGatt bluetoothGatt, BluetoothGattService bluetoothGattService) {
        BluetoothGattCharacteristic notifyCharacteristic;
        BluetoothGattCharacteristic writable = null;
        BluetoothGattCharacteristic notifiable = null;
        for (BluetoothGattCharacteristic next : bluetoothGattService.getCharacteristics()) {
            if (next != null) {
                try {
                    int properties = next.getProperties();
                    if ((properties & 16) != 0) {
                        notifiable = next;
                    }
                    if ((properties & 8) != 0) {
                        writable = next;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        // Nothing is committed unless both roles were found, so an incomplete service leaves
        // writeCharacteristic untouched.
        if (writable == null || (notifyCharacteristic = notifiable) == null) {
            return;
        }
        setNotification(bluetoothGatt, notifyCharacteristic, true, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        this.writeCharacteristic = writable;
    }

    /**
     * Sends "AT+OTA=0,<address>,8082" followed by CRLF; sendOtaMode sends the one-argument form.
     */
    private void sendOtaEnable(String str) {
        sendBytes(("AT+OTA=0," + str + ",8082\r\n").getBytes());
    }

    private void sendOtaMode(String str) {
        sendBytes(("AT+OTA=" + str + "\r\n").getBytes());
    }

    private void logMessage(Object obj) {
        LogUtil.log(TAG, obj.toString());
    }

    /**
     * Does nothing if the GATT or the characteristic is null. The boolean result of the write is
     * ignored, while a thrown exception drops the link.
     */
    private void writeCharacteristicNow(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        BluetoothGatt gatt = this.bluetoothGatt;
        if (gatt != null && bluetoothGattCharacteristic != null) {
            try {
                gatt.writeCharacteristic(bluetoothGattCharacteristic);
            } catch (Exception e) {
                e.printStackTrace();
                disconnect();
            }
        }
    }

    /**
     * The value is set before waiting, so it sits on the shared characteristic while the busy flag
     * is polled.
     */
    private synchronized void writeWithBusyWait(byte[] bytes) {
        this.writeCharacteristic.setValue(bytes);
        try {
            while (isDeviceBusy()) {
                Thread.sleep(6L);
            }
        } catch (Exception e) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        writeCharacteristicNow(this.writeCharacteristic);
    }

    /**
     * getRemoteDevice rejects a malformed address with an exception. The method always returns
     * true, and the real outcome arrives through BleCentralCallbacks; init must have run first so
     * cipher and bluetoothAdapter exist.
     */
    public boolean connect(String str) {
        this.connecting = false;
        this.handshakeData = this.cipher.createChallenge();
        connectDevice(this.bluetoothAdapter.getRemoteDevice(str));
        return true;
    }

    /**
     * Only requests disconnection; closing and cleanup happen in onDisconnected when the state
     * callback arrives. It cancels the open, IP and disconnect timers, but not the connect timeout
     * or any scan.
     */
    public void disconnect() {
        BluetoothGatt bluetoothGatt = this.bluetoothGatt;
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
        this.mainHandler.removeCallbacks(this.openTimeoutTask);
        this.mainHandler.removeCallbacks(this.disconnectTask);
        this.mainHandler.removeCallbacks(this.ipRequestTask);
        this.mainHandler.removeCallbacks(this.ipTimeoutTask);
        this.otaCallback = null;
        this.networkCallbacks = null;
    }

    /**
     * Does nothing without appContext; the manager and adapter are fetched once, while cipher is
     * recreated on every call.
     */
    public void init() {
        if (appContext != null) {
            if (this.bluetoothManager == null) {
                this.bluetoothManager = ((BluetoothManager) appContext.getSystemService("bluetooth"));
            }
            if (this.bluetoothAdapter == null) {
                this.bluetoothAdapter = this.bluetoothManager.getAdapter();
            }
            this.cipher = AuthenticatorFactory.create();
        }
    }

    public void queryIp() {
        sendBytes("AT+LIP\r\n".getBytes());
    }

    public void restoreDefaults() {
        sendBytes("AT+RESTORE\r\n".getBytes());
    }

    /**
     * Returns true even when no characteristic is set and nothing is queued; each call runs on its
     * own thread so the busy-wait never blocks the caller.
     */
    public boolean sendBytes(final byte[] bytes) {
        if (this.writeCharacteristic != null) {
            new Thread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    byte[] value = bytes;

                    writeWithBusyWait(value);
                }
            }).start();
        }
        return true;
    }

    /**
     * A null argument is replaced with DefaultBleCentralCallbacks, so the many unchecked
     * m_BleCallback calls always have a target.
     */
    public void setBleCallback(BleCentralCallbacks callback) {
        this.m_BleCallback = callback == null ? new DefaultBleCentralCallbacks() : callback;
    }

    /**
     * Resets the per-connection state and removes any stale connect timeout; autoConnect is false,
     * so a single direct connection attempt is made.
     */
    public void connectDevice(BluetoothDevice device) {
        this.retryCount = 0;
        this.opened = false;
        this.lastResponse = null;
        this.mainHandler.removeCallbacks(this.mOnConnectTimeoutCallback);
        closeGatt(this.bluetoothGatt);
        this.bluetoothGatt = Build.VERSION.SDK_INT >= 23
                ? device.connectGatt(appContext, false, this.gattCallback, 2)
                : device.connectGatt(appContext, false, this.gattCallback);
        this.bluetoothDevice = device;
    }

    /**
     * If a scan is already running, no new one starts; scanResultReceived is cleared, and three
     * seconds later restartScan restarts only if no result came in meanwhile.
     */
    public void startScan2(Long time) {
        if (!this.scanFinished) {
            Log.e(TAG, "startScan: 还没扫描完   ");
            this.scanResultReceived = false;
            this.mainHandler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    restartScan();
                }
            }, 3000L);
            return;
        }
        // Has no effect here, because scanFinished is true on this path.
        stopScan();

        if (Build.VERSION.SDK_INT >= 21) {
            Log.e(TAG, "startScan: 开始扫描1");
            // Null filters report every advertising device.
            BluetoothLeScanner bluetoothLeScanner = this.bluetoothAdapter.getBluetoothLeScanner();
            if (bluetoothLeScanner == null) {
                return;
            }
            bluetoothLeScanner.startScan(null, this.scanSettings, this.scanCallback);
        } else {
            Log.e(TAG, "startScan: 开始扫描2");
            this.bluetoothAdapter.startLeScan(this.leScanCallback);
        }
        Log.e(TAG, "stopScan: SCAN_FINISH = false");
        this.scanFinished = false;
        // Unboxes time, so it must not be null; 0 means 300000 ms (five minutes), and 10000 stops
        // the scan after ten seconds.
        if (time != 0) {
            this.mainHandler.postDelayed(this.stopScanTask, time);
        } else {
            this.mainHandler.postDelayed(this.stopScanTask, 300000L);
        }
    }

    public void setNetwork(final String ipAddress, final String port, final FscNetworkCentralCallbacks fscNetworkCentralCallbacks) {
        Log.e(TAG, "setNetwork: --------------------------");
        this.networkCallbacks = fscNetworkCentralCallbacks;
        if (port.isEmpty()) {
            sendBytes(("AT+RAP=" + ipAddress + "\r\n").getBytes());
        } else {
            sendBytes(("AT+RAP=" + ipAddress + "," + port + "\r\n").getBytes());
        }
        // Removing first keeps a repeated call from starting a second self-reposting poll chain.
        FscBleCentralApiImp.this.mainHandler.removeCallbacks(FscBleCentralApiImp.this.ipRequestTask);
        FscBleCentralApiImp.this.mainHandler.postDelayed(FscBleCentralApiImp.this.ipRequestTask, 1000L);
        FscBleCentralApiImp.this.mainHandler.removeCallbacks(FscBleCentralApiImp.this.ipTimeoutTask);
        FscBleCentralApiImp.this.mainHandler.postDelayed(FscBleCentralApiImp.this.ipTimeoutTask, 15000L);
    }

    public Runnable stopScanTask = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            onScanTimeout();
        }
    };
    /**
     * Fallback for devices below API 21; it reports results the same way as scanCallback.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override // android.bluetooth.BluetoothAdapter.LeScanCallback
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
            scanResultReceived = true;
            ScannedDevice resultData = new ScannedDevice(bluetoothDevice, rssi);
            try {
                BeaconInfo iBeaconData = ScanRecordParser.parseBeacon(scanRecord);
                if (iBeaconData != null) {
                    resultData.setBeaconInfo(iBeaconData);
                }
                resultData.setAdvertisingData(ScanRecordParser.parseAdvertisingData(scanRecord));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                m_BleCallback.blePeripheralFound(resultData, rssi, scanRecord);
            }
        }
    };

    /**
     * Restarts with a time of 0, so the new scan runs for the five-minute default.
     */
    private void restartScan() {
        if (!this.scanResultReceived) {
            stopScan();
            startScan2(Long.valueOf(0));
        }
    }

    /**
     * Acts only while a scan is running; it also cancels the pending stopScanTask so an old timer
     * cannot end a later scan.
     */
    public void stopScan() {
        Log.e(TAG, "stopScan: 停止扫描  " + this.scanFinished);
        if (!this.scanFinished) {
            this.scanResultReceived = false;
            if (Build.VERSION.SDK_INT >= 21) {
                BluetoothLeScanner bluetoothLeScanner = this.bluetoothAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner != null) {
                    bluetoothLeScanner.stopScan(this.scanCallback);
                }
            } else {
                this.bluetoothAdapter.stopLeScan(this.leScanCallback);
            }
            this.scanFinished = true;
            this.mainHandler.removeCallbacks(this.stopScanTask);
        }
    }

    /**
     * Null-tolerant, so it can be called for a GATT that was never opened.
     */
    public void closeGatt(BluetoothGatt bluetoothGatt) {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
    }
}
