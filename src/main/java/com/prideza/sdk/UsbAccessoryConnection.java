/*
 * Connects to a printer attached as an Android USB accessory. connect2 registers usbReceiver, then
 * either opens the accessory or, lacking permission, asks the user and returns. On grant, the
 * permission broadcast re-enters connect2; on denial, it reports failure. After opening, both
 * streams share the accessory's file descriptor, and a five-byte serial setup is written before
 * listeners hear of the connection.
 */
package com.prideza.sdk;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class UsbAccessoryConnection extends PrinterConnection {

    public UsbAccessory accessory;

    public ParcelFileDescriptor parcelDescriptor;

    private boolean serialSetupFailed;

    public final static String logTag = "com.prideza.sdk.w";

    public UsbAccessoryConnection(Context context, UsbAccessory accessory,
            List<ConnectionListener> list) {
        super(context, list);

        this.connectType = ConnectType.USB_ACCESSORY;
        this.accessory = accessory;
    }

    @Override
    public void connect2() throws Exception {

        if (accessory == null) return;

        IntentFilter intentFilter = new IntentFilter("com.android.example.USB_PERMISSION");
        intentFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);

        // The receiver is registered on every call, including the re-entry from the permission
        // grant. disconnect unregisters it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(usbReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(usbReceiver, intentFilter);
        }

        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        if (matchesAccessory(manager, accessory)) {

            if (!manager.hasPermission(accessory)) {

                // The intent uses the same action string as the filter above, so the system's
                // reply is delivered to usbReceiver.
                PendingIntent permissionIntent =
                        PendingIntent.getBroadcast(context, 0,
                                new Intent("com.android.example.USB_PERMISSION").setPackage(context.getPackageName()),
                                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
                manager.requestPermission(accessory, permissionIntent);

                return;

            } else {

                //getAccessory fd
                parcelDescriptor = manager.openAccessory(accessory);
                if (parcelDescriptor != null) {

                    FileDescriptor fd = parcelDescriptor.getFileDescriptor();
                    // Both streams wrap one file descriptor. That descriptor stays owned by
                    // parcelDescriptor and is closed in disconnect.
                    inputStream = new FileInputStream(fd);
                    outputStream = new FileOutputStream(fd);

                    if (inputStream != null) {

                        // The setup frame goes out over the newly opened stream before
                        // onConnected, so listeners only see a link already configured with
                        // 115200, 8, 1, 0, 0.
                        setSerialParams(115200, (byte) 8, (byte) 1, (byte) 0, (byte) 0);

                        if (serialSetupFailed) {
                            Log.e(UsbAccessoryConnection.class.getName(),
                                    "serial setup write failed");
                            disconnect();
                            notifyConnectFail();
                            return;
                        }

                        onConnected();

                    } else {
                        Log.e(UsbAccessoryConnection.class.getName(),
                                "inputstream or ouputstream is null");
                        disconnect();
                    }

                } else {
                    Log.e(UsbAccessoryConnection.class.getName(), "ParcelFileDescriptor is null");
                    notifyConnectFail();
                }

            }

        } else {

            Log.e(UsbAccessoryConnection.class.getName(), "Usb accessory not matches or not attach");
            notifyConnectFail();
        }


    }

    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("com.android.example.USB_PERMISSION".equals(action)) {

                synchronized (this) {
                    UsbAccessory usbAccessory = intent
                            .getParcelableExtra(UsbManager.EXTRA_ACCESSORY);

                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {

                        Log.d(logTag, "Allow USB Permission" + usbAccessory);
                        // The granted accessory replaces the stored one before connect2 runs
                        // again, so this time it passes the permission check. An exception from
                        // that call ends as a connect failure.
                        accessory = usbAccessory;

                        try {
                            connect2();
                        } catch (Exception e) {
                            e.printStackTrace();
                            onOpenFailed();
                        }

                    } else {
                        Log.d(logTag, "permission denied for accessory " + usbAccessory);

                        onPermissionDenied();
                    }

                }
            } else if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {

                // Any accessory-detached broadcast disconnects. The detached accessory is not
                // compared with the stored one.
                Log.d(getClass().getName(), "USB Device Detached");
                disconnect();
            }
        }
    };

    private void onOpenFailed() {
        notifyConnectFail();
    }

    private void onPermissionDenied() {
        notifyConnectFail();
    }

    /**
     * Builds a five-byte settings frame and writes it to the device. Byte 0 is fixed, byte 1 is a
     * baud code, byte 2 holds packed line settings, and bytes 3 and 4 are zero. Write errors are
     * logged, not thrown. For 115200, 8, 1, 0, 0 the frame is 0x30 0x09 0x03 0x00 0x00.
     */
    public void setSerialParams(int baudRate, byte dataBits, byte stopBits, byte parity,
            byte flowControl) {

        byte[] serialParams = new byte[5];
        serialParams[0x00] = 0x30;

        // Any rate not in the table, such as 9600, keeps the default code 0x05.
        byte baudCode = (byte) 0x05;
        switch (baudRate) {
            case 300:
                baudCode = 0x00;
                break;
            case 600:
                baudCode = 0x01;
                break;
            case 1200:
                baudCode = 0x02;
                break;
            case 2400:
                baudCode = 0x03;
                break;
            case 4800:
                baudCode = 0x04;
                break;
            case 19200:
                baudCode = 0x06;
                break;
            case 38400:
                baudCode = 0x07;
                break;
            case 57600:
                baudCode = 0x08;
                break;
            case 115200:
                baudCode = 0x09;
                break;
            case 230400:
                baudCode = 0x0A;
                break;
            case 460800:
                baudCode = 0x0B;
                break;
            case 921600:
                baudCode = 0x0C;
                break;
        }
        serialParams[0x01] = baudCode;

        // Bits 0-1 hold the data-bit code. 5, 6 and 7 give 0, 1 and 2, and any other value, 8
        // included, keeps 3.
        byte dataCode = 0x03;

        switch (dataBits) {
            case 5:
                dataCode = 0x00;
                break;
            case 6:
                dataCode = 0x01;
                break;
            case 7:
                dataCode = 0x02;
                break;
        }

        // -5 is ~0x04, so one stop bit clears bit 2 and two stop bits set it. Any other value
        // leaves bit 2 unchanged.
        if (stopBits == 1) dataCode &= -5;
        else if (stopBits == 2) dataCode |= 4;

        switch (parity) {
            case 0:
                // -57 is ~0x38, so parity 0 clears bits 3-5. The other cases OR in 0x08, 0x18,
                // 0x28 or 0x38, and an unknown parity value leaves those bits clear.
                dataCode &= -57;
                break;
            case 1:
                dataCode |= 0x8;
                break;
            case 2:
                dataCode |= 0x18;
                break;
            case 3:
                dataCode |= 0x28;
                break;
            case 4:
                dataCode |= 0x38;
                break;
        }

        // -65 is ~0x40, so bit 6 is set only when flowControl is 1.
        if (flowControl == 1) dataCode |= 0x40;
        else dataCode &= -65;

        serialParams[0x02] = dataCode;
        serialParams[0x03] = 0x00;
        serialParams[0x04] = 0x00;

        serialSetupFailed = false;
        try {
            writeBytes(serialParams);
        } catch (IOException e) {
            serialSetupFailed = true;
            e.printStackTrace();
        }

    }

    public final boolean matchesAccessory(UsbManager manager, UsbAccessory accessory) {

        return true;
    }

    @Override
    public void disconnect() {
        super.disconnect();

        try {

            if (parcelDescriptor != null) {
                parcelDescriptor.close();
            }

            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example after an early return from connect2 or on a second
            // disconnect. That case is caught and printed.
            context.unregisterReceiver(usbReceiver);

        } catch (IllegalArgumentException ex) {

            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
