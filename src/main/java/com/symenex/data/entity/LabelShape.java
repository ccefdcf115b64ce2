/*
 * Drawn shape element that stores the shape type, the fill and dotted flags, the border width, the
 * dash spacing and the corner radius; its setters keep values as given.
 */
package com.symenex.data.entity;

/**
 * 标签图形，shapType为图形类型（4为圆角矩形，使用radius）
 */
public class LabelShape extends Label {
    private int shapType;
    private boolean fill;
    private boolean dotted;
    /**
     * Defaults are a border of 5, a dotted gap of 8 and a radius of 0.
     */
    private int borderWidth = 5;
    private int dottedSpace = 8;
    private int radius;

    /**
     * Leaves shapType at 0.
     */
    public LabelShape() {
    }

    public LabelShape(int shapType) {
        this.shapType = shapType;
    }

    public int getShapType() {
        return shapType;
    }

    public void setShapType(int shapType) {
        this.shapType = shapType;
    }

    public boolean isFill() {
        return fill;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public boolean isDotted() {
        return dotted;
    }

    public void setDotted(boolean dotted) {
        this.dotted = dotted;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getDottedSpace() {
        return dottedSpace;
    }

    public void setDottedSpace(int dottedSpace) {
        this.dottedSpace = dottedSpace;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
