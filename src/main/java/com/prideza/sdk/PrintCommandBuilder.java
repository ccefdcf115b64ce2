/*
 * Turns a bitmap into printer command objects for one of four command languages chosen by the
 * config. buildCommands scales the bitmap to the label size in dots and optionally rotates it. It
 * then hands the bitmap to the builder for CPCL, ESC, TSC or ZPL, which wraps it with page, speed,
 * paper and finishing settings. When slicing is enabled, bitmaps taller than 720 dots are cut by
 * sliceBitmap into fixed-height strips that are drawn or printed in turn. Copies come either from
 * a print count or from repeating commands in the list.
 */
package com.prideza.sdk;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.prideza.sdk.command.Command;
import com.prideza.sdk.command.CpclCommand;
import com.prideza.sdk.command.EscCommand;
import com.prideza.sdk.command.TscCommand;
import com.prideza.sdk.command.ZplCommand;
import com.prideza.sdk.command.zpl.BitmapDataFormat;
import com.prideza.sdk.command.zpl.LengthUnit;
import com.prideza.sdk.model.Dpi;
import com.prideza.sdk.model.PaperType;
import com.prideza.sdk.model.PrintMode;
import com.prideza.sdk.model.TearMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 画像（Bitmap）から各プリンター命令（CPCL / ESC / TSC / ZPL）のコマンド列を生成するユーティリティ。
 * - ラベルサイズへの拡大縮小 / 回転
 * - 高さの大きい画像のスライス出力（一定高さで分割）
 */
public class PrintCommandBuilder {
    /**
     * 画像を一定高さで分割し、後段で1枚ずつ印刷できるようにする。
     */
    public static List<Bitmap> sliceBitmap(Bitmap bitmap, int height) {
        List<Bitmap> sliceList = new ArrayList<Bitmap>();
        int num;
        // Rounds the strip count up, so a remainder becomes one shorter last strip; e.g. height
        // 250 with strips of 100 gives 3 strips of 100, 100 and 50. The strip height must be
        // positive, because zero divides by zero here.
        if (bitmap.getHeight() % height == 0) {
            num = bitmap.getHeight() / height;
        } else {
            num = bitmap.getHeight() / height + 1;
        }
        for (int j = 0; j < num; j++) {
            int sliceHeight;
            // The last strip takes whatever rows remain, which equals the full strip height when
            // the division is exact.
            if (j == num - 1) {
                sliceHeight = bitmap.getHeight() - j * height;
            } else {
                sliceHeight = height;
            }
            // Copies the rows starting at j * height across the full width, with no matrix and no
            // filtering.
            Bitmap b = Bitmap.createBitmap(bitmap, 0, j * height, bitmap.getWidth(), sliceHeight, null, false);
            sliceList.add(b);
        }
        return sliceList;
    }

