package com.brinovia.feasywifi.library.util;

import com.brinovia.feasywifi.library.bean.BeaconInfo;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a BLE advertisement: a run of [length][type][data] structures, ended by a zero length.
 */
public class ScanRecordParser {
    /** Data of each structure by its AD type; a later structure of the same type replaces an earlier one. */
    public static Map<Integer, byte[]> parseAdvertisingData(byte[] record) {
        Map<Integer, byte[]> data = new LinkedHashMap<>();
        int i = 0;
        while (record != null && i < record.length && record[i] != 0) {
            int length = record[i] & 0xFF;
            if (i + length >= record.length) break;
            data.put(record[i + 1] & 0xFF, Arrays.copyOfRange(record, i + 2, i + 1 + length));
            i += length + 1;
        }
        return data;
    }

    /** The iBeacon frame (Apple manufacturer data, type 0x02, length 0x15), or null. */
    public static BeaconInfo parseBeacon(byte[] record) {
        byte[] m = parseAdvertisingData(record).get(0xFF);
        if (m == null || m.length < 25 || m[0] != 0x4C || m[1] != 0x00 || m[2] != 0x02 || m[3] != 0x15) {
            return null;
        }
        StringBuilder uuid = new StringBuilder();
        for (int i = 4; i < 20; i++) {
            if (i == 8 || i == 10 || i == 12 || i == 14) uuid.append('-');
            uuid.append(String.format("%02x", m[i]));
        }
        return new BeaconInfo(uuid.toString(), ((m[20] & 0xFF) << 8) | (m[21] & 0xFF),
                ((m[22] & 0xFF) << 8) | (m[23] & 0xFF), m[24]);
    }
}
