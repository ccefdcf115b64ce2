/*
 * Connects to a printer attached as a USB device, the phone being the host. connect2 asks for USB
 * permission when it is missing and comes back on the grant. It then claims the first interface
 * with a bulk OUT endpoint; the streams are bulk transfers on that interface's OUT and IN
 * endpoints.
 */
package com.prideza.sdk;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Host-side USB link. connect2 gets permission, picks bulk endpoints, claims their interface and
 * wraps bulkTransfer calls in the inherited streams before reporting the connection.
 */
public class UsbConnection extends PrinterConnection {

    /**
     * Action of the permission broadcast; the intent is limited to this app's package.
     */
    public static final String ACTION_USB_PERMISSION = "com.prideza.sdk.USB_PERMISSION";

    public UsbDevice device;
    public UsbDeviceConnection usbConnection;
    public UsbInterface usbInterface;
    public UsbEndpoint endpointIn;
    public UsbEndpoint endpointOut;

    public UsbConnection(Context context, UsbDevice device, List<ConnectionListener> listeners) {
        super(context, listeners);
        this.connectType = ConnectType.USB_DEVICE;
        this.device = device;
    }

    @Override
    public void connect2() {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Without permission, the method registers the receiver, asks the system and returns. The
        // receiver calls connect2 again on a grant, so the code below runs only once permission is
        // held.
        if (!manager.hasPermission(device)) {
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            // The flagged overload exists from API 33; not exported keeps other apps from
            // delivering this action to the receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(permissionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(permissionReceiver, filter);
            }
            Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
            // From API 31 a PendingIntent must state its mutability, and a mutable one lets the
            // system add EXTRA_PERMISSION_GRANTED.
            int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
            manager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, flags));
            return;
        }

        // The search stops after the first interface that has a bulk OUT endpoint. Within that
        // interface, the last bulk OUT and the last bulk IN seen are kept.
        for (int i = 0; i < device.getInterfaceCount() && endpointOut == null; i++) {
            UsbInterface candidate = device.getInterface(i);
            for (int j = 0; j < candidate.getEndpointCount(); j++) {
                UsbEndpoint endpoint = candidate.getEndpoint(j);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    endpointOut = endpoint;
                    usbInterface = candidate;
                } else {
                    endpointIn = endpoint;
                }
            }
            // An IN endpoint from an interface without OUT is cleared, so it never pairs with a
            // later interface.
            if (endpointOut == null) endpointIn = null;
        }
        // Without an OUT endpoint the device is not opened, and the null takes the failure branch.
        usbConnection = endpointOut == null ? null : manager.openDevice(device);
        // Passing true forces the kernel driver off the interface so the bulk transfers reach it.
        if (usbConnection == null || !usbConnection.claimInterface(usbInterface, true)) {
            Log.e("UsbConnection", "no bulk endpoint or cannot open " + device.getDeviceName());
            // Closes the handle that opened but could not claim the interface before failure is
            // reported.
            if (usbConnection != null) usbConnection.close();
            usbConnection = null;
            notifyConnectFail();
            return;
        }

        inputStream = new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
            }

            /**
             * Waits for data while connected; -1 once disconnected.
             */
            @Override
            public int read(byte[] b, int off, int len) {
                // Polls in 500 ms steps while connected. A timeout or error (n <= 0) retries, and
                // with no IN endpoint it sleeps 500 ms instead. A read therefore blocks until data
                // comes or connected is false, then returns -1.
                while (connected) {
                    if (endpointIn == null) {
                        SystemClock.sleep(500);
                        continue;
                    }
                    int n = usbConnection.bulkTransfer(endpointIn, b, off, len, 500);
                    if (n > 0) return n;
                }
                return -1;
            }
        };
        outputStream = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Sends at most 16384 bytes per transfer, with 5 s each: 40000 bytes go as 16384,
                // 16384 and 7232.
                for (int done = 0; done < len; ) {
                    int n = usbConnection.bulkTransfer(endpointOut, b, off + done, Math.min(len - done, 16384), 5000);
                    // A negative result aborts with IOException; chunks already sent stay sent.
                    if (n < 0) throw new IOException("USB bulk transfer failed");
                    done += n;
                }
            }
        };
        // Reached only after both streams are set.
        onConnected();
    }

    public final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters first because each request expects one answer, and a retried connect2
            // registers the receiver again.
            context.unregisterReceiver(this);
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                connect2();
            } else {
                Log.d("UsbConnection", "permission denied for device " + device.getDeviceName());
                notifyConnectFail();
            }
        }
    };

    @Override
    public void disconnect() {
        // Runs the base disconnect first, then releases the claimed interface and closes the
        // handle.
        super.disconnect();
        if (usbConnection != null) {
            usbConnection.releaseInterface(usbInterface);
            usbConnection.close();
        }
    }
}
