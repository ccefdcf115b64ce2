package com.prideza.sdk.command.zpl;

/**
 * Media type for ^MT; the first letter of the name is the ZPL code (D or T).
 */
public enum PrintMode {
    DIRECT_THERMAL, THERMAL_TRANSFER
}
