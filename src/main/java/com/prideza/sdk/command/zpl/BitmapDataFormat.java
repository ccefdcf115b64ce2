package com.prideza.sdk.command.zpl;

/**
 * How ^GF carries bitmap data: ASCII hex, or COMPRESS as Z64 (zlib, base64, CRC).
 */
public enum BitmapDataFormat {
    ASCII, COMPRESS
}
