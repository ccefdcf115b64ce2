/*
 * Printer and label settings kept as one bean of primitive fields, with defaults and plain
 * accessors. Setters store values unchecked, so keeping to the ranges listed on the fields is left
 * to callers. clone makes a field-by-field copy. Because no field is a reference type, the copy is
 * fully independent and can be edited or thrown away without touching the original.
 */
package com.symenex.data.entity;

/**
 * 打印设置参数，保存在SharedPreferences中
 */
public class SettingParam implements Cloneable {
    /**
     * 标签宽高（毫米）
     */
    private int labelWidth = 40;
    /**
     * The default label is 40 by 30 mm.
     */
    private int labelHeight = 30;
    /**
     * 分辨率：200 或 300
     */
    private int dpi = 200;
    /**
     * 打印浓度 0-15
     */
    private int printConcentration = 8;
    /**
     * 标签间隙、黑标高度（毫米）
     */
    private int labelSpace = 2;
    /**
     * The black mark height is kept apart from the gap, and both default to 2 mm.
     */
    private int blineHeight = 2;
    /**
     * 纸张类型：1 连续纸，2 间隙纸，3 黑标纸
     */
    private int paperType = 2;
    /**
     * 打印方向：0、90、180、270
     */
    private int printDirection = 0;
    /**
     * 打印速度 2-8
     */
    private int printSpeed = 4;
    /**
     * 出纸方式：0 撕纸，1 剥离，2 切刀（每张），3 切刀（批量）
     */
    private int tearMode = 0;
    /**
     * 水平、垂直参考点偏移（毫米）
     */
    private int levelReference = 0;
    /**
     * Both offsets default to zero.
     */
    private int verticalReference = 0;
    /**
     * Sound is on by default.
     */
    private boolean sound = true;
    /**
     * 图片数据压缩
     */
    private boolean compressContent = false;
    /**
     * 指令集：1 TSPL，2 ESC，3 ZPL，4 CPCL
     */
    private int instruction = 1;
    /**
     * Copies per print job; defaults to one.
     */
    private int printCount = 1;
    /**
     * 碳带模式（ZPL 热转印）
     */
    private boolean ribbonOn = false;
    /**
     * 多列打印的列数与列间距（毫米）
     */
    private int multiColumnSize = 1;
    /**
     * Defaults give a single column with no divider; the space is in millimetres.
     */
    private int multiColumnDividerSpace = 0;
    /**
     * Defaults to 115200.
     */
    private int serialPortBaudRate = 115200;
    private int defaultFontId = 1;
    /**
     * Float, while LabelText keeps its own font size as an int.
     */
    private float defaultFontSize = 16f;
    /**
     * 画板手势缩放
     */
    private boolean labelBoardGestureScale = false;

    /**
     * Object.clone copies each primitive field as is, which is all this class needs.
     */
    @Override
    public SettingParam clone() {
        try {
            return (SettingParam) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable; the wrap spares clone from
            // declaring the checked exception.
            throw new AssertionError(e);
        }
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

    public int getDpi() {
        return dpi;
    }

    /**
     * Any int is stored, not only 200 or 300.
     */
    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public int getPrintConcentration() {
        return printConcentration;
    }

    /**
     * Stored as given, even outside 0 to 15.
     */
    public void setPrintConcentration(int printConcentration) {
        this.printConcentration = printConcentration;
    }

    public int getLabelSpace() {
        return labelSpace;
    }

    public void setLabelSpace(int labelSpace) {
        this.labelSpace = labelSpace;
    }

    public int getBlineHeight() {
        return blineHeight;
    }

    public void setBlineHeight(int blineHeight) {
        this.blineHeight = blineHeight;
    }

    public int getPaperType() {
        return paperType;
    }

    /**
     * Codes outside 1 to 3 are stored too.
     */
    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public int getPrintDirection() {
        return printDirection;
    }

    public void setPrintDirection(int printDirection) {
        this.printDirection = printDirection;
    }

    public int getPrintSpeed() {
        return printSpeed;
    }

    /**
     * Stored as given, even outside 2 to 8.
     */
    public void setPrintSpeed(int printSpeed) {
        this.printSpeed = printSpeed;
    }

    public int getTearMode() {
        return tearMode;
    }

    /**
     * Stored as given; the codes are 0 to 3.
     */
    public void setTearMode(int tearMode) {
        this.tearMode = tearMode;
    }

    public int getLevelReference() {
        return levelReference;
    }

    public void setLevelReference(int levelReference) {
        this.levelReference = levelReference;
    }

    public int getVerticalReference() {
        return verticalReference;
    }

    public void setVerticalReference(int verticalReference) {
        this.verticalReference = verticalReference;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public boolean getRibbonOn() {
        return ribbonOn;
    }

    public void setRibbonOn(boolean ribbonOn) {
        this.ribbonOn = ribbonOn;
    }

    public boolean isCompressContent() {
        return compressContent;
    }

    public void setCompressContent(boolean compressContent) {
        this.compressContent = compressContent;
    }

    public int getInstruction() {
        return instruction;
    }

    /**
     * Stored as given; the codes are 1 to 4.
     */
    public void setInstruction(int instruction) {
        this.instruction = instruction;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public int getMultiColumnSize() {
        return multiColumnSize;
    }

    /**
     * Stored as given; the default is 1.
     */
    public void setMultiColumnSize(int multiColumnSize) {
        this.multiColumnSize = multiColumnSize;
    }

    public int getMultiColumnDividerSpace() {
        return multiColumnDividerSpace;
    }

    public void setMultiColumnDividerSpace(int multiColumnDividerSpace) {
        this.multiColumnDividerSpace = multiColumnDividerSpace;
    }

    public int getSerialPortBaudRate() {
        return serialPortBaudRate;
    }

    public void setSerialPortBaudRate(int serialPortBaudRate) {
        this.serialPortBaudRate = serialPortBaudRate;
    }

    public int getDefaultFontId() {
        return defaultFontId;
    }

    public void setDefaultFontId(int defaultFontId) {
        this.defaultFontId = defaultFontId;
    }

    public float getDefaultFontSize() {
        return defaultFontSize;
    }

    public void setDefaultFontSize(float defaultFontSize) {
        this.defaultFontSize = defaultFontSize;
    }

    public boolean getLabelBoardGestureScale() {
        return labelBoardGestureScale;
    }

    public void setLabelBoardGestureScale(boolean labelBoardGestureScale) {
        this.labelBoardGestureScale = labelBoardGestureScale;
    }
}
