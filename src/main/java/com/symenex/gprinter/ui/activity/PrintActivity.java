/*
 * Shows a label bitmap handed over by PrintContract, then either ends with RESULT_OK when the
 * print button is pressed while the com.prideza.sdk2 call returns a non-empty result, or opens
 * ConnectPrinterActivity. The bitmap passes through the static pendingBitmap field, not the
 * Intent: createIntent stores it, and R() loads it into the preview with Glide and then clears it.
 * The preview is shifted by PrintViewModel's X and Y offsets, once after a delay and again on
 * every offset change. The configured print direction picks the axis and sign of each shift.
 */
package com.symenex.gprinter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContract;

import com.bumptech.glide.Glide;
import com.symenex.gprinter.ui.viewmodel.PrintViewModel;
import com.symenex.printer.R;

import v4.LabelQRCodeView;

import x4.AppHolder;

/**
 * 打印页：接收预览 Bitmap，按打印方向与偏移展示打印预览。
 */
public final class PrintActivity extends xyz.mxlei.mvvmx.base.b_2<LabelQRCodeView, PrintViewModel> {
    public static final Companion companion = new Companion();

    /**
     * Consumed once, so a recreated activity finds it null and shows no preview.
     */
    private static Bitmap pendingBitmap;

    /**
     * 供 ActivityResultContract 传递 Bitmap
     */
    public static final void setPendingBitmap(Bitmap bitmap) {
        pendingBitmap = bitmap;
    }

    /**
     * The connect screen is opened without finishing, so this screen stays beneath it.
     */
    private static final void handlePrintClick(PrintActivity activity, View view) {
        if (com.prideza.sdk2.b_2.o().isEmpty()) {
            // 没有连接打印机，跳转连接页
            activity.startActivity(new Intent(activity, ConnectPrinterActivity.class));
        } else {
            // 已连接，返回成功结果
            activity.setResult(-1);
            activity.finish();
        }
    }

    /**
     * Runs after layout, because offsets applied while the preview still had width and height 0
     * produced no shift.
     */
    private static final void syncPreviewOffsets(PrintActivity activity) {
        activity.applyXOffset(((PrintViewModel) activity.K).getOffsetX().o());
        activity.applyYOffset(((PrintViewModel) activity.K).getOffsetY().o());
    }

    private static final void onXOffsetChanged(PrintActivity activity, Integer num) {
        activity.applyXOffset(num.intValue());
    }

    private static final void onYOffsetChanged(PrintActivity activity, Integer num) {
        activity.applyYOffset(num.intValue());
    }

    /**
     * Scales the offset by preview size over label size. Direction 0 shifts right, 180 left, 90 up
     * and 270 down, and the last two use height over label height. Example: direction 0, preview
     * 400 px wide, label width 40 and offset 2 give 400*2/40 = 20 px. Any other direction changes
     * nothing.
     */
    private final void applyXOffset(float f2) {
        int printDirection = AppHolder.INSTANCE.getPrinterSettings().getPrintDirection();
        if (printDirection == 0) {
            ((LabelQRCodeView) this.J).ivPreview.setTranslationX((((LabelQRCodeView) this.J).ivPreview.getWidth() * f2) / AppHolder.INSTANCE.getPrinterSettings().getLabelWidth());
        } else if (printDirection == 90) {
            ((LabelQRCodeView) this.J).ivPreview.setTranslationY((((LabelQRCodeView) this.J).ivPreview.getHeight() * (-f2)) / AppHolder.INSTANCE.getPrinterSettings().getLabelHeight());
        } else if (printDirection == 180) {
            ((LabelQRCodeView) this.J).ivPreview.setTranslationX(((-f2) * ((LabelQRCodeView) this.J).ivPreview.getWidth()) / AppHolder.INSTANCE.getPrinterSettings().getLabelWidth());
        } else {
            if (printDirection != 270) {
                return;
            }
            ((LabelQRCodeView) this.J).ivPreview.setTranslationY((((LabelQRCodeView) this.J).ivPreview.getHeight() * f2) / AppHolder.INSTANCE.getPrinterSettings().getLabelHeight());
        }
    }

    /**
     * Uses the same scheme for Y: 0 shifts down, 180 up, 90 right and 270 left, and every branch
     * scales by preview height over label height. Example: direction 90, height 300 px, label
     * height 30 and offset 3 give translationX 30 px.
     */
    private final void applyYOffset(float f2) {
        int printDirection = AppHolder.INSTANCE.getPrinterSettings().getPrintDirection();
        if (printDirection == 0) {
            ((LabelQRCodeView) this.J).ivPreview.setTranslationY((((LabelQRCodeView) this.J).ivPreview.getHeight() * f2) / AppHolder.INSTANCE.getPrinterSettings().getLabelHeight());
        } else if (printDirection == 90) {
            ((LabelQRCodeView) this.J).ivPreview.setTranslationX((((LabelQRCodeView) this.J).ivPreview.getHeight() * f2) / AppHolder.INSTANCE.getPrinterSettings().getLabelHeight());
        } else if (printDirection == 180) {
            ((LabelQRCodeView) this.J).ivPreview.setTranslationY(((-f2) * ((LabelQRCodeView) this.J).ivPreview.getHeight()) / AppHolder.INSTANCE.getPrinterSettings().getLabelHeight());
        } else {
            if (printDirection != 270) {
                return;
            }
            ((LabelQRCodeView) this.J).ivPreview.setTranslationX(((-f2) * ((LabelQRCodeView) this.J).ivPreview.getHeight()) / AppHolder.INSTANCE.getPrinterSettings().getLabelHeight());
        }
    }

    @Override
    public int Q(Bundle savedInstanceState) {
        return R.layout.activity_print;
    }

    @Override
    public void R() {
        super.R();
        ((LabelQRCodeView) this.J).btnPrint.setOnClickListener(view -> handlePrintClick(PrintActivity.this, view));

        // 渲染预览 Bitmap
        if (pendingBitmap != null) {
            // Glide loads asynchronously, and the 500 ms delay that follows gives the view time to
            // be laid out before the offsets read its size.
            Glide.with(this).load(pendingBitmap).into(((LabelQRCodeView) this.J).ivPreview);
            pendingBitmap = null;

            // 延迟后应用偏移
            ((LabelQRCodeView) this.J).ivPreview.postDelayed(() -> syncPreviewOffsets(PrintActivity.this), 500);
        }
    }

    @Override
    public int T() {
        return 11;
    }

    @Override
    public void W() {
        super.W();
        ((PrintViewModel) this.K).getOffsetXLive().g(this, offset -> onXOffsetChanged(PrintActivity.this, offset));
        ((PrintViewModel) this.K).getOffsetYLive().g(this, offset -> onYOffsetChanged(PrintActivity.this, offset));
    }

    /**
     * 用于 ActivityResultContract 的跳转参数构造
     */
    public static final class PrintContract extends ActivityResultContract<Bitmap, Boolean> {
        @Override
        public Intent createIntent(Context context, Bitmap input) {
            PrintActivity.setPendingBitmap(input);
            return new Intent(context, PrintActivity.class);
        }

        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            // True only for RESULT_OK; leaving with back gives RESULT_CANCELED and so false.
            return resultCode == -1;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
