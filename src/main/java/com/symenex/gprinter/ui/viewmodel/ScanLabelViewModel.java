/*
 * Turns a photo of a printed label into an editable label layout. The camera path runs through y0,
 * whose join point and NeedPermission annotation are handed to PermissionAspect; the gallery path
 * runs through pickImage. recognizeImage sends the image at imagePath, Base64-encoded, for OCR and
 * uses buildLabelBoard to turn each recognized word or code into a text, barcode or 2D-code
 * element scaled to the chosen width. The result then opens in LabelEditActivity. The host must
 * set activity and both result launchers before the dialogs are used, and onDestroy deletes the
 * image file.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.InputType;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentActivity;

import aspect.PermissionAspect;

import com.google.zxing.BarcodeFormat;
import com.symenex.data.entity.LabelBarcode;
import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.LabelQRCode;
import com.symenex.data.entity.LabelText;
import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.data.entity.http.OcrResult;
import com.symenex.gprinter.ui.activity.LabelEditActivity;
import com.symenex.gprinter.utils.ActivityUtils;
import com.symenex.gprinter.utils.FileProviderHelper;
import com.symenex.printer.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import common.ToastUtils;

import data.AppHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.github.lorvotra.permission.NeedPermission;

import widget.BottomListDialog;
import widget.InputDialog;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class ScanLabelViewModel extends BaseViewModel {
    /**
     * Both are used only by y0: the join-point descriptor is set once in the static initializer,
     * and the annotation is cached on the first call.
     */
    private static JoinPoint.StaticPart takePictureStaticPart;
    private static Annotation permissionAnnotation;

    /**
     * Must be set through setActivity or setFragmentActivity before pickImage runs, because
     * XXPermissions is given this value.
     */
    public Activity activity;
    /**
     * Defaults to 60; showWidthDialog only stores values from 10 to 220, and buildLabelBoard uses
     * it as the board width and as the base of the scale.
     */
    private final ObservableInt labelWidth = new ObservableInt(60);
    /**
     * Assigned only in takePictureBody, just before the capture launcher runs.
     */
    private Uri imageUri;

    /**
     * Both launchers come from the host and are used without null checks, so they must be set
     * before the image source dialog is shown.
     */
    public ActivityResultLauncher<Uri> takePictureLauncher;
    public ActivityResultLauncher<Void> pickImageLauncher;
    /**
     * recognizeImage requires this path to exist, buildLabelBoard reads its image size, and
     * onDestroy deletes the file.
     */
    private final ObservableField<String> imagePath = new ObservableField<>();

    static {
        // Must complete before any y0 call, because y0 builds its join point from
        // takePictureStaticPart.
        initJoinPoints();
    }

    public ScanLabelViewModel(Application application) {
        super(application);
    }

    public void showWidthDialog(View view) {
        InputDialog dialog = new InputDialog(view.getContext());
        dialog.setTitle(view.getContext().getString(R.string.print_label_print_width));
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialog.setLengthRange(1, 3);
        dialog.getEditText().setText(String.valueOf(labelWidth.get()));

        dialog.setOnConfirm(numberStr -> {
            // The dialog takes at most three digits, so parseInt stays well within int range. For
            // example, 5 or 250 show the out-of-range toast and leave the width unchanged, while
            // 220 passes because the check is number < 221.
            var number = Integer.parseInt(numberStr.toString());
            var valueSatisfied = 10 <= number && number < 221;
            if (valueSatisfied) {
                labelWidth.set(number);
            } else {
                var template = view.getContext().getString(R.string.print_prompt_label_width_out_range);
                String msg = String.format(Locale.US, template, 10, 220);
                ToastUtils.showToast(msg);
            }
        });

        dialog.show();
    }

    public void recognizeImage(View view) {
        // A null, empty or missing path returns before the progress dialog appears, so there is no
        // dialog to dismiss.
        if (imagePath.get() == null || imagePath.get().length() == 0 || !new File(imagePath.get()).exists()) {
            ToastUtils.showToast(view.getContext().getString(R.string.print_scan_click_select_image));
            return;
        }

        showDialog(view.getContext().getString(R.string.print_scan_processing));
        // The file read, encoding, OCR call and layout building all run on io, and only the
        // success and error callbacks run on the main thread. A null OCR payload throws in
        // requireNonNull and ends in the error branch.
        addSubscribe(Observable.just(imagePath.get())
                .map(imgFile -> Base64.encodeToString(FilesKt.readBytes(new File(imgFile)), Base64.NO_WRAP))
                .flatMap(base64 -> AppHolder.instance.apiService().ocrRecognize(base64, true))
                .flatMap(data -> buildLabelBoard(view.getContext(), (OcrResult) Objects.requireNonNull(data.getData())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(labelBoard -> {
                    dismissDialog();

                    LabelBoardEntity entity = new LabelBoardEntity();
                    entity.setJson(labelBoard.toString());
                    // The board goes to the editor as its toString JSON with id 0, and this screen
                    // finishes once the editor has been started.
                    entity.setId(0);

                    LabelEditActivity.launcher.start(view.getContext(), entity);
                    finish();
                })
                .doOnError(throwable -> {
                    throwable.printStackTrace();
                    dismissDialog();
                    ToastUtils.showToast(R.string.print_decode_template_error);
                })
                .subscribe(labelBoard -> {
                }, throwable -> {
                }));
    }

    private Observable<LabelBoard> buildLabelBoard(Context context, OcrResult result) {
        LabelBoard labelBoard = new LabelBoard();

        var opts = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth and outHeight without loading the pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath.get(), opts);

        var realImgWidth = opts.outWidth;
        var realImgHeight = opts.outHeight;

        labelBoard.setWidth(labelWidth.get());
        // The height keeps the image's aspect ratio: with width 60 and a 3000x4000 image,
        // (int)(60*4000/3000f) = 80, giving the name "60 * 80" and a scale of 60/3000 = 0.02.
        labelBoard.setHeight((int) ((labelWidth.get() * realImgHeight) / (realImgWidth * 1F)));
        labelBoard.setName(labelWidth.get() + " * " + labelBoard.getHeight());
        var scale = labelBoard.getWidth() / (realImgWidth * 1F);

        var results = result.getWords_result();

        // With no word list, the board keeps its computed size but has no elements.
        if (results == null) {
            labelBoard.setUnit(0);
            return Observable.just(labelBoard);
        }

        for (OcrResult.WordResult wordResult : results) {
            // Entries with null or empty text are skipped, and so are code types not matched
            // below.
            if (wordResult.getWords() == null || wordResult.getWords().length() == 0)
                continue;

            var location = wordResult.getLocation();
            assert location != null;
            assert location.getWidth() != null;

            // All OCR pixel values share one scale: at 0.02, a word at left 1500, top 2000, size
            // 500x100 lands at x 30, y 40 with size 10x2.
            var width = location.getWidth() * scale;
            var height = location.getHeight() * scale;

            assert location.getLeft() != null;
            var xAxis = location.getLeft() * scale;

            assert location.getTop() != null;
            var yAxis = location.getTop() * scale;

            var scaleFactor = context.getResources().getDisplayMetrics().scaledDensity;

            if (wordResult.getCodeType() == null
                    || "text".equals(wordResult.getCodeType())) {
                var labelText = new LabelText();
                // Text gets zero width and height; only its position, content and font size come
                // from OCR.
                labelText.setWidth(0);
                labelText.setHeight(0);
                labelText.setX(xAxis);
                labelText.setY(yAxis);
                labelText.setContent(Objects.requireNonNull(wordResult.getWords()));

                // Font size uses the unscaled pixel height: with scaledDensity 2.0, a height of
                // 100 gives 5 + 50 = 55.
                if (location.getHeight() != null)
                    labelText.setFontSize(5 + (int) (location.getHeight() / scaleFactor));

                // For a non-negative height the sum above is already at least 5, so this floor
                // applies only to a missing or negative height.
                if (labelText.getFontSize() < 5)
                    labelText.setFontSize(5);

                labelBoard.getLabelTexts().add(labelText);
            } else {
                LabelText element;
                // 一维码中 CODE128、CODE39、ITF 的宽度放大 1.3 倍
                var widthFactor = 1F;

                // Code types are matched against ZXing BarcodeFormat names; the match decides both
                // the encode string and whether the element is a LabelBarcode or a LabelQRCode.
                if (BarcodeFormat.CODE_128.name().equals(wordResult.getCodeType())) {
                    var labelBarcode = new LabelBarcode();
                    element = labelBarcode;
                    labelBarcode.setEncodeType("CODE128");
                    widthFactor = 1.3F;
                } else if (BarcodeFormat.CODE_39.name().equals(wordResult.getCodeType())) {
                    var labelBarcode = new LabelBarcode();
                    element = labelBarcode;
                    labelBarcode.setEncodeType("CODE39");
                    widthFactor = 1.3F;
                } else if (BarcodeFormat.EAN_13.name().equals(wordResult.getCodeType())) {
                    var labelBarcode = new LabelBarcode();
                    element = labelBarcode;
                    labelBarcode.setEncodeType("EAN13");
                } else if (BarcodeFormat.EAN_8.name().equals(wordResult.getCodeType())) {
                    var labelBarcode = new LabelBarcode();
                    element = labelBarcode;
                    labelBarcode.setEncodeType("EAN8");
                } else if (BarcodeFormat.UPC_A.name().equals(wordResult.getCodeType())) {
                    var labelBarcode = new LabelBarcode();
                    element = labelBarcode;
                    labelBarcode.setEncodeType("UPC-A");
                } else if (BarcodeFormat.UPC_E.name().equals(wordResult.getCodeType())) {
                    var labelBarcode = new LabelBarcode();
                    element = labelBarcode;
                    labelBarcode.setEncodeType("UPC-E");
                } else if (BarcodeFormat.ITF.name().equals(wordResult.getCodeType())) {
                    var labelBarcode = new LabelBarcode();
                    element = labelBarcode;
                    labelBarcode.setEncodeType("ITF");
                    widthFactor = 1.3F;
                } else if (BarcodeFormat.QR_CODE.name().equals(wordResult.getCodeType())) {
                    var labelQRCocde = new LabelQRCode();
                    element = labelQRCocde;
                    labelQRCocde.setEncodeType("QRcode");
                } else if (BarcodeFormat.DATA_MATRIX.name().equals(wordResult.getCodeType())) {
                    var labelQRCocde = new LabelQRCode();
                    element = labelQRCocde;
                    labelQRCocde.setEncodeType("DATA Matrix");
                } else if (BarcodeFormat.PDF_417.name().equals(wordResult.getCodeType())) {
                    var labelQRCocde = new LabelQRCode();
                    element = labelQRCocde;
                    labelQRCocde.setEncodeType("PDF417");
                } else
                    continue;

                // With the 10x2 box from above, a CODE128 becomes 13 wide and, after the doubling
                // below, 4 high; an EAN13 stays 10 wide and becomes 4 high; a QR code stays 10x2.
                element.setWidth(width * widthFactor);
                element.setHeight(height);
                element.setX(xAxis);
                element.setY(yAxis);
                element.setContent(Objects.requireNonNull(wordResult.getWords()));

                if (element instanceof LabelBarcode) {
                    // 一维码高度加倍
                    element.setHeight(element.getHeight() * 2);
                    labelBoard.getLabelBarcodes().add((LabelBarcode) element);
                } else
                    labelBoard.getLabelQRCodes().add((LabelQRCode) element);
            }
        }

        labelBoard.setUnit(0);
        return Observable.just(labelBoard);
    }

    public void showImageSourceDialog(View view) {
        List<String> options = CollectionsKt.listOf(view.getContext().getString(R.string.print_capture),
                view.getContext().getString(R.string.print_gallery));

        var dialog = new BottomListDialog()
                .setItems(options)
                .setGravity(Gravity.CENTER)
                .setOnItemClickListener((listDialog, position) -> {
                            // Position 1 is the second option, the gallery; any other position,
                            // including null, takes the camera path.
                            if (position == null || position != 1)
                                y0(view);
                            else
                                pickImage();

                            return false;
                        }
                );

        // The dialog needs a FragmentActivity's fragment manager, found from the view's context.
        var activity = ActivityUtils.findFragmentActivity(view.getContext());
        assert activity != null;

        dialog.show(activity.getSupportFragmentManager(), null);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setFragmentActivity(FragmentActivity activity) {
        setActivity(activity);
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public ObservableField<String> getImagePath() {
        return imagePath;
    }

    public ActivityResultLauncher<Void> getPickImageLauncher() {
        return pickImageLauncher;
    }

    public void setPickImageLauncher(ActivityResultLauncher<Void> pickImageLauncher) {
        this.pickImageLauncher = pickImageLauncher;
    }

    public ActivityResultLauncher<Uri> getTakePictureLauncher() {
        return takePictureLauncher;
    }

    public void setTakePictureLauncher(ActivityResultLauncher<Uri> takePictureLauncher) {
        this.takePictureLauncher = takePictureLauncher;
    }

    public ObservableInt getLabelWidth() {
        return labelWidth;
    }

    /**
     * 设置要使用的activity
     *
     * @param activity 将要使用的activity, 不能为null
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 选择相册图片
     */
    public void pickImage() {
        // The gallery opens only once MANAGE_EXTERNAL_STORAGE is granted. After a request it opens
        // only if every requested permission was granted, and a denial toasts only when never is
        // false.
        if (!XXPermissions.isGranted(getActivity(), Permission.MANAGE_EXTERNAL_STORAGE)) {
            XXPermissions.with(getActivity())
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) return;
                            getPickImageLauncher().launch(null);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (!never) {
                                ToastUtils.showToast(getApplication().getString(R.string.print_permission_not_granted));
                            }
                        }
                    });
        } else {
            getPickImageLauncher().launch(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 删除图片文件
        var path = imagePath.get();
        // Deletes whatever file imagePath points to at teardown, and the result of delete is
        // ignored.
        if (path != null) {
            var file = new File(path);

            if (file.exists()) {
                file.delete();
            }
        }
    }

    // 经权限切面检查相机权限后，再由 takePictureBody 拍照
    @NeedPermission(Permission.CAMERA)
    private void y0(View view) {
        // The join point takes this instance as both this and target, and the view as its only
        // argument.
        JoinPoint joinPoint = Factory.makeJP(takePictureStaticPart, this, this, view);
        PermissionAspect aspect = PermissionAspect.aspectOf();
        // The closure gets the target, the view and the join point, in that order.
        Object[] state = {this, view, joinPoint};
        ProceedingJoinPoint proceedingJoinPoint = new TakePictureClosure(state).linkClosureAndJoinPoint(69648);
        Annotation annotation = permissionAnnotation;
        // The annotation is read from y0 by reflection once and cached in the static field; if the
        // method is missing, the error becomes an IllegalStateException.
        if (annotation == null) {
            try {
                annotation = ScanLabelViewModel.class.getDeclaredMethod("y0", View.class).getAnnotation(NeedPermission.class);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
            permissionAnnotation = annotation;
        }
        // PermissionAspect receives the proceeding join point and the CAMERA requirement from the
        // annotation.
        aspect.around(proceedingJoinPoint, (NeedPermission) annotation);
    }

    static void takePictureBody(ScanLabelViewModel model, View view, JoinPoint joinPoint) {
        // The capture always goes to capture.jpg in the app's external pictures directory, and any
        // earlier capture is deleted first.
        File externalFilesDir = view.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(externalFilesDir, "capture.jpg");
        if (file.exists()) {
            file.delete();
        }
        Context context = view.getContext();
        FileProviderHelper helper = FileProviderHelper.instance;
        // The file is exposed through FileProvider with the helper's authority so the launcher
        // gets a content URI, which is also kept in imageUri.
        model.imageUri = FileProvider.getUriForFile(context, helper.getAuthority(view.getContext()), file);
        model.getTakePictureLauncher().launch(model.imageUri);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ScanLabelViewModel.kt", ScanLabelViewModel.class);
        // The descriptor names takePicture with a single View parameter v and a void return, and
        // y0 reuses it for every join point it builds.
        takePictureStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("12", "takePicture", "com.symenex.gprinter.ui.viewmodel.ScanLabelViewModel",
                        "android.view.View", "v", "", "void"), 99);
    }
}
