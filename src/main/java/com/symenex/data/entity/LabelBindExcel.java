/*
 * Serializable, cloneable record for an Excel data binding: id, name, URL, creation time, row
 * count, sid and an r value. A static firstRowId is shared by all instances instead of stored per
 * object. It is read and written through the Companion singleton.
 */
package com.symenex.data.entity;

import java.io.Serializable;

public final class LabelBindExcel implements Cloneable, Serializable {
    public static final long ID_PRODUCT = 0L;

    /**
     * The private constructor makes the Companion field its only instance. Its accessors read and
     * write the static firstRowId directly.
     */
    public static final class Companion {
        private Companion() {
        }

        public final long getFirstRowId() {
            return LabelBindExcel.firstRowId;
        }

        public final void setFirstRowId(long firstRowId) {
            LabelBindExcel.firstRowId = firstRowId;
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * 第一条数据的ID
     */
    public static long firstRowId = 1L;
    private long id;
    private String name = "";
    /**
     * r defaults to 1. rowCount, sid, id and createTime default to 0, and name and url to empty
     * strings.
     */
    private long r = 1;
    private long rowCount;
    private int sid;

    private long createTime;
    private String url = "";

    @Override
    public LabelBindExcel clone() throws CloneNotSupportedException {
        return (LabelBindExcel) super.clone();
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final long getR() {
        return this.r;
    }

    public final long getRowCount() {
        return this.rowCount;
    }

    public final int getSid() {
        return this.sid;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setR(long r) {
        this.r = r;
    }

    public final void setRowCount(long rowCount) {
        this.rowCount = rowCount;
    }

    public final void setSid(int sid) {
        this.sid = sid;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
