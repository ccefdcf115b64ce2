package com.prideza.sdk;

/**
 * Connection events, delivered on the main thread.
 */
public interface ConnectionListener {

    void onPrinterConnected();

    void onPrinterConnectFail();

    void onPrinterDisconnect();
}
