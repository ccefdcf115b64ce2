/*
 * Turns a shared PDF into per-page PNG files and prints them as labels on a connected printer.
 * openPdf renders every page off the main thread, saves each bitmap into cacheDir and appends its
 * path to filePaths in page order, then signals previewDone. printPages later walks filePaths: on
 * the compressed ESC path it hands the whole list to PrintHelper, and otherwise it decodes, scales
 * and sends each image through sendToPrinter. The Ref.IntRef counters, the cloned settings and
 * filePaths are the state that these steps share.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.prideza.sdk.ConnectType;
import com.prideza.sdk.Printer;
import com.prideza.sdk.PrinterConfig;
import com.prideza.sdk.command.ZplCommand;
import com.prideza.sdk.command.zpl.PrintMode;
import com.prideza.sdk.model.Dpi;
import com.prideza.sdk.model.Instruction;
import com.prideza.sdk.model.PaperType;
import com.prideza.sdk.model.TearMode;
import com.symenex.base.util.BitmapUtil;
import com.symenex.data.DataRepository;
import com.symenex.data.entity.SettingParam;
import com.symenex.gprinter.entity.event.BitmapEvent;
import com.symenex.print.ui.connect.Device;
import com.symenex.print.ui.printer.dialog.LoadingDialog;
import com.symenex.print.utils.PowerUtil;
import com.symenex.print.utils.PrintHelper;
import com.symenex.printer.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import xyz.mxlei.mvvmx.base.BaseModel;
import xyz.mxlei.mvvmx.base.BaseViewModel;
import xyz.mxlei.mvvmx.utils.KLog;
import xyz.mxlei.mvvmx.utils.ThreadUtils;
import xyz.mxlei.mvvmx.utils.ToastUtils;

//解析pdf记录打印的数据
public final class SharePdfViewModel extends BaseViewModel<BaseModel> {

    //可选的打印机列表
    private final ObservableArrayList<Device> previewItems = new ObservableArrayList<>();
    //临时文件
    private final ObservableArrayList<String> filePaths = new ObservableArrayList<>();
    /**
     * Holds the page count of the opened PDF, written on the UI thread by postPageCount.
     */
    private final ObservableInt pageProgress = new ObservableInt();
    /**
     * Every print step reads its settings from this field, and printPages writes the label values
     * typed on the screen to it.
     */
    private final SettingParam settings = DataRepository.INSTANCE.getSettingParam().clone();
    private final MutableLiveData<Boolean> previewDone = new MutableLiveData<>();
    private final MutableLiveData<Boolean> printDone = new MutableLiveData<>();
    //保存解析的pdf的图片文件
    private File cacheDir;
    /**
     * Page count of the last rendered PDF, written from the render thread in renderPages.
     */
    private int pageTotal;

    public SharePdfViewModel(Application application) {
        super(application);
    }

    /**
     * Saved network printers come first, followed by saved Bluetooth printers.
     */
    public final void refreshDeviceList(Context context) {
        previewItems.clear();
        previewItems.addAll(getSavedPrinters());
        previewItems.addAll(getBluetoothDevices());
    }

    /**
     * Adds white rows below the image. For example, a 400x600 bitmap with paddingPx 40 becomes
     * 400x640, and the bottom 40 rows are white.
     */
    public final Bitmap padBitmap(Bitmap bitmap, int paddingPx) {
        Bitmap paddedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + paddingPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paddedBitmap);
        // -1 is opaque white in ARGB, so the padding strip is white rather than transparent.
        canvas.drawColor(-1);
        canvas.drawBitmap(bitmap, (float) 0, (float) 0, null);
        return paddedBitmap;
    }

    /**
     * Picks one of two print paths: a single PrintHelper job for compressed ESC, or a per-image
     * chain that reports progress per page. Both paths end by reporting through printDone.
     */
    public final void printPages(int labelHeightMm, int labelWidthMm, int printCount, View view) {
        Context context = view.getContext();
        String sendingFormat = context.getString(R.string.print_sending_page);
        // Starts at 0. The same ref feeds the first progress message, the image selection in
        // buildPrintChain and the tear-mode count in sendToPrinter.
        Ref.IntRef startPrintPage = new Ref.IntRef();
        settings.setLabelWidth(labelWidthMm);
        settings.setLabelHeight(labelHeightMm);
        settings.setPrintCount(printCount);

        //无分页打印
        if (settings.getInstruction() == 2 && settings.isCompressContent()) {
            LoadingDialog progressDialog = new LoadingDialog(context, false, null);
            String message = view.getContext().getString(R.string.print_prompt_printing_processing);
            PrintHelper.printImages(filePaths, settings, startPrintPage.element)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        public void onSubscribe(Disposable d) {
                            PowerUtil.INSTANCE.startPowerManager(getApplication());
                            // Shows label 1 of printCount before any progress arrives.
                            String s = String.format(Locale.US, message, 1, settings.getPrintCount());
                            progressDialog.setContentText(s);
                            progressDialog.show();
                        }

                        // currentLabel is zero-based, so it is shown plus one.
                        public void a(int currentLabel) {
                            String s2 = String.format(Locale.US, message, currentLabel + 1, settings.getPrintCount());
                            progressDialog.setContentText(s2);
                        }

                        public void onComplete() {
                            PowerUtil.INSTANCE.stopPowerManager();
                            progressDialog.dismiss();
                            ToastUtils.showShort(R.string.print_complete);
                            // Completion and error both release the wake lock, close the dialog
                            // and report done, so the screen moves on either way.
                            printDone.setValue(true);
                        }

                        public void onError(Throwable e) {
                            e.printStackTrace();
                            KLog.d("列印錯誤 : " + e);
                            PowerUtil.INSTANCE.stopPowerManager();
                            progressDialog.dismiss();
                            ToastUtils.showShort(R.string.print_error);
                            printDone.setValue(true);
                        }

                        // The stream is cast to Integer here, so PrintHelper must emit Integer
                        // values.
                        public void onNext(Object o) {
                            a((Integer) o);
                        }
                    });
        } else {
            LoadingDialog dialog = new LoadingDialog(context, false, null);
            dialog.show();
            // Counts the bitmaps already sent. sendToPrinter uses it to decide when the final cut
            // happens.
            Ref.IntRef currentLabelIndex = new Ref.IntRef();

            // Each item goes through buildPrintChain. showPageProgress runs on subscribe,
            // updatePrintProgress runs for each sent label, the dialog closes on error, and
            // finishPrinting runs at the end. addSubscribe keeps the subscription tied to this
            // view model.
            addSubscribe(Flowable.just(1)
                    .flatMap(path -> buildPrintChain(
                            this, labelWidthMm, startPrintPage, currentLabelIndex, path))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(current -> showPageProgress(
                            dialog, sendingFormat, startPrintPage, (Subscription) current))
                    .doOnNext(x -> updatePrintProgress(
                            dialog, sendingFormat, currentLabelIndex, (Unit) x))
                    .doOnError(e -> dismissDialogOnError(dialog, (Throwable) e))
                    .doOnComplete(() -> finishPrinting(dialog, this))
                    .subscribe(x -> { }, e -> ((Throwable) e).printStackTrace()));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getExternalFilesDir returns null when external storage is unavailable, which is why null
        // is checked here and in onDestroy.
        cacheDir = getApplication().getExternalFilesDir("pdfPreviewTmp");
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs(); // 在创建应用的缓存目录
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //删除onCreate中创建的目录里的临时文件
        if (cacheDir != null) {
            // Only the files are deleted and the directory itself stays. listFiles returns null if
            // the path is not a readable directory.
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file != null) {
                        file.delete();
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void onPreviewClick(View view) {
        finish();
    }

    public final ObservableArrayList<Device> getPreviewItems() {
        return previewItems;
    }

    /**
     * Reads the saved map of address to name. Everything runs inside one try, so a failure such as
     * a missing adapter or an invalid address stops the loop but keeps the devices already added.
     */
    public final List<Device> getBluetoothDevices() {
        List<Device> result = new ArrayList();
        try {

            for (Map.Entry<String, String> entry : DataRepository.INSTANCE.getSavedBluetoothDevices().entrySet()) {
                String address = entry.getKey();
                String name = entry.getValue();
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice device = adapter.getRemoteDevice(address);
                Device btDevice = new Device();
                btDevice.setOriginDevice(device);
                btDevice.setAddress(address);
                btDevice.setName(name);
                btDevice.setRssi(50);
                result.add(btDevice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final List<Device> getSavedPrinters() {
        List<Device> result = new ArrayList();
        try {


            // Reads the saved map of IP to port. Each entry's display name is built as "ip:port".
            for (Map.Entry<String, Integer> entry : DataRepository.INSTANCE.getMyWifiDevice().entrySet()) {
                String address = entry.getKey();
                Integer port = entry.getValue();
                Device momem = new Device();
                momem.setAddress(address);
                momem.setPort(port);
                momem.setConnectType(ConnectType.TCP);
                momem.setName(momem.getAddress() + ":" + momem.getPort());
                result.add(momem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final MutableLiveData<Boolean> getPreviewDone() {
        return this.previewDone;
    }

    public final MutableLiveData<Boolean> getPrintDone() {
        return this.printDone;
    }

    public final File getCacheDir() {
        return this.cacheDir;
    }

    /**
     * Does nothing for a null parcelable or a null descriptor. Otherwise it starts asynchronous
     * rendering and returns immediately.
     */
    public final void openPdf(Parcelable parcelable) {
        try {
            if (parcelable != null) {
                // Opens the Uri in "r" mode, which is all that rendering needs. A provider that
                // refuses this throws FileNotFoundException, which sneakyThrow rethrows unwrapped.
                ParcelFileDescriptor fileDescriptor = getApplication().getContentResolver().openFileDescriptor((Uri) parcelable, "r");
                if (fileDescriptor != null) {
                    // Clears the previous PDF's paths so they don't mix with the pages of this
                    // one.
                    filePaths.clear();
                    // Pages are rendered and saved on the scheduler given to subscribeOn. Each
                    // path is added on the main thread, and previewDone is set once the last page
                    // has been emitted.
                    addSubscribe(Observable.just(fileDescriptor).flatMap(fd -> createRenderObservable(this, fd)).map((event) -> saveBitmapToFile(this, event)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(x -> addFilePath(this, x)).doOnComplete(() -> markPreviewDone(this)).subscribe(x -> { }, e -> ((Throwable) e).printStackTrace()));
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 将受检异常不经包装直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static ObservableSource<BitmapEvent> createRenderObservable(final SharePdfViewModel viewModel, final ParcelFileDescriptor fd) {
        return Observable.create((emitter) -> renderPages(fd, viewModel, emitter));
    }

    /**
     * Emits one white-backed bitmap per page in order, then completes. The renderer is closed
     * after the last page, or when rendering fails.
     */
    private static void renderPages(ParcelFileDescriptor descriptor, SharePdfViewModel viewModel, ObservableEmitter<BitmapEvent> emitter) throws IOException {
        Bitmap bitmap;
        PdfRenderer renderer = new PdfRenderer(descriptor);
        PdfRenderer.Page page = null;
        try {
            int pageCount = renderer.getPageCount();
            viewModel.pageTotal = renderer.getPageCount();
            // pageProgress is posted to the UI thread because observable fields are bound to views.
            ThreadUtils.onUIThread(() -> postPageCount(viewModel, pageCount));
            int index = 0;

            //渲染数据
            while (index < pageCount) {
                int currentPageIndex = index;
                ++index;
                // 打开指定页
                page = renderer.openPage(currentPageIndex);
                int width = page.getWidth();
                int height = page.getHeight();
                float DPI = (float) viewModel.getApplication().getResources().getDisplayMetrics().densityDpi;
                // PDF页面尺寸以1/72英寸为单位，按屏幕dpi换算成像素
                bitmap = Bitmap.createBitmap((int) ((float) width * DPI / (float) 72), (int) ((float) height * DPI / (float) 72), Bitmap.Config.ARGB_8888);
                // PdfRenderer draws only the page content, so erasing to white first keeps blank areas
                // white rather than transparent.
                bitmap.eraseColor(Color.WHITE);
                // Tags the bitmap with the screen dpi used for scaling, so Android draws it at its
                // intended size.
                bitmap.setDensity((int) DPI);
                // 将pdf页面渲染到Bitmap上
                page.render(bitmap, (Rect) null, (Matrix) null, 1);
                // 关闭当前页
                page.close();
                page = null;
                // When the second page (index 1) is reached, the loading dialog is dismissed. If that
                // throws, the page is still emitted and the error then ends rendering.
                if (currentPageIndex == 1) {
                    try {
                        viewModel.dismissDialog();
                    } catch (Throwable e) {
                        // 出错时仍发出当前页
                        emitter.onNext(new BitmapEvent(bitmap, (Bitmap) null));
                        throw e;
                    }
                }
                BitmapEvent event = new BitmapEvent(bitmap, (Bitmap) null);
                emitter.onNext(event);
            }
        } catch (Throwable e) {
            if (page != null) {
                page.close();
            }
            renderer.close();
            throw e;
        }

        // 关闭PDF文档
        renderer.close();
        // Completion triggers markPreviewDone through doOnComplete.
        emitter.onComplete();
    }

    private static void postPageCount(SharePdfViewModel viewModel, int pageCount) {
        viewModel.pageProgress.set(pageCount);
    }

    private static BitmapEvent saveBitmapToFile(SharePdfViewModel viewModel, BitmapEvent event) {
        // Names the file after the current milliseconds with a .png suffix inside cacheDir.
        File file = new File(viewModel.cacheDir, System.currentTimeMillis() + ".png");
        BitmapUtil.save(event.getInitBitmap(), file);
        // Returns the event carrying the absolute path that addFilePath stores.
        return event.setPath(file.getAbsolutePath(), "");
    }

    /**
     * Runs on the main thread, in emission order, so filePaths keeps the PDF page order.
     */
    private static void addFilePath(SharePdfViewModel viewModel, BitmapEvent event) {
        viewModel.filePaths.add(event.getFilePath());
    }

    private static void markPreviewDone(SharePdfViewModel viewModel) {
        viewModel.previewDone.setValue(true);
    }

    public static final SettingParam getSettings(SharePdfViewModel viewModel) {
        return viewModel.settings;
    }

    /**
     * Updates the message only while the dialog is still showing. The page number is the count
     * of labels sent so far plus one.
     */
    private static void updatePrintProgress(LoadingDialog dialog, String sendingFormator, Ref.IntRef startPrintPage, Unit x) {
        if (dialog.isShowing()) {
            String msg = String.format(Locale.US, sendingFormator, startPrintPage.element + 1);
            dialog.setContentText(msg);
        }
    }

    private static void dismissDialogOnError(LoadingDialog dialog, Throwable e) {
        dialog.dismiss();
    }

    /**
     * Closes the dialog first. For ZPL (instruction 3), it then sends a PQ command with printCount
     * to the connected printer. In every case it reports done.
     */
    private static void finishPrinting(LoadingDialog dialog, SharePdfViewModel viewModel) throws IOException {
        dialog.dismiss();
        if (viewModel.settings.getInstruction() == 3) {
            if (Printer.isConnected()) {
                Printer.print((new ZplCommand())
                        .setPrintCount(viewModel.settings.getPrintCount())
                        .getCommand());
            }
        }
        viewModel.printDone.setValue(true);
    }


    // 逐个图片进行打印 直到最后次
    private static Publisher buildPrintChain(SharePdfViewModel viewModel, final int labelSpace, Ref.IntRef startPrintPage, Ref.IntRef currentLabelIndex, Integer unused) {
        return Flowable.fromIterable(viewModel.filePaths)
                .skip(startPrintPage.element)
                .map((path) -> renderLabelBitmap(viewModel, labelSpace, path))
                .map((x) -> sendToPrinter(viewModel, currentLabelIndex, startPrintPage, x));
    }

    /**
     * Decodes and prepares the image, then scales it to the label width in dots.
     */
    private static Bitmap renderLabelBitmap(SharePdfViewModel viewModel, int labelSpace, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (viewModel.settings.getDpi() == 300) {
            // At 300 dpi, 40 white rows are added at the bottom before scaling.
            bitmap = viewModel.padBitmap(bitmap, 40);
        }
        // Uses 8 dots per mm at 200 dpi and 12 otherwise. For example, a 50 mm label at 200 dpi
        // gives a width of 400. An 800x1200 source then gets a height of round(400/800*1200) =
        // 600.
        int newWidth = viewModel.settings.getDpi() == 200 ? labelSpace * 8 : labelSpace * 12;
        int newHeight = Math.round((float) newWidth / (float) bitmap.getWidth() * (float) bitmap.getHeight());
        return BitmapUtil.resizeBitmap(bitmap, newWidth, newHeight);
    }

    /**
     * Builds a PrinterConfig from the cloned settings and prints the bitmap printCount times on
     * the connected printer. For ZPL, the media type is sent before the bitmap.
     */
    private static Unit sendToPrinter(SharePdfViewModel viewModel, Ref.IntRef currentLabelIndex, Ref.IntRef startPrintPage, Bitmap bitmap) throws IOException {
        PrinterConfig settings = new PrinterConfig();

        settings.setDpi(viewModel.settings.getDpi() == 300 ? Dpi.DPI_300 : Dpi.DPI_203);

        settings.setDensity(viewModel.settings.getPrintConcentration());

        settings.setGap(viewModel.settings.getLabelSpace());

        settings.setBlackLineHeight(viewModel.settings.getBlineHeight());

        // Reverses the scaling from dots back to mm. For example, 400/8 gives 50 mm at 200 dpi.
        settings.setLabelWidth(viewModel.settings.getDpi() == 200 ? bitmap.getWidth() / 8 : bitmap.getWidth() / 12);

        settings.setLabelHeight(viewModel.settings.getDpi() == 200 ? bitmap.getHeight() / 8 : bitmap.getHeight() / 12);

        // Paper type 1 is continuous, 2 is interval and 3 is black line. Any other value falls
        // back to continuous.
        settings.setPaperType(viewModel.settings.getPaperType() == 1 ? PaperType.PAPER_TYPE_CONTINUOUS : (viewModel.settings.getPaperType() == 2 ? PaperType.PAPER_TYPE_INTERVAL : (viewModel.settings.getPaperType() == 3 ? PaperType.PAPER_TYPE_BLACK_LINE : PaperType.PAPER_TYPE_CONTINUOUS)));

        settings.setRotation(viewModel.settings.getPrintDirection());

        settings.setSpeed(viewModel.settings.getPrintSpeed());

        int previousLabel = currentLabelIndex.element;

        ++previousLabel;
        // The counter is one-based after the increment, so it equals the number of labels sent so
        // far, this one included.
        currentLabelIndex.element = previousLabel;

        // 未知的撕纸方式不设置
        if (viewModel.settings.getTearMode() >= 0 && viewModel.settings.getTearMode() <= 3) {
            settings.setTearMode(viewModel.settings.getTearMode() == 0 ? TearMode.TEAR : (viewModel.settings.getTearMode() == 1 ? TearMode.PEEL : (viewModel.settings.getTearMode() == 2 ? TearMode.CUT : (viewModel.settings.getInstruction() == 2 ? !(previousLabel != viewModel.filePaths.size() - startPrintPage.element) ? TearMode.CUT : TearMode.PEEL : !(previousLabel != viewModel.filePaths.size()) ? TearMode.CUT : TearMode.PEEL))));
        }

        settings.setxOffset(viewModel.settings.getLevelReference());

        settings.setyOffset(viewModel.settings.getVerticalReference());

        settings.setPrintCount(1);

        settings.setPrintMode(com.prideza.sdk.model.PrintMode.DIRECT_THERMAL);

        settings.setSlice(true);

        settings.setBeep(viewModel.settings.isSound());

        settings.setBitmapShake(false);

        settings.setCompressBitmap(viewModel.settings.isCompressContent());

        // Instruction 1 is TSC, 2 is ESC, 3 is ZPL and 4 is CPCL. Any other value falls back to
        // TSC.
        settings.setInstruction(viewModel.settings.getInstruction() == 1 ? Instruction.TSC : (viewModel.settings.getInstruction() == 2 ? Instruction.ESC : (viewModel.settings.getInstruction() == 3 ? Instruction.ZPL : (viewModel.settings.getInstruction() == 4 ? Instruction.CPCL : Instruction.TSC))));

        settings.setSlice(false);

        // For ZPL, the media type (thermal transfer when the ribbon is on) is written before the
        // image; each SDK format opens and closes itself (^XA ... ^XZ).
        if (viewModel.settings.getInstruction() == 3) {
            byte[] labelCheerCommands = (new ZplCommand())
                    .setPrintMode(viewModel.settings.getRibbonOn() ? PrintMode.THERMAL_TRANSFER : PrintMode.DIRECT_THERMAL)
                    .getCommand();
            if (Printer.isConnected()) {
                Printer.print(labelCheerCommands);
            }
        }

        //每页都打印一个数量
        if (Printer.isConnected()) {
            Printer.print(
                    bitmap,
                    viewModel.settings.getPrintCount(),
                    settings);
        }

        // The Unit result is the per-label signal that updatePrintProgress reacts to.
        return Unit.INSTANCE;
    }

    /**
     * Sets the first progress message as the chain subscribes, before any label has been sent.
     */
    private static void showPageProgress(LoadingDialog dialog, String sendingFormator, Ref.IntRef startPrintPage, Subscription it) {
        String msg = String.format(Locale.US, sendingFormator, startPrintPage.element + 1);
        dialog.setContentText(msg);
    }
}
