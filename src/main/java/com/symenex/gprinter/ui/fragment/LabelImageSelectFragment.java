/*
 * Lets the user pick an image for an image label and browse icon categories as tabs. A fixed tab
 * with id 0 comes first, and each icon type from the view model adds a tab with id position + 1;
 * selecting any tab passes tab.g() to selectIconType. Picking runs in two steps: the pick
 * launcher, handed to the view model, returns a Uri that is converted and fed to the crop
 * launcher, whose result file replaces the label's image. The view model also receives the
 * activity.
 */
package com.symenex.gprinter.ui.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.y_2;

import com.google.android.material.tabs.TabLayout;
import com.symenex.gprinter.entity.IconType;
import com.symenex.gprinter.entity.LabelImage;
import com.symenex.gprinter.entity.event.LabelFocusEvent;
import com.symenex.gprinter.utils.UriUtils;
import com.symenex.printer.R;

import java.io.File;

import e5.BaseLabelEditFragment;

import r4.CropImageContract;
import r4.PickImageContract;

import v4.FragmentLabelImageSelectBinding;

import v8.FileCacheHelper;

import x4.AppHolder;

public final class LabelImageSelectFragment
extends BaseLabelEditFragment<LabelImage//
        ,FragmentLabelImageSelectBinding//
        ,LabelImageSelectViewModel>
implements TabLayout.d_2 {
    
    public LabelImageSelectFragment(y_2<LabelImage> label) {
        super(label);
    }
    
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return R.layout.fragment_label_image_select;
    }
    
    private void addTab(int title, int id) {
        TabLayout.Tab tab = binding.Z.newTab()
                .setText(title)
                .setId(id);
        binding.Z.e(tab);
    }
    
    private void addTab(CharSequence title, int id) {
        TabLayout.Tab tab = binding.Z.newTab()
                .setText(title)
                .setId(id);
        binding.Z.e(tab);
    }
    
    @SuppressLint("Range")
    @Override
    public void initData() {
        super.initData();
    
        addTab(R.string.main_tab_my, 0);
        binding.Z.d(this);

        // This callback reads cropImageLauncher, which is assigned only on the next statement;
        // that works because the callback runs after a pick result arrives, by which time the
        // field is set.
        viewModel.setPermissionLauncher(registerForActivityResult(new PickImageContract(), (Uri result) -> {
            if (result != null) {
                cropImageLauncher.launch(UriUtils.convertUri(getActivity(), result));
                new LabelFocusEvent<>(null);
            }
        }));
    
        cropImageLauncher = registerForActivityResult(new CropImageContract(), file -> {
            if (file != null) {
                LabelImage current = getLabel().e();
                String oldUrl = current == null ? null : current.getUrl();
                // A null or empty old url is skipped; otherwise the previous image file is deleted
                // before the new one is stored.
                if (oldUrl != null && oldUrl.length() != 0) {
                    File oldFile = new File(oldUrl);
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }
                }
                // The cropped file's path goes to FileCacheHelper aimed at the configured image
                // directory, and the returned file's path becomes the label's new url.
                File imageFile = FileCacheHelper.with(getContext())
                        .setTargetDir(AppHolder.INSTANCE.getConfig().getImageDir())
                        .toFile(file.getAbsolutePath());
                String url = file.getAbsolutePath();
                File exeFile = new File(url);
                // The cropped file at its original path is deleted only after toFile has been
                // given that path.
                if (exeFile.exists()) {
                    exeFile.delete();
                }
                LabelImage image = getLabel().e();
                // With no label in the holder the url is not stored, yet invalidateLabel below
                // still runs.
                if (image != null) {
                    image.setUrl(imageFile.getAbsolutePath());
                }
                viewModel.invalidateLabel();
            }
        });
    
        viewModel.setActivity(requireActivity());
    }
    
    private ActivityResultLauncher<Uri> cropImageLauncher;
    
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.getIconTypes().g(this, IconTypes -> {
            if (IconTypes != null) {
                int size = IconTypes.size();
                for (int i = 0; i < size; i++) {
                    // Ids start at 1 because 0 belongs to the fixed tab added in initData, so
                    // three icon types yield ids 1, 2 and 3.
                    addTab(((IconType) IconTypes.get(i)).getName(), i + 1);
                }
            }
        });
    }

    @Override
    public void onChanged(LabelImage t) {
    }
    
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
    
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // tab被选中
        viewModel.selectIconType(tab.g());
    }
    
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // 没有被选中
    }
}
