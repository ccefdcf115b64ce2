package com.prideza.sdk;

/**
 * Receives a printer's reply (or a value made from it).
 */
public interface PrinterResponse<T> {

    void onPrinterResponse(T response);
}
