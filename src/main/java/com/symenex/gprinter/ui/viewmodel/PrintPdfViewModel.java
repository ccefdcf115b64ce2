/*
 * Renders each page of a PDF into a bitmap plus a blank-trimmed copy, saves both as PNG files in a
 * cache folder, and keeps their paths in observable lists that drive a paged preview. loadPdf
 * builds the pipeline, and every page passes through createRenderObservable, then saveBitmapEvent,
 * then the doOnNext step in that order. printPdf then reads imagePaths, the 1-based pageIndex and
 * a private copy of the print settings to send pages for printing. It takes one of two routes:
 * ImagePrinter, or a page-by-page route with per-label settings. onCreate must run before loading
 * because it creates cacheDir, and onDestroy empties that folder again.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.prideza.sdk2.b_2;
import com.symenex.data.entity.SettingParam;
import com.symenex.gprinter.entity.event.BitmapEvent;
import com.symenex.gprinter.ui.activity.ConnectPrinterActivity;
import com.symenex.gprinter.utils.ActivityUtils;
import com.symenex.gprinter.utils.BitmapUtils;
import com.symenex.gprinter.utils.CropUtils;
import com.symenex.gprinter.utils.DialogUtils;
import com.symenex.gprinter.utils.FileUriUtils;
import com.symenex.gprinter.utils.PictureProcess;
import com.symenex.printer.BR;
import com.symenex.printer.R;

import common.AppLog;
import common.UiThread;

import dialog.LoadingDialog;
import dialog.PrintSettingDialog;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.List;
import java.util.Locale;

import l2.d_2;
import l2.e_2;
import l2.f_2;
import l2.i_2;

import app.AppHolder;

import print.ImagePrinter;

import xyz.mxlei.mvvmx.base.BaseViewModel;

/**
 * PDF 列印預覽的 ViewModel。
 * <p>
 * 將 PDF 各頁渲染為圖片存入暫存資料夾，管理原圖與裁切圖的路徑，並依列印設定送出列印。
 */
public final class PrintPdfViewModel extends BaseViewModel {

    /**
     * Size of the most recently rendered page in millimetres; each page overwrites it, and
     * printPdf passes it to PrintSettingDialog.
     */
    private int pageWidthMm ;
    private int pageHeightMm ;
    /**
     * Page count written by the render lambda; printPdf compares it with imagePaths.size() to tell
     * whether every page has been saved, and loadPdf uses it to end the loading state for one-page
     * files.
     */
    private int pageCount ;
    private final SettingParam printSettings;

    /**
     * Dialog choices reach the global settings and this copy only when printPdf writes them to
     * both.
     */
    public PrintPdfViewModel(Application application) {
        super(application);
        itemBinding = l8.f_2.d(BR.item, R.layout.list_item_pdf_page);
        // 使用全域列印設定的副本
        printSettings = AppHolder.INSTANCE.getSettingParam().clone();
    }

    /**
     * Static accessor that lets PrintProgressObserver read the print count from this model's
     * private settings copy.
     */
    public static final SettingParam getPrintSettings(PrintPdfViewModel model) {
        return model.printSettings;
    }

