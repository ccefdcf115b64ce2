/*
 * Produces a text payload in three steps: compress, pass through PayloadEncryptor, then add a
 * checksum. The result is ":Z64:", the resulting bytes as a String, ":", then the CRC as two toHex
 * parts, high byte first. Returns null if compression fails.
 */
package com.prideza.sdk;

import java.io.IOException;

public class Z64Encoder {

    public static String encode(byte[] source) {

        try {

            byte[] compressed = ZlibCompressor.compress(source);
            byte[] encrypted = PayloadEncryptor.getInstance().encrypt(compressed);

            short crc16 = Z64Encoder.crc16(encrypted, 0, encrypted.length);

            return ":Z64:" + new String(encrypted)
                    + ":" + BytesFormatter.toHex((byte) (crc16 >> 8))
                    + BytesFormatter.toHex((byte) (crc16 & 0xFF));

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    // CRC-16 with polynomial 0x1021 and initial value 0
    public static short crc16(byte[] bytes, int offset, int len) {

        short crc16 = 0;

        for (int i = offset; i < offset + len; i++) {

            // The compound ^= narrows the result back to short, so sign extension of a negative
            // byte only touches upper bits that are thrown away. For example, byte -1 contributes
            // 0xFF00.
            crc16 ^= bytes[i] << 8;

            for (byte b = 0; b < 8; b++) {

                if ((crc16 & 0x8000) != 0) {
                    crc16 = (short) ((crc16 << 1) ^ 0x1021);
                } else {
                    crc16 = (short) (crc16 << 1);
                }

            }
        }

        return crc16;
    }
}
