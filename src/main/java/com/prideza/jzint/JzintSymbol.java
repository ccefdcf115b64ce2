package com.prideza.jzint;

/**
 * Settings of one barcode symbol for {@link JzInt}, named after the Zint symbol fields.
 */
public class JzintSymbol {
    /**
     * Zint symbology id: 8 CODE39, 13 EAN (EAN-8 or EAN-13 by length), 20 CODE128, 34 UPC-A,
     * 37 UPC-E, 89 ITF-14.
     */
    public int symbology = 20;
    /**
     * Zint input mode; 0 is plain data.
     */
    public int input_mode;
    /**
     * 1 shows the human readable text, 0 hides it.
     */
    public int show_hrt = 1;
    /**
     * Bar height: in modules for create, in pixels for createNoneStandard.
     */
    public int height = 50;
    /**
     * Pixels per module are scale * 2 (at least 1), so 0.5 gives one pixel per module.
     */
    public float scale = 1f;
    /**
     * Text size in pixels.
     */
    public int fontsize;
    /**
     * Bitmap width in pixels for createNoneStandard.
     */
    public int width;
}
