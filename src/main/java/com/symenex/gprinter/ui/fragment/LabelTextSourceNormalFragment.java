/*
 * Edits the text source of a label and connects three activity-result launchers to
 * LabelTextSourceNormalViewModel. For barcode and QR labels, the scanned string becomes the label
 * content. For other labels, the flow is camera photo, then crop, then OCR. The ViewModel starts
 * the flow and holds the capture URI, and these callbacks take each result and pass it to the next
 * step, ending in loadImageForOcr.
 */
package com.symenex.gprinter.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;
import androidx.lifecycle.y_2;

import com.symenex.data.entity.LabelText;
import com.symenex.printer.R;

import java.io.File;

import app.AppHolder;

import base.BaseLabelEditFragment;

import common.AppLog;

import contract.CropContract;
import contract.TakePictureContract;

import databinding.FragmentLabelTextSourceNormalBinding;

import o7.k_2;

/**
 * 文字内容框
 */
public final class LabelTextSourceNormalFragment extends BaseLabelEditFragment<LabelText, FragmentLabelTextSourceNormalBinding, LabelTextSourceNormalViewModel> {

    public LabelTextSourceNormalFragment(y_2<LabelText> label) {
        super(label);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return R.layout.fragment_label_text_source_normal;
    }

    @Override
    public void initData() {
        super.initData();

        // The launchers are registered in initData, before any tap can use them. Until then, the
        // ViewModel's click handler returns silently because the launcher is null. A null or empty
        // scan result leaves the content unchanged.
        viewModel.setScanLauncher(registerForActivityResult(new ScanBarcodeContract(), s -> {
            if (s == null || s.length() == 0) return;
            LabelText labelText = viewModel.getLabel().e();
            if (labelText != null) labelText.setContent(s);
            viewModel.notifyLabelChanged();
        }));

        // The returned uri is only checked for null. The image actually read is the fixed
        // crop.jpg, which the take-picture callback deletes beforehand, so the exists check passes
        // only when the crop step wrote a new file.
        viewModel.setCropLauncher(registerForActivityResult(new CropContract(), uri -> {
            if (uri == null) return;
            File cropFile = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crop.jpg");
            if (!cropFile.exists()) return;
            File internalFile;
            try {
                // Any Throwable from producing internalFile is rethrown as it is rather than
                // wrapped.
                internalFile = v8.f_2.f(requireContext()).i(AppHolder.INSTANCE.getConfig().getCacheDir()).h(cropFile.getAbsolutePath());
            } catch (Throwable e) {
                throw rethrow(e);
            }
            viewModel.loadImageForOcr(requireContext(), internalFile);
        }));

        viewModel.setTakePictureLauncher(registerForActivityResult(new TakePictureContract(), it -> {
            // If the capture failed, or clickScanBarcode never set a capture URI, the flow ends
            // here with only a log line.
            if (!it || viewModel.getCaptureUri() == null) {
                AppLog.log("take picture fail");
                return;
            }
            File pictures = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File file = new File(pictures, "crop.jpg");
            if (file.exists()) file.delete();
            Uri uri = FileProvider.getUriForFile(requireContext(), "com.symenex.printer.FileProvider", file);
            ActivityResultLauncher<k_2<Uri, Uri>> cropLauncher = viewModel.getCropLauncher();
            // The crop reads from the camera's capture URI and writes to the crop.jpg URI, using
            // the same FileProvider authority as clickScanBarcode.
            if (cropLauncher != null) cropLauncher.launch(new k_2<>(viewModel.getCaptureUri(), uri));
        }));
    }

    @Override
    public void onChanged(LabelText labelText) {
        binding.T(8, labelText);
    }

    // Rethrows checked exceptions unchanged from inside the result callback
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
