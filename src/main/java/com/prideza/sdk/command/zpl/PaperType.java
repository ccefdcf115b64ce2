package com.prideza.sdk.command.zpl;

/**
 * Media tracking for ^MN: continuous, gap (web) sensing, black mark, or auto detect.
 */
public enum PaperType {
    CONTINUOUS('N'), GAP('Y'), BLACKLINE('M'), AUTO('A');

    public final char code;

    PaperType(char code) {
        this.code = code;
    }
}
