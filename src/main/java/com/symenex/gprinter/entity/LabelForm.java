/*
 * A table element: a grid of rowCount by columnCount cells, 2 by 2 by default with a border width
 * of 5, whose cells live in the items list. The contents map and textSize are deprecated fields
 * kept beside the items.
 */
package com.symenex.gprinter.entity;

import com.symenex.gprinter.core.json.JsonOption;

import java.util.ArrayList;
import java.util.List;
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
     * 单元格列表
     */
    private List<LabelFormItem> items = new ArrayList<LabelFormItem>();
    /**
     * 标签内容
     */
    @JsonOption(deserialize = true)
    @Deprecated
    private Map<Integer,String> contents;
    /**
     * 编辑界面字体大小（预览时无效）
     */
    @JsonOption(deserialize = true)
    @Deprecated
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
    /**
     * Returns the stored list, so cells are added or changed in place.
     */
    public List<LabelFormItem> getItems() {
        return items;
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
     * Values below 1 are raised to 1, so 0 or -3 gives one column; the items list is not resized
     * or trimmed to match.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1,columnCount);
    }

    public void setContents(Map<Integer, String> contents) {
        this.contents = contents;
    }

    public void setItems(List<LabelFormItem> items) {
        this.items = items;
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
