/*
 * Two static parsers that fill a caller-supplied array and return whether the text was valid. The
 * MAC parser writes only after the whole string matches. The IP parser writes each byte as it
 * goes, so a false result can leave earlier bytes already set.
 */
package com.prideza.sdk;

public class AddressParser {

    /**
     * Reads 12 hex digits, optionally split by '-', ':' or spaces, into out[0..5].
     */
    public static boolean parseMacAddress(String mac, byte[] out) {
        // A null becomes empty and so fails the pattern; "00-1A:2B 3C4D5E" becomes "001A2B3C4D5E".
        String hex = mac == null ? "" : mac.replaceAll("[-: ]", "");
        if (!hex.matches("[0-9A-Fa-f]{12}")) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return true;
    }

    /**
     * Reads a dotted IPv4 address into out[0..3].
     */
    public static boolean parseIpAddress(String ip, byte[] out) {
        // Limit -1 keeps trailing empty parts, so "1.2.3." splits into four parts and then fails
        // on the empty one.
        String[] parts = ip == null ? new String[0] : ip.trim().split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            // Digits only, so "-1" fails. "256" matches the pattern but fails the 255 limit, and
            // "010" reads as 10.
            if (!parts[i].matches("\\d{1,3}") || Integer.parseInt(parts[i]) > 255) {
                return false;
            }
            out[i] = (byte) Integer.parseInt(parts[i]);
        }
        return true;
    }
}
