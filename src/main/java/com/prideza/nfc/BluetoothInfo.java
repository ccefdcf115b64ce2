package com.prideza.nfc;

/**
 * A Bluetooth device read from an NFC tag's pairing record: its name and its address (colon-separated hex).
 */
public class BluetoothInfo {

    private String name;
    private String mac;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
