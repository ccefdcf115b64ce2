/*
 * One table cell: its row and column position, optional row and column spans, an optional
 * alignment and the text shown in it.
 */
package com.symenex.gprinter.entity;

import com.symenex.data.entity.LabelText;

/**
 * 单元格
 */
public final class LabelFormItem {
    /**
     * 单元格内容
     */
    private LabelText textItem;
    /**
     * 对齐方式
     */
    private Integer gravity;
    /**
     * 行位置
     */
    private int row;
    /**
     * 列位置
     */
    private int column;
    /**
     * 单元格跨列
     */
    private Integer columnSpan;
    /**
     * 单元格跨行
     */
    private Integer rowSpan;

    /**
     * Only the position is required; textItem, gravity and both spans stay null until set, so
     * readers must treat null as unset.
     */
    public LabelFormItem(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public final int getColumn() {
        return this.column;
    }

    /**
     * Boxed, so null means no span was given, which is different from any explicit value.
     */
    public final Integer getColumnSpan() {
        return this.columnSpan;
    }

    public final Integer getGravity() {
        return this.gravity;
    }

    public final int getRow() {
        return this.row;
    }

    public final Integer getRowSpan() {
        return this.rowSpan;
    }

    public final LabelText getTextItem() {
        return this.textItem;
    }

    public final void setColumn(int column) {
        this.column = column;
    }

    public final void setColumnSpan(Integer columnSpan) {
        this.columnSpan = columnSpan;
    }

    public final void setGravity(Integer gravity) {
        this.gravity = gravity;
    }

    /**
     * Nothing here checks a new row or column against the table's row and column counts.
     */
    public final void setRow(int row) {
        this.row = row;
    }

    public final void setRowSpan(Integer rowSpan) {
        this.rowSpan = rowSpan;
    }

    public final void setTextItem(LabelText textItem) {
        this.textItem = textItem;
    }
}
