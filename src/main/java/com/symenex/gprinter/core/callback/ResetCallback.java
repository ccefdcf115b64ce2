package com.symenex.gprinter.core.callback;

/**
 * Told when a confirmed reset of the printer's Wi-Fi module has ended its BLE link.
 */
public interface ResetCallback {
    void onReset();
}
