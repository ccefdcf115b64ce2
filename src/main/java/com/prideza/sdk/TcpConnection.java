/*
 * Connects to a network printer over TCP. connect2 opens the socket on the shared background pool,
 * wires its streams into the inherited inputStream and outputStream, and reports success or
 * failure to listeners through the base class.
 */
package com.prideza.sdk;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

public class TcpConnection extends PrinterConnection {

    public String ip;
    public int port;
    public Socket socket;

    public TcpConnection(Context context, String ip, int port, List<ConnectionListener> listeners) {
        super(context, listeners);
        this.connectType = ConnectType.TCP;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void connect2() {
        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(ip, port), 5000);
                    inputStream = socket.getInputStream();
                    outputStream = socket.getOutputStream();
                    onConnected();
                } catch (IOException e) {
                    Log.e("TcpConnection", "connect to " + ip + ":" + port + " failed", e);
                    try {
                        socket.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    notifyConnectFail();
                }
            }
        });
    }

    @Override
    public void disconnect() {
        super.disconnect();
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
