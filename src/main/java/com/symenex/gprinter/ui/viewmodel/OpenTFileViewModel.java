/*
 * Opens a file chosen by URI and routes it by content. openFile reads the first 28 bytes to choose
 * a path. PDFs go straight to the PDF print screen. JPEG, PNG, BTW and text starting with '[' or
 * '{' are read in full through readDescriptor and readAllBytes, then onFileDataReceived sends the
 * bytes to openAsLabelImage, openBtwFile or openJsonTemplate. Each of those builds a
 * LabelBoardEntity and launches the label editor with it. The fileName and filePath fields are set
 * before reading starts and are read later by the handlers.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.databinding.ObservableField;

import com.symenex.data.entity.LabelBoard;
import com.symenex.gprinter.entity.LabelImage;
import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.gprinter.ui.activity.LabelEditActivity;
import com.symenex.gprinter.ui.activity.PrintPdfActivity;
import com.symenex.gprinter.utils.FileTypeUtils;
import com.symenex.gprinter.utils.FileTypeUtils.FileType;
import com.symenex.printer.R;

import common.AppLog;
import common.ToastUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Pattern;

import app.AppHolder;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class OpenTFileViewModel extends BaseViewModel {
    /**
     * Set from the URI path in openFile, together with fileName, before any file content is read.
     */
    private final ObservableField<String> filePath = new ObservableField<>();
    private final ObservableField<String> fileName = new ObservableField<>();

    // 图片转为标签：宽60，高按图片比例
    private void openAsLabelImage(Context context, String fileName, byte[] data) throws FileNotFoundException {
        // A timestamped name in the temp directory stops successive image imports from overwriting
        // each other's file.
        File templateFile = new File(AppHolder.instance.getFileManager().getTempDir(), System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // A truncated or corrupt image decodes to null: the decode error is shown and no file is
        // written.
        if (bitmap == null) {
            ToastUtils.showResource(R.string.print_decode_template_error);
            F();
            return;
        }
        // The image is re-encoded as JPEG at quality 100, and the label stores that file's path
        // rather than the raw bytes.
        try (FileOutputStream out = new FileOutputStream(templateFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw rethrow(e);
        }
        LabelBoard labelBoard = new LabelBoard();
        labelBoard.setWidth(60);
        // The height keeps the aspect ratio at width 60. Example: a 1200x1800 bitmap gives
        // 1800*60/1200 = 90; any fraction is dropped by the int cast.
        int height = (int) (bitmap.getHeight() * 60.0f / bitmap.getWidth());
        labelBoard.setHeight(height);

        // The single image covers the whole board, with the board's own width and height.
        List<LabelImage> labelImages = labelBoard.getLabelImages();
        LabelImage labelImage = new LabelImage();
        labelImage.setWidth(labelBoard.getWidth());
        labelImage.setHeight(labelBoard.getHeight());
        String absolutePath2 = templateFile.getAbsolutePath();
        labelImage.setUrl(absolutePath2);
        labelImages.add(labelImage);
        LabelBoardEntity labelTemp = new LabelBoardEntity();
        labelTemp.setLabel(labelBoard);
        // The entity carries both the board object and the board's toString() text in its json
        // field.
        labelTemp.setJson(labelBoard.toString());
        LabelEditActivity.launcher.launch(context, labelTemp);
        F();
        G();
    }

    private void openBtwFile(Context context, String fileName, byte[] data) throws IOException {
        // The file name never changes, so each import deletes the previous copy and replaces it.
        File os = new File(C().getExternalFilesDir("btw"), "tmp.btw");
        // 目录创建兜底
        File file2 = os.getParentFile();
        if ((file2 != null && !file2.exists())) {
            File file3 = os.getParentFile();
            if (file3 != null) {
                file3.mkdirs();
            }
        }
        if (os.exists()) {
            os.delete();
        }
        // The whole array is written and the stream closed before either parser is subscribed, so
        // both see the complete file.
        FileOutputStream fos = new FileOutputStream(os);
        fos.write(data);
        fos.flush();
        fos.close();
        String saveDir = fileName;
        final Context context2 = context;
        OpenTFileViewModel openTFileViewModel = this;

        // 两个解析请求共用同一对回调，两次都失败才提示
        BtwParseConsumer consumer = new BtwParseConsumer
                (saveDir, context2, openTFileViewModel);

        // errorCount is a field of this one anonymous instance, and that instance is handed to
        // both chains below, so it totals errors across them.
        Consumer consumer2 = new Consumer<Throwable>

                () {
            private int errorCount = 0;

            @Override
            public void accept(Throwable throwable) {
                errorCount++;
                if (errorCount == 2) {
                    ToastUtils.showResource(R.string.print_prompt_btw_parse_fail);
                    F();
                }
            }
        };

        // Both parse requests start on the same saved file. Every result from either one goes to
        // the shared BtwParseConsumer and every error to consumer2.
        Disposable btwSubscribe = AppHolder.instance.parseBtwFile(os).subscribeOn
                (m7.a_2.b()).observeOn(p6.b_2.c()).doOnNext(consumer).doOnError(consumer2).subscribe(result -> { }, error -> { });
        Disposable bwtSourceSubscribe = AppHolder.instance.parseBtwSource(os).subscribeOn(m7.a_2.b()).observeOn(p6.b_2.c()).doOnNext(consumer).doOnError(consumer2).subscribe(result -> { }, error -> { });

        // 订阅加入
        E(btwSubscribe);
        E(bwtSourceSubscribe);
    }

    private void openJsonTemplate(Context context, byte[] data) {
        // The bytes are decoded as UTF-8 and stored as the entity's json without building a
        // LabelBoard here. Any exception in these steps shows the template-decode error instead of
        // propagating.
        try {
            Charset charset = StandardCharsets.UTF_8;
            String body = new String(data, charset);
            LabelBoardEntity labelTemp2 = new LabelBoardEntity();
            labelTemp2.setJson(body);


            LabelEditActivity.launcher.launch(context, labelTemp2);
            F();
            G();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showResource(R.string.print_decode_template_error);
            F();
        }
    }



    private static ObservableSource<byte[]> readDescriptor(ParcelFileDescriptor pfd) {
        // The read runs when the Observable is subscribed, not when readDescriptor is called, so
        // it happens wherever subscribeOn in openFile places it.
        return Observable.create(emitter -> readAllBytes(pfd, emitter));
    }

    private static final void readAllBytes(ParcelFileDescriptor pfd, ObservableEmitter<byte[]> emitter) throws IOException {
        FileInputStream pdfInputStream = new FileInputStream(pfd.getFileDescriptor());
        // Copies in 1024-byte chunks until read returns -1, then emits the whole content as one
        // array followed by completion, so downstream receives exactly one item.
        byte[] fileBuffer = new byte[1024];
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        while (true) {
            int len = pdfInputStream.read(fileBuffer, 0, fileBuffer.length);
            if (len <= 0) {
                break;
            }
            byteBuffer.write(fileBuffer, 0, len);
        }
        pdfInputStream.close();
        byte[] pdfData = byteBuffer.toByteArray();
        emitter.onNext(pdfData);
        emitter.onComplete();
    }

    private static final void onLoadingStarted(OpenTFileViewModel viewModel, Disposable disposable) {
        viewModel.O();
    }

    private static final void onFileDataReceived(FileType fileType, OpenTFileViewModel viewModel, Context context, byte[] data) throws IOException {
        // JPEG and PNG share the image path, and BTW receives the file name. Anything else that
        // passed the check in openFile is treated as a JSON template; PDFs never reach this point
        // because openFile returns before reading them.
        if (fileType == FileType.JPEG || fileType == FileType.PNG) {
            // A null file name falls back to an empty string, the same as in the BTW branch.
            viewModel.openAsLabelImage(context, viewModel.fileName.get() != null ? viewModel.fileName.get() : "", data);
        } else if (fileType == FileType.BTW) {
            String originFileName = viewModel.fileName.get();
            viewModel.openBtwFile(context, originFileName != null ? originFileName : "", data);
        } else {
            // JSON模板
            viewModel.openJsonTemplate(context, data);
        }
    }

    private static final void onFileReadFailed(OpenTFileViewModel viewModel, Throwable err) {
        err.printStackTrace();
        ToastUtils.show(err.getMessage());
        viewModel.F();
    }

    public final void openFile(Uri uri, Context context) {
        try {
            // This descriptor is the one later read in full. A second descriptor is opened just
            // for the header, so reading the header does not move this one.
            ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            String path = uri.getPath();
            // If the descriptor is missing or invalid, or the URI has no path, nothing happens at
            // all, not even a toast.
            if (descriptor != null && descriptor.getFd() != -1 && path != null) {
                AppLog.d("read file " + path);
                String separator = File.separator;
                // fileName is derived from path with File.separator as the delimiter, while
                // filePath keeps the full path.
                fileName.set(h8.f_2.R(path, separator, null, 2, null));
                filePath.set(path);
                // 读取文件头判断类型
                byte[] header = new byte[28];
                ParcelFileDescriptor headerDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                FileInputStream headerStream = new FileInputStream(
                        headerDescriptor != null ? headerDescriptor.getFileDescriptor() : null);
                headerStream.read(header, 0, 28);
                headerStream.close();
                FileType fileType = FileTypeUtils.getFileType(header);
                String headerText = h8.f_2.Y(new String(header, StandardCharsets.UTF_8)).toString();
                // The regex needs '[' or '{' first and at least one more character of any kind
                // ([\d\D] also matches newlines). Example: header text {"width":60 passes, while
                // plain text with no recognised type is rejected with the unsupported-type toast.
                if (!Pattern.compile("^[\\[{][\\d\\D]+$").matcher(headerText).matches()
                        && fileType != FileType.PDF && fileType != FileType.PNG
                        && fileType != FileType.JPEG && fileType != FileType.BTW) {
                    ToastUtils.showResource(R.string.prompt_un_support_filetype);
                    descriptor.close();
                } else {
                    // A PDF is handed over to PrintPdfActivity by URI and never read into memory
                    // here.
                    if (fileType == FileType.PDF) {
                        descriptor.close();
                        PrintPdfActivity.launcher.launch(context, uri);
                        G();
                        return;
                    }
                    OpenTFileViewModel viewModel = this;
                    // onLoadingStarted runs on subscription, before the read. Results go through
                    // observeOn before the handlers launch activities, and a read error goes to
                    // onFileReadFailed.
                    Observable.just(descriptor).flatMap(pfd -> readDescriptor(pfd)).subscribeOn(m7.a_2.b())
                            .observeOn(p6.b_2.c()).doOnSubscribe(disposable -> onLoadingStarted(viewModel, disposable))
                            .doOnNext(data -> onFileDataReceived(fileType, viewModel, context, data))
                            .doOnError(error -> onFileReadFailed(viewModel, error)).subscribe(ignored -> { }, ignoredError -> { });
                }
            }
        } catch (Throwable thrown) {
            // A failure to open the URI, read the header or launch the PDF screen reaches the
            // caller as the original exception, unwrapped.
            throw rethrow(thrown);
        }
    }


    public OpenTFileViewModel(Application application) {
        super(application);
    }

    public final ObservableField<String> getFileName() {
        return this.fileName;
    }

    public final ObservableField<String> getFilePath() {
        return this.filePath;
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type exists only so callers can write throw rethrow(...) and
        // satisfy flow analysis.
        throw (T) thrown;
    }
}
