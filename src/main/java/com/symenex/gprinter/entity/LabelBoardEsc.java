/*
 * Models a label as one flat items list of Label objects, alongside its size, name, version, Excel
 * source and preview image. A new instance starts at 60 by 40, version 10, with empty strings and
 * Excel row 0.
 */
package com.symenex.gprinter.entity;

import com.symenex.data.entity.Label;

import java.util.ArrayList;
import java.util.List;

public final class LabelBoardEsc {
    private int width = 60;
    private int height = 40;
    private int version = 10;
    private String name = "";
    private String excel = "";
    /**
     * A primitive, unlike LabelBoard's excelRow, so there is no null state and 0 is the default.
     */
    private int excelRow;
    private String previewImage = "";
    /**
     * Final and created once, with no setter: elements are added or removed only through the list
     * that getItems returns.
     */
    private final List<Label> items = new ArrayList<>();

    public final String getExcel() {
        return this.excel;
    }

    public final int getExcelRow() {
        return this.excelRow;
    }

    public final int getHeight() {
        return this.height;
    }

    public final List<Label> getItems() {
        return this.items;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPreviewImage() {
        return this.previewImage;
    }

    public final int getVersion() {
        return this.version;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setExcel(String excel) {
        this.excel = excel;
    }

    public final void setExcelRow(int excelRow) {
        this.excelRow = excelRow;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
