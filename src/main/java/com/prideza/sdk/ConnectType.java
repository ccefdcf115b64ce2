package com.prideza.sdk;

/**
 * How the app reaches a printer.
 */
public enum ConnectType {
    BLUETOOTH, USB_ACCESSORY, USB_DEVICE, SERIAL_PORT, TCP, UDP
}
