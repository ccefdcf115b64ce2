package com.brinovia.feasywifi.library.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.brinovia.feasywifi.library.bean.ScannedDevice;

/**
 * Events of FscBleCentralApiImp's scan and link. Each has an empty default, so a listener overrides
 * only what it needs; GATT events arrive on binder threads.
 */
public interface BleCentralCallbacks {
    default void blePeripheralFound(ScannedDevice device, int rssi, byte[] record) {
    }

    /** The peripheral passed the handshake and opened its AT engine. */
    default void blePeripheralConnected(BluetoothGatt gatt, BluetoothDevice device) {
    }

    default void blePeripheralDisconnected(BluetoothGatt gatt, BluetoothDevice device, boolean connected) {
    }

    default void packetReceived(BluetoothDevice device, String strValue, String hexString, byte[] rawValue) {
    }

    default void packetSent(BluetoothDevice device, String strValue, String hexString, byte[] rawValue) {
    }

    default void ipAddressReceived(String ip) {
    }

    default void versionReceived(String version) {
    }
}
