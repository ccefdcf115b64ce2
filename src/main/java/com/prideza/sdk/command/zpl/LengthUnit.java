package com.prideza.sdk.command.zpl;

/**
 * Units for ^MU; the first letter of the name is the ZPL code.
 */
public enum LengthUnit {
    DOT
}
