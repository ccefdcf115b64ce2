package com.prideza.sdk.command;

import android.graphics.Bitmap;

import com.prideza.sdk.BytesFormatter;

import java.io.ByteArrayOutputStream;

/**
 * Builds a CPCL job; the caller starts it with the "! offset hres vres height qty" line.
 */
public class CpclCommand extends Command {

    public enum ALIGNMENT {
        CENTER
    }

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public void addCommand(String command) {
        byte[] bytes = command.getBytes(CHARSET);
        buffer.write(bytes, 0, bytes.length);
    }

    public void addPagewidth(int width) {
        addCommand("PAGE-WIDTH " + width + "\r\n");
    }

    public void addBeep(int length) {
        addCommand("BEEP " + length + "\r\n");
    }

    public void addJustification(ALIGNMENT alignment) {
        addCommand(alignment.name() + "\r\n");
    }

    /**
     * The bitmap at (x, y) dots, a 1 bit printing: as CG (binary) when compress, else as EG
     * (hex).
     */
    public void addBitmap(int x, int y, Bitmap bitmap, boolean compress, boolean shake) {
        byte[] data = toRasterBytes(bitmap, shake, true);
        String head = " " + (bitmap.getWidth() + 7) / 8 + " " + bitmap.getHeight() + " " + x + " " + y + " ";
        if (compress) {
            addCommand("CG" + head);
            buffer.write(data, 0, data.length);
        } else {
            StringBuilder hex = new StringBuilder(data.length * 2);
            for (byte b : data) {
                hex.append(BytesFormatter.toHex(b));
            }
            addCommand("EG" + head + hex);
        }
        addCommand("\r\n");
    }

    public void addPrint() {
        addCommand("PRINT\r\n");
    }

    @Override
    public byte[] getCommand() {
        return buffer.toByteArray();
    }
}
