// Stand-in for the unserved xyz.mxlei mvvmx library: only the members this app calls.
package xyz.mxlei.mvvmx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi state and the addresses of the Wi-Fi network.
 */
public class NetworkUtils {
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getWifiIp(Context context) {
        return toIp(wifi(context).getConnectionInfo().getIpAddress());
    }

    public static String getWifiGateway(Context context) {
        return toIp(wifi(context).getDhcpInfo().gateway);
    }

    public static String getWifiNetmask(Context context) {
        return toIp(wifi(context).getDhcpInfo().netmask);
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** Android keeps IPv4 addresses in ints with the first octet in the lowest byte. */
    private static String toIp(int address) {
        return (address & 0xFF) + "." + ((address >> 8) & 0xFF) + "."
                + ((address >> 16) & 0xFF) + "." + ((address >> 24) & 0xFF);
    }
}
