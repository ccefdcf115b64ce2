/*
 * A table element: a grid of rowCount by columnCount cells, 2 by 2 by default with a border width
 * of 5. The contents map holds the cell texts by cell index (row * columnCount + column).
 */
package com.symenex.data.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 标签表格
 */
public class LabelForm extends Label {
    /**
     * 行数
     */
    private int rowCount = 2;
    /**
     * 列数
     */
    private int columnCount = 2;
    /**
     * 边框大小
     */
    private int borderWidth = 5;
    /**
     * 单元格宽度、高度
     */
    private float cellWidth = 100;
    private float cellHeight = 50;
    /**
     * 标签内容
     */
    private Map<Integer,String> contents = new LinkedHashMap<>();
    /**
     * 编辑界面字体大小（预览时无效）
     */
    private int textSize = 0;

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getColumnCount() {
        return columnCount;
    }
    public Map<Integer, String> getContents() {
        return contents;
    }
    public float getCellWidth() {
        return cellWidth;
    }

    public float getCellHeight() {
        return cellHeight;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * Values below 1 are raised to 1, so 0 or -3 gives one column; contents are not remapped here.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1,columnCount);
    }

    public void setContents(Map<Integer, String> contents) {
        this.contents = contents;
    }

    public void setCellWidth(float cellWidth) {
        this.cellWidth = cellWidth;
    }

    public void setCellHeight(float cellHeight) {
        this.cellHeight = cellHeight;
    }

    /**
     * Clamped the same way as columns, so setRowCount(0) leaves one row.
     */
    public void setRowCount(int rowCount) {
        this.rowCount = Math.max(1,rowCount);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
