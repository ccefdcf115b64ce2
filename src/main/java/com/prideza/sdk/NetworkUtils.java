/*
 * Static helpers that read the Android connectivity and Wi-Fi services through the given Context,
 * plus a blocking reachability test for a host.
 */
package com.prideza.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.InetAddress;

public class NetworkUtils {

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // False when the service is missing, when there is no active network, when it is not
        // connected, or when it is not Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Whether the host answers within 2 s. Blocks, so call it off the main thread.
     */
    public static boolean isIpUsable(String ip) {
        try {
            return InetAddress.getByName(ip).isReachable(2000);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * This device's IPv4 address on Wi-Fi, dotted.
     */
    public static String getWifiIp(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = manager.getConnectionInfo().getIpAddress();
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
    }
}
