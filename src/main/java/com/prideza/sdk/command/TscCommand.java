package com.prideza.sdk.command;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.prideza.sdk.BitmapScaler;
import com.prideza.sdk.ZlibCompressor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds a TSPL job. Each add call appends its command at once, bitmaps included, so a bitmap may
 * be recycled after it has been added.
 */
public class TscCommand extends Command {

    /**
     * BITMAP modes. OVERWRITE_COMPRESS (3) carries zlib data, preceded by its length:
     * BITMAP x,y,widthBytes,height,3,length,data.
     */
    public enum BITMAP_MODE {
        OVERWRITE(0), OR(1), OVERWRITE_COMPRESS(3);

        public final int value;

        BITMAP_MODE(int value) {
            this.value = value;
        }
    }

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public void addCommand(String command) {
        addCommand(command.getBytes(CHARSET));
    }

    public void addCommand(byte[] command) {
        buffer.write(command, 0, command.length);
    }

    /**
     * @param width  label width in mm
     * @param height label height in mm
     */
    public void addSize(int width, int height) {
        addCommand("SIZE " + width + " mm," + height + " mm\r\n");
    }

    public void addGap(int gap) {
        addCommand("GAP " + gap + " mm,0 mm\r\n");
    }

    public void addBlineGap(float height) {
        addCommand("BLINE " + height + " mm,0 mm\r\n");
    }

    public void addCls() {
        addCommand("CLS\r\n");
    }

    /**
     * @param x origin in dots
     * @param y origin in dots
     */
    public void addReference(int x, int y) {
        addCommand("REFERENCE " + x + "," + y + "\r\n");
    }

    public void addSound(int level, int interval) {
        addCommand("SOUND " + level + "," + interval + "\r\n");
    }

    public void addPrint(int count) {
        addCommand("PRINT " + count + "\r\n");
    }

    /**
     * Adds the bitmap at (x, y) dots, scaled to width dots with its aspect kept. In the data a 0
     * bit prints and a 1 bit stays white.
     */
    public void addBitmap(int x, int y, Bitmap bitmap, int width, BITMAP_MODE mode, boolean shake) {
        Bitmap scaled = BitmapScaler.scale(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth());
        byte[] data = toRasterBytes(scaled, shake, false);
        String head = "BITMAP " + x + "," + y + "," + (scaled.getWidth() + 7) / 8 + "," + scaled.getHeight()
                + "," + mode.value + ",";
        if (mode == BITMAP_MODE.OVERWRITE_COMPRESS) {
            try {
                data = ZlibCompressor.compress(data);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            head += data.length + ",";
        }
        addCommand(head);
        addCommand(data);
        addCommand("\r\n");
    }

    /**
     * Stores the bitmap, scaled to width dots, in the printer's memory as a monochrome BMP file.
     * The pixels go in reverse order (the image turned half round), so with BMP's bottom-up rows
     * a bitmap the caller has mirrored left to right comes out upright.
     */
    public void addDownloadBMP(Bitmap bitmap, String name, int width) {
        Matrix halfTurn = new Matrix();
        halfTurn.postRotate(180);
        Bitmap b = BitmapScaler.scale(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth());
        b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), halfTurn, false);
        int w = b.getWidth();
        int h = b.getHeight();
        int widthBytes = (w + 7) / 8;
        int stride = (w + 31) / 32 * 4;
        byte[] rows = toRasterBytes(b, false, false);
        ByteBuffer bmp = ByteBuffer.allocate(62 + stride * h).order(ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(62 + stride * h).putInt(0).putInt(62)
                .putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 1)
                .putInt(0).putInt(stride * h).putInt(0).putInt(0).putInt(2).putInt(0)
                .putInt(0x000000).putInt(0xFFFFFF);
        for (int y = 0; y < h; y++) {
            bmp.position(62 + y * stride);
            bmp.put(rows, y * widthBytes, widthBytes);
        }
        addCommand("DOWNLOAD \"" + name + "\"," + bmp.capacity() + ",");
        addCommand(bmp.array());
        addCommand("\r\n");
    }

    public void addLoadBmpFile(int x, int y, String name) {
        addCommand("PUTBMP " + x + "," + y + ",\"" + name + "\"\r\n");
    }

    public void addDeleteFile(String name) {
        addCommand("KILL \"" + name + "\"\r\n");
    }

    @Override
    public byte[] getCommand() {
        return buffer.toByteArray();
    }
}
