/*
 * Turns bytes into hex text.
 */
package com.prideza.sdk;

public class BytesFormatter {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Two upper-case hex digits.
     */
    public static String toHex(byte b) {
        // The mask drops sign extension, so (byte) 0xA5 gives "A5".
        return new String(new char[]{DIGITS[(b >> 4) & 0x0F], DIGITS[b & 0x0F]});
    }
}
