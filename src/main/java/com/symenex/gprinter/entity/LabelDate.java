/*
 * A text element whose value is a date, kept as a millisecond time stamp with a format pattern, a
 * day offset and an auto-update flag.
 */
package com.symenex.gprinter.entity;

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
     * 偏移天数
     */
    private int offset;
    /**
     * 是否自动更新
     */
    private boolean isAutoUpdate;

    /**
     * Starts at the current time with the pattern "yyyy-MM-dd", and marks itself as
     * CONTENT_TYPE_DATE through the inherited content type setter.
     */
    public LabelDate() {
        this.timeStamp = System.currentTimeMillis();
        this.format = "yyyy-MM-dd";
        setContentType(LabelConst.CONTENT_TYPE_DATE);
    }

    public final String getFormat() {
        return this.format;
    }

    public final int getOffset() {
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

    /**
     * Integer division truncates toward zero: 172800000 becomes 2, 1096 becomes 0, and -1095 is
     * kept as it is.
     */
    public final void setOffset(int offset) {
        // 超出[-1095, 1095]的值按毫秒处理并换算为天
        this.offset = offset <= 1095 && -1095 <= offset ? offset : offset / 86400000;
    }

    public final void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
