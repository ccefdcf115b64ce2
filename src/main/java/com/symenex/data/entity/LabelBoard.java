/*
 * Holds one editable label design: its size, type, name, background and preview addresses, an
 * optional Excel source with its current row and one list per element kind. Every
 * list getter returns the stored list itself, so callers edit elements in place and the board sees
 * the change at once. toString serializes the whole board with Gson. clear empties the element
 * lists but leaves size, name and Excel settings as they are. The static excel is the source bound
 * to the board being edited; Gson skips it.
 */
package com.symenex.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Because this is Serializable, every non-transient field, including each element list, must
 * itself be serializable for Java serialization to succeed.
 */
public final class LabelBoard implements Serializable {
    /**
     * 普通贴纸
     */
    public static final int TYPE_NORMAL = 0;

    /**
     * 商品贴纸
     */
    public static final int TYPE_GOODS = 1;

    /**
     * EXCEL贴纸
     */
    public static final int TYPE_EXCEL = 2;

    /**
     * 毫米单位
     */
    public static final int UNIT_MILLIMETER = 0;

    /**
     * 像素单位
     */
    public static final int UNIT_PIXEL = 1;

    /**
     * 标签最新版本号
     */
    public static final int VERSION_LATEST = 6;

    /**
     * 当前绑定的Excel数据源（编辑中的画板共用），不随画板序列化
     */
    public static LabelBindExcel excel;

    /**
     * 标签类型
     * 0:普通标签
     * 1:商品标签
     */
    private int type;

    /**
     * 标签样式ID
     */
    private int frameID;

    /**
     * 预览图地址
     */
    private String previewUrl = "";

    /**
     * 底图地址
     */
    private String backgroundUrl = "";

    /**
     * 文字列表
     */
    private List<LabelText> labelTexts = new ArrayList<>();

    /**
     * 日期列表
     */
    private List<LabelDate> labelDates = new ArrayList<>();

    /**
     * 图片列表
     */
    private List<LabelImage> labelImages = new ArrayList<>();

    /**
     * 图形列表
     */
    private List<LabelShape> labelShapes = new ArrayList<>();

    /**
     * 二维码列表
     */
    private List<LabelQRCode> labelQRCodes = new ArrayList<>();

    /**
     * 表格列表
     */
    private List<LabelForm> labelForms = new ArrayList<>();

    /**
     * 条形码列表
     */
    private List<LabelBarcode> labelBarcodes = new ArrayList<>();

    /**
     * 标签编辑器版本号
     */
    private Integer version;

    /**
     * 标签宽度(毫米)
     */
    private int width = 60;

    /**
     * 标签高度(毫米)
     */
    private int height = 40;

    /**
     * 标签名称
     */
    private String name = width + "*" + height;

    /**
     * 标签单位
     */
    private transient int unit;

    /**
     * 标签在屏幕中的宽度
     */
    private transient float widthOnScreen = 600.0F;

    /**
     * 标签在屏幕中的高度
     */
    private transient float heightOnScreen = 600.0F;

    /**
     * 画板已编码（坐标为毫米）
     */
    private boolean encoded;

    /**
     * Excel数据源
     */
    @SerializedName("xls")
    private LabelBindExcel bindExcel;

    /**
     * Excel数据源第几行
     */
    @SerializedName("xlsR")
    private Integer excelRow;

    @Override
    public String toString() {
        // Returns the full JSON of the board rather than a short summary, so logging or
        // concatenating a board writes out the whole design; bindExcel and excelRow appear under
        // the keys named in their SerializedName annotations.
        return new Gson().toJson(this);
    }

