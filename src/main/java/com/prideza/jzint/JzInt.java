/*
 * Both public builders share one path. readable normalises the text and adds check digits, bars
 * encodes that string with ZXing and keeps row 0 of the matrix as one boolean per module, and draw
 * paints the modules and optional text onto a new bitmap. isValidBarcodeText goes through the same
 * bars call, so it accepts exactly the text the builders can draw. The symbology number picks both
 * the ZXing format and the check-digit rule; numbers other than 8, 13, 20, 34, 37 and 89 give no
 * bars.
 */
package com.prideza.jzint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.UPCEReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws linear barcodes for the Zint symbology ids of {@link JzintSymbol}; the bars come from ZXing.
 * Numeric symbologies take their data without the check digit (shorter data is padded with
 * leading zeros) and the check digit is added here.
 */
public final class JzInt {
    /**
     * Text location codes as createNoneStandard takes them; 2 (bottom) has no constant and is
     * handled as any value that is neither NONE nor TOP.
     */
    private static final int TEXT_NONE = 0;
    private static final int TEXT_TOP = 1;
    /**
     * In draw any value other than LEFT, RIGHT or JUSTIFY centres the text, and JUSTIFY on one
     * character centres it too.
     */
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_RIGHT = 2;
    private static final int ALIGN_JUSTIFY = 3;

    private JzInt() {
    }

    /**
     * Whether the text can be encoded in the symbology.
     */
    public static boolean isValidBarcodeText(String text, int symbology) {
        return bars(symbology, text) != null;
    }

    /**
     * Standard symbol: scale * 2 pixels per module, bars symbol.height modules high, the text below
     * them when show_hrt is 1. Text that cannot be encoded gives a blank bitmap.
     */
    public static Bitmap create(JzintSymbol symbol, String text) {
        // Scale 1.0 gives 2 px per module; a scale that rounds to 0, such as 0.2, still gets 1 px.
        int module = Math.max(1, Math.round(symbol.scale * 2));
        boolean[] bars = bars(symbol.symbology, text);
        // Unencodable text gets a one-module width, and draw leaves it blank.
        int width = (bars == null ? 1 : bars.length) * module;
        int height = Math.max(1, Math.round(symbol.height * symbol.scale * 2));
        // With no font size given, the text is 10 modules high in size: 20 px at scale 1.
        int fontSize = symbol.fontsize > 0 ? symbol.fontsize : 10 * module;
        Paint paint = textPaint(Typeface.DEFAULT, fontSize, true);
        boolean showText = symbol.show_hrt != 0 && bars != null;
        if (showText) {
            // The text band is added beneath the bars, so the bars keep their full requested
            // height.
            height += textHeight(paint);
        }
        // 2 places the text at the bottom.
        return draw(bars, readable(symbol.symbology, text), width, height, showText ? 2 : TEXT_NONE,
                ALIGN_CENTER, paint, true, true);
    }

    /**
     * Symbol stretched to symbol.width x symbol.height pixels, with the text at textLocation
     * (0 none, 1 top, 2 bottom) aligned by align (0 left, 1 centre, 2 right, 3 justify).
     * fitWidth stretches the bars over the whole width, otherwise whole-pixel modules are centred;
     * whiteBackground fills the bitmap white, otherwise it stays transparent.
     */
    public static Bitmap createNoneStandard(JzintSymbol symbol, String text, Typeface typeface,
                                            boolean fitWidth, boolean whiteBackground,
                                            int textLocation, int align) {
        boolean[] bars = bars(symbol.symbology, text);
        int module = Math.max(1, Math.round(symbol.scale * 2));
        // A width of 0 or less falls back to the natural width of the modules.
        int width = symbol.width > 0 ? symbol.width : (bars == null ? 1 : bars.length) * module;
        int height = Math.max(1, symbol.height);
        Paint paint = textPaint(typeface, Math.max(1, symbol.fontsize), true);
        // Text is dropped when show_hrt is off or the text cannot be encoded.
        int location = symbol.show_hrt != 0 && bars != null ? textLocation : TEXT_NONE;
        return draw(bars, readable(symbol.symbology, text), width, height, location, align, paint,
                fitWidth, whiteBackground);
    }

