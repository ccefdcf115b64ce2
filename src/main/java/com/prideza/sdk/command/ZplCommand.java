package com.prideza.sdk.command;

import android.graphics.Bitmap;

import com.prideza.sdk.BytesFormatter;
import com.prideza.sdk.Z64Encoder;
import com.prideza.sdk.command.zpl.BitmapDataFormat;
import com.prideza.sdk.command.zpl.LengthUnit;
import com.prideza.sdk.command.zpl.PaperType;
import com.prideza.sdk.command.zpl.PrintMode;

/**
 * Builds one ZPL format: getCommand() wraps what was added in ^XA ... ^XZ. A format holding only
 * settings prints nothing.
 */
public class ZplCommand extends Command {

    private final StringBuilder body = new StringBuilder();

    private ZplCommand add(String command) {
        body.append(command);
        return this;
    }

    public ZplCommand setCommandFormatDelimiter(char delimiter) {
        return add("^CD" + delimiter);
    }

    /**
     * ^MC: with true the bitmap memory is cleared after each label.
     */
    public ZplCommand setCleanUpAfterPrint(boolean cleanUp) {
        return add("^MC" + (cleanUp ? 'Y' : 'N'));
    }

    public ZplCommand setCodeValidation(boolean validation) {
        return add("^CV" + (validation ? 'Y' : 'N'));
    }

    public ZplCommand setDefaultFont(char font, int height, int width) {
        return add("^CF" + font + "," + height + "," + width);
    }

    public ZplCommand setHorizontalMirror(boolean mirror) {
        return add("^PM" + (mirror ? 'Y' : 'N'));
    }

    /**
     * ^PO: I turns the label upside down, N prints it as is.
     */
    public ZplCommand setVerticalReverse(boolean reverse) {
        return add("^PO" + (reverse ? 'I' : 'N'));
    }

    public ZplCommand setGlobalLengthUnit(LengthUnit unit) {
        return add("^MU" + unit.name().charAt(0));
    }

    /**
     * Print width and label length, in the length unit.
     */
    public ZplCommand setSize(int width, int height) {
        return add("^PW" + width + "^LL" + height);
    }

    /**
     * Darkness 0 to 30.
     */
    public ZplCommand setDensity(int density) {
        return add(String.format("~SD%02d", density));
    }

    /**
     * Label home.
     */
    public ZplCommand setOffset(int x, int y) {
        return add("^LH" + x + "," + y);
    }

    public ZplCommand setSpeed(int speed) {
        return add("^PR" + speed);
    }

    public ZplCommand setPrintMode(PrintMode mode) {
        return add("^MT" + mode.name().charAt(0));
    }

    /**
     * ^MMT when tearing off; otherwise the printer keeps its own print mode.
     */
    public ZplCommand setTearMode(boolean tear) {
        return tear ? add("^MMT") : this;
    }

    public ZplCommand setTearOffset(int offset) {
        return add(String.format("~TA%03d", offset));
    }

    /**
     * ^MN with the media code; a non-zero value follows as the mark offset.
     */
    public ZplCommand setPaperType(PaperType type, float value) {
        return add("^MN" + type.code + (value != 0 ? "," + (int) value : ""));
    }

    /**
     * ^MF: feed to the next mark at power-up and after the head is closed.
     */
    public ZplCommand setFeedToBlackLineAfterPrint() {
        return add("^MFF,F");
    }

    public ZplCommand moveTo(int x, int y) {
        return add("^FO" + x + "," + y);
    }

    /**
     * ^GFA field of the bitmap, a 1 bit printing, in hex or as Z64.
     */
    public ZplCommand addBitmap(Bitmap bitmap, BitmapDataFormat format, boolean shake) {
        byte[] data = toRasterBytes(bitmap, shake, true);
        String encoded = format == BitmapDataFormat.COMPRESS ? Z64Encoder.encode(data) : null;
        if (encoded == null) {
            StringBuilder hex = new StringBuilder(data.length * 2);
            for (byte b : data) {
                hex.append(BytesFormatter.toHex(b));
            }
            encoded = hex.toString();
        }
        return add("^GFA," + data.length + "," + data.length + "," + (bitmap.getWidth() + 7) / 8 + ","
                + encoded + "^FS");
    }

    public ZplCommand setPrintCount(int count) {
        return add("^PQ" + count);
    }

    @Override
    public byte[] getCommand() {
        return ("^XA" + body + "^XZ").getBytes(CHARSET);
    }
}
