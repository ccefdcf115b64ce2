/*
 * Turns the label board shown on screen into printer command bytes, sends them, and returns a
 * Flowable that emits a counter for each job sent. getPrintCode picks the TSPL or ESC builder from
 * the instruction setting. Each builder either renders the whole board once and repeats it, or,
 * when some views change between copies (auto-updating dates, increasing or spreadsheet-bound
 * values), renders every copy, advances the board with nextPage, and sends one command per row of
 * columns. The per-copy paths use two semaphores: one holds rendering until the board has moved to
 * its next page, the other bounds how far rendering runs ahead of the sends. View drawing runs on
 * the main thread; rotation, encoding and Printer.print run on the io scheduler.
 */
package com.symenex.print.ui.printer.command;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;

import com.prideza.sdk.Printer;
import com.prideza.sdk.command.EscCommand;
import com.prideza.sdk.command.TscCommand;
import com.symenex.base.util.BitmapUtil;
import com.symenex.data.entity.LabelBarcode;
import com.symenex.data.entity.LabelDate;
import com.symenex.data.entity.LabelQRCode;
import com.symenex.data.entity.LabelText;
import com.symenex.data.entity.SettingParam;
import com.symenex.print.ui.widget.LabelBarcodeView;
import com.symenex.print.ui.widget.LabelBoardView;
import com.symenex.print.ui.widget.LabelDateView;
import com.symenex.print.ui.widget.LabelImageView;
import com.symenex.print.ui.widget.LabelQRCodeView;
import com.symenex.print.ui.widget.LabelTextView;
import com.symenex.print.ui.widget.LabelView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public class PrintCoder {

    /**
     * Instruction values 2, 3 and 4 select ESC, ZPL and CPCL. Any other value falls through to
     * TSPL.
     */
    public static Flowable<Integer> getPrintCode(LabelBoardView labelView, SettingParam param) {
        Flowable<Integer> flowable;
        switch (param.getInstruction()) {
            case 2://ESC
                flowable = getPrintCodeESC(labelView, param);
                break;
            case 3://ZPL
                flowable = getPrintCodeZPL(labelView, param);
                break;
            case 4://CPCL
                flowable = getPrintCodeCPCL(labelView, param);
                break;
            default:
                flowable = getPrintCodeTSPL(labelView, param);
        }
        return flowable;
    }

    private static Flowable<Integer> getPrintCodeTSPL(LabelBoardView labelView, SettingParam param) {
        // Writes the board size back into param, so the caller's SettingParam is changed as a side
        // effect of building the job.
        param.setLabelWidth(labelView.getLabelBoard().getWidth());
        param.setLabelHeight(labelView.getLabelBoard().getHeight());

        // tspl gathers the shared setup: gap, density, speed and the cutter, tear and peel
        // switches. The single-image path appends its whole job to it; the per-copy path prepends
        // it only to the first command.
        TscCommand tspl = new TscCommand();
        // Paper type 2 uses a gap of labelSpace, type 3 a black-line gap of blineHeight, and any
        // other type a gap of 0.
        switch (param.getPaperType()) {
            case 2:
                tspl.addGap(param.getLabelSpace());
                break;
            case 3:
                tspl.addBlineGap(param.getBlineHeight());
                break;
            default:
                tspl.addGap(0);
                break;
        }
        tspl.addCommand("DENSITY " + param.getPrintConcentration() + "\r\n");
        tspl.addCommand("SPEED " + param.getPrintSpeed() + "\r\n");
        // Tear mode 0 turns tear on, modes 2 and 3 turn batch cutting on, and any other value
        // turns peel on. Each branch switches the other two off.
        switch (param.getTearMode()) {
            case 0:
                tspl.addCommand("SET CUTTER OFF\r\n");
                tspl.addCommand("SET TEAR ON\r\n");
                tspl.addCommand("SET PEEL OFF\r\n");
                break;
            case 2:
            case 3:
                tspl.addCommand("SET CUTTER BATCH\r\n");
                tspl.addCommand("SET TEAR OFF\r\n");
                tspl.addCommand("SET PEEL OFF\r\n");
                break;
            default:
                tspl.addCommand("SET CUTTER OFF\r\n");
                tspl.addCommand("SET TEAR OFF\r\n");
                tspl.addCommand("SET PEEL ON\r\n");
        }
        List<LabelView> auto = new ArrayList<>();//自动加载的标签
        int count = labelView.getLabelContainer().getChildCount();
        for (int i = 0; i < count; i++) {
            View view = labelView.getLabelContainer().getChildAt(i);
            // Container children that are not LabelViews are skipped. Text, barcode and QR views
            // join auto when they increase or are bound to a spreadsheet; dates join only when
            // auto-updating.
            if (!(view instanceof LabelView)) continue;
            LabelView v = (LabelView) view;
            if (v instanceof LabelDateView) {
                LabelDate label = (LabelDate) v.getLabel();
                if (label.isAutoUpdate()) {
                    auto.add(v);
                }
            } else if (v instanceof LabelTextView) {
                LabelText label = (LabelText) v.getLabel();
                if (label.isIncrease()) {
                    auto.add(v);
                } else {
                    if (label.isBindExcel()) {
                        auto.add(v);
                    }
                }
            } else if (v instanceof LabelBarcodeView) {
                LabelBarcode label = (LabelBarcode) v.getLabel();
                if (label.isIncrease()) {
                    auto.add(v);
                } else {
                    if (label.isBindExcel()) {
                        auto.add(v);
                    }
                }
            } else if (v instanceof LabelQRCodeView) {
                LabelQRCode label = (LabelQRCode) v.getLabel();
                if (label.isIncrease()) {
                    auto.add(v);
                } else {
                    if (label.isBindExcel()) {
                        auto.add(v);
                    }
                }
            }
        }

        //把标签打印成一张bitmap
        float wdp;
        float hdp;
        int space;//当dpi为200时，点数要乘以8，否则乘以12
        // A board 40 wide and 30 high gives 320 x 240 dots at dpi 200 and 480 x 360 dots at any
        // other dpi. The divider space is scaled the same way.
        if (param.getDpi() == 200) {
            wdp = 8 * labelView.getLabelBoard().getWidth();
            hdp = 8 * labelView.getLabelBoard().getHeight();
            space = 8 * param.getMultiColumnDividerSpace();
        } else {
            wdp = 12 * labelView.getLabelBoard().getWidth();
            hdp = 12 * labelView.getLabelBoard().getHeight();
            space = 12 * param.getMultiColumnDividerSpace();
        }
        // Converts screen pixels to dots. A 480-dot label shown 240 px wide gives 2, so a view at
        // x = 50 px lands at 100 dots.
        float proportion = wdp / labelView.getWidthOnScreen(); //点数/像素
        if (auto.size() == 0 || param.getPrintCount() == 1) {//没有自动加载项或只打印一张时，整个画板合成一张图打印
            // Flowable.just evaluates its argument immediately, so the board is rendered once on
            // the calling thread; the printer then repeats that image through PRINT printCount.
            return Flowable.just(labelView.getBoardBitmapForPrint((int) wdp, (int) hdp, false))
                    .map(bitmap1 -> BitmapUtil.rotateBitmap(bitmap1, param.getPrintDirection()))
                    .map(bitmap1 -> {
                        if (param.getMultiColumnSize() != 1) {
                            // Tiles the label side by side with space dots between columns. Three
                            // columns of 320 dots with a 16-dot divider give 3*320 + 16*2 = 992
                            // dots.
                            Bitmap bitmap2 = Bitmap.createBitmap(bitmap1.getWidth() * param.getMultiColumnSize() + space * (param.getMultiColumnSize() - 1), bitmap1.getHeight(), Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(bitmap2);
                            canvas.drawColor(Color.WHITE);
                            for (int i = 0; i < param.getMultiColumnSize(); i++) {
                                canvas.drawBitmap(bitmap1, (bitmap1.getWidth() + space) * i, 0, null);
                            }
                            return bitmap2;
                        }
                        return bitmap1;
                    })
                    .map(bitmap1 -> {
                        if (param.getDpi() == 200) {
                            // SIZE takes board units, so the dots are divided back by 8 or 12. The
                            // width comes from the rotated, tiled bitmap, so a 90-degree rotation
                            // swaps width and height here.
                            tspl.addSize(bitmap1.getWidth() / 8, bitmap1.getHeight() / 8);
                        } else {
                            tspl.addSize(bitmap1.getWidth() / 12, bitmap1.getHeight() / 12);
                        }
                        tspl.addCls();
                        if (param.getDpi() == 200) {
                            // REFERENCE offsets are given in dots, so the settings are scaled the
                            // same way as the label size.
                            tspl.addReference(8 * param.getLevelReference(), 8 * param.getVerticalReference());
                        } else {
                            tspl.addReference(12 * param.getLevelReference(), 12 * param.getVerticalReference());
                        }
                        tspl.addBitmap(0, 0, bitmap1, bitmap1.getWidth(), param.isCompressContent() ? TscCommand.BITMAP_MODE.OVERWRITE_COMPRESS : TscCommand.BITMAP_MODE.OVERWRITE, false);
                        // Tear mode 2 sets the cutter to 1 and mode 3 to batch. These lines follow
                        // the setup written earlier in tspl.
                        if (param.getTearMode() == 2) {
                            tspl.addCommand("SET CUTTER 1\r\n");
                        } else if (param.getTearMode() == 3) {
                            tspl.addCommand("SET CUTTER BATCH\r\n");
                        }
                        // The whole job, including every copy, goes out in a single send.
                        tspl.addPrint(param.getPrintCount());
                        return tspl.getCommand();
                    })
                    .map(bytes -> {
                        // The IOException ends the Flowable with an error delivered to the
                        // subscriber.
                        if (!Printer.isConnected()) {
                            throw new IOException("Printer not connected.");
                        }
                        Printer.print(bytes);
                        return 0;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(integer -> {
                        // The board advances one page after the job is sent, on the main thread,
                        // with no callbacks.
                        labelView.nextPage(null, null);
                        return integer;
                    });
        }
        int space1 = space;
        // With one permit, the next copy is not rendered until the previous copy's nextPage
        // callback releases it and the board shows that page's values.
        Semaphore semaphore1 = new Semaphore(1);
        // Lets rendering run ahead of the sends. A permit is released after each command is
        // printed.
        Semaphore semaphore2 = new Semaphore(10);
        // Starts at -1 and is incremented once per row of columns, so the first command sees 0 and
        // the last sees printCount - 1.
        AtomicInteger count1 = new AtomicInteger(-1);
        // Counts rendered copies so that the background is rendered only for the first one.
        AtomicInteger rendered = new AtomicInteger(0);
        // True when the board holds views outside auto. Those views are drawn once into a stored
        // image that every copy reuses.
        boolean background = auto.size() != labelView.getLabelViews().size();
        // One item per label: 5 copies in 2 columns give 10 items, which buffer later groups into
        // 5 commands.
        return Flowable.range(1, param.getPrintCount() * param.getMultiColumnSize())
                .map(integer -> {
                    // Both acquires run before the switch to the main thread, so they block the
                    // thread that emits the range.
                    semaphore1.acquire();
                    semaphore2.acquire();
                    return integer;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(integer -> {
                    //首次且画板上还有非自动加载的控件时，把画板底图下载到打印机
                    if (rendered.getAndIncrement() == 0 && background) {
                        // Called with its last argument true. The result is rotated, tiled to the
                        // full row and mirrored, then stored on the printer as LOGO_0.BMP.
                        Bitmap bitmap = labelView.getBoardBitmapForPrint((int) wdp, (int) hdp, true);
                        bitmap = BitmapUtil.rotateBitmap(bitmap, param.getPrintDirection());
                        if (param.getMultiColumnSize() > 1) {
                            Bitmap[] bitmaps = new Bitmap[param.getMultiColumnSize()];
                            Arrays.fill(bitmaps, bitmap);
                            bitmap = BitmapUtil.mergeBitmap(space1, bitmaps);
                        }
                        bitmap = BitmapUtil.mirrorBitmap(bitmap);
                        // Appended to tspl, so the download reaches the printer inside the first
                        // command, before that command loads the file.
                        tspl.addDownloadBMP(bitmap, "LOGO_0.BMP", bitmap.getWidth());
                    }
                    List<PBitmap> pBits = new ArrayList<>();
                    for (LabelView view : auto) {
                        // Each auto view is drawn on its own at dot scale, so only the changing
                        // content is sent for each copy.
                        Bitmap b = getBitmapOfLabelView(view, proportion);

                        //控件在画板上的坐标，需要转成当前界面的缩放比，再转成控件上的坐标
                        float x = view.getX() * proportion + (float) (view.getWidth() * proportion - b.getWidth()) / 2;
                        float y = view.getY() * proportion + (float) (view.getHeight() * proportion - b.getHeight()) / 2;
                        pBits.add(new PBitmap((int) x, (int) y, b, view instanceof LabelImageView));
                    }
                    return pBits;
                })
                .flatMap(pBitmaps -> new Publisher<List<PBitmap>>() {
                    @Override
                    public void subscribe(Subscriber<? super List<PBitmap>> s) {
                        // Runs on the main thread. Both callbacks emit the copy and release
                        // semaphore1, so the next copy can proceed either way.
                        labelView.nextPage(() -> {
                            s.onNext(pBitmaps);
                            s.onComplete();
                            semaphore1.release();
                            return null;
                        }, throwable -> {
                            // past the sheet's last row there is no next page; the label drawn is still printed
                            s.onNext(pBitmaps);
                            s.onComplete();
                            semaphore1.release();
                            return null;
                        });
                    }
                })
                .observeOn(Schedulers.io())
                .map((Function<List<PBitmap>, List<PBitmap>>) pBitmaps -> {
                    // Directions 90, 180 and 270 remap each position into the rotated label. Any
                    // other non-zero value keeps the positions but still passes that value to
                    // rotateBitmap.
                    if (param.getPrintDirection() == 0) {
                        return pBitmaps;
                    }
                    int w1 = (int) wdp;
                    int h1 = (int) hdp;//锁定改变前的宽和高进行坐标计算
                    for (PBitmap pb : pBitmaps) {
                        switch (param.getPrintDirection()) {
                            case 90:
                                int tmpX = pb.x;
                                // The new x counts back from the unrotated height. With h1 = 240,
                                // y = 40 and a bitmap 30 dots high, x becomes 240 - 40 - 30 = 170,
                                // and the old x becomes y.
                                pb.x = h1 - pb.y - pb.bitmap.getHeight();
                                pb.y = tmpX;
                                break;
                            case 180:
                                // For 180 degrees both axes are flipped against the label size,
                                // using the bitmap's own width and height.
                                pb.x = w1 - pb.x - pb.bitmap.getWidth();
                                pb.y = h1 - pb.y - pb.bitmap.getHeight();
                                break;
                            case 270:
                                int tmpX1 = pb.x;
                                pb.x = pb.y;
                                // For 270 degrees the old y becomes x, and y counts back from the
                                // unrotated width.
                                pb.y = w1 - tmpX1 - pb.bitmap.getWidth();
                                break;
                        }
                        // The bitmap is rotated only after its pre-rotation size has been used in
                        // the coordinate mapping above.
                        pb.bitmap = BitmapUtil.rotateBitmap(pb.bitmap, param.getPrintDirection());
                    }
                    return pBitmaps;
                })
                .buffer(param.getMultiColumnSize())
                .map(new Function<List<List<PBitmap>>, byte[]>() {
                    @Override
                    public byte[] apply(List<List<PBitmap>> lists) throws Exception {
                        // Each row of multiColumnSize labels gets its own command.
                        TscCommand command = new TscCommand();
                        if (param.getPrintDirection() == 90 || param.getPrintDirection() == 270) {
                            // SIZE in board units: columns times label width, plus the dividers.
                            // Width and height swap for 90 and 270; for example, width 40 in 2
                            // columns with a divider of 2 gives 82.
                            command.addSize(labelView.getLabelBoard().getHeight() * param.getMultiColumnSize() + param.getMultiColumnDividerSpace() * (param.getMultiColumnSize() - 1), labelView.getLabelBoard().getWidth());
                        } else {
                            command.addSize(labelView.getLabelBoard().getWidth() * param.getMultiColumnSize() + param.getMultiColumnDividerSpace() * (param.getMultiColumnSize() - 1), labelView.getLabelBoard().getHeight());
                        }
                        command.addCls();
                        if (param.getDpi() == 200) {
                            command.addReference(8 * param.getLevelReference(), 8 * param.getVerticalReference());
                        } else {
                            command.addReference(12 * param.getLevelReference(), 12 * param.getVerticalReference());
                        }
                        // Only the first row carries tspl, which holds the gap, density, speed and
                        // cutter setup and, when there is a background, the LOGO_0.BMP download.
                        if (count1.addAndGet(1) == 0) {
                            command.addCommand(tspl.getCommand());
                        }

                        // Each label starts from the stored background. In the last row's command
                        // the file is deleted after it has been loaded.
                        if (background) command.addLoadBmpFile(0, 0, "LOGO_0.BMP");
                        if (background && count1.get() == (param.getPrintCount() - 1)) {
                            command.addDeleteFile("LOGO_0.BMP");
                        }

                        for (int i = 0; i < lists.size(); i++) {
                            List<PBitmap> pBits = lists.get(i);
                            for (PBitmap pb : pBits) {
                                // Column i is shifted by i times one label width in dots plus the
                                // divider; after 90 or 270 that width is hdp. With 320 dots and a
                                // 16-dot divider, column 2 starts at 672 + pb.x.
                                int x = ((int) (param.getPrintDirection() == 90 || param.getPrintDirection() == 270 ? hdp : wdp) + space1) * i + pb.x;
                                // OR mode lays the view images over the background that is already
                                // loaded.
                                command.addBitmap(x, pb.y, pb.bitmap, pb.bitmap.getWidth(), TscCommand.BITMAP_MODE.OR, false);
                                // Recycled right after encoding, so these PBitmap images can never
                                // be drawn again.
                                pb.bitmap.recycle();
                            }
                        }

                        // Tear mode 2 sets batch cutting on every row. Mode 3 sets it only on the
                        // last row and keeps the cutter off before that.
                        if (param.getTearMode() == 2) {
                            command.addCommand("SET CUTTER BATCH\r\n");
                        } else if (param.getTearMode() == 3) {
                            if (count1.get() == (param.getPrintCount() - 1)) {
                                command.addCommand("SET CUTTER BATCH\r\n");
                            } else {
                                command.addCommand("SET CUTTER OFF\r\n");
                            }
                        }
                        // PRINT 1 per row, because each row carries different content.
                        command.addPrint(1);
                        byte[] bytes = command.getCommand();
                        return bytes;
                    }
                })
                .observeOn(Schedulers.io())
                .map(bytes -> {
                    if (!Printer.isConnected()) {
                        throw new IOException("Printer not connected.");
                    }
                    Printer.print(bytes);
                    // Releasing here lets rendering continue. The value emitted is count1, the
                    // 0-based row index.
                    semaphore2.release();
                    return count1.get();
                });
    }

    private static Flowable<Integer> getPrintCodeESC(LabelBoardView labelView, SettingParam param) {
        //判断画板上是否存在自动加载的控件
        boolean auto = false;
        // Stricter than the TSPL scan: an increasing text, barcode or QR view counts only when its
        // step is non-zero. The loop stops at the first match.
        for (Object view : labelView.getLabelViews()) {
            LabelView v = (LabelView) view;
            if (v instanceof LabelDateView) {
                LabelDate label = (LabelDate) v.getLabel();
                if (label.isAutoUpdate()) {
                    auto = true;
                    break;
                }
            } else if (v instanceof LabelTextView) {
                LabelText label = (LabelText) v.getLabel();
                if (label.isIncrease() && label.getIncrease() != 0) {
                    auto = true;
                    break;
                } else {
                    if (label.isBindExcel()) {
                        auto = true;
                        break;
                    }
                }
            } else if (v instanceof LabelBarcodeView) {
                LabelBarcode label = (LabelBarcode) v.getLabel();
                if (label.isIncrease() && label.getIncrement() != 0) {
                    auto = true;
                    break;
                } else {
                    if (label.isBindExcel()) {
                        auto = true;
                        break;
                    }
                }
            } else if (v instanceof LabelQRCodeView) {
                LabelQRCode label = (LabelQRCode) v.getLabel();
                if (label.isIncrease() && label.getIncrement() != 0) {
                    auto = true;
                    break;
                } else {
                    if (label.isBindExcel()) {
                        auto = true;
                        break;
                    }
                }
            }
        }

        float wdp;
        float hdp;
        int space;//当dpi为200时，点数要乘以8，否则乘以12
        if (param.getDpi() == 200) {
            wdp = 8 * labelView.getLabelBoard().getWidth();
            hdp = 8 * labelView.getLabelBoard().getHeight();
            space = 8 * param.getMultiColumnDividerSpace();
        } else {
            wdp = 12 * labelView.getLabelBoard().getWidth();
            hdp = 12 * labelView.getLabelBoard().getHeight();
            space = 12 * param.getMultiColumnDividerSpace();
        }
        int space1 = space;
        if (!auto) {//没有自动加载的可合并同类项
            // Rendered once, while the Flowable is being built, on the calling thread.
            Bitmap bitmap = labelView.getBoardBitmapForPrint((int) wdp, (int) hdp, false);
            return Flowable.just(bitmap)
                    .map(bitmap1 -> BitmapUtil.rotateBitmap(bitmap1, param.getPrintDirection()))
                    .map(bitmap1 -> {
                        if (param.getMultiColumnSize() != 1) {
                            // Same tiling as the TSPL path: columns times the label width, plus
                            // space1 dots between columns.
                            Bitmap bitmap2 = Bitmap.createBitmap(bitmap1.getWidth() * param.getMultiColumnSize() + space1 * (param.getMultiColumnSize() - 1), bitmap1.getHeight(), Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(bitmap2);
                            canvas.drawColor(Color.WHITE);
                            for (int i = 0; i < param.getMultiColumnSize(); i++) {
                                canvas.drawBitmap(bitmap1, (bitmap1.getWidth() + space1) * i, 0, null);
                            }
                            return bitmap2;
                        }
                        return bitmap1;
                    })
                    .map(bitmap1 -> {
                        // Initialise, centre, then the raster image. This one command is reused
                        // for every copy.
                        EscCommand esc = new EscCommand();
                        esc.addInitializePrinter();
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                        if (param.getPaperType() == 3) {
                            esc.addCommand(new byte[]{});
                        }
                        esc.addBitmap(bitmap1, bitmap1.getWidth(), false);
                        return esc.getCommand();
                    })
                    .flatMap((Function<byte[], Flowable<Pair<Integer, byte[]>>>) bytes -> Flowable.create(emitter -> {
                        for (int i = 0; i < param.getPrintCount(); i++) {
                            byte[] b = null;
                            switch (param.getTearMode()) {
                                case 2:
                                    if (param.getPaperType() == 3) {
                                        b = new byte[]{};
                                    } else {
                                        b = new byte[]{};
                                    }
                                    break;
                                case 3:
                                    if (i == param.getPrintCount() - 1) {//只在最后一张执行
                                        if (param.getPaperType() == 3) {
                                            b = new byte[]{};
                                        } else {
                                            b = new byte[]{};
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // When b is null or empty the shared bytes go out unchanged; otherwise
                            // b is appended to a fresh array, so the shared command stays as
                            // built.
                            if (b == null || b.length == 0) {
                                emitter.onNext(new Pair<>(i, bytes));
                            } else {
                                byte[] bytes1 = new byte[bytes.length + b.length];
                                System.arraycopy(bytes, 0, bytes1, 0, bytes.length);
                                System.arraycopy(b, 0, bytes1, bytes.length, b.length);
                                emitter.onNext(new Pair<>(i, bytes1));
                            }
                        }
                        // BUFFER keeps every emitted copy queued while sending is slower than
                        // emission.
                        emitter.onComplete();
                    }, BackpressureStrategy.BUFFER))
                    .observeOn(Schedulers.io())
                    .map(toPrint -> {
                        if (!Printer.isConnected()) {
                            throw new IOException("Printer not connected");
                        }
                        Printer.print(toPrint.second);
                        return toPrint.first;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(integer -> {
                        // The board advances once per copy sent, on the main thread.
                        labelView.nextPage(null, null);
                        return integer;
                    });
        } else {
            // Same throttling as the TSPL per-copy path: one page in flight, with rendering
            // bounded ahead of the sends.
            Semaphore semaphore1 = new Semaphore(1);
            Semaphore semaphore2 = new Semaphore(10);
            AtomicInteger count = new AtomicInteger(-1);
            return Flowable.range(1, param.getPrintCount() * param.getMultiColumnSize())
                    .map(integer -> {
                        semaphore1.acquire();
                        semaphore2.acquire();
                        return integer;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map((Function<Integer, Bitmap>) i -> labelView.getBoardBitmapForPrint((int) wdp, (int) hdp, false))
                    .flatMap(bitmap -> new Publisher<Bitmap>() {
                        @Override
                        public void subscribe(Subscriber<? super Bitmap> s) {
                            labelView.nextPage(() -> {
                                s.onNext(bitmap);
                                s.onComplete();
                                semaphore1.release();
                                return null;
                            }, throwable -> {
                                // past the sheet's last row there is no next page; the label drawn is still printed
                                s.onNext(bitmap);
                                s.onComplete();
                                semaphore1.release();
                                return null;
                            });
                        }
                    })
                    .observeOn(Schedulers.io())
                    .map(bitmap -> BitmapUtil.rotateBitmap(bitmap, param.getPrintDirection()))
                    .buffer(param.getMultiColumnSize())
                    .map(bitmaps -> {
                        Bitmap[] bitmaps1 = new Bitmap[bitmaps.size()];
                        for (int index = 0; index < bitmaps.size(); index++) {
                            bitmaps1[index] = bitmaps.get(index);
                        }
                        // Joins the row's labels side by side with space1 dots between them.
                        return BitmapUtil.mergeBitmap(space1, bitmaps1);
                    })
                    .map(bitmap -> {
                        // Incremented per row, so the first row sees 0 and the last sees
                        // printCount - 1.
                        count.addAndGet(1);
                        EscCommand esc = new EscCommand();
                        esc.addInitializePrinter();
                        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                        if (param.getPaperType() == 3) {
                            esc.addCommand(new byte[]{});
                        }
                        esc.addBitmap(bitmap, bitmap.getWidth(), false);
                        // On paper type 3, tear mode 2 cuts after every row and mode 3 only after
                        // the last row.
                        switch (param.getTearMode()) {
                            case 2:
                                if (param.getPaperType() == 3) {
                                    esc.addCutPaper();
                                } else {
                                    esc.addCommand(new byte[]{});
                                }
                                break;
                            case 3:
                                if (count.get() == (param.getPrintCount() - 1)) {
                                    if (param.getPaperType() == 3) {
                                        esc.addCutPaper();
                                    } else {
                                        esc.addCommand(new byte[]{});
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        // When sound is on, each row's command ends with a sound command.
                        if (param.isSound()) {
                            esc.addSound((byte) 50, (byte) 10);
                        }
                        byte[] result = esc.getCommand();
                        return result;
                    })
                    .observeOn(Schedulers.io())
                    .map(bytes -> {
                        if (!Printer.isConnected()) {
                            throw new IOException("Printer not connected");
                        }
                        Printer.print(bytes);
                        semaphore2.release();
                        // Emits the 0-based row index after the send.
                        return count.get();
                    });
        }
    }

    private static Flowable<Integer> getPrintCodeCPCL(LabelBoardView labelView, SettingParam param) {
        return Flowable.just(0);
    }

    private static Flowable<Integer> getPrintCodeZPL(LabelBoardView labelView, SettingParam param) {
        return Flowable.just(0);
    }

    /**
     * Draws the view at its screen size, scales it by proportion to dot size, then rotates it by
     * the view's rotation truncated to whole degrees.
     */
    private static Bitmap getBitmapOfLabelView(LabelView<?> view, float proportion) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        bitmap = BitmapUtil.resizeBitmap(bitmap, (int) (bitmap.getWidth() * (proportion)), (int) (bitmap.getHeight() * (proportion)));
        bitmap = BitmapUtil.rotateBitmap(bitmap, (int) view.getRotation());

        //转换为白色背景的RGB565位图
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        // RGB_565 has no alpha, so filling the bitmap white first makes the view's transparent
        // areas print as white.
        bitmap1.eraseColor(Color.WHITE);
        Canvas canvas1 = new Canvas(bitmap1);
        canvas1.drawBitmap(bitmap, 0, 0, null);

        return bitmap1;
    }

    /**
     * One view image and its position, in dots, on the label. The rotation step rewrites x, y and
     * bitmap in place.
     */
    private static class PBitmap {
        int x;
        int y;
        boolean isImage;
        Bitmap bitmap;

        public PBitmap(int x, int y, Bitmap bitmap, boolean is) {
            this.x = x;
            this.y = y;
            this.isImage = is;
            this.bitmap = bitmap;
        }
    }
}
