/*
 * An image element with a source address and three colour adjustments, contrast, saturation and
 * brightness, each starting at 0.
 */
package com.symenex.gprinter.entity;

import com.symenex.data.entity.Label;

/**
 * 标签动态图片
 */
public final class LabelImage extends Label {
    /**
     * 图片地址(本地地址或网络地址)
     */
    private String url = "";
    /**
     * 对比度
     */
    private int colorContrast;
    /**
     * 饱和度
     */
    private int colorSaturation;
    /**
     * 亮度
     */
    private int colorBrightness;

    /**
     * Gives a new image a size of 200 by 200 through the inherited floating-point setters, so a
     * new element is never zero-sized.
     */
    public LabelImage() {
        setWidth(200.0f);
        setHeight(200.0f);
    }

    public final int getColorBrightness() {
        return this.colorBrightness;
    }

    public final int getColorContrast() {
        return this.colorContrast;
    }

    public final int getColorSaturation() {
        return this.colorSaturation;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * The three colour values are stored without any range check.
     */
    public final void setColorBrightness(int colorBrightness) {
        this.colorBrightness = colorBrightness;
    }

    public final void setColorContrast(int colorContrast) {
        this.colorContrast = colorContrast;
    }

    public final void setColorSaturation(int colorSaturation) {
        this.colorSaturation = colorSaturation;
    }

    /**
     * url starts as an empty string, not null.
     */
    public final void setUrl(String url) {
        this.url = url;
    }
}