    /**
     * 設定に応じて画像をラベルサイズへ拡大縮小し、回転して印刷命令を返す。
     *
     * @param config PrinterConfig 構成パラメータ
     * @param bitmap 印刷する画像
     * @param quality 印刷部数
     * @return 実行する印刷コマンドリスト
     */
    public static List<Command> buildCommands(PrinterConfig config, Bitmap bitmap, int quality) {

        // Label width and height are multiplied by 8 at 203 dpi and by 12 otherwise, roughly 8 and
        // 12 dots per millimetre. For example, a 50 x 30 label at 203 dpi becomes 400 x 240 dots.
        int w, h;
        if (config.getDpi() == Dpi.DPI_203) {
            w = config.getLabelWidth() * 8;
        } else {
            w = config.getLabelWidth() * 12;
        }
        if (config.getDpi() == Dpi.DPI_203) {
            h = config.getLabelHeight() * 8;
        } else {
            h = config.getLabelHeight() * 12;
        }

        // Scaling happens before rotation, so a 90 degree turn swaps the scaled size, e.g. 400 x
        // 240 becomes 240 x 400. Every builder then reads the rotated width and height.
        bitmap = BitmapScaler.scale(bitmap, w, h);
        if (config.getRotation() != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(config.getRotation());
            // Passing true filters the rotated pixels; the rotated copy replaces the scaled bitmap
            // for everything below.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // An instruction value with no matching case leaves this empty list as the result.
        List<Command> commandList = new ArrayList<Command>();
        switch (config.getInstruction()) {
            case CPCL:
                commandList = buildCpclCommands(config, bitmap, quality);
                break;
            case ESC:
                commandList = buildEscCommands(config, bitmap, quality);
                break;
            case TSC:
                commandList = buildTscCommands(config, bitmap, quality);
                break;
            case ZPL:
                commandList = buildZplCommands(config, bitmap, quality);
                break;
            default:
                break;
        }
        return commandList;
    }

    /**
     * CPCL 用コマンド列を構築する。
     */
    public static List<Command> buildCpclCommands(PrinterConfig config, Bitmap bitmap, int quality) {
        List<Command> commandList = new ArrayList<Command>();

        CpclCommand cpcl = new CpclCommand();
        // The header carries the x offset, the resolution in both directions (200 for 203 dpi, 300
        // otherwise), the page height in dots and the quantity. Copies therefore come from the
        // header rather than from repeated commands.
        if (config.getDpi() == Dpi.DPI_203) {
            cpcl.addCommand("! " + config.getxOffset() + " 200 200 " + bitmap.getHeight() + " " + quality + "\r\n");
        } else {
            cpcl.addCommand("! " + config.getxOffset() + " 300 300 " + bitmap.getHeight() + " " + quality + "\r\n");
        }
        cpcl.addPagewidth(bitmap.getWidth());
        // The int cast drops any fractional part of the configured speed.
        cpcl.addCommand("SPEED " + (int) config.getSpeed() + "\r\n");


        if (config.isBeep()) {
            cpcl.addBeep(100);
        }

        cpcl.addJustification(CpclCommand.ALIGNMENT.CENTER);
        // Draws the bitmap at origin 0,0 using the config's compress and shake flags; addPrint
        // then ends the page.
        cpcl.addBitmap(0, 0, bitmap, config.isCompressBitmap(), config.isBitmapShake());
        cpcl.addPrint();
        // Only one command is returned, however many copies are requested.
        commandList.add(cpcl);
        return commandList;
    }

    /**
     * ESC/POS 用コマンド列を構築する。
     */
    public static List<Command> buildEscCommands(PrinterConfig config, Bitmap bitmap, int quality) {
        List<Command> commandsList = new ArrayList<Command>();
        EscCommand escCommand = new EscCommand();
        // Initialization is the first thing added, so it comes before justification and every
        // other setting in this command.
        escCommand.addInitializePrinter();
        escCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);

        // Continuous paper gets two line feeds and then a four-line feed before the image;
        // black-line paper adds an empty byte array.
        if (config.getPaperType() == PaperType.PAPER_TYPE_CONTINUOUS) {
            escCommand.addPrintAndLineFeed();
            escCommand.addPrintAndLineFeed();
            escCommand.addPrintAndFeedLines((byte) 4);
        } else if (config.getPaperType() == PaperType.PAPER_TYPE_BLACK_LINE) {
            escCommand.addCommand(new byte[]{});
        }

        // Slicing applies only when it is enabled and the image is taller than 720 dots. The
        // strips are 100 dots high and are added top to bottom into the same command; e.g. 1000
        // dots gives 10 strips.
        if (config.isSlice() && bitmap.getHeight() > 720) {
            List<Bitmap> bitmapList = sliceBitmap(bitmap, 100);
            for (int i = 0; i < bitmapList.size(); i++) {
                Bitmap b = bitmapList.get(i);
                escCommand.addBitmap(b, b.getWidth(), config.isBitmapShake());
            }
        } else {
            escCommand.addBitmap(bitmap, bitmap.getWidth(), config.isBitmapShake());
        }

        // A cut is added only when the tear mode is CUT and the paper is black-line; CUT on other
        // paper adds an empty byte array instead.
        if (config.getTearMode() == TearMode.CUT) {
            if (config.getPaperType() == PaperType.PAPER_TYPE_BLACK_LINE) {
                escCommand.addCutPaper();
            } else {
                escCommand.addCommand(new byte[]{});
            }
        }

        // The sound is added after the image and cut, so it comes last in the command.
        if (config.isBeep()) {
            escCommand.addSound((byte) 50, (byte) 10);
        }


        // Copies are made by adding the same EscCommand object quality times, so the list holds
        // one shared instance. A quality of zero or less returns an empty list.
        for (int i = 0; i < quality; i++) {
            commandsList.add(escCommand);
        }

        // The bitmap passed in is recycled here and must not be used by the caller afterwards.
        bitmap.recycle();
        return commandsList;
    }


