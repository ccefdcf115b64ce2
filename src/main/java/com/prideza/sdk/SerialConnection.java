/*
 * Opens a local serial port as a printer link at a baud rate the caller chooses, with 8 data bits,
 * 1 stop bit and parity 0. Unlike the Bluetooth connection, connect2 runs on the calling thread.
 */
package com.prideza.sdk;

import android.content.Context;
import android.serialport.SerialPort;

import java.io.IOException;
import java.util.List;

public class SerialConnection extends PrinterConnection {

    public SerialPort serialPort;

    public String portName;

    public int baudRate;

    public SerialConnection(Context context, String portName, int baudRate,
            List<ConnectionListener> listeners) {
        super(context, listeners);

        this.connectType = ConnectType.SERIAL_PORT;
        this.portName = portName;
        this.baudRate = baudRate;
    }

    @Override
    public void connect2() throws Exception {

        if (isConnected()) {
            disconnect();
        }

        try {
            // A port is built only when none is held. disconnect clears it, so a reconnect builds
            // a fresh one.
            if (serialPort == null) {
                serialPort = SerialPort.newBuilder(portName, baudRate)
                        .parity(0)
                        .dataBits(8)
                        .stopBits(1)
                        .build();
            }

            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();

        } catch (SecurityException | IOException e) {
            e.printStackTrace();
        } finally {

            // Success is judged by whether both streams are non-null. Because this is a finally
            // block, the callback also fires when an exception that was not caught then propagates
            // out.
            if (inputStream == null || outputStream == null) {
                notifyConnectFail();
            } else {
                onConnected();
            }
        }
    }

    @Override
    public void disconnect() {
        super.disconnect();

        if (serialPort != null) {
            serialPort.close();
            serialPort = null;
        }
    }
}
