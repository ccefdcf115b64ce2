/*
 * Opens the file named by the intent's data Uri through K.openFile. This happens on first setup
 * and again whenever a new intent reaches the running instance. An intent without data is ignored.
 */
package com.symenex.gprinter.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.symenex.gprinter.ui.viewmodel.OpenTFileViewModel;
import com.symenex.printer.R;

import base.BaseActivity;

import databinding.OpenTFileBinding;

public final class OpenTFileActivity extends BaseActivity<OpenTFileBinding,OpenTFileViewModel> {

    @Override
    public int Q(Bundle savedInstanceState) {
        return R.layout.activity_open_t_file;
    }

    @Override
    public void R() {
        super.R();
        handleIntentUri(getIntent().getData());
    }

    @Override
    public int T() {
        return 11;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri=intent==null?null:intent.getData();
        handleIntentUri(uri);
    }

    private void handleIntentUri(Uri uri) {
        if (uri!=null) {
            K.openFile(uri,this);
        }
    }
}
