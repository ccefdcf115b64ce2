/*
 * Lets the user change the account avatar through a two-step activity-result chain. Result 100,
 * the picked image, starts a crop into GalleryPickUtil's crop file with request code 200. Result
 * 200 reads that file, compresses it with Luban, and gives the returned path to the view
 * model's uploadAvatar. resultCode is never checked; each step instead tests for returned data or
 * an existing file.
 */
package com.symenex.gprinter.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.symenex.gprinter.ui.viewmodel.AccountViewModel;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.symenex.base.base.BaseActivity;
import com.symenex.base.util.FileProviderUtil;
import com.symenex.base.util.GalleryPickUtil;
import com.symenex.printer.databinding.AccountActivityAccountBinding;
import com.symenex.printer.R;

import java.io.File;
import java.io.IOException;

import top.zibin.luban.Luban;

@Route(path = "/account/detail")
public final class AccountActivity extends BaseActivity<AccountActivityAccountBinding, AccountViewModel> {

    public static final class Marker{

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.account_activity_account;
    }

    @Override
    public int initVariableId() {
        // viewModel 的数据绑定变量 id
        return 11;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            // 选择图片后进行裁剪
            case 100:
                // Deletes any earlier crop first, so case 200 can only find the file written by
                // this crop.
                File file = GalleryPickUtil.getCropPictureFile();
                if(file.exists()){
                    file.delete();
                }
                // A cancelled pick has no data or no URI; nothing starts, so case 200 never fires.
                if(data != null && data.getData() != null){
                    Uri fromUri = data.getData();
                    Uri toUri = Uri.fromFile(file);
                    // The request code 200 here is what sends the crop result into the case below.
                    GalleryPickUtil.cropImage(this, fromUri, toUri, 200, 1, 1, null, null);
                }
                break;
            // 裁剪完成后上传头像
            case 200:
                File fileCrop = GalleryPickUtil.getCropPictureFile();
                Uri uri = Uri.fromFile(fileCrop);
                File file1 =  FileProviderUtil.INSTANCE.getFileFromUri(this, uri);
                // When the crop did not write a file, no upload happens.
                if(file1 != null && file1.exists()){
                    File cache;
                    try {
                        cache = Luban.with(this).get(file1.getAbsolutePath());
                    } catch (IOException e) {
                        cache = null;
                    }
                    // If compression fails, uploadAvatar is called with null and not skipped.
                    viewModel.uploadAvatar(cache != null ? cache.getAbsolutePath() : null);
                }
                break;
        }

    }
}
