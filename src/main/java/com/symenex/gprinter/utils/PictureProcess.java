/*
 * Measures how many rows or columns of pure white border a bitmap has on each side, and copies out
 * a sub-rectangle of it. Each get*Blank method scans from one edge inward, reads a whole row or
 * column at a time, compares it with an array filled with opaque white, and stops at the first
 * line that differs. cropBitmap takes a Rect of per-side sizes and copies the remaining pixels
 * into a new ARGB_8888 bitmap. The static block loads the picture-lib native library when the
 * class is first used, and class loading fails with UnsatisfiedLinkError if the library cannot be
 * found.
 */
package com.symenex.gprinter.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Arrays;

/**
 * @desc 获取图片边框空白大小
 */
public class PictureProcess {

    static {
        System.loadLibrary("picture-lib");
    }

    /**
     * bitmap修剪
     *
     * @param bitmap origin bitmap
     * @param blank trim size
     * @return bitmap after cut out
     */
    public static Bitmap cropBitmap(Bitmap bitmap, Rect blank) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        //裁剪掉四个边框后得到图片的宽高
        int width = w - blank.left - blank.right;
        // Example: a 100x50 bitmap with left 10, right 5, top 2 and bottom 3 gives 85x45, and
        // source pixel (10,2) lands at (0,0). Sides that add up to the full width or height leave
        // a zero or negative size, which createBitmap rejects with IllegalArgumentException.
        int height = h - blank.top - blank.bottom;

        Bitmap nBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        for (int x = blank.left; x < w - blank.right; x++) {
            for (int y = blank.top; y < h - blank.bottom; y++) {
                // Copies one pixel per getPixel/setPixel pair. The source bitmap is only read,
                // never changed.
                int pixel = bitmap.getPixel(x, y);
                nBitmap.setPixel(x - blank.left, y - blank.top, pixel);
            }
        }
        return nBitmap;
    }


    /**
     * Calculate the bottom blank size of the bitmap: the number of all-white rows below
     * the lowest non-white row, or 0 if the bitmap is all white
     *
     * @param bitmap origin bitmap
     * @return the bottom blank size
     */
    public static int getBottomBlankHeight(Bitmap bitmap) {
        int blankHeight = 0;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int maxWhiteLine[] = new int[width];
        int oneLine[] = new int[width];
        // init the white line array
        Arrays.fill(maxWhiteLine, 0xFFFFFFFF);

        for (int i = height - 1; i > -1; i--) {
            bitmap.getPixels(oneLine, 0, width, 0, i, width, 1);
            if (!Arrays.equals(oneLine, maxWhiteLine)) {
                // Example: height 100 with the lowest non-white row at 89 returns 10.
                blankHeight = height - 1 - i;
                break;
            }
        }
        return blankHeight;
    }

    /**
     * Calculate the left blank size of the bitmap: the index of the first non-white
     * column, or 0 if the bitmap is all white
     *
     * @param bitmap origin bitmap
     * @return the left blank size
     */
    public static int getLeftBlankWidth(Bitmap bitmap) {
        int blankWidth = 0;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int maxWhiteArr[] = new int[height];

        int oneWhiteArr[] = new int[height];

        Arrays.fill(maxWhiteArr, 0xFFFFFFFF);
        for (int i = 0; i < width; i++) {
            // Offset 0, stride 1 and width 1 write the height pixels of column i one after another
            // into the array, so the array lines up with maxWhiteArr for the comparison.
            bitmap.getPixels(oneWhiteArr, 0, 1, i, 0, 1, height);
            if (!Arrays.equals(oneWhiteArr, maxWhiteArr)) {
                blankWidth = i;
                break;
            }
        }
        return blankWidth;
    }

    /**
     * Calculate the right blank size of the bitmap: the number of all-white columns to the
     * right of the rightmost non-white column, or 0 if the bitmap is all white
     *
     * @param bitmap origin bitmap
     * @return the right blank size
     */
    public static int getRightBlankWidth(Bitmap bitmap) {
        int blankWidth = 0;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int maxWhiteArr[] = new int[height];

        int oneWhiteArr[] = new int[height];

        Arrays.fill(maxWhiteArr, 0xFFFFFFFF);
        for (int i = width - 1; i > -1; i--) {
            bitmap.getPixels(oneWhiteArr, 0, 1, i, 0, 1, height);
            if (!Arrays.equals(oneWhiteArr, maxWhiteArr)) {
                // Example: width 80 with the rightmost non-white column at 74 returns 5.
                blankWidth = width - 1 - i;
                break;
            }
        }
        return blankWidth;
    }

    /**
     * Calculate the top blank size of the bitmap: the index of the first non-white
     * row, or 0 if the bitmap is all white
     *
     * @param bitmap origin bitmap
     * @return the top blank size
     */
    public static int getTopBlankHeight(Bitmap bitmap) {
        int blankHeight = 0;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int maxWhiteLine[] = new int[width];
        int oneLine[] = new int[width];
        // init the white line array
        Arrays.fill(maxWhiteLine, 0xFFFFFFFF);
        for (int i = 0; i < height; i++) {
            bitmap.getPixels(oneLine, 0, width, 0, i, width, 1);
            if (!Arrays.equals(oneLine, maxWhiteLine)) {
                // The index equals the number of all-white rows above it, for example 3 when rows
                // 0 to 2 are white.
                blankHeight = i;
                break;
            }
        }
        return blankHeight;
    }


}
