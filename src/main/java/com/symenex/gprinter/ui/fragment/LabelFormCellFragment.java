/*
 * Edits a table cell's content by taking a photo, cropping it and handing the result to the view
 * model for recognition. initData registers the crop launcher before the take-picture launcher,
 * because the take-picture callback needs it. A successful capture deletes any old crop.jpg in the
 * external pictures directory, wraps that file in a FileProvider uri and launches the crop with
 * the capture and destination uris. The crop callback then reads crop.jpg back, resolves it into
 * the app image directory and passes it to recognizeFile.
 */
package com.symenex.gprinter.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.y_2;

import com.symenex.data.entity.LabelForm;
import com.symenex.gprinter.ui.viewmodel.LabelFormCellViewModel;
import com.symenex.printer.R;

import java.io.File;
import java.util.Objects;

import e5.BaseLabelEditFragment;

import e9.AppLog;

import o7.ValuePair;

import r4.CropUriContract;
import r4.TakePictureContract;

import v4.FragmentLabelFormCellBinding;

import v8.FileCacheHelper;

import x4.AppHolder;

/**
 * 表格单元格内容编辑
 */
public final class LabelFormCellFragment
    extends BaseLabelEditFragment<LabelForm, FragmentLabelFormCellBinding, LabelFormCellViewModel> {
    public LabelFormCellFragment(@NonNull y_2<LabelForm> label) {
        super(label);
    }

    @Override
    public int initContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle instanceState) {
        return R.layout.fragment_label_form_cell;
    }

    /**
     * Left empty; this binding is fed through the callback given to getTextLiveData().g in
     * initData, not from label changes.
     */
    @Override
    public void onChanged(LabelForm labelForm) {

    }

    @Override
    public void initData() {
        super.initData();

        final LabelFormCellFragment fragment = this;
        viewModel.getTextLiveData().g(this, labelText -> fragment.binding.T(8, labelText));

        viewModel.setCropLauncher(registerForActivityResult(new CropUriContract(), uri -> {
            try {
                if (uri != null) {
                    // The crop result uri is only checked for null; the image is read from the
                    // fixed crop.jpg that the take-picture callback named as the destination.
                    File cropPicture = new File(fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        "crop.jpg");
                    if (cropPicture.exists()) {
                        File internalFile = FileCacheHelper.with(requireContext())
                            .setTargetDir(AppHolder.Companion.getInstance().getImageDir())
                            .get(cropPicture.getAbsolutePath())
                        ;
                        fragment.viewModel.recognizeFile(requireContext(), internalFile);
                    }
                }
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }));

        viewModel.setTakePictureLauncher(registerForActivityResult(new TakePictureContract(), aBoolean -> {
            // A failed or cancelled capture, or no capture uri in the view model, ends here after
            // logging, so no crop starts.
            if (! aBoolean || fragment.viewModel.getCaptureUri() == null) {
                AppLog.log("take picture fail");
                return;
            }
            File destFile = new File(fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "crop.jpg");
            // Deleting the previous crop.jpg means the crop callback's exists check fails if the
            // crop writes nothing, instead of picking up an old image.
            if (destFile.exists()) {
                destFile.delete();
            }
            // The authority must match a FileProvider declared in the app manifest, or
            // getUriForFile throws IllegalArgumentException.
            Uri destUri = FileProvider.getUriForFile(fragment.requireContext(),
                "com.symenex.printer.FileProvider", destFile);
            ActivityResultLauncher<ValuePair<Uri, Uri>> launcher = viewModel.getCropLauncher();
            if (launcher != null) {
                launcher.launch(new ValuePair<>(Objects.requireNonNull(fragment.viewModel.getCaptureUri()), destUri));
            }
        }));
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