    /**
     * 移除标签上的所有元素
     */
    public final void clear() {
        // Each list is emptied in place rather than replaced, so a list obtained earlier from a
        // getter becomes empty too. If a list setter was given null,
        // this throws NullPointerException.
        labelTexts.clear();
        labelDates.clear();
        labelImages.clear();
        labelShapes.clear();
        labelQRCodes.clear();
        labelForms.clear();
        labelBarcodes.clear();
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final String getBackgroundUrl() {
        return backgroundUrl;
    }

    public static LabelBindExcel getExcel() {
        return excel;
    }

    public static void setExcel(LabelBindExcel excel) {
        LabelBoard.excel = excel;
    }

    public final LabelBindExcel getBindExcel() {
        return bindExcel;
    }

    public final boolean isEncoded() {
        return encoded;
    }

    public final boolean getEncoded() {
        return encoded;
    }

    public final void setEncoded(boolean encoded) {
        this.encoded = encoded;
    }

    public final Integer getExcelRow() {
        return excelRow;
    }

    public final int getFrameID() {
        return frameID;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * Starts at 600, but the field is transient, and Java deserialization does not run field
     * initializers, so a restored board reads 0 here and in getWidthOnScreen and getUnit.
     */
    public final float getHeightOnScreen() {
        return heightOnScreen;
    }

    public final List<LabelBarcode> getLabelBarcodes() {
        return labelBarcodes;
    }

    public final List<LabelDate> getLabelDates() {
        return labelDates;
    }

    public final List<LabelForm> getLabelForms() {
        return labelForms;
    }

    public final List<LabelImage> getLabelImages() {
        return labelImages;
    }

    public final List<LabelQRCode> getLabelQRCodes() {
        return labelQRCodes;
    }

    public final List<LabelShape> getLabelShapes() {
        return labelShapes;
    }

    public final List<LabelText> getLabelTexts() {
        return labelTexts;
    }

    /**
     * Defaults to "60*40", built once from the initial width and height; setWidth and setHeight do
     * not rename the board.
     */
    public final String getName() {
        return name;
    }

    public final String getPreviewUrl() {
        return previewUrl;
    }

    public final int getType() {
        return type;
    }

    /**
     * Defaults to 0, the value of UNIT_MILLIMETER.
     */
    public final int getUnit() {
        return unit;
    }

    public final Integer getVersion() {
        return version;
    }

    public final int getWidth() {
        return width;
    }

    public final float getWidthOnScreen() {
        return widthOnScreen;
    }

    public final void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public final void setBindExcel(LabelBindExcel bindExcel) {
        this.bindExcel = bindExcel;
    }

    /**
     * Stores the row as given, with no check that a source is set or that the row is at least 1.
     */
    public final void setExcelRow(Integer excelRow) {
        this.excelRow = excelRow;
    }

    public final void setFrameID(int frameID) {
        this.frameID = frameID;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setHeightOnScreen(float heightOnScreen) {
        this.heightOnScreen = heightOnScreen;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later changes show up on
     * the board; the other list setters behave the same way.
     */
    public final void setLabelBarcodes(List<LabelBarcode> labelBarcodes) {
        this.labelBarcodes = labelBarcodes;
    }

    public final void setLabelDates(List<LabelDate> labelDates) {
        this.labelDates = labelDates;
    }

    public final void setLabelForms(List<LabelForm> labelForms) {
        this.labelForms = labelForms;
    }

    public final void setLabelImages(List<LabelImage> labelImages) {
        this.labelImages = labelImages;
    }

    public final void setLabelQRCodes(List<LabelQRCode> labelQRCodes) {
        this.labelQRCodes = labelQRCodes;
    }

    public final void setLabelShapes(List<LabelShape> labelShapes) {
        this.labelShapes = labelShapes;
    }

    public final void setLabelTexts(List<LabelText> labelTexts) {
        this.labelTexts = labelTexts;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUnit(int unit) {
        this.unit = unit;
    }

    public final void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Changes only the width; name keeps its earlier value, such as "60*40".
     */
    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setWidthOnScreen(float widthOnScreen) {
        this.widthOnScreen = widthOnScreen;
    }
}
