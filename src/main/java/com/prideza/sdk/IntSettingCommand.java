/*
 * Encodes an integer setting for one device. It uses the same frame as the boolean setting, but
 * the value follows the 17-byte tag as decimal ASCII digits.
 */
package com.prideza.sdk;

import java.nio.charset.Charset;

public class IntSettingCommand extends CommandWriter {

  public static final byte[] tagBytes = "YJKE02GPRINTERGPt".getBytes(Charset.forName("ascii"));

  public byte[] idBytes = new byte[6];

  public int value;

  public boolean valid;

  public IntSettingCommand(String id, int value) {
    this.value = value;
    this.valid = AddressParser.parseMacAddress(id, idBytes);
  }

  @Override
  public byte[] getCommand() {

    byte[] valueBytes = null;

    if (valid) {

      String valueString = Integer.toString(value);
      valueBytes = valueString.getBytes(Charset.forName("ascii"));

      // The length depends on the digit count. A value of 300 gives "300", so the frame is 9 + 17
      // + 3 = 29 bytes. A negative value adds one byte for the minus sign.
      byte[] bytes = new byte[9 + tagBytes.length + valueBytes.length];

      bytes[0] = 'B';
      bytes[1] = 91;

      System.arraycopy(idBytes, 0, bytes, 2, idBytes.length);

      bytes[8] = 93;

      System.arraycopy(tagBytes, 0, bytes, 9, tagBytes.length);
      System.arraycopy(valueBytes, 0, bytes, 9 + tagBytes.length, valueBytes.length);

      return bytes;

    }

    return null;
  }

}
