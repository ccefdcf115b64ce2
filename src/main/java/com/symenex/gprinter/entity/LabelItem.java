/*
 * A flat record for one label element in which every kind of element shares the same fields and
 * type tells them apart. Position, size, rotation, colour, lock state and priority are plain ints
 * that default to 0. Settings that only some kinds use, such as font, date, barcode and Excel
 * fields, are boxed and stay null until set, so a reader can tell an unset field from one set to
 * 0. It holds no logic beyond its accessors, so range checks, and checks on which fields suit
 * which type, must happen in the code that fills it.
 */
package com.symenex.gprinter.entity;

/**
 * Has no declared constructor and is not Serializable, so a new instance starts with every int at
 * 0 and every boxed field null.
 */
public final class LabelItem {
    /**
     * 标签元素ID
     */
    private int id;
    /**
     * 版本号
     */
    private int version;
    /**
     * 标签元素类型
     */
    private int type;
    /**
     * 标签x坐标(毫米)
     */
    private int x;
    /**
     * 标签y坐标(毫米)
     */
    private int y;
    /**
     * 标签元素宽度:线宽、缩放后文字/图片宽度
     */
    private int width;
    /**
     * 标签元素高度:缩放后图片高度
     */
    private int height;
    /**
     * 标签元素顺时针旋转角度
     */
    private int rotation;
    /**
     * 二维码、条形码、图片纠错等级,图形形状
     */
    private int priority;
    /**
     * 元素填充模式
     */
    private Boolean isFilled;
    /**
     * 字号
     */
    private Integer fontSize;
    /**
     * 虚线点状大小(毫米)
     */
    private Integer dottedSpace;
    /**
     * 字间距
     */
    private Float letterSpace;
    /**
     * 行间距
     */
    private Float lineSpace;
    /**
     * 字形
     */
    private Integer fontStyle;
    /**
     * 文字颜色
     */
    private int color;
    /**
     * 字体
     */
    private Integer fontId;
    /**
     * 前缀
     */
    private String prefix;
    /**
     * 后缀
     */
    private String suffix;
    /**
     * 是否锁定
     */
    private int locked;
    /**
     * 内容来源
     */
    private Integer contentSource;
    /**
     * 动态日期格式化字符串
     */
    private String dateFormatPattern;
    /**
     * 是否自动更新日期
     */
    private Boolean dateAutoUpdate;
    /**
     * 动态日期偏移时间
     */
    private Integer dateOffset;
    /**
     * 动态日期值
     */
    private Long dateTime;
    /**
     * 内容
     */
    private String content;
    /**
     * 图形形状
     */
    private Integer shapeType;
    /**
     * 商品字段
     */
    private String goodsField;
    /**
     * excel数据源
     */
    private Integer excelCol;
    /**
     * excel累加值
     */
    private Integer inc;
    /**
     * 详细条形码
     */
    private Integer barcodeType;
    /**
     * The caption position, caption alignment and width mode are boxed like barcodeType, so each
     * one can be null on its own.
     */
    private Integer barcodeTextLocation;
    private Integer barcodeTextAlignment;
    private Integer barcodeWidthMode;
    /**
     * 边框线宽
     */
    private Integer borderWidth;

    public final Integer getBarcodeTextAlignment() {
        return this.barcodeTextAlignment;
    }

    public final Integer getBarcodeTextLocation() {
        return this.barcodeTextLocation;
    }

    public final Integer getBarcodeType() {
        return this.barcodeType;
    }

    public final Integer getBarcodeWidthMode() {
        return this.barcodeWidthMode;
    }

    /**
     * Null unless set, unlike LabelForm, whose border width starts at 5.
     */
    public final Integer getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * A primitive, so an unset colour reads as 0.
     */
    public final int getColor() {
        return this.color;
    }

    public final String getContent() {
        return this.content;
    }

    /**
     * Null until set; nothing here links it to content or to the date and Excel fields.
     */
    public final Integer getContentSource() {
        return this.contentSource;
    }

    /**
     * Returns a Boolean that may be null; unboxing it into a boolean without a null check throws
     * NullPointerException.
     */
    public final Boolean getDateAutoUpdate() {
        return this.dateAutoUpdate;
    }

    public final String getDateFormatPattern() {
        return this.dateFormatPattern;
    }

    /**
     * Stored exactly as given; the millisecond-to-day conversion in LabelDate does not run here.
     */
    public final Integer getDateOffset() {
        return this.dateOffset;
    }

    /**
     * A boxed Long that stays null until a time is set.
     */
    public final Long getDateTime() {
        return this.dateTime;
    }

