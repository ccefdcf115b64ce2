package com.prideza.sdk.model;

/**
 * One network printer's answer to the UDP search.
 */
public class UDPSearchDeviceResp {

    private String id;
    private String deviceName;
    private String version;
    private String mfc;
    private String sn;
    private String mac;
    private boolean dhcp;
    private String dhcpTimeout;
    private String ip;
    private String netmask;
    private String gateway;
    private int printerPort;

    public void setId(String id) {
        this.id = id;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMfc(String mfc) {
        this.mfc = mfc;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDhcp(boolean dhcp) {
        this.dhcp = dhcp;
    }

    public void setDhcpTimeout(String dhcpTimeout) {
        this.dhcpTimeout = dhcpTimeout;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public int getPrinterPort() {
        return printerPort;
    }

    public void setPrinterPort(int printerPort) {
        this.printerPort = printerPort;
    }
}
