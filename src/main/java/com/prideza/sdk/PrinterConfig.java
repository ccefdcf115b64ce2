/*
 * Mutable holder for bitmap print settings whose defaults are 203 dpi, TSC commands, speed 4,
 * density 8, one copy, interval paper, tear mode and direct thermal printing. No setter checks its
 * argument, so a null enum, a zero size or a negative count is stored as given.
 */
package com.prideza.sdk;

import com.prideza.sdk.model.Dpi;
import com.prideza.sdk.model.Instruction;
import com.prideza.sdk.model.PaperType;
import com.prideza.sdk.model.PrintMode;
import com.prideza.sdk.model.TearMode;

/**
 * Settings for printing a bitmap through Printer.print(Bitmap, int, PrinterConfig). Sizes are in
 * mm, offsets in dots.
 */
public class PrinterConfig {

    private Dpi dpi = Dpi.DPI_203;
    private Instruction instruction = Instruction.TSC;
    /**
     * Label width and height start at 0 and are not derived from the dpi here.
     */
    private int labelWidth;
    private int labelHeight;
    /**
     * Plain int, 0 by default, with nothing here limiting it to particular angles.
     */
    private int rotation;
    /**
     * Offsets start at 0 and, being unchecked ints, may be negative.
     */
    private int xOffset;
    private int yOffset;
    /**
     * Speed and density are plain ints, and this class sets no range for them.
     */
    private int speed = 4;
    private int density = 8;
    /**
     * Gap between labels, 2 by default.
     */
    private int gap = 2;
    /**
     * A float, so a fractional height such as 1.5 can be held; 2 by default.
     */
    private float blackLineHeight = 2;
    private PaperType paperType = PaperType.PAPER_TYPE_INTERVAL;
    private TearMode tearMode = TearMode.TEAR;
    private PrintMode printMode = PrintMode.DIRECT_THERMAL;
    /**
     * Number of copies, 1 by default.
     */
    private int printCount = 1;
    /**
     * Beep, bitmap compression, shake and slicing all start false.
     */
    private boolean beep;
    private boolean compressBitmap;
    private boolean bitmapShake;
    private boolean slice;

    public Dpi getDpi() {
        return dpi;
    }

    public void setDpi(Dpi dpi) {
        this.dpi = dpi;
    }

    public Instruction getInstruction() {
        return instruction;
    }

    public void setInstruction(Instruction instruction) {
        this.instruction = instruction;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
    }

    public int getLabelHeight() {
        return labelHeight;
    }

    public void setLabelHeight(int labelHeight) {
        this.labelHeight = labelHeight;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getxOffset() {
        return xOffset;
    }

    public void setxOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public int getyOffset() {
        return yOffset;
    }

    public void setyOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getDensity() {
        return density;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public float getBlackLineHeight() {
        return blackLineHeight;
    }

    public void setBlackLineHeight(float blackLineHeight) {
        this.blackLineHeight = blackLineHeight;
    }

    public PaperType getPaperType() {
        return paperType;
    }

    public void setPaperType(PaperType paperType) {
        this.paperType = paperType;
    }

    public TearMode getTearMode() {
        return tearMode;
    }

    public void setTearMode(TearMode tearMode) {
        this.tearMode = tearMode;
    }

    public PrintMode getPrintMode() {
        return printMode;
    }

    public void setPrintMode(PrintMode printMode) {
        this.printMode = printMode;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public boolean isBeep() {
        return beep;
    }

    public void setBeep(boolean beep) {
        this.beep = beep;
    }

    public boolean isCompressBitmap() {
        return compressBitmap;
    }

    public void setCompressBitmap(boolean compressBitmap) {
        this.compressBitmap = compressBitmap;
    }

    public boolean isBitmapShake() {
        return bitmapShake;
    }

    public void setBitmapShake(boolean bitmapShake) {
        this.bitmapShake = bitmapShake;
    }

    public boolean isSlice() {
        return slice;
    }

    public void setSlice(boolean slice) {
        this.slice = slice;
    }
}