    /**
     * TSC 用コマンド列を構築する。連続紙のスライス出力も考慮。
     */
    public static List<Command> buildTscCommands(PrinterConfig config, Bitmap bitmap, int quality) {
        List<Command> commandList = new ArrayList<Command>();

        // The compress flag chooses between the two overwrite modes, and that mode is used for
        // every bitmap below.
        TscCommand.BITMAP_MODE bitmapMode = null;
        if (config.isCompressBitmap()) {
            bitmapMode = TscCommand.BITMAP_MODE.OVERWRITE_COMPRESS;
        } else {
            bitmapMode = TscCommand.BITMAP_MODE.OVERWRITE;
        }

        // Sliced output is used only when slicing is on, the image is taller than 720 dots and the
        // paper is continuous. Strips are 144 dots high, so 1000 dots gives 7 strips: six of 144
        // and one of 136. Anything over 720 dots yields at least 6 strips, so the first and last
        // strips are always different bitmaps.
        if (config.isSlice() && bitmap.getHeight() > 720 && config.getPaperType() == PaperType.PAPER_TYPE_CONTINUOUS) {
            List<Bitmap> bitmapList = sliceBitmap(bitmap, 144);
            Bitmap topBitmap = bitmapList.get(0);
            TscCommand tscCommand1 = new TscCommand();
            // Size is given by dividing dots by 8 or 12 with integer division; e.g. a 384 x 144
            // strip at 203 dpi becomes 48 x 18.
            if (config.getDpi() == Dpi.DPI_203) {
                tscCommand1.addSize(topBitmap.getWidth() / 8, topBitmap.getHeight() / 8);
            } else {
                tscCommand1.addSize(topBitmap.getWidth() / 12, topBitmap.getHeight() / 12);
            }

            tscCommand1.addCls();

            if (config.getPaperType() == PaperType.PAPER_TYPE_CONTINUOUS) {
                tscCommand1.addGap(0);
            } else if (config.getPaperType() == PaperType.PAPER_TYPE_INTERVAL) {
                tscCommand1.addGap(config.getGap());
            } else {
                tscCommand1.addBlineGap(config.getBlackLineHeight());
            }
            // Only the first strip sets density, the full x and y reference, and cutter, tear and
            // peel off; the middle strips add none of these settings.
            tscCommand1.addCommand("DENSITY " + config.getDensity() + "\r\n");
            tscCommand1.addReference(config.getxOffset(), config.getyOffset());
            tscCommand1.addCommand("SET CUTTER OFF\r\n");
            tscCommand1.addCommand("SET TEAR OFF\r\n");
            tscCommand1.addCommand("SET PEEL OFF\r\n");
            // When the connect type reported by Printer is Bluetooth, the first strip uses a fixed
            // speed of 2.0 instead of the configured one.
            if (Printer.getConnectType() == ConnectType.BLUETOOTH) {
                tscCommand1.addCommand("SPEED 2.0\r\n");
            } else {
                tscCommand1.addCommand("SPEED " + config.getSpeed() + "\r\n");
            }
            tscCommand1.addBitmap(0, 0, topBitmap, topBitmap.getWidth(),
                    bitmapMode, config.isBitmapShake());
            tscCommand1.addPrint(1);
            commandList.add(tscCommand1);
            // Each strip is recycled right after its command is built.
            topBitmap.recycle();

            // Index 0 and the last index are skipped because they get their own setup and tear
            // commands; e.g. with 7 strips this loop emits strips 1 to 5.
            for (int i = 0; i < bitmapList.size(); i++) {
                if (i == 0) {
                    continue;
                }
                if (i == bitmapList.size() - 1) {
                    continue;
                }
                Bitmap b = bitmapList.get(i);
                TscCommand tscCommandN = new TscCommand();
                if (config.getDpi() == Dpi.DPI_203) {
                    tscCommandN.addSize(b.getWidth() / 8, b.getHeight() / 8);
                } else {
                    tscCommandN.addSize(b.getWidth() / 12, b.getHeight() / 12);
                }
                tscCommandN.addCls();
                // Middle strips use the x offset with y 0, so the y offset is applied only on the
                // first strip.
                tscCommandN.addReference(config.getxOffset(), 0);
                tscCommandN.addBitmap(0, 0, b, b.getWidth(),
                        bitmapMode, config.isBitmapShake());
                tscCommandN.addPrint(1);
                commandList.add(tscCommandN);
                b.recycle();
            }

            Bitmap endBitmap = bitmapList.get(bitmapList.size() - 1);
            TscCommand tscCommandLast = new TscCommand();
            if (config.getDpi() == Dpi.DPI_203) {
                tscCommandLast.addSize(endBitmap.getWidth() / 8, endBitmap.getHeight() / 8);
            } else {
                tscCommandLast.addSize(endBitmap.getWidth() / 12, endBitmap.getHeight() / 12);
            }

            tscCommandLast.addCls();
            tscCommandLast.addReference(config.getxOffset(), 0);
            // The configured tear mode is set only on the last strip; any mode without a case adds
            // nothing.
            TearMode tearMode = config.getTearMode();
            switch (tearMode) {
                case CUT:
                    tscCommandLast.addCommand("SET TEAR OFF\r\n");
                    tscCommandLast.addCommand("SET PEEL OFF\r\n");
                    tscCommandLast.addCommand("SET CUTTER 1\r\n");
                    break;
                case CUT_END:
                    tscCommandLast.addCommand("SET TEAR OFF\r\n");
                    tscCommandLast.addCommand("SET PEEL OFF\r\n");
                    tscCommandLast.addCommand("SET CUTTER BATCH\r\n");
                    break;
                case PEEL:
                    tscCommandLast.addCommand("SET TEAR OFF\r\n");
                    tscCommandLast.addCommand("SET PEEL ON\r\n");
                    tscCommandLast.addCommand("SET CUTTER OFF\r\n");
                    break;
                case TEAR:
                    tscCommandLast.addCommand("SET TEAR ON\r\n");
                    tscCommandLast.addCommand("SET PEEL OFF\r\n");
                    tscCommandLast.addCommand("SET CUTTER OFF\r\n");
                    break;
                default:
                    break;
            }


            tscCommandLast.addBitmap(0, 0, endBitmap, endBitmap.getWidth(),
                    bitmapMode, config.isBitmapShake());
            tscCommandLast.addPrint(1);
            commandList.add(tscCommandLast);
            endBitmap.recycle();

            // Copies repeat the whole strip sequence: a snapshot of all strip commands is appended
            // quality minus 1 times. So quality 3 with 7 strips yields 21 commands, and quality 0
            // or 1 leaves a single sequence.
            List<Command> copyCommands = new ArrayList<Command>(commandList);
            for (int i = 1; i < quality; i++) {
                commandList.addAll(copyCommands);
            }
        } else {
            // In the unsliced path, one TscCommand carries the size, the settings, the whole
            // bitmap and the copy count.
            TscCommand tscCommand = new TscCommand();
            if (config.getDpi() == Dpi.DPI_203) {
                tscCommand.addSize(bitmap.getWidth() / 8, bitmap.getHeight() / 8);
            } else {
                tscCommand.addSize(bitmap.getWidth() / 12, bitmap.getHeight() / 12);
            }

            tscCommand.addCls();

            // Only this path adds the beep sound; the sliced path does not read the beep setting.
            if (config.isBeep()) {
                tscCommand.addSound(50, 10);
            }

            tscCommand.addCommand("DENSITY " + config.getDensity() + "\r\n");
            tscCommand.addCommand("SPEED " + config.getSpeed() + "\r\n");

            if (config.getPaperType() == PaperType.PAPER_TYPE_CONTINUOUS) {
                tscCommand.addGap(0);
            } else if (config.getPaperType() == PaperType.PAPER_TYPE_INTERVAL) {
                tscCommand.addGap(config.getGap());
            } else {
                tscCommand.addBlineGap(config.getBlackLineHeight());
            }
            // Both the x and y offsets apply to this single page.
            tscCommand.addReference(config.getxOffset(), config.getyOffset());

            TearMode tearMode = config.getTearMode();
            switch (tearMode) {
                case CUT:
                    tscCommand.addCommand("SET TEAR OFF\r\n");
                    tscCommand.addCommand("SET PEEL OFF\r\n");
                    tscCommand.addCommand("SET CUTTER 1\r\n");   // specify the interval of cutting paper
                    break;
                case CUT_END:
                    tscCommand.addCommand("SET TEAR OFF\r\n");
                    tscCommand.addCommand("SET PEEL OFF\r\n");
                    tscCommand.addCommand("SET CUTTER BATCH\r\n");
                    break;
                case PEEL:
                    tscCommand.addCommand("SET TEAR OFF\r\n");
                    tscCommand.addCommand("SET PEEL ON\r\n");
                    tscCommand.addCommand("SET CUTTER OFF\r\n");
                    break;
                case TEAR:
                    tscCommand.addCommand("SET TEAR ON\r\n");
                    tscCommand.addCommand("SET PEEL OFF\r\n");
                    tscCommand.addCommand("SET CUTTER OFF\r\n");
                    break;
                default:
                    break;
            }

            tscCommand.addBitmap(0, 0, bitmap, bitmap.getWidth(),
                    bitmapMode, config.isBitmapShake());

            // The copy count goes on the print command, so quality 3 prints the page three times
            // from one command.
            tscCommand.addPrint(quality);

            commandList.add(tscCommand);
            bitmap.recycle();
        }

        return commandList;
    }

