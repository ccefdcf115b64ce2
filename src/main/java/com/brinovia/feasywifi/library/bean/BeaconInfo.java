package com.brinovia.feasywifi.library.bean;

/**
 * An iBeacon advertisement: proximity UUID, major, minor and the measured power at 1 m (dBm).
 */
public class BeaconInfo {
    public final String uuid;
    public final int major;
    public final int minor;
    public final int txPower;

    public BeaconInfo(String uuid, int major, int minor, int txPower) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
    }
}
