/*
 * Keeps the scan screen's torch state as a Boolean LiveData that toggleTorch inverts on each
 * click.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class BarcodeScanViewModel extends BaseViewModel {
  /**
   * Starts at false, so the unboxing in toggleTorch never meets null.
   */
  private final MutableLiveData<Boolean> torchOn = new MutableLiveData<>(Boolean.valueOf(false));

  public BarcodeScanViewModel(Application app) {
    super(app);
  }

  public final MutableLiveData<Boolean> getTorchOn() {
    return torchOn;
  }

  public final void toggleTorch(View v) {

    MutableLiveData<Boolean> liveData = torchOn;
    Object current = liveData.e();
    liveData.m(!((Boolean) current).booleanValue());
  }
}
