/*
 * Text element that adds font size, font id, colour, spacing and a set of style bits to
 * LabelContent's text source. The four boolean style accessors are views over fontStyle. Each one
 * reads or flips a single FONT_STYLE_* bit through setStyle, so fontStyle and the booleans always
 * agree.
 */
package com.symenex.data.entity;

import android.graphics.Color;

/**
 * 标签文字
 */
public class LabelText extends LabelContent {
    /**
     * Defaults of 16 and 1 equal SettingParam's defaultFontSize and defaultFontId.
     */
    private int fontSize = 16;
    private int fontId = 1;
    /**
     * 字形，FONT_STYLE_* 按位组合
     */
    private int fontStyle = FONT_STYLE_DEFAULT;
    /**
     * Colour is an ARGB int and defaults to opaque black.
     */
    private int fontColor = Color.BLACK;
    /**
     * 字间距、行间距
     */
    private float horizontalSpace = 0f;
    private float verticalSpace = 1f;

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontId() {
        return fontId;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public float getHorizontalSpace() {
        return horizontalSpace;
    }

    public void setHorizontalSpace(float horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    public float getVerticalSpace() {
        return verticalSpace;
    }

    public void setVerticalSpace(float verticalSpace) {
        this.verticalSpace = verticalSpace;
    }

    /**
     * True whenever the bold bit is set, whatever the other bits are.
     */
    public boolean isBold() {
        return (fontStyle & FONT_STYLE_BOLD) != 0;
    }

    public void setBold(boolean bold) {
        setStyle(FONT_STYLE_BOLD, bold);
    }

    public boolean isItalic() {
        return (fontStyle & FONT_STYLE_ITALIC) != 0;
    }

    public void setItalic(boolean italic) {
        setStyle(FONT_STYLE_ITALIC, italic);
    }

    public boolean isUnderline() {
        return (fontStyle & FONT_STYLE_UNDERLINE) != 0;
    }

    public void setUnderline(boolean underline) {
        setStyle(FONT_STYLE_UNDERLINE, underline);
    }

    public boolean isThru() {
        return (fontStyle & FONT_STYLE_THRU) != 0;
    }

    public void setThru(boolean thru) {
        setStyle(FONT_STYLE_THRU, thru);
    }

    /**
     * ORs the bit in or ANDs it out, leaving the other bits untouched; repeating the same call
     * changes nothing.
     */
    private void setStyle(int bit, boolean on) {
        fontStyle = on ? fontStyle | bit : fontStyle & ~bit;
    }
}
