package com.brinovia.feasywifi.library.bean;

import android.bluetooth.BluetoothDevice;

import java.util.Map;

/**
 * One scan result: the device's name and address, its signal strength and what its advertisement
 * holds. The name is null without the BLUETOOTH_CONNECT grant (Android 12 on).
 */
public class ScannedDevice {
    public final BluetoothDevice device;
    public final String name;
    public final String address;
    public final int rssi;
    public BeaconInfo beaconInfo;
    public Map<Integer, byte[]> advertisingData;

    public ScannedDevice(BluetoothDevice device, int rssi) {
        this.device = device;
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        this.name = name;
        this.address = device.getAddress();
        this.rssi = rssi;
    }

    public void setBeaconInfo(BeaconInfo beaconInfo) {
        this.beaconInfo = beaconInfo;
    }

    public void setAdvertisingData(Map<Integer, byte[]> advertisingData) {
        this.advertisingData = advertisingData;
    }
}
