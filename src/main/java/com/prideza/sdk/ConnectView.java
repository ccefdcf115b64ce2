package com.prideza.sdk;

/**
 * UI callbacks that PrinterConnector drives while connecting to a printer.
 */
public interface ConnectView {
    /**
     * show loading
     */
    void showLoading();

    /**
     * hide loading
     */
    void hideLoading();

    /**
     * show message from ResId
     *
     * @param resId resId
     */
    void showMessage(int resId);

    /**
     * called when the connected state changed.
     *
     * @param isConnected the currently connect state
     */
    void updateConnectState(boolean isConnected);
}
