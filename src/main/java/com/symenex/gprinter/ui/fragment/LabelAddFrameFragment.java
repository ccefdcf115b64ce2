/*
 * Lets the user pick an image, crop it, and store the result as the image of the board frame held
 * by LabelFramePsFragment. initData registers two result launchers. The picker launcher goes to
 * the view model, and its callback converts the chosen uri through UriUtils and starts the crop
 * launcher. The crop callback swaps the old image file for the cropped one, updates the frame url,
 * notifies the view model and posts a LabelFocusEvent. The crop launcher must be registered in
 * initData before the picker can return, because the picker callback reads cropImageLauncher.
 */
package com.symenex.gprinter.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.y_2;

import com.symenex.gprinter.entity.LabelFrame;
import com.symenex.gprinter.entity.event.LabelFocusEvent;
import com.symenex.gprinter.ui.viewmodel.LabelAddFrameViewModel;
import com.symenex.gprinter.utils.UriUtils;
import com.symenex.printer.R;

import java.io.File;

import e5.BaseLabelEditFragment;

import r4.CropImageContract;
import r4.PickImageContract;

import v4.FragmentLabelAddFrameBinding;

import v8.FileCacheHelper;

import x4.AppHolder;

import y8.MessageBus;

/**
 * 添加边框
 */
public final class LabelAddFrameFragment
    extends BaseLabelEditFragment<LabelFrame, FragmentLabelAddFrameBinding, LabelAddFrameViewModel> {
    /**
     * Assigned in initData and read by the picker callback, so it is null until initData has run.
     */
    private ActivityResultLauncher<Uri> cropImageLauncher;

    private final Integer value;

    public LabelAddFrameFragment(@NonNull y_2<LabelFrame> label) {
        super(label);

        Bundle arguments = getArguments();
        // Null when no arguments bundle is attached; Bundle.getInt yields 0 when the bundle lacks
        // the "labelFrame" key.
        this.value = arguments == null ? null : arguments.getInt("labelFrame");
    }

    public final Integer getValue() {
        Bundle arguments = getArguments();
        return arguments == null ? value : Integer.valueOf(arguments.getInt("labelFrame"));
    }

    @Override
    public int initContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle instanceState) {
        return R.layout.fragment_label_add_frame;
    }

    @Override
    public void initData() {
        super.initData();

        final LabelAddFrameFragment fragment = this;
        viewModel.setPermissionLauncher(registerForActivityResult(new PickImageContract(), uri -> {
            if (uri != null) {
                ActivityResultLauncher<Uri> launcher = fragment.cropImageLauncher;
                launcher.launch(UriUtils.convertUri(fragment.getActivity(), uri));

                new LabelFocusEvent<>(null);
            }
        }));
        cropImageLauncher = registerForActivityResult(new CropImageContract(), file -> {
            try {
                if (file != null) {
                    CharSequence url = LabelFramePsFragment.Companion.getBoardFrame().getUrl();
                    // A non-empty board frame url means an earlier image is being replaced, so the
                    // file at labelFrame's url is deleted first; an empty url skips this step.
                    if (url != null && url.length() != 0) {
                        LabelFrame labelFrame = fragment.getLabel().e();
                        File oldFile = new File(labelFrame.getUrl());
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                    }
                    // The frame url is set to the file that FileCacheHelper returns for the image
                    // directory, not to the crop output, so the crop output can be deleted right
                    // after.
                    File cropInternalFile = FileCacheHelper.with(fragment.getContext())
                        .setTargetDir(AppHolder.Companion.getInstance().getImageDir())
                        .get(file.getAbsolutePath());
                    File tempFile = new File(file.getAbsolutePath());
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    LabelFramePsFragment.Companion.getBoardFrame().setUrl(cropInternalFile.getAbsolutePath());
                    fragment.viewModel.notifyLabelChanged();
                }
                // Posted on every crop result, including a null file from a cancelled crop.
                MessageBus.getDefault().post(new LabelFocusEvent<>(null));
            } catch (Throwable throwable) {
                // Result callbacks cannot declare checked exceptions, so any failure is rethrown
                // unchecked.
                throw sneakyThrow(throwable);
            }
        });

        viewModel.setActivity(requireActivity());
    }

    @Override
    public void onChanged(LabelFrame labelFrame) {
        binding.T(8, labelFrame);
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
