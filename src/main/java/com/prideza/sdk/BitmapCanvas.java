package com.prideza.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws onto a caller-supplied bitmap. Each draw method returns the next free y so calls can be
 * chained down the page. Paint settings (stroke width, text size, typeface, letter spacing) carry
 * over from one call to the next.
 */
public class BitmapCanvas {

    private final Paint paint;
    private final Bitmap bitmap;
    private final Canvas canvas;
    private Context context;

    /**
     *  创建打印画布
     * @param context
     * @param bmp 绘制所用的位图
     */
    public BitmapCanvas(Context context, Bitmap bmp) {
        // The application context is kept instead of the given one, so holding this canvas does
        // not hold on to an Activity.
        this.context = context.getApplicationContext();
        bitmap = bmp;

        canvas = new Canvas(this.bitmap);
        paint = new Paint();
        // With anti-aliasing off, drawn edges get no grey blend pixels, only black on white.
        paint.setAntiAlias(false);
        paint.setColor(Color.BLACK);

        // 背景白色
        canvas.drawColor(Color.WHITE);
    }

    /**
     * 将文字按指定像素宽度切割
     * @param text 要切割的文字
     * @param width 最大像素宽度
     * @param paint 用于测量的画笔
     * @return 切割后的各行文字
     */
    private List<String> splitTextForWidth(String text, int width, Paint paint) {
        List<String> result = new ArrayList<>();
        if(text == null || text.isEmpty()) return result;
        float textWidth = paint.measureText(text);     //测量字符串宽度
        if(textWidth <= width){
            result.add(text);
        } else {
            int start = 0;
            int end = text.length();
            // Grows the line one character at a time and cuts just before the character that
            // pushes it past width. Example: width 100, glyphs 30 px wide, "ABCDE": "ABCD"
            // measures 120 at i=4, so "ABC" is kept and "DE" is split again.
            for (int i = 1; i <= end; i++) {
                String substring = text.substring(start, i);
                if(paint.measureText(substring) > width){
                    // 至少保留一个字符, 避免单个字符超宽时无限递归
                    int cut = Math.max(i - 1, 1);
                    String str = text.substring(start, cut);
                    result.add(str);
                    result.addAll(splitTextForWidth(text.substring(cut), width, paint));
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 绘制图片到指定像素点
     * @return 返回下一像素坐标
     */
    public int drawImage(int x, int y, Bitmap bmp) {
        canvas.drawBitmap(bmp, x, y, null);
        return y + bmp.getHeight();
    }

    /**
     * 绘制起点像素到终点像素的直线
     * @param lineWidth 绘制的直线宽度
     * @return 返回下一像素坐标
     */
    public int drawLine(int left, int top, int right, int bottom, int lineWidth) {
        if (paint.getStrokeWidth() != lineWidth) {
            paint.setStrokeWidth(lineWidth);
        }
        canvas.drawLine(left, top, right, bottom, paint);
        // Next y is the lower end of the line plus its thickness, e.g. top 10, bottom 40, width 2
        // gives 42.
        return Math.max(top, bottom) + lineWidth;
    }

    /**
     * 绘制边框到指定像素点
     * @param lineWidth 绘制的直线宽度
     * @return 返回下一像素坐标
     */
    public int drawRect(int left, int top, int right, int bottom, int lineWidth) {
        if (paint.getStrokeWidth() != lineWidth) {
            paint.setStrokeWidth(lineWidth);
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        return Math.max(top, bottom) + lineWidth;
    }

    /**
     * 绘制文字到指定像素点
     * @param x 绘制文字的起点x轴坐标
     * @param y 绘制文字的起点y轴坐标
     * @param text 要绘制的内容
     * @param textSize 文字大小（像素）
     * @return 返回下一像素坐标
     */
    public int drawText(int x, int y, String text, int textSize) {
        return drawText(x, y, text, textSize, Typeface.DEFAULT);
    }

    /**
     * 绘制文字到指定像素点
     * @param x 绘制文字的起点x轴坐标
     * @param y 绘制文字的起点y轴坐标
     * @param text 要绘制的内容
     * @param textSize 文字大小（像素）
     * @param typeface 文字字体
     * @return 返回下一像素坐标
     */
    public int drawText(int x, int y, String text, int textSize, Typeface typeface) {
        // By default text may run from x to the right edge of the bitmap.
        return drawText(x, y, text, textSize, typeface, this.bitmap.getWidth() - x);
    }

    /**
     *  绘制文字到指定像素点
     * @param x 绘制文字的起点x轴坐标
     * @param y 绘制文字的起点y轴坐标
     * @param text 要绘制的内容
     * @param textSize 文字大小（像素）
     * @param typeface 文字字体
     * @param width 最大打印宽度, 限定打印边界, 可用于左右布局或居中布局
     * @return 返回下一像素坐标
     */
    public int drawText(int x, int y, String text, int textSize, Typeface typeface, int width) {
        // Defaults are no extra letter spacing and 10 px between lines.
        return drawText(x, y, text, textSize, typeface, width, 0, 10);
    }

    /**
     *  绘制文字到指定像素点
     * @param x x轴绘制起点
     * @param y y轴绘制起点
     * @param text 绘制文字内容
     * @param textSize 文字大小
     * @param typeface 文字字体
     * @param width 最大打印宽度, 限定打印边界, 可用于左右布局或居中布局
     * @param letterSpacing 字间距
     * @param lineSpacing 行间距
     * @return 返回下一像素坐标
     */
    public int drawText(int x, int y, String text, int textSize, Typeface typeface, int width, int letterSpacing, int lineSpacing) {

        if (paint.getTextSize() != textSize) {
            paint.setTextSize(textSize);
        }

        if (typeface != null) {
            if (paint.getTypeface() != typeface) {
                paint.setTypeface(typeface);
            }
        }

        // setLetterSpacing takes em units, so pixels are divided by text size: 4 px at size 24 is
        // about 0.167 em. Below API 21 letter spacing is not applied.
        float space = letterSpacing / (float)textSize;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            if (paint.getLetterSpacing() != space) {
                paint.setLetterSpacing(space);
            }
        }

        // Ascent is negative, so descent minus ascent is the full glyph height of one line.
        int allLineHeight = (int) (paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
        List<String> allStringList = new ArrayList<>();
        // Explicit newlines always start a new line. Each segment is trimmed and then wrapped to
        // width.
        String[] strings = text.split("\n");
        for (int n = 0; n < strings.length; n++) {
            String str = strings[n].trim();
            List<String> strLists1 = splitTextForWidth(str, width, paint);
            allStringList.addAll(strLists1);
        }
        for (int i = 0; i < allStringList.size(); i++) {
            String item = allStringList.get(i).trim();
            // y is the text baseline, so glyphs of each line extend above y. The returned y is
            // where the next baseline would go.
            canvas.drawText(item, x, y, paint);
            y += allLineHeight + lineSpacing;
        }

        return y;
    }

    /**
     * 获取绘制到打印机上的位图， 可以在显示区域显示
     */
    public Bitmap getDrawBitmap() {
        return this.bitmap;
    }
}
