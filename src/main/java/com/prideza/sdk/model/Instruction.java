package com.prideza.sdk.model;

/**
 * Printer command languages the SDK can build jobs in.
 */
public enum Instruction {
    ESC, TSC, ZPL, CPCL
}
