/*
 * Barcode element of a label: it takes its text source from LabelContent and adds the symbology,
 * the size, position and alignment of the readable text, and a width-scaling flag. All of these
 * are plain fields whose setters store values unchecked.
 */
package com.symenex.data.entity;

/**
 * 标签条形码。encodeType：EAN8、EAN13、UPC-A、UPC-E、ITF、CODE39、CODE128；
 * textLocation：NONE、TOP、BOTTOM；textAlignment：LEFT、CENTER、RIGHT、JUSTIFY
 */
public class LabelBarcode extends LabelContent {
    /**
     * By default the element is a CODE128 barcode with size-20 text, placed at the bottom and
     * centred.
     */
    private String encodeType = "CODE128";
    private int fontSize = 20;
    private String textLocation = "BOTTOM";
    private String textAlignment = "CENTER";
    /**
     * 宽度按条码模块严格缩放
     */
    private boolean strictWidthScale;

    public String getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(String encodeType) {
        this.encodeType = encodeType;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getTextLocation() {
        return textLocation;
    }

    public void setTextLocation(String textLocation) {
        this.textLocation = textLocation;
    }

    public String getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(String textAlignment) {
        this.textAlignment = textAlignment;
    }

    /**
     * Defaults to false.
     */
    public boolean getStrictWidthScale() {
        return strictWidthScale;
    }

    public void setStrictWidthScale(boolean strictWidthScale) {
        this.strictWidthScale = strictWidthScale;
    }
}
