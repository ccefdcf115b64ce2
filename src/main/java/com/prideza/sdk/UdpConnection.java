/*
 * Datagram link to network printers: the search request and the address-setting frames are sent
 * to broadcastAddress:port and replies read from the same socket. Tests point broadcastAddress at
 * 127.0.0.1.
 */
package com.prideza.sdk;

import android.content.Context;

import com.prideza.sdk.command.Command;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class UdpConnection {

    public static String broadcastAddress = "255.255.255.255";
    public static int port = 3000;

    /**
     * Frame that makes the printer store the values set before it: 'B' '[' MAC ']'
     * "YJKE02GPRINTERGP" 'R'.
     */
    public static final byte[] saveTag = "YJKE02GPRINTERGPR".getBytes(StandardCharsets.US_ASCII);

    public final ConnectionListener listener;
    public DatagramSocket socket;

    public UdpConnection(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Opens a broadcast socket whose receive waits at most 2 s. A failure is also reported to the
     * listener, if any.
     */
    public void connect() throws Exception {
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            socket.setSoTimeout(2000);
        } catch (Exception e) {
            if (listener != null) listener.onPrinterConnectFail();
            throw e;
        }
    }

    public boolean isConnected() {
        return socket != null && !socket.isClosed();
    }

    public void close() {
        if (socket != null) {
            socket.close();
        }
    }

    public void send(byte[] data) throws IOException {
        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(broadcastAddress), port));
    }

    /**
     * The next datagram; SocketTimeoutException when none comes within 2 s.
     */
    public byte[] receive() throws IOException {
        DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
        socket.receive(packet);
        return Arrays.copyOf(packet.getData(), packet.getLength());
    }

    public void setIp(String mac, String ip) throws IOException {
        send(new StringIdCommand(mac, ip));
    }

    public void setGateway(String mac, String gateway) throws IOException {
        send(new StringWriteCommand(mac, gateway));
    }

    public void setNetmask(String mac, String netmask) throws IOException {
        send(new StringSettingCommand(mac, netmask));
    }

    public void setDhcpEnabled(String mac, boolean enabled) throws IOException {
        send(new BooleanSettingCommand(mac, enabled));
    }

    public void setDhcpTimeout(String mac, byte timeout) throws IOException {
        send(new IntSettingCommand(mac, timeout & 0xFF));
    }

    public void saveSettings(String mac) throws IOException {
        byte[] id = new byte[6];
        if (AddressParser.parseMacAddress(mac, id)) {
            byte[] frame = new byte[9 + saveTag.length];
            frame[0] = 'B';
            frame[1] = '[';
            System.arraycopy(id, 0, frame, 2, 6);
            frame[8] = ']';
            System.arraycopy(saveTag, 0, frame, 9, saveTag.length);
            send(frame);
        }
    }

    /**
     * Commands whose address did not parse give null and are not sent.
     */
    private void send(Command command) throws IOException {
        byte[] data = command.getCommand();
        if (data != null) {
            send(data);
        }
    }
}
