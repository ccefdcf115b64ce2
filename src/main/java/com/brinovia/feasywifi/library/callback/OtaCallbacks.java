package com.brinovia.feasywifi.library.callback;

/**
 * Steps of a firmware update of the module over its network.
 */
public interface OtaCallbacks {
    void otaCommandSent();

    void noIpAddress();

    void otaEnabled();

    void otaDisabled();

    void progress(String percent);
}