    /**
     * 將 PDF 每一頁渲染成 Bitmap，並連同去白邊後的 Bitmap 依序發送。
     */
    private Observable<BitmapEvent> createRenderObservable(ParcelFileDescriptor fileDescriptor) {
        // totalPages and loadingState are only changed inside UiThread.post, because this lambda
        // does the rendering and may run off the main thread.
        return Observable.create(emitter -> {
            PdfRenderer pdfRenderer = new PdfRenderer(fileDescriptor);
            int pageCount = pdfRenderer.getPageCount();
            this.pageCount = pdfRenderer.getPageCount();
            UiThread.post(() -> {
                totalPages.p(pageCount);
                loadingState.m(true);
            });
            try {
            for (int i = 0; i < pageCount; i++) {
                AppLog.debug("loadPdf ing  " + i);
                PdfRenderer.Page page = pdfRenderer.openPage(i);
                // 獲取 PDF 頁面資訊
                int pointWidth = page.getWidth();  // 單位為 point (1/72 inch)
                int pointHeight = page.getHeight();
                float dpi = C().getResources().getDisplayMetrics().densityDpi;

                // 轉換為固定尺寸（mm）
                pageWidthMm = b8.a_2.a(pointWidth * 25.4 / 72);
                pageHeightMm = b8.a_2.a(pointHeight * 25.4 / 72);

                // 使用 Point 转换为像素尺寸
                int newWidthPx = (int) (pointWidth * dpi / 72f);
                int newHeightPx = (int) (pointHeight * dpi / 72f);
                // 创建 Bitmap
                Bitmap bitmap = Bitmap.createBitmap(newWidthPx, newHeightPx, Bitmap.Config.ARGB_8888);
                // The bitmap is painted white before rendering because page.render draws over the
                // existing pixels, so transparent PDF areas come out white.
                bitmap.eraseColor(Color.WHITE);
                bitmap.setDensity((int) dpi);
                // 渲染 PDF 页面
                try {
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                } finally {
                    // Each page must be closed before the next openPage call, since PdfRenderer allows
                    // only one open page at a time.
                    page.close();
                }
                Bitmap clipNewBitMap = null;

                try {
                    clipNewBitMap = processBitmap(bitmap);
                    // 第二頁處理完即結束載入提示
                    if (i == 1) {
                        F();
                        UiThread.post(() -> loadingState.m(false));
                    }
                } finally {
                    // Emitting in finally sends the original page even when processBitmap throws,
                    // with a null crop; the exception still leaves the lambda afterwards.
                    emitter.onNext(new BitmapEvent(bitmap, clipNewBitMap));
                }


            }
            } finally {
                pdfRenderer.close();
            }
            emitter.onComplete();
        });
    }


    // 將原圖與裁切圖存入暫存資料夾並記錄路徑
    private BitmapEvent saveBitmapEvent(BitmapEvent item) {
        // Files are named by the current millisecond; the crop copy gets an extra _corp suffix, so
        // the two names differ even within the same millisecond.
        File pfile = new File(cacheDir, System.currentTimeMillis() + ".png");
        BitmapUtils.saveBitmap(item.getInitBitmap(), pfile);
        // An empty string marks a page without a crop; loadPdf checks it with TextUtils.isEmpty
        // before adding anything to cropPaths.
        String cfilePath = "";
        if (item.getCropBitmap() != null) {
            File pfile2 = new File(cacheDir, System.currentTimeMillis() + "_corp.png");
            BitmapUtils.saveBitmap(item.getCropBitmap(), pfile2);
            cfilePath = pfile2.getAbsolutePath();
        }
        return item.setPath(pfile.getAbsolutePath(), cfilePath);
    }