    private static Bitmap draw(boolean[] bars, String text, int width, int height, int textLocation,
                               int align, Paint paint, boolean fitWidth, boolean whiteBackground) {
        // Each side is at least 1 px because Bitmap.createBitmap rejects sizes of zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        if (whiteBackground) {
            bitmap.eraseColor(Color.WHITE);
        }
        if (bars == null) {
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        // The text band is capped at height-1, so at least one pixel row stays for the bars.
        int textHeight = textLocation == TEXT_NONE ? 0 : Math.min(textHeight(paint), height - 1);
        int barTop = textLocation == TEXT_TOP ? textHeight : 0;
        int barBottom = textLocation == TEXT_TOP ? height : height - textHeight;
        Paint barPaint = new Paint();
        barPaint.setColor(Color.BLACK);
        // With fitWidth, 95 modules over 300 px take about 3.16 px each; otherwise each takes
        // floor(300/95)=3 px and the 285 px of bars start at offset 7.5, centred.
        float module = fitWidth ? width / (float) bars.length : Math.max(1, width / bars.length);
        float offset = fitWidth ? 0 : (width - module * bars.length) / 2;
        for (int i = 0; i < bars.length; i++) {
            if (bars[i]) {
                // Each edge is rounded from its float position, so neighbouring modules meet
                // without gaps or overlaps.
                canvas.drawRect(Math.round(offset + i * module), barTop,
                        Math.round(offset + (i + 1) * module), barBottom, barPaint);
            }
        }
        if (textLocation != TEXT_NONE) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // At the top, a baseline of -ascent puts the top of the text at 0; at the bottom, the
            // descent ends at the bitmap's lower edge.
            float baseline = textLocation == TEXT_TOP ? -metrics.ascent : height - metrics.descent;
            float textWidth = paint.measureText(text);
            if (align == ALIGN_JUSTIFY && text.length() > 1) {
                // The leftover width is shared out between characters, so the first starts at 0
                // and the last ends near the right edge.
                float gap = (width - textWidth) / (text.length() - 1);
                float x = 0;
                for (int i = 0; i < text.length(); i++) {
                    String c = text.substring(i, i + 1);
                    canvas.drawText(c, x, baseline, paint);
                    x += paint.measureText(c) + gap;
                }
            } else {
                float x = align == ALIGN_LEFT ? 0 : align == ALIGN_RIGHT ? width - textWidth : (width - textWidth) / 2;
                canvas.drawText(text, x, baseline, paint);
            }
        }
        return bitmap;
    }

    private static Paint textPaint(Typeface typeface, int size, boolean antiAlias) {
        Paint paint = new Paint();
        paint.setAntiAlias(antiAlias);
        paint.setColor(Color.BLACK);
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        return paint;
    }

    private static int textHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height, rounded up.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    /**
     * One entry per module, true for a bar; null when the text cannot be encoded.
     */
    private static boolean[] bars(int symbology, String text) {
        String data = readable(symbology, text);
        BarcodeFormat format = format(symbology, data);
        // A null result from readable covers numeric text that fails its symbology's rules.
        if (data == null || data.isEmpty() || format == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // With margin 0 and a requested width of 0, the matrix has no quiet zone and each column
        // is exactly one module.
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(data, format, 0, 0, hints);
            boolean[] bars = new boolean[matrix.getWidth()];
            for (int x = 0; x < bars.length; x++) {
                bars[x] = matrix.get(x, 0);
            }
            return bars;
        } catch (Exception e) {
            return null;
        }
    }

    private static BarcodeFormat format(int symbology, String data) {
        switch (symbology) {
            case 8:
                return BarcodeFormat.CODE_39;
            case 13:
                // EAN-8 is chosen only when the normalised data has 8 digits, which readable gives
                // only for inputs of 7 digits or fewer.
                return data != null && data.length() == 8 ? BarcodeFormat.EAN_8 : BarcodeFormat.EAN_13;
            case 20:
                return BarcodeFormat.CODE_128;
            case 34:
                return BarcodeFormat.UPC_A;
            case 37:
                return BarcodeFormat.UPC_E;
            case 89:
                return BarcodeFormat.ITF;
            default:
                return null;
        }
    }

    /**
     * The encoded data as printed under the bars: numeric symbologies padded and completed with
     * their check digit. Null when the text does not fit the symbology.
     */
    private static String readable(int symbology, String text) {
        if (text == null) {
            return null;
        }
        switch (symbology) {
            case 13:
                // Inputs of up to 7 digits become EAN-8: "1234567" becomes "12345670". Inputs of 8
                // to 12 digits are padded to 12 for EAN-13, and 13 digits must already end in the
                // right check digit.
                if (text.length() <= 7) {
                    return withCheckDigit(text, 7);
                }
                return text.length() <= 12 ? withCheckDigit(text, 12) : checked(text, 13);
            case 34:
                // Up to 11 digits are padded and given a check digit; 12 digits must already carry
                // a correct one.
                return text.length() <= 11 ? withCheckDigit(text, 11) : checked(text, 12);
            case 37: {
                // Up to 6 digits get a leading number system 0, making 7. Only 7 or 8 digits
                // beginning with 0 or 1 pass. The check digit is computed on the 11-digit UPC-A
                // expansion, and an 8-digit input must already end in that digit.
                String data = text.length() <= 6 ? padded("0" + padded(text, 6), 7) : text;
                if (data == null || data.length() < 7 || data.length() > 8 || data.charAt(0) > '1') {
                    return null;
                }
                String full = data.substring(0, 7)
                        + checkDigit(UPCEReader.convertUPCEtoUPCA(data.substring(0, 7)));
                return data.length() == 7 || full.equals(data) ? full : null;
            }
            case 89:
                // Up to 13 digits are padded and completed to 14; 14 digits must carry a correct
                // check digit.
                return text.length() <= 13 ? withCheckDigit(text, 13) : checked(text, 14);
            default:
                // Code 39, Code 128 and unknown symbologies pass the text through unchanged.
                return text;
        }
    }

    private static String withCheckDigit(String digits, int length) {
        String data = padded(digits, length);
        return data == null ? null : data + checkDigit(data);
    }

    private static String checked(String digits, int length) {
        // Equal length means padded adds no zeros, so this only checks that every character is a
        // digit.
        if (digits.length() != length || padded(digits, length) == null) {
            return null;
        }
        String data = digits.substring(0, length - 1);
        return digits.equals(data + checkDigit(data)) ? digits : null;
    }

    private static String padded(String digits, int length) {
        // Null or any non-digit gives null, which rejects the text for every numeric symbology.
        if (digits == null || !digits.matches("[0-9]*")) {
            return null;
        }
        StringBuilder builder = new StringBuilder(digits);
        while (builder.length() < length) {
            // Zeros go in front; input longer than length comes back unchanged, not cut.
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    /**
     * GS1 mod-10 check digit: weights 3 and 1 from the rightmost digit.
     */
    private static char checkDigit(String digits) {
        int sum = 0;
        int weight = 3;
        for (int i = digits.length() - 1; i >= 0; i--) {
            sum += (digits.charAt(i) - '0') * weight;
            // 4 - weight alternates the weight between 3 and 1.
            weight = 4 - weight;
        }
        // The outer modulo turns a remainder of 0 into check digit 0; for "400638133393" the sum
        // is 89, so the digit is 1.
        return (char) ('0' + (10 - sum % 10) % 10);
    }
}
