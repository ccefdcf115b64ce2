/*
 * Describes a label frame: a style code for none, one of two presets or a custom frame, left and
 * right edge offsets and widths, an image address, and whether each side is drawn.
 */
package com.symenex.gprinter.entity;

import com.symenex.data.entity.Label;

/**
 * 标签边框
 */
public class LabelFrame extends Label {
    /**
     * 无框
     */
    public static final int none = 0;
    /**
     * 预设框1
     */
    public static final int styleA = 1;
    /**
     * 预设框2
     */
    public static final int styleB = 2;
    /**
     * 自定义标签框
     */
    public static final int styleLocal = 3;
    /**
     * Public as well as reachable through getStyle and setStyle, so code may write it directly; it
     * starts at none (0).
     */
    public int style = none;
    /**
     * 边界框位置
     */
    private int offsetLeft = 0;
    /**
     * Left and right values are independent of each other, and all four start at 0.
     */
    private int offsetRight = 0;
    /**
     * 边界框宽度
     */
    private int widthLeft = 0;
    private int widthRight = 0;
    /**
     * 边界框图片地址
     */
    private String url = "";

    /**
     * Both sides are drawn by default; these public fields can also be changed without the
     * setters.
     */
    public boolean frameLeft = true;
    public boolean frameRight = true;

    public int getOffsetLeft() {
        return offsetLeft;
    }

    public int getOffsetRight() {
        return offsetRight;
    }

    public int getStyle() {
        return style;
    }

    public String getUrl() {
        return url;
    }

    public int getWidthLeft() {
        return widthLeft;
    }

    public int getWidthRight() {
        return widthRight;
    }

    public boolean isFrameLeft() {
        return frameLeft;
    }

    public boolean isFrameRight() {
        return frameRight;
    }

    public void setFrameLeft(boolean frameLeft) {
        this.frameLeft = frameLeft;
    }

    public void setFrameRight(boolean frameRight) {
        this.frameRight = frameRight;
    }

    public void setOffsetLeft(int offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void setOffsetRight(int offsetRight) {
        this.offsetRight = offsetRight;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * url starts as an empty string, not null.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidthLeft(int widthLeft) {
        this.widthLeft = widthLeft;
    }

    public void setWidthRight(int widthRight) {
        this.widthRight = widthRight;
    }
}
