package com.brinovia.feasywifi.library.ble;

/**
 * Outcome of FscBleCentralApiImp.setNetwork: the address the module reports once it has joined the
 * network, or failure when none arrived in time.
 */
public interface FscNetworkCentralCallbacks {
    void success(String ip);

    void failure();
}
