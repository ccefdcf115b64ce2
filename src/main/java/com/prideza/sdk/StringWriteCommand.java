/*
 * Encodes a text value for one device after the 17-byte tag ending in W. The constructor accepts
 * the pair only when id parses as a MAC address and code parses as an IP address. Otherwise
 * getCommand returns null.
 */
package com.prideza.sdk;

import java.nio.charset.Charset;

public class StringWriteCommand extends CommandWriter {

    public boolean valid = false;

    public byte[] codeBytes = new byte[4];

    public byte[] idBytes = new byte[6];

    public final byte[] tagBytes = "YJKE02GPRINTERGPW".getBytes(Charset.forName("ascii"));

    public String text;

    public StringWriteCommand(String id, String code) {

        boolean idOk = AddressParser.parseMacAddress(id, idBytes);
        boolean codeOk = AddressParser.parseIpAddress(code, codeBytes);

        if (idOk && codeOk) {

            this.text = code;
            this.valid = true;

        } else {
            this.valid = false;
        }
    }

    @Override
    public byte[] getCommand() {

        if (!valid) return null;


        byte[] codeBytes = text.getBytes(Charset.forName("ascii"));

        byte[] bytes = new byte[9 + tagBytes.length + codeBytes.length];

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
        System.arraycopy(codeBytes, 0, bytes, 9 + this.tagBytes.length, codeBytes.length);

        return bytes;
    }
}
