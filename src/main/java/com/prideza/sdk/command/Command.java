package com.prideza.sdk.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.prideza.sdk.PrinterResponse;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Bytes for a printer. A command with a response listener takes the printer's next reply, if it
 * comes within getResponseTimeout() ms.
 */
public abstract class Command {

    /**
     * Printer text is sent as GBK, a superset of ASCII.
     */
    protected static final Charset CHARSET = Charset.forName("GBK");

    private PrinterResponse<byte[]> responseListener;

    public abstract byte[] getCommand();

    public void setResponseListener(PrinterResponse<byte[]> responseListener) {
        this.responseListener = responseListener;
    }

    public PrinterResponse<byte[]> getResponseListener() {
        return responseListener;
    }

    public int getResponseTimeout() {
        return 500;
    }

    /**
     * Reads a reply made of KEY=VALUE entries, separated by line ends or ';'. Keys and values are
     * trimmed; entries without '=' are skipped.
     */
    public static Map<String, String> getResponseMap(byte[] response) {
        Map<String, String> map = new HashMap<>();
        for (String entry : new String(response, CHARSET).split("[\r\n;]+")) {
            int i = entry.indexOf('=');
            if (i > 0) {
                map.put(entry.substring(0, i).trim(), entry.substring(i + 1).trim());
            }
        }
        return map;
    }

    /**
     * Packs a bitmap into rows of (width + 7) / 8 bytes, most significant bit leftmost. A dark
     * pixel (grey below 128, transparency counting as white) becomes a 1 bit when blackIsOne,
     * else a 0 bit; the padding at the end of a row counts as white. With dither the grey error is
     * spread Floyd-Steinberg style.
     */
    protected static byte[] toRasterBytes(Bitmap bitmap, boolean dither, boolean blackIsOne) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int widthBytes = (w + 7) / 8;
        int[] grey = new int[w * h];
        bitmap.getPixels(grey, 0, w, 0, 0, w, h);
        for (int i = 0; i < grey.length; i++) {
            int p = grey[i];
            int g = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            grey[i] = 255 - Color.alpha(p) * (255 - g) / 255;
        }
        byte[] data = new byte[widthBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < widthBytes * 8; x++) {
                boolean black = false;
                if (x < w) {
                    int i = y * w + x;
                    black = grey[i] < 128;
                    if (dither) {
                        int err = grey[i] - (black ? 0 : 255);
                        if (x + 1 < w) grey[i + 1] += err * 7 / 16;
                        if (y + 1 < h) {
                            if (x > 0) grey[i + w - 1] += err * 3 / 16;
                            grey[i + w] += err * 5 / 16;
                            if (x + 1 < w) grey[i + w + 1] += err / 16;
                        }
                    }
                }
                if (black == blackIsOne) {
                    data[y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