    // 載入 PDF 並逐頁渲染為預覽圖片
    public final void loadPdf(Parcelable pdfUri) {
        Uri fileUri = (Uri) pdfUri;
        // A null Uri leaves every list untouched.
        if (fileUri == null) {
            return;
        }

        ParcelFileDescriptor fileDescriptor = null;
        try {
            // Checked exceptions from openFileDescriptor reach the catch below and are rethrown
            // unchanged through rethrow.
            fileDescriptor = C().getContentResolver().openFileDescriptor(fileUri, "r");
            if (fileDescriptor == null) {
                return;
            }
            // imagePaths is emptied so the preview starts from the new document's pages.
            imagePaths.clear();
            E(Observable.just(fileDescriptor).
                    flatMap(this::createRenderObservable)
                    .map(this::saveBitmapEvent)
                    .subscribeOn(m7.a_2.b())
                    .observeOn(p6.b_2.c())
                    .doOnNext(item -> {
                        // Each saved page goes to imagePaths for display and to filePaths as the
                        // source that fillImagePaths(false) restores from; cropPaths gets a path
                        // only when a cropped copy exists.
                        imagePaths.add(item.getFilePath());
                        filePaths.add(item.getFilePath());
                        if (!TextUtils.isEmpty(item.getCropPath())) {
                            cropPaths.add(item.getCropPath());
                        }
                        if (pageCount == 1) {
                            UiThread.post(() -> loadingState.m(false));
                        }
                    })
                    .doOnComplete(() -> {
                    })
                    .subscribe()
            );

        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化臨時快取資料夾
        cacheDir = C().getExternalFilesDir("pdfPreviewTmp");
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * 刪除 `cacheDir` 內的所有檔案。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //銷毀時清空快取資料夾
        if (cacheDir != null) {
            // listFiles returns null for a missing folder or an I/O error; only entries directly
            // inside cacheDir are deleted, and a failed delete is ignored.
            File[] files = cacheDir.listFiles();
            if (files != null && files.length > 0) {
                for (File item : files) {
                    if (item != null)
                        item.delete();
                }
            }
        }
    }

    /**
     * 對單頁 Bitmap 進行「去白邊/裁切」。
     * <p>
     * 演算流程：
     * <ol>
     *   <li>依據圖像內容計算左/上/右/下的邊界</li>
     *   <li>執行實際的裁切</li>
     * </ol>
     * </p>
     * @param newBitmap 待處理的原始位圖。
     * @return 經裁切後的位圖。
     */
    public final Bitmap processBitmap(Bitmap newBitmap) {
        // 去白邊
        int w1 = PictureProcess.getLeftBlankWidth(newBitmap);
        int w2 = PictureProcess.getRightBlankWidth(newBitmap);
        int h1 = PictureProcess.getTopBlankHeight(newBitmap);
        int h2 = PictureProcess.getBottomBlankHeight(newBitmap);
        // The four measured blank sizes go into the Rect in left, top, right, bottom order, and
        // PictureProcess.cropBitmap produces the trimmed bitmap from it.
        return PictureProcess.cropBitmap(newBitmap, new Rect(w1, h1, w2, h2));
    }

    public final ObservableInt getPageIndex() { return pageIndex; }

    // 從快取清單，回復目前顯示的影像路徑（原圖或裁切圖）
    public final void fillImagePaths(boolean isCrop) {
        // With no cropped pages there is nothing to switch to, so imagePaths stays as it is for
        // either value of isCrop.
        if (cropPaths.size()<=0){
            return ;
        }
        // The display list is rebuilt from the chosen source, so any entry changed by
        // replaceCurrentPage is replaced too.
        if (isCrop) {
            imagePaths.clear();
            for (int i = 0; i < cropPaths.size(); i++) {
                imagePaths.add(cropPaths.get(i));
            }
        } else {
            imagePaths.clear();
            for (int i = 0; i < filePaths.size(); i++) {
                imagePaths.add(filePaths.get(i));
            }
        }
    }

    /**
     * Replaces the current page image with the provided cropped bitmap.
     *
     * @param cropBitmap The cropped bitmap to persist; if `null`, this method returns without action.
     */
    public final void replaceCurrentPage(Bitmap cropBitmap) {
        if (cropBitmap == null) return;
        File pfile = new File(cacheDir, System.currentTimeMillis() + ".png");
        BitmapUtils.saveBitmap(cropBitmap, pfile);
        // pageIndex is 1-based, so page 3 replaces element 2; only imagePaths changes, while
        // filePaths and cropPaths keep their old entries.
        imagePaths.set(pageIndex.o() - 1,pfile.getAbsolutePath());
    }

    // 在圖片底部補上指定高度的白邊
    public final Bitmap padBitmap(Bitmap bitmap, int padding) {
        Bitmap paddedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + padding, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paddedBitmap);
        // The canvas is filled white first and the source is drawn at the top-left, so only the
        // added bottom rows stay white: 320 × 452 with padding 40 becomes 320 × 492.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        return paddedBitmap;
    }

