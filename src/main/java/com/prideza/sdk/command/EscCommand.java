package com.prideza.sdk.command;

import android.graphics.Bitmap;

import com.prideza.sdk.BitmapScaler;

import java.io.ByteArrayOutputStream;

/**
 * Builds an ESC/POS job; each add call appends its bytes at once.
 */
public class EscCommand extends Command {

    public enum JUSTIFICATION {
        CENTER(1);

        public final byte value;

        JUSTIFICATION(int value) {
            this.value = (byte) value;
        }
    }

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public void addCommand(byte[] command) {
        buffer.write(command, 0, command.length);
    }

    /**
     * ESC @
     */
    public void addInitializePrinter() {
        addCommand(new byte[]{0x1B, 0x40});
    }

    /**
     * ESC a n
     */
    public void addSelectJustification(JUSTIFICATION justification) {
        addCommand(new byte[]{0x1B, 0x61, justification.value});
    }

    /**
     * LF
     */
    public void addPrintAndLineFeed() {
        addCommand(new byte[]{0x0A});
    }

    /**
     * ESC d n
     */
    public void addPrintAndFeedLines(byte lines) {
        addCommand(new byte[]{0x1B, 0x64, lines});
    }

    /**
     * Raster bit image, GS v 0: the bitmap scaled to width dots with its aspect kept, a 1 bit
     * printing.
     */
    public void addBitmap(Bitmap bitmap, int width, boolean shake) {
        Bitmap scaled = BitmapScaler.scale(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth());
        int widthBytes = (scaled.getWidth() + 7) / 8;
        int height = scaled.getHeight();
        addCommand(new byte[]{0x1D, 0x76, 0x30, 0x00, (byte) widthBytes, (byte) (widthBytes >> 8),
                (byte) height, (byte) (height >> 8)});
        addCommand(toRasterBytes(scaled, shake, true));
    }

    /**
     * GS V 0, full cut
     */
    public void addCutPaper() {
        addCommand(new byte[]{0x1D, 0x56, 0x00});
    }

    /**
     * ESC B n t: beep n times, t × 50 ms each
     */
    public void addSound(byte times, byte interval) {
        addCommand(new byte[]{0x1B, 0x42, times, interval});
    }

    @Override
    public byte[] getCommand() {
        return buffer.toByteArray();
    }
}
