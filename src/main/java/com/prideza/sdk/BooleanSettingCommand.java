/*
 * Encodes an on/off setting for one device. The device's six-byte id is parsed from a MAC-style
 * string, and an id that does not parse makes getCommand return null.
 */
package com.prideza.sdk;

import java.nio.charset.Charset;

public class BooleanSettingCommand extends CommandWriter {

    public static final byte[] tagBytes = "YJKE02GPRINTERGPD".getBytes(Charset.forName("ascii"));

    public byte[] idBytes = new byte[6];

    public boolean enabled;

    public boolean valid;

    public BooleanSettingCommand(String id, boolean enabled) {
        this.enabled = enabled;
        // valid is fixed at construction. getCommand reads enabled each time it is called, but the
        // id is never parsed again.
        this.valid = AddressParser.parseMacAddress(id, idBytes);
    }

    @Override
    public byte[] getCommand() {

        if (valid) {

            // The frame holds two header bytes, six id bytes, one separator byte, 17 tag bytes and
            // one value byte, 27 bytes in all.
            byte[] bytes = new byte[9 + tagBytes.length + 1];

            bytes[0] = 'B';
            bytes[1] = 91;

            bytes[2] = idBytes[0];
            bytes[3] = idBytes[1];
            bytes[4] = idBytes[2];
            bytes[5] = idBytes[3];
            bytes[6] = idBytes[4];
            bytes[7] = idBytes[5];

            bytes[8] = 93;

            System.arraycopy(tagBytes, 0, bytes, 9, tagBytes.length);

            if (enabled) {
                bytes[9 + tagBytes.length] = 49;
            } else {
                bytes[9 + tagBytes.length] = 48;
            }

            return bytes;

        }

        return null;
    }

}