    public final Integer getDottedSpace() {
        return this.dottedSpace;
    }

    /**
     * Null means no column was set, while 0 is a column value in its own right.
     */
    public final Integer getExcelCol() {
        return this.excelCol;
    }

    public final Integer getFontId() {
        return this.fontId;
    }

    public final Integer getFontSize() {
        return this.fontSize;
    }

    /**
     * Accepts any int; no bits are checked here.
     */
    public final Integer getFontStyle() {
        return this.fontStyle;
    }

    public final String getGoodsField() {
        return this.goodsField;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * A primitive that reads 0 until setId is called, so two fresh items share id 0.
     */
    public final int getId() {
        return this.id;
    }

    public final Integer getInc() {
        return this.inc;
    }

    /**
     * Both spacing getters return a Float, which may be null.
     */
    public final Float getLetterSpace() {
        return this.letterSpace;
    }

    public final Float getLineSpace() {
        return this.lineSpace;
    }

    /**
     * An int rather than a boolean; nothing here limits it to 0 and 1.
     */
    public final int getLocked() {
        return this.locked;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final int getPriority() {
        return this.priority;
    }

    /**
     * Stored as given; nothing here wraps the angle into 0 to 359.
     */
    public final int getRotation() {
        return this.rotation;
    }

    /**
     * Kept apart from priority; setting one does not change the other.
     */
    public final Integer getShapeType() {
        return this.shapeType;
    }

    public final String getSuffix() {
        return this.suffix;
    }

    public final int getType() {
        return this.type;
    }

    public final int getVersion() {
        return this.version;
    }

    /**
     * An int, unlike the floating-point width that LabelImage passes to its inherited setter, so
     * values here are whole numbers.
     */
    public final int getWidth() {
        return this.width;
    }

    /**
     * x and y are ints that default to 0.
     */
    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    /**
     * Returns a Boolean, not a boolean, so a null result means the fill mode was never set.
     */
    public final Boolean isFilled() {
        return this.isFilled;
    }

    public final void setBarcodeTextAlignment(Integer barcodeTextAlignment) {
        this.barcodeTextAlignment = barcodeTextAlignment;
    }

    public final void setBarcodeTextLocation(Integer barcodeTextLocation) {
        this.barcodeTextLocation = barcodeTextLocation;
    }

    public final void setBarcodeType(Integer barcodeType) {
        this.barcodeType = barcodeType;
    }

    public final void setBarcodeWidthMode(Integer barcodeWidthMode) {
        this.barcodeWidthMode = barcodeWidthMode;
    }

    public final void setBorderWidth(Integer borderWidth) {
        this.borderWidth = borderWidth;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setContentSource(Integer contentSource) {
        this.contentSource = contentSource;
    }

    public final void setDateAutoUpdate(Boolean dateAutoUpdate) {
        this.dateAutoUpdate = dateAutoUpdate;
    }

    public final void setDateFormatPattern(String dateFormatPattern) {
        this.dateFormatPattern = dateFormatPattern;
    }

    public final void setDateOffset(Integer dateOffset) {
        this.dateOffset = dateOffset;
    }

    public final void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }

    public final void setDottedSpace(Integer dottedSpace) {
        this.dottedSpace = dottedSpace;
    }

    public final void setExcelCol(Integer excelCol) {
        this.excelCol = excelCol;
    }

    /**
     * Named to pair with isFilled; passing null clears the setting.
     */
    public final void setFilled(Boolean isFilled) {
        this.isFilled = isFilled;
    }

    public final void setFontId(Integer fontId) {
        this.fontId = fontId;
    }

    public final void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public final void setFontStyle(Integer fontStyle) {
        this.fontStyle = fontStyle;
    }

    public final void setGoodsField(String goodsField) {
        this.goodsField = goodsField;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    /**
     * No uniqueness check is made, so duplicate ids are stored as given.
     */
    public final void setId(int id) {
        this.id = id;
    }

    public final void setInc(Integer inc) {
        this.inc = inc;
    }

    public final void setLetterSpace(Float letterSpace) {
        this.letterSpace = letterSpace;
    }

    public final void setLineSpace(Float lineSpace) {
        this.lineSpace = lineSpace;
    }

    public final void setLocked(int locked) {
        this.locked = locked;
    }

    public final void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public final void setShapeType(Integer shapeType) {
        this.shapeType = shapeType;
    }

    public final void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * Stored per item and kept apart from the version fields of the board classes.
     */
    public final void setVersion(int version) {
        this.version = version;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setX(int x) {
        this.x = x;
    }

    /**
     * Nothing here checks the position against the label size.
     */
    public final void setY(int y) {
        this.y = y;
    }
}
