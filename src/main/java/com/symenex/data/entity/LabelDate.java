/*
 * A text element whose value is a date, kept as a millisecond time stamp with a format pattern, a
 * millisecond offset and an auto-update flag.
 */
package com.symenex.data.entity;

/**
 * 标签动态日期
 */
public final class LabelDate extends LabelText {
    /**
     * 时间戳
     */
    private long timeStamp;
    /**
     * 日期格式化字符串
     */
    private String format;
    /**
     * 偏移时间（毫秒）
     */
    private long offset;
    /**
     * 是否自动更新
     */
    private boolean isAutoUpdate;

    /**
     * Starts at the current time with the pattern "yyyy-MM-dd".
     */
    public LabelDate() {
        this.timeStamp = System.currentTimeMillis();
        this.format = "yyyy-MM-dd";
    }

    public final String getFormat() {
        return this.format;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final long getTimeStamp() {
        return this.timeStamp;
    }

    public final boolean isAutoUpdate() {
        return this.isAutoUpdate;
    }

    public final void setAutoUpdate(boolean isAutoUpdate) {
        this.isAutoUpdate = isAutoUpdate;
    }

    public final void setFormat(String format) {
        this.format = format;
    }

    public final void setOffset(long offset) {
        this.offset = offset;
    }

    public final void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
