package com.prideza.sdk.model;

/**
 * Print-head resolution: 8 dots per mm at 203 dpi, 12 at 300 dpi.
 */
public enum Dpi {
    DPI_203, DPI_300
}
