/*
 * Carries one connection target: an address string, the connection type and an optional extra
 * object. The class that extra must have depends on the type, such as a device handle or network
 * info.
 */
package com.prideza.sdk;

/**
 * 创建 Printer 请求对象
 */
public class ConnectRequest {

    public String address;
    public ConnectType type;
    public Object extra;

    public ConnectRequest(String address, ConnectType type) {
        this(address, type, null);
    }

    public ConnectRequest(String address, ConnectType type, Object extra) {
        this.address = address;
        this.type = type;
        this.extra = extra;
    }

    public ConnectType getType() {
        return type;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Object getExtra() {
        return this.extra;
    }


    public String getAddress() {
        return address;
    }

}
