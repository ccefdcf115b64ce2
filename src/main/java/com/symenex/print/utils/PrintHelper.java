package com.symenex.print.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prideza.sdk.Printer;
import com.prideza.sdk.PrinterConfig;
import com.prideza.sdk.model.Dpi;
import com.prideza.sdk.model.Instruction;
import com.symenex.base.util.BitmapUtil;
import com.symenex.data.entity.SettingParam;

import java.util.List;

import io.reactivex.Observable;

/**
 * Prints page pictures as ESC labels in one run on the connected printer, each page scaled to the
 * label width and printed printCount times.
 */
public final class PrintHelper {
    private PrintHelper() {
    }

    /**
     * Starts at index start; emits the index of each page once it has been sent, then completes.
     */
    public static Observable<Integer> printImages(List<String> paths, SettingParam param, int start) {
        return Observable.create(emitter -> {
            int dotsPerMm = param.getDpi() == 200 ? 8 : 12;
            for (int i = start; i < paths.size(); i++) {
                Bitmap page = BitmapFactory.decodeFile(paths.get(i));
                int width = param.getLabelWidth() * dotsPerMm;
                Bitmap label = BitmapUtil.resizeBitmap(page, width, Math.round((float) width / page.getWidth() * page.getHeight()));
                PrinterConfig config = new PrinterConfig();
                config.setDpi(param.getDpi() == 300 ? Dpi.DPI_300 : Dpi.DPI_203);
                config.setInstruction(Instruction.ESC);
                config.setCompressBitmap(param.isCompressContent());
                config.setDensity(param.getPrintConcentration());
                config.setSpeed(param.getPrintSpeed());
                config.setLabelWidth(param.getLabelWidth());
                config.setLabelHeight(label.getHeight() / dotsPerMm);
                config.setBeep(param.isSound());
                Printer.print(label, param.getPrintCount(), config);
                emitter.onNext(i);
            }
            emitter.onComplete();
        });
    }
}
