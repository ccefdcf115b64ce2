/*
 * Loads a PDF into PrintPdfViewModel from one of two entry points and lets the user page through
 * it. A share intent with a PDF stream, or a "file" extra set by Companion.start, becomes the Uri
 * to load; content Uris are first copied to the cache and loaded as file Uris. A loading dialog
 * follows the view model's loading flag, page changes update a one-based page index, and the
 * checkbox drives fillImagePaths. A cropped picture returned under request code 200 replaces the
 * current page.
 */
package com.symenex.gprinter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.CompoundButton;

import androidx.viewpager2.widget.ViewPager2;

import com.symenex.gprinter.ui.viewmodel.PrintPdfViewModel;
import com.symenex.gprinter.utils.BitmapUtils;
import com.symenex.gprinter.utils.FileProviderHelper;
import com.symenex.gprinter.utils.FileUtils;
import com.symenex.printer.R;

import d5.LabelFormView;

import java.io.File;
import java.util.Objects;

import v4.ActivityLabelDocumentBinding;

import v8.FileCacheHelper;

import xyz.mxlei.mvvmx.base.b_2;

/**
 * PDF 打印页：加载 PDF 并逐页预览。
 */
public final class PrintPdfActivity extends b_2<ActivityLabelDocumentBinding, PrintPdfViewModel> {
    public static final Companion companion = new Companion();

    /**
     * Unboxes the flag, so a null loading value would throw a NullPointerException.
     */
    private static final void toggleLoadingDialog(LabelFormView labelFormView, Boolean isLoading) {
        if (isLoading) {
            labelFormView.show();
        } else {
            labelFormView.dismiss();
        }
    }

    @Override
    public int Q(Bundle savedInstanceState) {
        return R.layout.activity_label_document;
    }

    @Override
    public void R() {
        super.R();
        // One dialog is created per R() call and captured by the observer, so show and dismiss
        // always act on the same instance.
        LabelFormView labelFormView = new LabelFormView(this, false, null);
        labelFormView.setMessage(getString(R.string.loading_please_wait));
        ((PrintPdfViewModel) this.K).getLoading().g(this, booleanValue -> toggleLoadingDialog(labelFormView, booleanValue));
        // Handles only SEND with type application/pdf; if the stream extra is missing, nothing is
        // loaded.
        if ("android.intent.action.SEND".equals(getIntent().getAction()) && "application/pdf".equals(getIntent().getType())) {
            Uri uri = (Uri) getIntent().getParcelableExtra("android.intent.extra.STREAM");
            if (uri != null) {
                ((PrintPdfViewModel) this.K).loadPdf(Uri.fromFile(FileProviderHelper.INSTANCE.copyToCache(uri, this)));
            }
        } else {
            // This path needs the "file" extra that Companion.start puts; a missing one throws at
            // requireNonNull.
            Parcelable parcelableExtra = getIntent().getParcelableExtra("file");
            Objects.requireNonNull(parcelableExtra);
            // An extra whose string form is empty returns before the page and checkbox listeners
            // below are registered.
            if ((parcelableExtra.toString().length() == 0 ? 1 : 0) != 0) {
                return;
            }
            // Uris starting with "content" are copied to the cache and loaded from the copy;
            // others go to loadPdf unchanged.
            if (!parcelableExtra.toString().startsWith("content")) {
                ((PrintPdfViewModel) this.K).loadPdf(getIntent().getParcelableExtra("file"));
            } else {
                FileProviderHelper fileProviderHelper = FileProviderHelper.INSTANCE;
                Parcelable parcelableExtra2 = getIntent().getParcelableExtra("file");
                Objects.requireNonNull(parcelableExtra2);
                ((PrintPdfViewModel) this.K).loadPdf(Uri.fromFile(fileProviderHelper.copyToCache((Uri) parcelableExtra2, this)));
            }
        }
        ((ActivityLabelDocumentBinding) this.J).viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                // ViewPager2 positions start at 0, so position 0 is published as page 1.
                super.onPageSelected(i);
                ((PrintPdfViewModel) PrintPdfActivity.this.K).getPageIndex().p(Integer.valueOf(i + 1));
            }
        });
        ((ActivityLabelDocumentBinding) this.J).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                ((PrintPdfViewModel) PrintPdfActivity.this.K).fillImagePaths(z);
            }
        });
    }

    @Override
    public int T() {
        return 11;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Runs only for a successful result with request code 200. The crop picture file is
            // compressed, decoded and put in place of the current page; if compression returns
            // null, decodeBitmap receives null.
            if (requestCode == 200 && resultCode == -1) {
                File convertUriToFile = FileProviderHelper.INSTANCE.getFileFromUri(this, Uri.fromFile(FileUtils.getCropPictureFile()));
                boolean z = false;
                if (convertUriToFile != null && convertUriToFile.exists()) {
                    z = true;
                }
                if (z) {
                    File compress = FileCacheHelper.getInstance(this).compress(convertUriToFile.getAbsolutePath());
                    ((PrintPdfViewModel) this.K).replaceCurrentPage(BitmapUtils.decodeBitmap(compress == null ? null : compress.getAbsolutePath()));
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the Uri under "file", the key that R() reads.
         */
        public final void start(Context context, Uri file) {
            Intent intent = new Intent(context, PrintPdfActivity.class);
            intent.putExtra("file", file);
            context.startActivity(intent);
        }
    }
}
