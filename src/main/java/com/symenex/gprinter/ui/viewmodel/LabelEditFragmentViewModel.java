/*
 * Edits, saves and prints a label board shown in a LabelPanel. Printing either hands the panel to
 * LabelPrinter, which reports progress per copy, or renders the panel to bitmaps on a background
 * thread, merges them into multi-column rows and sends each row to the connected printer with
 * settings taken from SettingParam. Saving classifies the board, copies and converts it, stores a
 * preview image, tries a remote upload, then inserts or updates the local row and keeps an
 * encrypted JSON snapshot in labelJson. Font downloads for texts whose font file is absent are
 * exposed as one merged progress stream.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.symenex.data.entity.Font;
import com.symenex.gprinter.entity.FontDownloadState;
import com.symenex.data.entity.LabelBarcode;
import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.LabelDate;
import com.symenex.data.entity.LabelQRCode;
import com.symenex.data.entity.LabelText;
import com.symenex.data.entity.SettingParam;
import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.gprinter.entity.event.LabelBoardLocalChangedEvent;
import com.symenex.data.entity.http.response.LabelPrivate1Response;
import com.symenex.gprinter.ui.widget.LabelBarcodeView;
import com.symenex.gprinter.ui.widget.LabelDateView;
import com.symenex.gprinter.ui.widget.LabelPanel;
import com.symenex.gprinter.ui.widget.LabelQRCodeView;
import com.symenex.gprinter.ui.widget.LabelTextView;
import com.symenex.gprinter.ui.widget.LabelView;
import com.symenex.gprinter.utils.EncryptUtils;
import com.symenex.gprinter.utils.LoadingUtils;
import com.symenex.printer.R;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import l2.e_2;
import l2.f_2;

import board.BoardRepository;
import bus.AppBus;
import common.AppLog;
import common.ToastUtils;
import common.UiThread;
import core.AppHolder;
import dao.LabelBoardDao;
import dialog.LoadingDialog;
import json.GsonHelper;
import printing.LabelPrinter;

import s6.n_2;

import xyz.mxlei.mvvmx.base.BaseViewModel;

import z7.j_2;
import z7.k_2;
import z7.l_2;

public final class LabelEditFragmentViewModel extends BaseViewModel {

    /**
     * The stored row for the board being edited. saveLabel writes the new board, sync flag and
     * timestamps into this object, so it must be non-null before saving. A zero id marks a row not
     * yet in the local database.
     */
    public LabelBoardEntity labelEntity;

    /**
     * Starts empty and is replaced after every successful save with the encrypted JSON of the
     * panel's label, which getLabelJson hands back.
     */
    private String labelJson;

    public LabelEditFragmentViewModel(Application application) {
        super(application);
        this.labelJson = "";
    }

    /**
     * Wraps one progress value from a font download together with its font, so the merged stream
     * in getFontDownloadStates can tell concurrent downloads apart.
     */
    private static final FontDownloadState toFontDownloadState(Font font, Integer num) {
        FontDownloadState fontDownloadState = new FontDownloadState();
        fontDownloadState.setFont(font);
        fontDownloadState.setProgress(num);
        return fontDownloadState;
    }

    /**
     * Renders one label for the bitmap print path and blocks the calling worker thread twice. It
     * waits first until the UI thread has drawn the panel, then until the panel has moved on to
     * its next row of data. It then bumps currentLabelIndex so buildPrintTask knows how many
     * labels have been rendered. If the capture does not finish within its wait, the result is
     * null.
     */
    private static final Bitmap renderLabelBitmap(SettingParam settingParam, LabelPanel boardView, k_2 currentLabelIndex, Integer num) throws InterruptedException {
        l_2<Bitmap> subBitmap = new l_2<>();
        // Size in dots: 8 per label unit at 200 dpi, 12 otherwise. For example, a 40 by 30 label
        // becomes 320 by 240 at 200 dpi and 480 by 360 at 300 dpi.
        int labelWidth = settingParam.getDpi() == 200 ? settingParam.getLabelWidth() * 8 : settingParam.getLabelWidth() * 12;
        int labelHeight = settingParam.getDpi() == 200 ? settingParam.getLabelHeight() * 8 : settingParam.getLabelHeight() * 12;
        // The panel is a view, so the capture is posted to the UI thread and the result comes back
        // through subBitmap, which this thread polls.
        UiThread.run(() -> captureSubBitmap(subBitmap, boardView, labelWidth, labelHeight));
        // Wait up to 6 seconds for the bitmap captured on the UI thread
        for (int attempt = 0; subBitmap.c == null && attempt < 60; attempt++) {
            Thread.sleep(100L);
        }
        j_2 isRenderComplete = new j_2();
        // Both callbacks set the same flag, so a failed advance ends the wait just like a
        // successful one and rendering continues with the next label.
        boardView.renderNextRow(() -> markRenderComplete(isRenderComplete), e -> markRenderFailed(isRenderComplete, e));
        // Wait up to 30 seconds for the panel to advance to the next label
        for (int attempt = 0; !isRenderComplete.c && attempt < 300; attempt++) {
            Thread.sleep(100L);
        }
        // Incremented only after the advance, so the first rendered label leaves the index at 1
        // and the last one leaves it at printCount.
        currentLabelIndex.c++;
        return (Bitmap) subBitmap.c;
    }

    private static final Object markRenderComplete(j_2 isRenderComplete) {
        isRenderComplete.c = true;
        return o7.s_2.a;
    }

    /**
     * Draws the panel at the target dot size; it is called on the UI thread through
     * renderLabelBitmap.
     */
    private static final void captureSubBitmap(l_2<Bitmap> subBitmap, LabelPanel boardView, int width, int height) {
        subBitmap.c = LabelPanel.toBitmap(boardView, width, height, false, 4, null);
    }

    private static final Object markRenderFailed(j_2 isRenderComplete, Throwable th) {
        isRenderComplete.c = true;
        return o7.s_2.a;
    }

    /**
     * Joins one group of rendered labels side by side into a single row, and returns a group of
     * one unchanged. The row width is n label widths plus n-1 divider gaps. For example, three
     * 320-pixel labels with a 16-pixel divider give 3*320 + 2*16 = 992 pixels. Every label is
     * taken to have the first one's width and height. The last group may hold fewer bitmaps than
     * the column count, and its width follows its own size.
     */
    private static final Bitmap mergeBitmapColumns(SettingParam settingParam, List list) {
        if (list.size() == 1) {
            return (Bitmap) list.get(0);
        }
        Bitmap createBitmap = Bitmap.createBitmap((list.size() * ((Bitmap) list.get(0)).getWidth()) + ((list.size() - 1) * settingParam.getMultiColumnDividerSpace()), ((Bitmap) list.get(0)).getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(createBitmap);
        int column = 0;
        // Fills with white (-1 is opaque white as an ARGB int) so the divider gaps print blank.
        canvas.drawColor(-1);
        for (Bitmap columnBitmap : (List<Bitmap>) list) {
            // The x offset is (width + divider) * column. With the numbers above, the columns
            // start at 0, 336 and 672.
            canvas.drawBitmap(columnBitmap, (float) (columnBitmap.getWidth() + settingParam.getMultiColumnDividerSpace()) * column, 0.0f, null);
            column++;
        }
        return createBitmap;
    }

    /**
     * Builds the printer configuration for one merged row and turns it into the item the print
     * chain emits. That item is a bitmap send plus the one-time ZPL quantity step, each wrapped in
     * a Completable.
     */
    private static final q6.c_2 buildPrintTask(SettingParam settingParam, j_2 isDynamicLabel, k_2 currentLabelIndex, int printCount, k_2 zplCommandEnd, Bitmap bitmap) {
        l2.i_2 tearType;
        e_2 paperTypeValue;
        l2.d_2 command;
        f2.c_2 config = new f2.c_2();
        config.w(settingParam.getDpi() == 300 ? l2.c_2.DPI_300 : l2.c_2.DPI_203);
        config.v(settingParam.getPrintConcentration());
        config.x(settingParam.getLabelSpace());
        config.t(settingParam.getBlineHeight());
        // The label size is converted back from dots by the same 8 or 12 factor used in
        // renderLabelBitmap. For example, a row 992 dots wide at 200 dpi gives 124.
        config.A(settingParam.getDpi() == 200 ? bitmap.getWidth() / 8 : bitmap.getWidth() / 12);
        config.z(settingParam.getDpi() == 200 ? bitmap.getHeight() / 8 : bitmap.getHeight() / 12);
        // Paper type mapping: 2 is interval, 3 is black line, and 1 or any other value is
        // continuous.
        int paperType = settingParam.getPaperType();
        if (paperType != 1) {
            if (paperType == 2) {
                paperTypeValue = e_2.PAPER_TYPE_INTERVAL;
            } else if (paperType != 3) {
                paperTypeValue = e_2.PAPER_TYPE_CONTINUOUS;
            } else {
                paperTypeValue = e_2.PAPER_TYPE_BLACK_LINE;
            }
        } else {
            paperTypeValue = e_2.PAPER_TYPE_CONTINUOUS;
        }
        config.B(paperTypeValue);
        config.E(settingParam.getPrintDirection());
        config.G(settingParam.getPrintSpeed());
        // Tear mode mapping: 0 is tear, 1 is peel and 2 is cut. Mode 3 tears every row except the
        // one rendered last, where currentLabelIndex equals printCount, which is cut. Any other
        // value leaves the tear setting unset. With printCount 3 and one column, rows 1 and 2 tear
        // and row 3 is cut. A static single-column label renders once, so under mode 3 its only
        // row is cut.
        if (!isDynamicLabel.c && settingParam.getMultiColumnSize() <= 1) {
            int tearMode = settingParam.getTearMode();
            if (tearMode == 0) {
                tearType = l2.i_2.TEAR;
                config.H(tearType);
            } else if (tearMode == 1) {
                tearType = l2.i_2.PEEL;
                config.H(tearType);
            } else if (tearMode != 2) {
                if (tearMode == 3) {
                    if (currentLabelIndex.c != printCount) {
                        tearType = l2.i_2.TEAR;
                    } else {
                        tearType = l2.i_2.CUT;
                    }
                    config.H(tearType);
                }
            } else {
                tearType = l2.i_2.CUT;
                config.H(tearType);
            }
        } else {
            int tearMode2 = settingParam.getTearMode();
            if (tearMode2 == 0) {
                tearType = l2.i_2.TEAR;
                config.H(tearType);
            } else if (tearMode2 == 1) {
                tearType = l2.i_2.PEEL;
                config.H(tearType);
            } else if (tearMode2 != 2) {
                if (tearMode2 == 3) {
                    if (currentLabelIndex.c != printCount) {
                        tearType = l2.i_2.TEAR;
                    } else {
                        tearType = l2.i_2.CUT;
                    }
                    config.H(tearType);
                }
            } else {
                tearType = l2.i_2.CUT;
                config.H(tearType);
            }
        }
        config.I(settingParam.getLevelReference());
        config.J(settingParam.getVerticalReference());
        // printCount here is the number of rendered labels, which is 1 for a static single-column
        // label.
        config.C(printCount);
        config.D(f_2.DIRECT_THERMAL);
        config.F(true);
        config.r(settingParam.isSound());
        config.s(false);
        config.u(settingParam.isCompressContent());
        // Command language mapping: 2 is ESC, 3 is ZPL, 4 is CPCL, and 1 or any other value is
        // TSC.
        int instruction = settingParam.getInstruction();
        if (instruction != 1) {
            if (instruction == 2) {
                command = l2.d_2.ESC;
            } else if (instruction == 3) {
                command = l2.d_2.ZPL;
            } else if (instruction == 4) {
                command = l2.d_2.CPCL;
            } else {
                command = l2.d_2.TSC;
            }
        } else {
            command = l2.d_2.TSC;
        }
        config.y(command);
        config.F(false);
        // printTask sends the bitmap and zplTask sends the closing ZPL commands. zplCommandEnd is
        // shared by every row of one printLabel call.
        Completable printTask = Completable.g(() -> printBitmap(bitmap, isDynamicLabel, settingParam, config)).k(m7.a_2.b());
        Completable zplTask = Completable.g(() -> sendZplPrintQuantity(settingParam, zplCommandEnd)).k(m7.a_2.b());
        return printTask.d(2L, TimeUnit.SECONDS).c(zplTask).h(p6.b_2.c()).i();
    }

    /**
     * Sends only when the printer list is non-empty; otherwise nothing is written for this row. A
     * static single-column label is rendered once, so the copy count from the settings goes with
     * that one bitmap. Otherwise each rendered row is sent for one copy.
     */
    private static final void printBitmap(Bitmap bitmap, j_2 isDynamicLabel, SettingParam settingParam, f2.c_2 config) throws IOException {
        if (!com.prideza.sdk2.b_2.o().isEmpty()) {
            List<com.prideza.sdk2.b_2> list = com.prideza.sdk2.b_2.o();
            byte[] bytes = p7.h_2.p(list).r(bitmap,
                    !isDynamicLabel.c && settingParam.getMultiColumnSize() <= 1 ? settingParam.getPrintCount() : 1,
                    config);
            System.out.println((Object) ("send " + bytes.length + " bytes"));
        }
    }

    /**
     * zplCommandEnd starts at 0 for each printLabel call and is raised on the first ZPL row, so
     * later rows skip this block. Each command is sent only when a printer is found in the list.
     */
    private static final void sendZplPrintQuantity(SettingParam settingParam, k_2 zplCommandEnd) throws IOException {
        // For ZPL the print quantity and label end are sent only once
        if (settingParam.getInstruction() == 3 && zplCommandEnd.c == 0) {
            zplCommandEnd.c++;
            List<com.prideza.sdk2.b_2> list = com.prideza.sdk2.b_2.o();
            com.prideza.sdk2.b_2 printer = p7.h_2.q(list);
            if (printer != null) {
                // The quantity command is followed by the print count, e.g. PQ5 for five copies.
                printer.q(new g2.e_2().j("PQ" + settingParam.getPrintCount()).c());
            }
            List<com.prideza.sdk2.b_2> list2 = com.prideza.sdk2.b_2.o();
            com.prideza.sdk2.b_2 printer2 = p7.h_2.q(list2);
            if (printer2 != null) {
                printer2.q(new g2.e_2().p().c());
            }
        }
    }

    private static final void resolveInstruction(SettingParam settingParam, q6.c_2 task) {
        String str;
        switch (settingParam.getInstruction()) {
            case 1:
                str = l2.d_2.TSC.toString();
                break;
            case 2:
                str = l2.d_2.ESC.toString();
                break;
            case 3:
                str = l2.d_2.ZPL.toString();
                break;
            case 4:
                str = l2.d_2.CPCL.toString();
                break;
            default:
                str = l2.d_2.TSC.toString();
                break;
        }
    }

    /**
     * Shows the loading indicator when the bitmap print chain is subscribed; onPrintComplete and
     * onPrintError hide it again.
     */
    private static final void onPrintSubscribe(LabelEditFragmentViewModel labelEditFragmentViewModel, t8.c_2 subscription) {
        LoadingUtils.show(labelEditFragmentViewModel.C());
    }

    private static final void onPrintComplete() {
        LoadingUtils.hide();
    }

    /**
     * The error is logged and shown as a generic print-error toast. The indicator is hidden so the
     * screen is not left blocked.
     */
    private static final void onPrintError(Throwable th) {
        th.printStackTrace();
        LoadingUtils.hide();
        ToastUtils.show(R.string.print_error);
    }

    /**
     * Classifies the board before saving. It becomes type 1 when any text, barcode or QR code
     * element has content type 0 and a non-empty goods field, and type 0 otherwise. The search
     * checks texts, then barcodes, then QR codes, and stops at the first match. A board whose only
     * bound element is a barcode with a goods field set is still type 1. The board is changed in
     * place and returned.
     */
    private static final LabelBoard updateBoardType(LabelBoard labelBoard) {
        // The old preview file is removed because savePreviewImage writes a new file, with a new
        // name, later in the same chain.
        if (labelBoard.getPreviewUrl().length() > 0) {
            File file = new File(labelBoard.getPreviewUrl());
            if (file.exists()) {
                file.delete();
            }
        }
        // A board with any element bound to a goods field is a dynamic board (type 1)
        LabelText goodsText = null;
        Iterator<LabelText> it = labelBoard.getLabelTexts().iterator();
        while (it.hasNext()) {
            LabelText text = it.next();
            if (text.getContentType() == 0) {
                CharSequence goodsField = text.getGoodsField();
                if (goodsField != null && goodsField.length() != 0) {
                    goodsText = text;
                    break;
                }
            }
        }
        if (goodsText != null) {
            labelBoard.setType(1);
            return labelBoard;
        }
        LabelBarcode goodsBarcode = null;
        Iterator<LabelBarcode> it2 = labelBoard.getLabelBarcodes().iterator();
        while (it2.hasNext()) {
            LabelBarcode barcode = it2.next();
            if (barcode.getContentType() == 0) {
                CharSequence goodsField2 = barcode.getGoodsField();
                if (goodsField2 != null && goodsField2.length() != 0) {
                    goodsBarcode = barcode;
                    break;
                }
            }
        }
        if (goodsBarcode != null) {
            labelBoard.setType(1);
            return labelBoard;
        }
        LabelQRCode goodsQRCode = null;
        Iterator<LabelQRCode> it3 = labelBoard.getLabelQRCodes().iterator();
        while (it3.hasNext()) {
            LabelQRCode qrCode = it3.next();
            if (qrCode.getContentType() == 0) {
                CharSequence goodsField3 = qrCode.getGoodsField();
                if (goodsField3 != null && goodsField3.length() != 0) {
                    goodsQRCode = qrCode;
                    break;
                }
            }
        }
        if (goodsQRCode != null) {
            labelBoard.setType(1);
            return labelBoard;
        }
        labelBoard.setType(0);
        return labelBoard;
    }

    /**
     * Later save steps work on this copy. Screen width, screen height and unit are set on it
     * explicitly after the JSON copy, so the copy always carries the panel's values for them.
     */
    private static final LabelBoard copyBoard(LabelBoard labelBoard) {
        LabelBoard copy = GsonHelper.copyBoard(labelBoard);
        copy.setWidthOnScreen(labelBoard.getWidthOnScreen());
        copy.setHeightOnScreen(labelBoard.getHeightOnScreen());
        copy.setUnit(labelBoard.getUnit());
        return copy;
    }

    /**
     * Passes the copy to the repository's conversion with 0 as the second argument; its result
     * replaces the board in the save chain.
     */
    private static final ObservableSource<LabelBoard> convertBoard(LabelBoard labelBoard) {
        return BoardRepository.INSTANCE.convert(labelBoard, 0);
    }

    /**
     * Stores a preview of the panel in the image directory, named by the current time in
     * milliseconds with a .jpg suffix, then tries to compress it into the same directory. When the
     * compressed file exists, the original is deleted and the compressed path is kept. If
     * compression throws, the original path is kept. When the first save reports failure, the
     * preview URL is left as it was.
     */
    private static final LabelBoard savePreviewImage(LabelPanel labelPanel, LabelEditFragmentViewModel labelEditFragmentViewModel, LabelBoard labelBoard) {
        AppHolder appHolder = AppHolder.INSTANCE;
        File file = new File(appHolder.getFileHelper().getImageDir(), System.currentTimeMillis() + ".jpg");
        if (appHolder.getFileHelper().saveBitmap(file, labelPanel.captureBitmap())) {
            try {
                v8.f_2.a_2 builder = v8.f_2.f(labelEditFragmentViewModel.C());
                File parentFile = file.getParentFile();
                File compressedFile = builder.i(parentFile.getAbsolutePath()).h(file.getAbsolutePath());
                String absolutePath;
                if (compressedFile.exists()) {
                    file.delete();
                    absolutePath = compressedFile.getAbsolutePath();
                } else {
                    absolutePath = file.getAbsolutePath();
                }
                labelBoard.setPreviewUrl(absolutePath);
            } catch (Exception e) {
                e.printStackTrace();
                String absolutePath3 = file.getAbsolutePath();
                labelBoard.setPreviewUrl(absolutePath3);
            }
        }
        labelPanel.getLabel().setPreviewUrl(labelBoard.getPreviewUrl());
        return labelBoard;
    }

    /**
     * Copies the converted board into labelEntity and marks it as changed locally. The entity is
     * set to not synced with no remote public id, its JSON comes from the board's toString, and
     * the current time becomes its update time.
     */
    private static final LabelBoardEntity updateLabelEntity(LabelEditFragmentViewModel labelEditFragmentViewModel, LabelBoard labelBoard) {
        labelEditFragmentViewModel.getLabelEntity().setLabel(labelBoard);
        labelEditFragmentViewModel.getLabelEntity().setSync(false);
        labelEditFragmentViewModel.getLabelEntity().setRemotePublicId(0L);
        labelEditFragmentViewModel.getLabelEntity().setJson(labelBoard.toString());
        labelEditFragmentViewModel.getLabelEntity().setUpdateTime(System.currentTimeMillis());
        return labelEditFragmentViewModel.getLabelEntity();
    }

    /**
     * A row never stored locally (id 0) also gets remote private id 0 before the upload.
     */
    private static final ObservableSource<LabelBoardEntity> uploadEntity(LabelBoardEntity labelBoardEntity) {
        if (labelBoardEntity.getId() == 0) {
            labelBoardEntity.setRemotePrivateId(0L);
        }
        return Observable.create(emitter -> subscribeUpload(labelBoardEntity, emitter));
    }

    /**
     * The upload result decides what moves on. A response is applied and emitted; an upload error
     * emits the entity unchanged. A failed upload therefore still leads to a local save, with sync
     * left false.
     */
    private static final void subscribeUpload(LabelBoardEntity labelBoardEntity, ObservableEmitter<LabelBoardEntity> observableEmitter) {
        AppHolder.INSTANCE.uploadLabel(labelBoardEntity, true)
                .map(response -> applyUploadResponse(labelBoardEntity, response))
                .doOnNext(uploaded -> emitUploaded(observableEmitter, uploaded))
                .doOnError(e -> emitOnUploadError(observableEmitter, labelBoardEntity, e))
                .subscribe(uploaded -> { }, e -> observableEmitter.onComplete(), observableEmitter::onComplete);
    }

    /**
     * Only a 200 code updates the entity. It then takes the server's update time, remote private
     * id and content, clears the remote public id and is marked synced. Any other code returns the
     * entity as it was.
     */
    private static final LabelBoardEntity applyUploadResponse(LabelBoardEntity labelBoardEntity, LabelPrivate1Response labelPrivate1Response) {
        if (labelPrivate1Response.getCode() == 200) {
            labelBoardEntity.setRemotePublicId(0L);
            labelBoardEntity.setUpdateTime(labelPrivate1Response.getData().getUpdateTime().getTime());
            labelBoardEntity.setRemotePrivateId(labelPrivate1Response.getData().getId());
            labelBoardEntity.setJson(labelPrivate1Response.getData().getContent());
            labelBoardEntity.setSync(true);
        }
        return labelBoardEntity;
    }

    private static final void emitUploaded(ObservableEmitter<LabelBoardEntity> observableEmitter, LabelBoardEntity labelBoardEntity) {
        observableEmitter.onNext(labelBoardEntity);
    }

    private static final void emitOnUploadError(ObservableEmitter<LabelBoardEntity> observableEmitter, LabelBoardEntity labelBoardEntity, Throwable th) {
        observableEmitter.onNext(labelBoardEntity);
    }

    /**
     * Chooses insert or update from the id. A new entity is inserted, the newest row is read back
     * and its id is copied onto the entity, so a second save of the same board updates instead of
     * inserting again. An existing entity is updated and passed on whatever count the update
     * returns.
     */
    private static final ObservableSource<LabelBoardEntity> saveEntityLocally(LabelBoardEntity labelBoardEntity) {
        Single single;
        n_2 mapper;
        if (labelBoardEntity.getId() == 0) {
            LabelBoardDao labelDao = AppHolder.INSTANCE.getLabelDao();
            single = labelDao.insert(labelBoardEntity).i(id -> queryLatest(id));
            mapper = (n_2<LabelBoardEntity, LabelBoardEntity>) saved -> copyEntityId(labelBoardEntity, saved);
        } else {
            LabelBoardDao labelDao = AppHolder.INSTANCE.getLabelDao();
            single = labelDao.update(labelBoardEntity);
            mapper = (n_2<Integer, LabelBoardEntity>) count -> returnEntity(labelBoardEntity, count);
        }
        return Observable.fromSingle(single.l(mapper));
    }

    /**
     * The inserted id is not used; the newest row is taken to be the one just inserted.
     */
    private static final SingleSource queryLatest(Long id) {
        return AppHolder.INSTANCE.getLabelDao().queryLatest();
    }

    private static final LabelBoardEntity copyEntityId(LabelBoardEntity labelBoardEntity, LabelBoardEntity labelBoardEntity2) {
        labelBoardEntity.setId(labelBoardEntity2.getId());
        return labelBoardEntity;
    }

    private static final LabelBoardEntity returnEntity(LabelBoardEntity labelBoardEntity, Integer num) {
        return labelBoardEntity;
    }

    /**
     * Runs after the local save. It logs the stored JSON, replaces labelJson with the encrypted
     * JSON of the panel's current label, posts a local-change event and emits true.
     */
    private static final Boolean onEntitySaved(LabelEditFragmentViewModel labelEditFragmentViewModel, LabelPanel labelPanel, LabelBoardEntity labelBoardEntity) {
        AppLog.log("saveLabel：\n" + labelBoardEntity.getJson());
        EncryptUtils encryptUtils = EncryptUtils.INSTANCE;
        String json = GsonHelper.getGson().toJson(labelPanel.getLabel());
        labelEditFragmentViewModel.labelJson = encryptUtils.encrypt(json);
        AppBus.getDefault().post(new LabelBoardLocalChangedEvent(0L, 1, null));
        return Boolean.TRUE;
    }

    private static final void onSaveSubscribe(LabelEditFragmentViewModel labelEditFragmentViewModel, q6.c_2 disposable) {
        labelEditFragmentViewModel.P(labelEditFragmentViewModel.C().getString(R.string.account_please_wait));
    }

    /**
     * Toasts completion, while onSaveError toasts the error message instead. Both end with the
     * same base-class call.
     */
    private static final void onSaveSuccess(LabelEditFragmentViewModel labelEditFragmentViewModel, Boolean bool) {
        ToastUtils.show(R.string.print_save_complete);
        labelEditFragmentViewModel.F();
    }

    private static final void onSaveError(LabelEditFragmentViewModel labelEditFragmentViewModel, Throwable th) {
        ToastUtils.showText(th.getMessage());
        labelEditFragmentViewModel.F();
    }

    /**
     * Emits one download stream for each font that a text uses but whose file is not present, then
     * completes. Each text's font id is looked up among all known fonts; an id with no match
     * yields null and is skipped. Each emitted stream maps raw progress values to a
     * FontDownloadState with the font attached.
     */
    private static final void emitFontDownloads(LabelBoard labelBoard, Observer observer) {
        Iterable<Font> fonts = AppHolder.INSTANCE.getFonts();
        List<LabelText> labelTexts = labelBoard.getLabelTexts();
        ArrayList<Font> usedFonts = new ArrayList<>(p7.h_2.k(labelTexts, 10));
        for (LabelText text : labelTexts) {
            Font matched = null;
            for (Font font : fonts) {
                if (font.getId() == text.getFontId()) {
                    matched = font;
                    break;
                }
            }
            usedFonts.add(matched);
        }
        Collection<Font> missingFonts = new ArrayList<>();
        for (Font font : usedFonts) {
            if (font != null && !font.isExist()) {
                missingFonts.add(font);
            }
        }
        for (Object item : p7.h_2.n(missingFonts)) {
            Font font2 = (Font) item;
            AppHolder appHolder = AppHolder.INSTANCE;
            observer.onNext(appHolder.downloadFont(font2).map(progress -> toFontDownloadState(font2, progress)));
        }
        observer.onComplete();
    }

    public final LabelBoardEntity getLabelEntity() {
        return this.labelEntity;
    }

    public final String getLabelJson() {
        return this.labelJson;
    }

    public final void setLabelEntity(LabelBoardEntity labelBoardEntity) {
        this.labelEntity = labelBoardEntity;
    }

    public final void setLabelJson(String str) {
        this.labelJson = str;
    }

    /**
     * Prints the panel by one of two paths. Instruction 1, or instruction 2 with compression on,
     * goes through LabelPrinter, whose emissions are zero-based copy indexes shown in a progress
     * dialog. Every other case renders the panel to bitmaps in this class; for ZPL, a media
     * command is sent first.
     */
    public final void printLabel(LabelPanel boardView) {
        try {
            AppHolder appHolder = AppHolder.INSTANCE;
            SettingParam settingParam = appHolder.getSettingParam();
            k_2 zplCommandEnd = new k_2();
            if (settingParam.getInstruction() == 1) {
                LoadingDialog loadingDialog = new LoadingDialog(boardView.getContext(), false, null);
                String printingMessage = boardView.getContext().getString(R.string.print_prompt_printing_processing);
                LabelPrinter.print(boardView, appHolder.getSettingParam()).subscribeOn(m7.a_2.b()).observeOn(p6.b_2.c()).subscribe(new Observer() {
                    public void updateProgress(int index) {
                        // The prompt takes two numbers, the one-based copy and the total. For
                        // example, index 0 of 5 copies shows 1 and 5.
                        String format = String.format(Locale.US, printingMessage, Arrays.copyOf(new Object[]{Integer.valueOf(index + 1), Integer.valueOf(settingParam.getPrintCount())}, 2));
                        loadingDialog.setMessage(format);
                    }

                    @Override
                    public void onComplete() {
                        LoadingUtils.hide();
                        loadingDialog.dismiss();
                        ToastUtils.show(R.string.print_complete);
                    }

                    @Override
                    public void onError(Throwable th) {
                        th.printStackTrace();
                        LoadingUtils.hide();
                        loadingDialog.dismiss();
                        ToastUtils.show(R.string.print_error);
                    }

                    @Override
                    public void onNext(Object value) {
                        updateProgress(((Number) value).intValue());
                    }

                    @Override
                    public void onSubscribe(q6.c_2 disposable) {
                        LoadingUtils.show(LabelEditFragmentViewModel.this.C());
                        String format = String.format(Locale.US, printingMessage, Arrays.copyOf(new Object[]{Integer.valueOf(1), Integer.valueOf(settingParam.getPrintCount())}, 2));
                        loadingDialog.setMessage(format);
                        loadingDialog.show();
                    }
                });
                return;
            }
            // ESC with compression uses the same LabelPrinter path as instruction 1 and also
            // writes the error to the app log.
            if (settingParam.getInstruction() == 2 && settingParam.isCompressContent()) {
                LoadingDialog loadingDialog2 = new LoadingDialog(boardView.getContext(), false, null);
                String printingMessage2 = boardView.getContext().getString(R.string.print_prompt_printing_processing);
                LabelPrinter.print(boardView, appHolder.getSettingParam()).subscribeOn(m7.a_2.b()).observeOn(p6.b_2.c()).subscribe(new Observer() {
                    public void updateProgress(int index) {
                        String format = String.format(Locale.US, printingMessage2, Arrays.copyOf(new Object[]{Integer.valueOf(index + 1), Integer.valueOf(settingParam.getPrintCount())}, 2));
                        loadingDialog2.setMessage(format);
                    }

                    @Override
                    public void onComplete() {
                        LoadingUtils.hide();
                        loadingDialog2.dismiss();
                        ToastUtils.show(R.string.print_complete);
                    }

                    @Override
                    public void onError(Throwable th) {
                        th.printStackTrace();
                        AppLog.logError("列印錯誤 : " + th);
                        LoadingUtils.hide();
                        loadingDialog2.dismiss();
                        ToastUtils.show(R.string.print_error);
                    }

                    @Override
                    public void onNext(Object value) {
                        updateProgress(((Number) value).intValue());
                    }

                    @Override
                    public void onSubscribe(q6.c_2 disposable) {
                        LoadingUtils.show(LabelEditFragmentViewModel.this.C());
                        String format = String.format(Locale.US, printingMessage2, Arrays.copyOf(new Object[]{Integer.valueOf(1), Integer.valueOf(settingParam.getPrintCount())}, 2));
                        loadingDialog2.setMessage(format);
                        loadingDialog2.show();
                    }
                });
                return;
            }
            if (settingParam.getInstruction() == 3) {
                // Selects thermal transfer when the ribbon setting is on and direct thermal
                // otherwise, and sends it to the first printer found, if any, before rendering
                // starts.
                byte[] command = new g2.e_2().o().C(settingParam.getRibbonOn() ? h2.d_2.THERMAL_TRANSFER : h2.d_2.DIRECT_THERMAL).c();
                List<com.prideza.sdk2.b_2> list = com.prideza.sdk2.b_2.o();
                com.prideza.sdk2.b_2 printer = p7.h_2.q(list);
                if (printer != null) {
                    printer.q(command);
                }
            }
            // The settings take the label size from the panel, so renderLabelBitmap and
            // buildPrintTask size bitmaps and configuration from the board being printed.
            settingParam.setLabelWidth(boardView.getLabel().getWidth());
            settingParam.setLabelHeight(boardView.getLabel().getHeight());
            // A label is dynamic when any element's content changes from copy to copy
            j_2 isDynamicLabel = new j_2();
            // A date view counts only with auto update on. Text, barcode and QR code views count
            // with content type 0, 2 or 3, and other views never count. The first match sets the
            // flag and stops the scan.
            for (LabelView labelView : boardView.getLabelChild()) {
                if (!(labelView instanceof LabelView)) {
                    continue;
                }
                if (labelView instanceof LabelDateView) {
                    LabelView dateView = (LabelDateView) labelView;
                    AppLog.logValue("label:", ((LabelDate) dateView.getItem()).getContentType());
                    if (!((LabelDate) dateView.getItem()).isAutoUpdate()) {
                        continue;
                    }
                } else if (labelView instanceof LabelTextView) {
                    LabelView textView = (LabelTextView) labelView;
                    if (((LabelText) textView.getItem()).getContentType() != 0 && ((LabelText) textView.getItem()).getContentType() != 2
                            && ((LabelText) textView.getItem()).getContentType() != 3) {
                        continue;
                    }
                } else if (labelView instanceof LabelBarcodeView) {
                    LabelView barcodeView = (LabelBarcodeView) labelView;
                    if (((LabelBarcode) barcodeView.getItem()).getContentType() != 0
                            && ((LabelBarcode) barcodeView.getItem()).getContentType() != 2
                            && ((LabelBarcode) barcodeView.getItem()).getContentType() != 3) {
                        continue;
                    }
                } else {
                    if (!(labelView instanceof LabelQRCodeView)) {
                        continue;
                    }
                    LabelView qrCodeView = (LabelQRCodeView) labelView;
                    if (((LabelQRCode) qrCodeView.getItem()).getContentType() != 0 && ((LabelQRCode) qrCodeView.getItem()).getContentType() != 2
                            && ((LabelQRCode) qrCodeView.getItem()).getContentType() != 3) {
                        continue;
                    }
                }
                isDynamicLabel.c = true;
                break;
            }
            // A static single-column label is rendered once, and the copy count goes to the
            // printer with it; otherwise every copy is rendered separately. For example, 5 copies
            // of a static label render 1 bitmap, while 5 copies of a dynamic label render 5.
            int printCount = (!isDynamicLabel.c && settingParam.getMultiColumnSize() <= 1) ? 1 : settingParam.getPrintCount();
            k_2 currentLabelIndex = new k_2();
            LabelEditFragmentViewModel model = this;
            // Each index renders one label. The labels are grouped by the column count, each group
            // is merged into a row, and each row becomes a print task. With 2 columns and 5
            // copies, the groups hold 2, 2 and 1 labels. Rendering uses the same schedulers as the
            // LabelPrinter path: work in the background and callbacks on the observing scheduler.
            Flowable.x(1, printCount).q(index -> renderLabelBitmap(settingParam, boardView, currentLabelIndex, index))
                    .b(settingParam.getMultiColumnSize()).q(list1 -> mergeBitmapColumns(settingParam, list1))
                    .q(bitmap -> buildPrintTask(settingParam, isDynamicLabel, currentLabelIndex, printCount, zplCommandEnd, bitmap))
                    .D(m7.a_2.b()).r(p6.b_2.c()).j(task -> resolveInstruction(settingParam, task))
                    .k(subscription -> onPrintSubscribe(model, subscription)).f(() -> onPrintComplete())
                    .h(e -> onPrintError(e)).z();
        } catch (Throwable throwable) {
            // Anything thrown while building the print chain is rethrown unchanged, without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds the save chain without starting it; the caller subscribes. First, each text view's
     * current on-screen size is written back into its item so the saved board matches what is
     * displayed.
     */
    public final Observable<Boolean> saveLabel(LabelPanel labelPanel) {
        for (LabelView<?> labelView : labelPanel.getLabelChild()) {
            if (labelView instanceof LabelTextView) {
                labelView.getItem().setWidth(labelView.getWidth());
                labelView.getItem().setHeight(labelView.getHeight());
            }
        }
        LabelEditFragmentViewModel model = this;
        // Order matters here. The board is classified before copying so the copy carries the type,
        // and the preview is drawn between two scheduler switches. The entity is uploaded before
        // the local save, so a successful upload's remote id and sync flag are stored locally.
        Observable<Boolean> observable = Observable.just(labelPanel.getLabel()).map(board -> updateBoardType(board))
                .map(board -> copyBoard(board)).flatMap(board -> convertBoard(board)).observeOn(p6.b_2.c())
                .map(board -> savePreviewImage(labelPanel, model, board)).observeOn(m7.a_2.b())
                .map(board -> updateLabelEntity(model, board)).flatMap(entity -> uploadEntity(entity))
                .flatMap(entity -> saveEntityLocally(entity)).map(entity -> onEntitySaved(model, labelPanel, entity))
                .subscribeOn(m7.a_2.b()).observeOn(p6.b_2.c()).doOnSubscribe(disposable -> onSaveSubscribe(model, disposable))
                .doOnNext(saved -> onSaveSuccess(model, saved)).doOnError(e -> onSaveError(model, e));
        return observable;
    }

    /**
     * Merges the per-font download streams from emitFontDownloads so that progress for all missing
     * fonts arrives on one stream. The stream completes once every download completes, and it is
     * empty when no font is missing.
     */
    public final Observable<FontDownloadState> getFontDownloadStates(LabelBoard labelBoard) {
        Observable<FontDownloadState> observable = Observable.merge(emitter -> emitFontDownloads(labelBoard, emitter));
        return observable;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