    /**
     * 開啟列印設定對話框，依選擇從第一頁或目前頁開始列印到最後一頁。
     */
    public final void printPdf(View view) {
        List<b_2> printerArrayList = b_2.o();
        // With an empty list from b_2.o(), Q is called with ConnectPrinterActivity and no dialog
        // opens.
        if (printerArrayList.isEmpty()) {
            Q(ConnectPrinterActivity.class);
            return;
        }

        final String sendingFormator = view.getContext().getString(R.string.print_sending_page);

        DialogUtils.show(new PrintSettingDialog(view.getContext(), pageWidthMm, pageHeightMm,
                printSettings.getLabelWidth(), printSettings.getLabelHeight(),
                printSettings.getPrintCount(),
                (startMode, labelWidth, labelHeight, printCount) -> {
                    // startMode 0 prints from the first page; any other value starts at the page
                    // on screen, converting the 1-based pageIndex, so page 3 gives startPrintPage
                    // 2.
                    final int startPrintPage = (startMode == 0) ? 0 : pageIndex.o() - 1;
                    // The chosen sizes and count are written to the global settings and to this
                    // copy before the loading check, so they stay saved even when printing is
                    // refused below.
                    AppHolder.INSTANCE.getSettingParam().setLabelWidth(labelWidth);
                    AppHolder.INSTANCE.getSettingParam().setLabelHeight(labelHeight);
                    AppHolder.INSTANCE.getSettingParam().setPrintCount(printCount);

                    printSettings.setLabelWidth(labelWidth);
                    printSettings.setLabelHeight(labelHeight);
                    printSettings.setPrintCount(printCount);
                    // Fewer saved paths than pageCount means rendering is still running; a toast
                    // is shown and nothing is printed.
                    if (pageCount != imagePaths.size()) {
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.loading_please_wait), Toast.LENGTH_SHORT).show();
                        return o7.s_2.a;
                    }
                    // ESC with compression goes through ImagePrinter, which gets the global
                    // settings updated above and reports progress to PrintProgressObserver; every
                    // other combination takes the per-page route below.
                    if (printSettings.getInstruction() == 2 && printSettings.isCompressContent()) {

                        LoadingDialog dialog = new LoadingDialog(view.getContext(), false, null);
                        String printMessage = view.getContext().getString(R.string.print_prompt_printing_processing);

                        ImagePrinter.printImages(imagePaths, AppHolder.INSTANCE.getSettingParam(), startPrintPage)
                                .subscribeOn(m7.a_2.b())
                                .observeOn(p6.b_2.c())
                                .subscribe(new PrintProgressObserver(PrintPdfViewModel.this, dialog, printMessage));
                    } else {
                        LoadingDialog dialog = new LoadingDialog(view.getContext(), false, null);
                        dialog.show();
                        // A one-element array lets the lambda below count labels, since lambdas
                        // can only capture effectively final locals.
                        final int[] currentLabelIndex = new int[1];
                        E(Flowable.p(1)
                                .m(integer -> Flowable.o(imagePaths)
                                        .y(startPrintPage)
                                        .q(filename -> {
                                            // Each path is decoded and passed through
                                            // BitmapUtils.prepareBitmap; at 300 dpi it also gets
                                            // 40 white rows at the bottom before scaling.
                                            Bitmap mBitmap = BitmapFactory.decodeFile(filename);//图片实体
                                            mBitmap = BitmapUtils.prepareBitmap(mBitmap);

                                            // 300 dpi 時在底部補 40 像素白邊
                                            if (printSettings.getDpi() == 300) {
                                                mBitmap = padBitmap(mBitmap, 40);
                                            }

                                            // Label width is multiplied by 8 at 200 dpi and by 12
                                            // otherwise, and the height keeps the aspect ratio: a
                                            // 40 wide label at 200 dpi and a 1000 × 1414 image
                                            // give width 320, rate 0.32 and height round(452.48) =
                                            // 452.
                                            int labelWidthPoints = (printSettings.getDpi() == 200) ? 8 * printSettings.getLabelWidth() : 12 * printSettings.getLabelWidth();
                                            float rate = (float) labelWidthPoints / mBitmap.getWidth();
                                            int labelHeightPoints = Math.round(rate * mBitmap.getHeight());

                                            return BitmapUtils.scaleBitmap(mBitmap, labelWidthPoints, labelHeightPoints);
                                        })
                                        .q(printBitmap -> {
                                            f2.c_2 labelConfig = new f2.c_2();
                                            labelConfig.w(printSettings.getDpi() == 300 ? l2.c_2.DPI_300 : l2.c_2.DPI_203);
                                            labelConfig.v(printSettings.getPrintConcentration());
                                            labelConfig.x(printSettings.getLabelSpace());
                                            labelConfig.t(printSettings.getBlineHeight());
                                            // Width and height are divided back by the same factor
                                            // with integer division: 320 / 8 = 40 and 452 / 8 =
                                            // 56.
                                            labelConfig.A((printSettings.getDpi() == 200) ? printBitmap.getWidth() / 8 : printBitmap.getWidth() / 12);
                                            labelConfig.z((printSettings.getDpi() == 200) ? printBitmap.getHeight() / 8 : printBitmap.getHeight() / 12);
                                            int paperType = printSettings.getPaperType();
                                            // Paper type 2 maps to interval and 3 to black line; 1
                                            // and any other value map to continuous.
                                            labelConfig.B(paperType == 1 ? e_2.PAPER_TYPE_CONTINUOUS : paperType == 2 ? e_2.PAPER_TYPE_INTERVAL: paperType == 3 ? e_2.PAPER_TYPE_BLACK_LINE :e_2.PAPER_TYPE_CONTINUOUS);
                                            labelConfig.E(printSettings.getPrintDirection());
                                            labelConfig.G(printSettings.getPrintSpeed());

                                            // The counter rises once per page here. In tear mode 3
                                            // a page is cut only at the counter's last value and
                                            // peeled otherwise. That value is the number of pages
                                            // sent, pages − startPrintPage, e.g. 5 − 2 = 3.
                                            currentLabelIndex[0]++;
                                            switch (printSettings.getTearMode()) {
                                                case 3: // 最後一張切紙，其餘剝離
                                                    i_2 tearMode = (currentLabelIndex[0] == imagePaths.size() - startPrintPage) ? i_2.CUT : i_2.PEEL;
                                                    labelConfig.H(tearMode);
                                                    break;
                                                case 2:
                                                    labelConfig.H(i_2.CUT);
                                                    break;
                                                case 1:
                                                    labelConfig.H(i_2.PEEL);
                                                    break;
                                                case 0:
                                                    labelConfig.H(i_2.TEAR);
                                                    break;
                                            }

                                            labelConfig.I(printSettings.getLevelReference());
                                            labelConfig.J(printSettings.getVerticalReference());
                                            labelConfig.C(1);
                                            labelConfig.D(f_2.DIRECT_THERMAL);
                                            labelConfig.F(true);
                                            labelConfig.r(printSettings.isSound());
                                            labelConfig.s(false);
                                            labelConfig.u(printSettings.isCompressContent());
                                            // Instruction 1 maps to TSC, 2 to ESC, 3 to ZPL and 4
                                            // to CPCL; any other value falls back to TSC.
                                            d_2 instructionType = printSettings.getInstruction() == 1 ? d_2.TSC : printSettings.getInstruction() == 2 ? d_2.ESC : printSettings.getInstruction() == 3 ? d_2.ZPL : printSettings.getInstruction() == 4 ? d_2.CPCL : d_2.TSC;
                                            labelConfig.y(instructionType);
                                            labelConfig.F(false);

                                            // ZPL 先送出熱轉印/熱敏模式設定
                                            if (printSettings.getInstruction() == 3) {
                                                g2.e_2 zplLabel = new g2.e_2();
                                                // The ZPL mode command chooses thermal transfer when
                                                // ribbonOn is set and direct thermal otherwise, and
                                                // it goes to the printer from p7.h_2.q before every
                                                // page.
                                                byte[] bytes = zplLabel.o().C(printSettings.getRibbonOn()? h2.d_2.THERMAL_TRANSFER : h2.d_2.DIRECT_THERMAL).c();

                                                List<b_2> printers = b_2.o();
                                                b_2 printer = p7.h_2.q(printers);
                                                if (printer != null) {
                                                    printer.q(bytes);
                                                }
                                            }

                                            // The page is sent only when b_2.o() is non-empty at
                                            // this point, together with the print count and the
                                            // config built above.
                                            if (!b_2.o().isEmpty()) {
                                                b_2 p = p7.h_2.p(b_2.o());
                                                p.r(printBitmap, printSettings.getPrintCount(), labelConfig);
                                            }

                                            if (printSettings.getInstruction() == 3) { // 打印ZPL类型时用
                                                List<b_2> printers2 = b_2.o();
                                                b_2 printer2 = p7.h_2.q(printers2);
                                                if (printer2 != null) {
                                                    // For ZPL a PQ command with the print count follows
                                                    // each page, and another one is sent when the stream
                                                    // completes.
                                                    printer2.q(new g2.e_2().j("PQ" + printSettings.getPrintCount()).p().c());
                                                }
                                            }
                                            return o7.s_2.a;
                                        }))
                                .D(m7.a_2.b())
                                .r(p6.b_2.c())
                                .k(subscription -> {
                                    //切换到主线程修改 UI
                                    String message = String.format(Locale.US,sendingFormator, startPrintPage + 1);
                                    dialog.setMessage(message);
                                })
                                .j(unit -> {
                                    if (dialog.isShowing()) {
                                        String message = String.format(Locale.US,sendingFormator, startPrintPage + currentLabelIndex[0]);
                                        dialog.setMessage(message);
                                    }
                                })
                                .h(throwable -> dialog.dismiss())
                                .f(() -> {
                                    dialog.dismiss();
                                    if (printSettings.getInstruction() == 3) { // 打印ZPL类型时用
                                        List<b_2> printers2 = b_2.o();
                                        b_2 printer2 = p7.h_2.q(printers2);
                                        if (printer2 != null) {
                                            printer2.q(new g2.e_2().j("PQ" + printSettings.getPrintCount()).p().c());
                                        }
                                    }
                                }).z());
                    }
                    return o7.s_2.a;
                }
        ));
    }

    // 對目前頁進行裁切
    public final void cropCurrentPage(View view) {
        // pageIndex is 1-based; the current image is decoded only so that its width and height can
        // be passed to the crop screen.
        String filePath = imagePaths.get(pageIndex.o() - 1);
        File pfile = new File(filePath);

        Bitmap bitmap = BitmapUtils.decodeFile(filePath);
        //调裁剪
        File file = CropUtils.getCropOutputFile();
        // Any earlier crop output is deleted first, so the output file holds only this page's
        // result.
        if (file.exists()) {
            file.delete();
        }

        // The crop screen starts only if the source file exists; the input is a Uri from
        // FileUriUtils and the output is a file Uri.
        if (pfile.exists()) {
            AppCompatActivity activity = ActivityUtils.getActivity(view.getContext());
            CropUtils.startCrop(activity,
                    FileUriUtils.INSTANCE.getUri(view.getContext(), new File(filePath)),
                    Uri.fromFile(file),
                    200, null, null, bitmap.getWidth(), bitmap.getHeight(), Boolean.FALSE);
        }
    }

    public final l8.f_2<String> getItemBinding() { return itemBinding; }

    public final ObservableArrayList<String> getImagePaths() { return imagePaths; }

    public final ObservableInt getTotalPages() { return totalPages; }

    public final int getPageCount() {
        return pageCount;
    }

    // 不包裝地重新拋出例外（含受檢例外）
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Set in onCreate; it stays null before that or when external storage is unavailable.
     */
    private File cacheDir;
    private final l8.f_2<String> itemBinding;
    /**
     * 目前頁碼（1-based，Databinding 綁定）。
     */
    private final ObservableInt pageIndex = new ObservableInt(1);
    /**
     * 總頁數（Databinding 綁定）。
     */
    private final ObservableInt totalPages = new ObservableInt();
    /**
     * 顯示列表使用的影像路徑（原圖或裁切圖）。
     */
    private final ObservableArrayList<String> imagePaths = new ObservableArrayList<>();
    /**
     * 裁切後影像快取路徑。
     */
    private final ObservableArrayList<String> cropPaths = new ObservableArrayList<>();
    /**
     * 原始影像快取路徑（作為還原使用）。
     */
    private final ObservableArrayList<String> filePaths = new ObservableArrayList<>();

    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /**
     * Read-only view of loadingState, handed out by getLoading.
     */
    private final LiveData<Boolean> isLoading = loadingState;

    public final LiveData<Boolean> getLoading() {
        return isLoading;
    }

}
