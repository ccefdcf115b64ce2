/*
 * Holds the state and click handlers for the normal text-source screen. The goods-field picker
 * keeps the label's goods field and the name shown in goodsField in step. clickScanBarcode chooses
 * scanning or photo capture by label type, and showContentDialog edits the text by hand.
 * loadImageForOcr sends a picture for recognition and writes the text back. The fragment supplies
 * the launchers through setters before the click handlers can act, and captureUri is set here and
 * read by the fragment's take-picture callback.
 */
package com.symenex.gprinter.ui.fragment;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;
import androidx.databinding.m_2;

import com.symenex.data.entity.LabelBarcode;
import com.symenex.data.entity.LabelQRCode;
import com.symenex.data.entity.LabelText;
import com.symenex.data.entity.http.OcrResult;
import com.symenex.gprinter.ui.viewmodel.BaseLabelEditViewModel;
import com.symenex.gprinter.utils.ActivityUtils;
import com.symenex.gprinter.utils.GoodsFieldMapper;
import com.symenex.printer.R;

import app.AppHolder;

import common.ToastUtils;

import dialog.InputDialog;
import dialog.OptionsDialog;

import h8.f_2;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.List;

import o7.k_2;

import w7.d_2;

public final class LabelTextSourceNormalViewModel extends BaseLabelEditViewModel<LabelText> {
    /**
     * Display name of the label's goods field, filled in onCreate and again after each pick in the
     * options dialog.
     */
    private final m_2<String> goodsField = new m_2<>();
    private ActivityResultLauncher<Void> scanLauncher;
    private ActivityResultLauncher<k_2<Uri, Uri>> cropLauncher;
    private ActivityResultLauncher<Uri> takePictureLauncher;
    private Uri captureUri;

    public LabelTextSourceNormalViewModel(Application app) {
        super(app);
    }

    public m_2<String> getGoodsField() {
        return goodsField;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When there is no label, toName receives null.
        goodsField.p(GoodsFieldMapper.INSTANCE.toName(getApplication(), getLabel().e() == null ? null : getLabel().e().getGoodsField()));
    }

    public void showGoodsFieldDialog(View v) {
        String[] items = v.getContext().getResources().getStringArray(R.array.print_goods_field);
        androidx.fragment.app.d_2 goodsFieldDialog = new OptionsDialog().setItems(p7.b_2.t(items)).setOnItemSelected((picker, index) -> {
            LabelText labelText = getLabel().e();
            if (labelText != null) {
                // The chosen display string is mapped back through fromName before it is stored on
                // the label.
                labelText.setGoodsField(GoodsFieldMapper.INSTANCE.fromName(v.getContext(), items[index]));
            }
            // The picked item is shown only if the label exists and fromName gave a non-null
            // value; otherwise null is passed.
            goodsField.p(getLabel().e() == null || getLabel().e().getGoodsField() == null ? null : items[index]);
            return false;
        });
        goodsFieldDialog.p(ActivityUtils.getFragmentManager(v.getContext()).w(), null);
    }

    // Barcode and QR code labels are scanned; other labels take a photo for text recognition
    @r2.a_2(Manifest.permission.CAMERA)
    public void clickScanBarcode(View v) {
        LabelText labelText = getLabel().e();
        if (labelText instanceof LabelBarcode || labelText instanceof LabelQRCode) {
            ActivityResultLauncher<Void> scanLauncher = this.scanLauncher;
            if (scanLauncher == null) return;
            scanLauncher.launch(null);
        } else {
            // The previous capture.jpg is deleted so the camera writes a fresh file. captureUri is
            // stored before launching because the fragment's callback reads it to build the crop
            // input. If takePictureLauncher is still null, captureUri is already set but no photo
            // is taken.
            File pictures = v.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File file = new File(pictures, "capture.jpg");
            if (file.exists()) file.delete();
            captureUri = FileProvider.getUriForFile(v.getContext(), "com.symenex.printer.FileProvider", file);
            ActivityResultLauncher<Uri> takePictureLauncher = this.takePictureLauncher;
            if (takePictureLauncher == null) return;
            takePictureLauncher.launch(captureUri);
        }
    }

    public void setScanLauncher(ActivityResultLauncher<Void> scanLauncher) {
        this.scanLauncher = scanLauncher;
    }

    public void setCropLauncher(ActivityResultLauncher<k_2<Uri, Uri>> cropLauncher) {
        this.cropLauncher = cropLauncher;
    }

    public void setTakePictureLauncher(ActivityResultLauncher<Uri> takePictureLauncher) {
        this.takePictureLauncher = takePictureLauncher;
    }

    public ActivityResultLauncher<k_2<Uri, Uri>> getCropLauncher() {
        return cropLauncher;
    }

    public Uri getCaptureUri() {
        return captureUri;
    }

    public void showContentDialog(View v) {
        Integer contentType = getLabel().e() == null ? null : getLabel().e().getContentType();
        // Content types 3 and 1 never open the editor; a null type or a null label still does.
        if (contentType != null && contentType == 3 || contentType != null && contentType == 1) {
            return;
        }
        InputDialog dialog = new InputDialog(v.getContext()).setInitialText(getLabel().e() == null ? null : getLabel().e().getContent()).setOnConfirm(
            s -> {
                // An empty confirmation keeps the current content.
                if (s.length() > 0) {
                    LabelText labelText = getLabel().e();
                    if (labelText != null) labelText.setContent(s);
                    notifyLabelChanged();
                }
            });
        dialog.show();
    }

    public void loadImageForOcr(Context context, File file) {
        // Missing files, directories and empty files are skipped before any network call.
        if (!file.exists() || file.isDirectory() || file.length() == 0) return;
        P(context.getString(R.string.print_scan_processing));
        Disposable disposable = Observable.just(file.getAbsolutePath()).map(path -> {
            byte[] imageBytes = d_2.a(new File(path));
            // NO_WRAP keeps the Base64 string on one line for the request.
            return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
        }).flatMap(base64 -> AppHolder.INSTANCE.getApiService().recognizeBase64(base64, true)).map(response -> {
            StringBuilder sb = new StringBuilder();
            OcrResult data = (OcrResult) response.getData();
            // A null response body or a null word list yields an empty string.
            List<OcrResult.WordResult> wordsResult = data == null ? null : data.getWords_result();
            int lineCount = wordsResult == null ? 0 : wordsResult.size();
            if (wordsResult != null) {
                int index = 0;
                for (OcrResult.WordResult wordResult : wordsResult) {
                    CharSequence words = wordResult.getWords();
                    if (words != null && words.length() != 0) {
                        sb.append(words);
                        // Entries with empty words are skipped but still advance index, so
                        // newlines follow position in the full list. For example, words "A", "",
                        // "C" give "A\nC".
                        if (index < lineCount - 1) sb.append("\n");
                    }
                    index++;
                }
            }
            return sb.toString();
        }).subscribeOn(m7.a_2.b()).observeOn(p6.b_2.c()).doOnNext(text -> {
            // The temporary file is deleted on both success and error, and F() runs on both paths
            // after the P() call above. Content is replaced only when the f_2.Y form of the text
            // is non-empty.
            file.delete();
            F();
            if (f_2.Y(text).toString().length() > 0) {
                LabelText labelText = getLabel().e();
                if (labelText != null) labelText.setContent(text);
                notifyLabelChanged();
            }
        }).doOnError(throwable -> {
            throwable.printStackTrace();
            file.delete();
            F();
            ToastUtils.show(throwable.getMessage());
        }).subscribe(text -> { }, throwable -> { });
        E(disposable);
    }
}
