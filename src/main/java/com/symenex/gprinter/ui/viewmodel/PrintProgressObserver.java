/*
 * Receives 0-based progress indices from ImagePrinter.printImages and shows them in a loading
 * dialog. onSubscribe opens a PrintSession and shows the dialog, and onNext rewrites its message.
 * onError and onComplete both end the session, close the dialog and show a toast. The format
 * string takes the 1-based page and the model's print count.
 */
package com.symenex.gprinter.ui.viewmodel;

import com.symenex.gprinter.utils.PrintSession;
import com.symenex.printer.R;

import common.AppLog;
import common.ToastUtils;

import dialog.LoadingDialog;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Locale;

// 壓縮列印時依進度更新對話框訊息
public final class PrintProgressObserver implements Observer<Integer> {
  PrintProgressObserver(PrintPdfViewModel model, LoadingDialog dialog, String sendingFormator) {
    this.model = model;
    this.dialog = dialog;
    this.sendingFormator = sendingFormator;
  }

  final PrintPdfViewModel model;

  final LoadingDialog dialog;

  final String sendingFormator;

  public void updateProgress(int index) {
    // Index 0 is shown as page 1, next to the print count from the model's settings copy.
    String message =
        String.format(
            Locale.US,
            this.sendingFormator,
            index + 1,
            PrintPdfViewModel.getPrintSettings(this.model).getPrintCount());
    this.dialog.setMessage(message);
  }

  @Override
  public void onError(Throwable ex) {
    ex.printStackTrace();
    AppLog.error("列印錯誤 : " + ex);
    PrintSession.end();
    this.dialog.dismiss();
    ToastUtils.show(R.string.print_error);
  }

  @Override
  public void onComplete() {
    PrintSession.end();
    this.dialog.dismiss();
    ToastUtils.show(R.string.print_complete);
  }

  @Override
  public void onSubscribe(Disposable d) {
    PrintSession.begin(this.model.C());
    this.dialog.setMessage(
        String.format(
            Locale.US,
            this.sendingFormator,
            1,
            PrintPdfViewModel.getPrintSettings(this.model).getPrintCount()));
    this.dialog.show();
  }

  @Override
  public void onNext(Integer index) {
    updateProgress(index.intValue());
  }
}
