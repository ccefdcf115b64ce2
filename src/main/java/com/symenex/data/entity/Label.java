/*
 * Base label element with position, size, rotation, priority, color and enable state. It also
 * defines constants for content type, font style bits and date formats. Each new instance takes
 * its id from a class-wide counter. serialAdd computes the next value of a serial that ends in a
 * number. clone copies every field, id included.
 */
package com.symenex.data.entity;

import java.io.Serializable;
import java.math.BigInteger;

public class Label implements Serializable, Cloneable {
    public static final int COLOR_BLACK = 0;
    public static final int COLOR_RED = 1;

    //文字
    public static final int CONTENT_TYPE_TEXT = 0;
    //日期
    public static final int CONTENT_TYPE_DATE = 1;
    //序列
    public static final int CONTENT_TYPE_INCREMENT = 2;
    //Excel数据
    public static final int CONTENT_TYPE_EXCEL = 3;

    /**
     * Style values are distinct bits, so they combine with OR (BOLD | ITALIC = 0x05) and are
     * tested with AND.
     */
    public static final int FONT_STYLE_DEFAULT = 0x00;
    // 粗体
    public static final int FONT_STYLE_BOLD = 0x01;
    // 下划线
    public static final int FONT_STYLE_UNDERLINE = 0x02;
    // 斜体
    public static final int FONT_STYLE_ITALIC = 0x04;
    // 中划线
    public static final int FONT_STYLE_THRU = 0x08;
    // 反显
    public static final int FONT_STYLE_REVERSE = 0x10;

    public static final String FORMAT_yyyy_MM_dd_HH_mm_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_yyyy_MM_dd = "yyyy-MM-dd";
    public static final String FORMAT_yyyy_MM = "yyyy-MM";

    public static final String FORMAT_dd_MMM_yyyy = "dd-MMM-yyyy";


    /**
     * Counter behind generateID. It is static and therefore not saved with instances, so ids start
     * again at 1 in each process.
     */
    private static long idSerial = 1;


    private float width = 50;
    private float height = 5;
    private float x = 0;
    private float y = 0;
    private float rotation = 0;
    private int priority = 0;
    private int color = COLOR_BLACK;
    /**
     * Set at construction, so every new Label advances idSerial; setId can replace the value
     * later.
     */
    private long id = generateID();

    private boolean enable = true;
    private transient boolean locked = false;
    private transient boolean labelSelected = false;

    /**
     * Post-increment returns the current counter value and then advances it: 1 first, then 2.
     */
    public static long generateID() {
        return idSerial++;
    }

    public int getColor() {
        return color;
    }

    public boolean getEnable() {
        return enable;
    }

    public float getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public boolean getLabelSelected() {
        return labelSelected;
    }

    public boolean getLocked() {
        return locked;
    }

    public int getPriority() {
        return priority;
    }

    public float getRotation() {
        return rotation;
    }

    public float getWidth() {
        return width;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * 序列号末尾的数字加上increment，<br/>
     * 如 serialAdd("abc8",1)=abc9
     */
    public String serialAdd(String serial, int increment) {
        if (serial.trim().isEmpty()) {
            return serial;
        }
        if (increment == 0) {
            return serial;
        }
        // Trailing digits are collected right to left, so "ab12" gives "21", which is reversed
        // back to "12" below.
        StringBuilder builder = new StringBuilder();
        for (int i = serial.length() - 1; i >= 0; i--) {
            char c = serial.charAt(i);
            if (c >= '0' && c <= '9') {
                builder.append(c);
            } else {
                break;
            }
        }
        String numberStr = builder.toString();
        if (numberStr.length() > 0) {
            builder = new StringBuilder();
            for (int i = numberStr.length() - 1; i >= 0; i--) {
                builder.append(numberStr.charAt(i));
            }
        }
        // When the whole serial is digits the prefix is empty, so "9" with increment 1 becomes
        // "10".
        if (builder.length() > 0) {
            String prefix;
            if (!builder.toString().equals(serial)) {
                prefix = serial.substring(0, serial.length() - builder.length());
            } else {
                prefix = "";
            }
            // A hyphen just before the digits is taken as a minus sign. "ab-5" with increment 1
            // gives prefix "ab" and number -5, so the result is "ab-4".
            if (prefix.endsWith("-")) {
                prefix = prefix.substring(0, prefix.length() - 1);
                builder = new StringBuilder("-" + builder);
            }
            // BigInteger would drop leading zeros, so they move into the prefix. "abc007" plus 1
            // gives prefix "abc00" and 7+1, result "abc008". Digits that are all zeros are left to
            // BigInteger, so "abc000" becomes "abc1".
            StringBuilder zeroBuilder = new StringBuilder();
            for (char c : builder.toString().toCharArray()) {
                if (c == '0') {
                    zeroBuilder.append('0');
                } else {
                    break;
                }
            }
            if (zeroBuilder.length() > 0 && !zeroBuilder.toString().equals(builder.toString())) {
                prefix += zeroBuilder.toString();
            }
            serial = prefix + new BigInteger(builder.toString()).add(new BigInteger(increment + ""));
        } else {
            // With no trailing digits, a 1 is appended and the method recurses once. "abc" with
            // increment 1 returns "abc2".
            serial = serialAdd(serial + "1", increment);
        }
        return serial;
    }


    public void setColor(int color) {
        this.color = color;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setHeight(float height) {
        // Negative sizes are stored as their absolute value, so -3 becomes 3. setWidth follows the
        // same rule.
        this.height = height >= 0 ? height : -height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabelSelected(boolean labelSelected) {
        this.labelSelected = labelSelected;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setWidth(float width) {
        this.width = width >= 0 ? width : -width;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public Label clone() throws CloneNotSupportedException {
        return (Label) super.clone();
    }
}
