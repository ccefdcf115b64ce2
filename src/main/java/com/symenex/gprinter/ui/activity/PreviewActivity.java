/*
 * Shows a preview bitmap. The bitmap is handed over through a static field rather than the Intent:
 * the launcher stashes it and then starts the activity. R() loads it with Glide into J.image and
 * then clears the field.
 */
package com.symenex.gprinter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.symenex.printer.R;

import databinding.PreviewBinding;

import xyz.mxlei.mvvmx.base.BaseViewModel;
import xyz.mxlei.mvvmx.base.b_2;

public final class PreviewActivity extends b_2<PreviewBinding, BaseViewModel> {

    /**
     * Written by the launcher and read once in R().
     */
    private static Bitmap pendingBitmap;

    public static final PreviewLauncher launcher=new PreviewLauncher();

    public static final class PreviewLauncher {
        private PreviewLauncher() {}

        public void stashBitmap(Bitmap bitmap) {
            PreviewActivity.setPendingBitmap(bitmap);
        }

        public void start(Context context, Bitmap bitmap) {
            // The bitmap is stashed before startActivity so it is in place when R() runs.
            launcher.stashBitmap(bitmap);
            Intent intent=new Intent(context,PreviewActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int Q(Bundle savedInstanceState) {
        return R.layout.activity_preview;
    }

    @Override
    public void R() {
        super.R();
        if (pendingBitmap!=null) {
            Glide.with(this).load(pendingBitmap).into(J.image);
            // Clearing the field after loading stops the static reference from holding the bitmap,
            // and a later start without a stash shows nothing.
            pendingBitmap=null;
        }
    }

    @Override
    public int T() {
        return 11;
    }

    public static void setPendingBitmap(Bitmap bitmap) {
        PreviewActivity.pendingBitmap=bitmap;
    }
}
