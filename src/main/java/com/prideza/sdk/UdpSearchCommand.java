/*
 * Builds the fixed discovery request and turns a device's key-value reply into a
 * UDPSearchDeviceResp. Null, empty or unmappable input makes parseResponse return null. So does
 * any missing key, short MAC or non-numeric port, because each of these throws inside the try.
 */
package com.prideza.sdk;

import com.prideza.sdk.command.Command;
import com.prideza.sdk.model.UDPSearchDeviceResp;

import java.util.Map;

public class UdpSearchCommand extends CommandWriter {

    public static UDPSearchDeviceResp parseResponse(byte[] response) {

        if (response != null && !(response.length == 0)) {

            try {
                UDPSearchDeviceResp deviceResp = new UDPSearchDeviceResp();
                Map<String, String> responseMap = Command.getResponseMap(response);

                if (responseMap != null) {

                    deviceResp.setId(responseMap.get("ID"));
                    deviceResp.setDeviceName(responseMap.get("DEVICENAME"));
                    deviceResp.setVersion(responseMap.get("VER"));
                    deviceResp.setMfc(responseMap.get("MFC"));
                    deviceResp.setSn(responseMap.get("SN"));

                    // Spaces are removed first. A reply MAC of "00 11 22 33 44 55" becomes
                    // "001122334455" and then "00-11-22-33-44-55". Fewer than 12 characters
                    // throws, and the result is null.
                    String mac = responseMap.get("MAC").replace(" ", "");

                    // 12 hex digits formatted as XX-XX-XX-XX-XX-XX
                    byte[] macBytes = new byte[]{(byte) mac.charAt(0), (byte) mac.charAt(1), '-',
                            (byte) mac.charAt(2), (byte) mac.charAt(3), '-', (byte) mac.charAt(4),
                            (byte) mac.charAt(5), '-', (byte) mac.charAt(6), (byte) mac.charAt(7),
                            '-', (byte) mac.charAt(8), (byte) mac.charAt(9), '-',
                            (byte) mac.charAt(10), (byte) mac.charAt(11)};

                    deviceResp.setMac(new String(macBytes));

                    // Only the exact text Enable turns DHCP on. Any other value turns it off, and
                    // a missing key throws.
                    deviceResp.setDhcp(responseMap.get("DHCP").equals("Enable"));
                    deviceResp.setDhcpTimeout(responseMap.get("DTIMEOUT"));
                    deviceResp.setIp(responseMap.get("IP"));
                    deviceResp.setNetmask(responseMap.get("SUBNETWORK"));
                    deviceResp.setGateway(responseMap.get("GATEWAY"));
                    deviceResp.setPrinterPort(Integer.valueOf(responseMap.get("PRNPORT")));

                    return deviceResp;
                }


            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return null;
    }

    @Override
    public byte[] getCommand() {
        // The request is the same four bytes on every call and carries no device address.
        return new byte[]{'B', 91, 93, 'G'};
    }
}