    /**
     * ZPL 用コマンド列を構築する。連続紙で高さの大きい画像は分割して縦に並べる。
     */
    public static List<Command> buildZplCommands(PrinterConfig config, Bitmap bitmap, int quality) {
        List<Command> commandList = new ArrayList<Command>();
        // This first ZplCommand holds only format and media settings; the bitmap goes into a
        // second command added after it.
        ZplCommand zpl = new ZplCommand();
        // The length unit is set to dots, so the size, offset and moveTo values below are all in
        // dots.
        zpl.setCommandFormatDelimiter(',')
                .setCleanUpAfterPrint(true)
                .setCodeValidation(false)
                .setDefaultFont('0', 30, 40)
                .setHorizontalMirror(false)
                .setVerticalReverse(false)
                .setGlobalLengthUnit(LengthUnit.DOT)
                .setSize(bitmap.getWidth(), bitmap.getHeight())
                .setDensity(config.getDensity())
                .setOffset(config.getxOffset(), config.getyOffset())
                .setSpeed((int) config.getSpeed());

        if (config.getPrintMode() == PrintMode.DIRECT_THERMAL) {
            zpl.setPrintMode(com.prideza.sdk.command.zpl.PrintMode.DIRECT_THERMAL);
        } else {
            zpl.setPrintMode(com.prideza.sdk.command.zpl.PrintMode.THERMAL_TRANSFER);
        }
        // TEAR turns tear mode on with an offset of 20; every other tear mode turns it off.
        if (config.getTearMode() == TearMode.TEAR) {
            zpl.setTearMode(true);
            zpl.setTearOffset(20);
        } else {
            zpl.setTearMode(false);
        }


        // Only black-line paper passes a mark height and asks to feed to the black line after
        // printing; the other types pass 0.
        if (config.getPaperType() == PaperType.PAPER_TYPE_CONTINUOUS) {
            zpl.setPaperType(com.prideza.sdk.command.zpl.PaperType.CONTINUOUS, 0);
        } else if (config.getPaperType() == PaperType.PAPER_TYPE_INTERVAL) {
            zpl.setPaperType(com.prideza.sdk.command.zpl.PaperType.GAP, 0);
        } else if (config.getPaperType() == PaperType.PAPER_TYPE_BLACK_LINE) {
            zpl.setPaperType(com.prideza.sdk.command.zpl.PaperType.BLACKLINE, config.getBlackLineHeight());
            zpl.setFeedToBlackLineAfterPrint();
        } else {
            // A paper type outside the three known ones falls back to AUTO.
            zpl.setPaperType(com.prideza.sdk.command.zpl.PaperType.AUTO, 0);
        }
        commandList.add(zpl);

        // The single-bitmap path is taken unless slicing is on, the image is taller than 720 dots
        // and the paper is continuous, which is the same test the TSC builder uses.
        if (!config.isSlice() || bitmap.getHeight() <= 720 || config.getPaperType() != PaperType.PAPER_TYPE_CONTINUOUS) {
            ZplCommand zplCommand = new ZplCommand();
            zplCommand.moveTo(0, 0);
            zplCommand.addBitmap(bitmap,
                    config.isCompressBitmap() ? BitmapDataFormat.COMPRESS : BitmapDataFormat.ASCII, config.isBitmapShake());
            // The copy count is set on the image command rather than by repeating commands in the
            // list.
            zplCommand.setPrintCount(quality);
            commandList.add(zplCommand);
        } else {
            // Strips of 144 dots are stacked in one command by moving down by each strip's height.
            // For example, 1000 dots places 7 strips at y 0, 144, 288, 432, 576, 720 and 864.
            List<Bitmap> sliceList = sliceBitmap(bitmap, 144);

            ZplCommand zplCommand = new ZplCommand();
            zplCommand.moveTo(0, 0);
            int addY = 0;
            for (int i = 0; i < sliceList.size(); i++) {
                Bitmap sliceBitmap = sliceList.get(i);
                zplCommand.moveTo(0, addY);
                addY += sliceBitmap.getHeight();
                zplCommand.addBitmap(sliceBitmap,
                        config.isCompressBitmap() ? BitmapDataFormat.COMPRESS : BitmapDataFormat.ASCII, config.isBitmapShake());
                // Each strip is recycled once it has been added.
                sliceBitmap.recycle();
            }
            zplCommand.setPrintCount(quality);
            commandList.add(zplCommand);
        }

        // The full bitmap is recycled in both paths, so callers must not reuse it.
        bitmap.recycle();

        return commandList;
    }
}
