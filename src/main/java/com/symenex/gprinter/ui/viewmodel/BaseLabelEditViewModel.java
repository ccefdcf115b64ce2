/*
 * Generic base that shares one MutableLiveData of a Label subtype among label editors.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.symenex.data.entity.Label;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public class BaseLabelEditViewModel<T extends Label> extends BaseViewModel {
  public MutableLiveData<T> label;

  public BaseLabelEditViewModel(Application app) {
    super(app);
  }

  public final void notifyLabelChanged() {
    // Hands the same object back to the holder so that observers rerun after in-place edits;
    // throws NullPointerException if setLabel was never called.
    getLabel().m(getLabel().e());
  }

  public final MutableLiveData<T> getLabel() {
    return label;
  }

  public final void setLabel(MutableLiveData<T> label) {

    this.label = label;
  }
}
