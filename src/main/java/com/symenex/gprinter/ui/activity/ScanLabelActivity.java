/*
 * Turns a camera shot or gallery pick into a cropped, compressed image whose path is posted to
 * ScanLabelViewModel's imagePath. onCreate registers three launchers, hands the take-picture and
 * pick-image ones plus this activity to the view model, and keeps the crop launcher. Both capture
 * callbacks delete any old crop.jpg in the external pictures folder, then crop from the source Uri
 * into that file, and the crop callback compresses the result into the configured cache folder.
 * onActivityResult runs a second route through request codes 100 and 200 using
 * FileUtils.cropImage.
 */
package com.symenex.gprinter.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.activity.result.ActivityResultLauncher;

import com.symenex.gprinter.ui.viewmodel.ScanLabelViewModel;
import com.symenex.gprinter.utils.FileUtils;
import com.symenex.gprinter.utils.UriUtils;
import com.symenex.printer.R;

import e9.AppLog;
import e9.ToastUtils;

import java.io.File;
import java.util.Objects;

import kotlin.Pair;

import q4.BaseActivity;

import r4.CropImageContract;
import r4.PickImageContract;
import r4.TakePictureContract;

import v4.ActivityScanLabelBinding;

import v8.FileCacheHelper;

import x4.AppHolder;

/**
 * 扫描录入页：通过摄像头拍照、打开相册或裁剪选择图片，并将路径交给 `ScanLabelViewModel`。
 */
public final class ScanLabelActivity extends BaseActivity<ActivityScanLabelBinding, ScanLabelViewModel> {
    public static final Companion companion = new Companion();
    /**
     * Static, so the retry toast appears at most once per process; nothing in this class sets it
     * back to true.
     */
    private static boolean shouldShowRetryHint = true;
    /**
     * Set in onCreate; both capture callbacks need it registered before they run.
     */
    private ActivityResultLauncher<Pair<Uri, Uri>> cropPictureLauncher;

    private static final void onCameraCaptured(ScanLabelActivity activity, Boolean bool) {
        boolean booleanValue = bool.booleanValue();
        // A failed capture, or a missing image Uri in the view model, logs and stops before any
        // crop file is touched.
        if (!booleanValue || activity.K.getImageUri() == null) {
            AppLog.log("take picture fail");
            return;
        }
        // Deleting the previous output means the existence check in onCropResult sees only this
        // crop's file.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crop.jpg");
        if (file.exists()) {
            file.delete();
        }
        Uri fileCropUri = UriUtils.getUriForFile(activity, file);
        ActivityResultLauncher<Pair<Uri, Uri>> launcher = activity.cropPictureLauncher;
        Uri imageUri = activity.K.getImageUri();
        Objects.requireNonNull(imageUri);
        launcher.launch(new Pair<>(imageUri, fileCropUri));
    }

    private static final void onGalleryPicked(ScanLabelActivity activity, Uri uri) {
        if (uri == null) {
            AppLog.log("pickImageLauncher fail");
            return;
        }
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crop.jpg");
        if (file.exists()) {
            file.delete();
        }
        Uri fileCropUri = UriUtils.getUriForFile(activity, file);
        ActivityResultLauncher<Pair<Uri, Uri>> launcher = activity.cropPictureLauncher;
        // The picked Uri is resolved with UriUtils.getRealUri before it becomes the crop source.
        launcher.launch(new Pair<>(UriUtils.getRealUri(activity, uri), fileCropUri));
    }

    private static final void onCropResult(ScanLabelActivity activity, Uri uri) {
        try {
            // A non-null Uri only signals success; the image is read from crop.jpg by path, and
            // nothing is posted if that file is absent.
            if (uri != null) {
                File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crop.jpg");
                if (file.exists()) {
                    File compress = FileCacheHelper.getInstance(activity).setConfig(AppHolder.INSTANCE.getImageConfig().getCacheDirPath()).compress(file.getAbsolutePath());
                    ((ScanLabelViewModel) activity.K).getImagePath().p(compress.getAbsolutePath());
                    return;
                }
                return;
            }
            // A null Uri means the crop gave no result, and the toast shows only on the first such
            // failure.
            if (shouldShowRetryHint) {
                shouldShowRetryHint = false;
                ToastUtils.show(R.string.please_try_again);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int Q(Bundle savedInstanceState) {
        return R.layout.activity_scan_label;
    }

    @Override
    public int T() {
        return 11;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Code 100 crops the returned image into the crop picture file under code 200, and 200
            // posts the compressed crop. Code 100 stops unless the result is RESULT_OK, code 200
            // runs for any result code, and a null data Intent passes a null Uri on.
            if (requestCode != 100) {
                if (requestCode == 200) {
                    File cropPictureFile = FileUtils.getCropPictureFile();
                    boolean z = false;
                    if (cropPictureFile != null && cropPictureFile.exists()) {
                        z = true;
                    }
                    if (z) {
                        // Unlike onCropResult, compression here calls FileCacheHelper without
                        // setConfig.
                        File compress = FileCacheHelper.getInstance(this).compress(cropPictureFile.getAbsolutePath());
                        ((ScanLabelViewModel) this.K).getImagePath().p(compress.getAbsolutePath());
                        return;
                    }
                    return;
                }
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            AppLog.log("pick image uri: " + (data == null ? null : data.getData()));
            File cropPictureFile2 = FileUtils.getCropPictureFile();
            if (cropPictureFile2.exists()) {
                cropPictureFile2.delete();
            }
            FileUtils.cropImage(this, UriUtils.getRealUri(this, data != null ? data.getData() : null), Uri.fromFile(cropPictureFile2), 200, null, null, null, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @SuppressLint("Range")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScanLabelViewModel scanLabelViewModel = this.K;
        // registerForActivityResult must run before the activity reaches STARTED, so all three
        // launchers are created in onCreate.
        ActivityResultLauncher takePictureLauncher = registerForActivityResult(new TakePictureContract(), bool -> onCameraCaptured(this, bool));
        scanLabelViewModel.setTakePictureLauncher(takePictureLauncher);
        ScanLabelViewModel scanLabelViewModel2 = this.K;
        ActivityResultLauncher pickImageLauncher = registerForActivityResult(new PickImageContract(), uri -> onGalleryPicked(this, uri));
        scanLabelViewModel2.setPickImageLauncher(pickImageLauncher);
        ActivityResultLauncher<Pair<Uri, Uri>> cropLauncher = registerForActivityResult(new CropImageContract(), uri -> onCropResult(this, uri));
        this.cropPictureLauncher = cropLauncher;
        // The crop launcher is not handed over, so cropping starts only from this activity's
        // callbacks.
        this.K.setFragmentActivity(this);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
