/*
 * Drives printer connection for a screen through the ConnectView callbacks. The connector
 * registers itself with Printer as a connection listener when it is built, and disconnect
 * unregisters it and stops any search. connect dispatches on the request type and shows loading
 * before each attempt. The outcome arrives later through the listener methods, which hide loading
 * and push the new state to the view.
 */
package com.prideza.sdk;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.os.Handler;

import java.util.Objects;

public class PrinterConnector implements ConnectionListener {
    public final Context context;
    public final Handler handler;
    public final ConnectView view;

    //打印机查找对象
    public final PrinterFinder finder;

    public PrinterConnector(Context context, ConnectView view) {
        this.view = view;
        this.context = context;
        // new Handler() binds to the Looper of the thread that builds it. This class must
        // therefore be built on a thread that has one, normally the main thread, because the IP
        // dialog is later shown there.
        this.handler = new Handler();
        this.finder = new PrinterFinder();
        Objects.requireNonNull(context, "the context cannot bu null");
        Objects.requireNonNull(view, "the view cannot be null");
        Printer.addConnectionListener(this);
    }

    public void disconnect() {
        Printer.removeConnectionListener(this);
        stopSearch();
    }

    /**
     * A null listener makes this a no-op; otherwise the finder searches with a fixed timeout of
     * 10.
     */
    public void searchPrinters(PrinterFinder.SearchPrinterResultListener listener) {
        if (listener == null) {
            return;
        }
        final int timeoutSecs = 10;
        this.finder.searchPrinters(context, listener, timeoutSecs);
    }

    public void connect(final ConnectRequest request) {
        // Does nothing while a connection is already open, and stops any running search before
        // trying a new one.
        if (Printer.isConnected()) {
            return;
        }
        stopSearch();
        try {
            switch (request.getType()) {
                case TCP:
                case UDP:
                    connectTcp(request);
                    break;
                case BLUETOOTH:
                    view.showLoading();
                    // extra must hold the device object that matches the type. A wrong class
                    // throws ClassCastException, and the catch below then hides the loading
                    // indicator.
                    Printer.connectByBlueTooth((BluetoothDevice) request.getExtra());
                    break;
                case USB_ACCESSORY:
                    view.showLoading();
                    Printer.connectByUsb((UsbAccessory) request.getExtra());
                    break;
                case USB_DEVICE:
                    view.showLoading();
                    Printer.connectByUsb((UsbDevice) request.getExtra());
                    break;
                case SERIAL_PORT:
                    view.showLoading();
                    // The serial path uses the address at a fixed 115200 baud.
                    Printer.connectBySerial(request.getAddress(), 115200);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.hideLoading();
        }
    }

    /**
     * stop searching
     */
    public void stopSearch() {
        finder.stopSearchDevice(context);
    }

    // 连接端口，如果IP不可用, 显示设置IP dialog 然后连接
    private void connectTcp(final ConnectRequest request) {
        // Wi-Fi is checked on the calling thread. Without it only a message is shown and loading
        // never starts.
        if (!NetworkUtils.isWifiConnected(context)) {
            view.showMessage(R.string.wifi_not_connect);
            return;
        }
        view.showLoading();
        // The IP check and the connect call run on a new thread. Anything that touches the dialog
        // is posted back to handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For TCP and UDP requests extra must be a PrinterNetInfo. Its IP and port, not
                // the address string, are used to connect.
                final PrinterNetInfo netInfo = (PrinterNetInfo) request.getExtra();
                request.getAddress().split(":");
                if (NetworkUtils.isIpUsable(netInfo.getIp())) {
                    // 连接端口
                    Printer.connectByTcp(netInfo.getIp(), netInfo.getPort());
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 显示设置IP对话框
                            AlertDialog dialog = new SetIpDialog(context, netInfo, new SetIpDialog.OnIpSetListener() {
                                @Override
                                public void onIpSet(PrinterNetInfo info) {
                                    Printer.udpChangePrinterParameter(info.getMac(), info.getIp(), info.getGateway(), info.getNetmask());
                                    // After udpChangePrinterParameter is called with the entered
                                    // values, the connect waits 3000 ms before it uses the new IP
                                    // and port.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Printer.connectByTcp(info.getIp(), info.getPort());
                                        }
                                    }, 3000);
                                }
                            });
                            // Cancelling the dialog ends the attempt with no connect call to
                            // follow, so loading is hidden here.
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    view.hideLoading();
                                }
                            });
                            dialog.show();
                        }
                    });

                }
            }
        }).start();
    }

    //连接失败
    @Override
    public void onPrinterConnectFail() {
        view.hideLoading();
        view.updateConnectState(false);
    }

    @Override
    public void onPrinterConnected() {
        view.hideLoading();
        view.updateConnectState(true);
    }

    @Override
    public void onPrinterDisconnect() {
        view.updateConnectState(false);
    }
}
