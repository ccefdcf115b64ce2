/*
 * Immutable record of a network printer's MAC, IP, port, gateway and netmask. The strings are kept
 * exactly as passed, without parsing, so a null or malformed value is stored too.
 */
package com.prideza.sdk;

/**
 * A network printer's address settings.
 */
public class PrinterNetInfo {

    private final String mac;
    private final String ip;
    private final int port;
    private final String gateway;
    private final String netmask;

    /**
     * To change one address, build a new instance carrying over the other fields.
     */
    public PrinterNetInfo(String mac, String ip, int port, String gateway, String netmask) {
        this.mac = mac;
        this.ip = ip;
        this.port = port;
        this.gateway = gateway;
        this.netmask = netmask;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getGateway() {
        return gateway;
    }

    public String getNetmask() {
        return netmask;
    }
}
