/*
 * Defines the integer codes and date patterns that the label entities share: print colour mode,
 * the content type that says where a text's value comes from, font style flags, date format
 * patterns, and the barcode kind, caption position, caption alignment and width mode. Each group
 * is numbered on its own, so one number means different things in different groups. For example, 0
 * is black mode, static text, default style, Code128, caption at bottom, centred caption and free
 * width. LabelDate's constructor marks itself with CONTENT_TYPE_DATE.
 */
package com.symenex.gprinter.entity;

/**
 * The font style values are single bits, so they combine with bitwise OR and are tested with AND:
 * FONT_STYLE_BOLD | FONT_STYLE_ITALIC gives 0x05, and 0x05 & FONT_STYLE_UNDERLINE is 0. The
 * default style 0 has no bits set. The barcode types run from 0 to 10 with no gaps. LabelDate's
 * constructor writes its default pattern as a literal equal to FORMAT_yyyy_MM_dd, so changing that
 * constant does not change that default.
 */
public class LabelConst {
    /**
     * 黑白打印模式
     */
    public static final int COLOR_BLACK = 0;
    /**
     * 三色打印模式
     */
    public static final int COLOR_RED = 1;
    /**
     * 静态文本
     */
    public static final int CONTENT_TYPE_TEXT = 0;
    /**
     * 日期（动态文本）
     */
    public static final int CONTENT_TYPE_DATE = 1;
    /**
     * 自增序列
     */
    public static final int CONTENT_TYPE_INCREMENT = 2;
    /**
     * Excel数据源
     */
    public static final int CONTENT_TYPE_EXCEL = 3;
    /**
     * 默认字形
     */
    public static final int FONT_STYLE_DEFAULT = 0;
    /**
     * 粗体
     */
    public static final int FONT_STYLE_BOLD = 0x01;
    /**
     * 下划线
     */
    public static final int FONT_STYLE_UNDERLINE = 0x02;
    /**
     * 斜体
     */
    public static final int FONT_STYLE_ITALIC = 0x04;
    /**
     * 中间一横线
     */
    public static final int FONT_STYLE_THRU = 0x08;
    /**
     * 反转
     */
    public static final int FONT_STYLE_REVERSE = 0x10;

    /**
     * 日期格式(2022-01)
     */
    public static final String FORMAT_yyyy_MM = "yyyy-MM";
    /**
     * 日期格式(2022-01-01)
     */
    public static final String FORMAT_yyyy_MM_dd = "yyyy-MM-dd";
    /**
     * 日期格式(2022-01-01 23:59)
     */
    public static final String FORMAT_yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";
    /**
     * 日期格式(2022-01-01 23:59:59)
     */
    public static final String FORMAT_yyyy_MM_dd_HH_mm_SS = "yyyy-MM-dd HH:mm:ss";
    /**
     * 日期格式(01-Jan-2022)
     */
    public static final String FORMAT_dd_MMM_yyyy = "dd-MMM-yyyy";

    /**
     * 条码类型：Code128
     */
    public static final int BARCODE_TYPE_CODE128 = 0;
    /**
     * 条形码类型：Code39
     */
    public static final int BARCODE_TYPE_CODE39 = 1;
    /**
     * 条形码类型：EAN8
     */
    public static final int BARCODE_TYPE_EAN8 = 2;
    /**
     * 条形码类型：EAN13
     */
    public static final int BARCODE_TYPE_EAN13 = 3;
    /**
     * 条形码类型：UPC-A
     */
    public static final int BARCODE_TYPE_UPC_A = 4;
    /**
     * 条形码类型：UPC-E
     */
    public static final int BARCODE_TYPE_UPC_E = 5;
    /**
     * 条形码类型：ITF
     */
    public static final int BARCODE_TYPE_ITF = 6;
    /**
     * 条形码类型：二维码
     */
    public static final int BARCODE_TYPE_QRCODE = 7;
    /**
     * 条形码类型：PDF417
     */
    public static final int BARCODE_TYPE_PDF417 = 8;
    /**
     * 条形码类型：DataMatrix
     */
    public static final int BARCODE_TYPE_DATAMATRIX = 9;
    /**
     * 条形码类型：DataMatrix GS1
     */
    public static final int BARCODE_TYPE_DATAMATRIX_GS1 = 10;

    /**
     * 条形码文字显示位置：底部
     */
    public static final int BARCODE_TEXT_BOTTOM = 0;
    /**
     * 条形码文字显示位置：顶部
     */
    public static final int BARCODE_TEXT_TOP = 1;
    /**
     * 条形码文字显示位置：不显示
     */
    public static final int BARCODE_TEXT_NONE = 2;

    /**
     * 条形码文字对齐方式：居中
     */
    public static final int BARCODE_TEXT_ALIGN_CENTER = 0;
    /**
     * 条形码文字对齐方式：左对齐
     */
    public static final int BARCODE_TEXT_ALIGN_LEFT = 1;
    /**
     * 条形码文字对齐方式：右对齐
     */
    public static final int BARCODE_TEXT_ALIGN_RIGHT = 2;
    /**
     * 条形码文字对齐方式：撑满
     */
    public static final int BARCODE_TEXT_ALIGN_STRENGTH = 3;

    /**
     * 条形码宽度方式：自由缩放
     */
    public static final int BARCODE_WIDTH_MODE_FREE = 0;
    /**
     * 条形码宽度方式：步进缩放
     */
    public static final int BARCODE_WIDTH_MODE_STEP = 1;
}
