package com.prideza.sdk.model;

/**
 * A printer's reply to a status query: the status byte its command language answers with. A ZPL
 * reply is put in the TSPL layout: bit 2 out of paper, bit 4 paused.
 */
public class PrinterState {

    private final int status;

    public PrinterState(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
