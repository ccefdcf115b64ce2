/*
 * Holds state for a label edit screen: the LabelBoardEntity being edited, a content string for
 * data binding and a title LiveData, both of which start as empty strings. setLabelEntity must run
 * before getLabelEntity, which otherwise throws UninitializedPropertyAccessException.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.symenex.data.entity.db.LabelBoardEntity;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class LabelEditViewModel extends BaseViewModel {
    public LabelBoardEntity labelEntity;
    private final ObservableField<String> contentObservable;
    private final MutableLiveData<String> titleLiveData;

    public final LabelBoardEntity getLabelEntity() {
        LabelBoardEntity labelBoardEntity = this.labelEntity;
        if (labelBoardEntity != null) return labelBoardEntity;
        throw new kotlin.UninitializedPropertyAccessException("lateinit property labelEntity has not been initialized");
    }

    public final ObservableField<String> getContentObservable() {
        return this.contentObservable;
    }

    public final MutableLiveData<String> getTitleLiveData() {
        return this.titleLiveData;
    }

    public final void setLabelEntity(LabelBoardEntity labelBoardEntity) {
        this.labelEntity = labelBoardEntity;
    }

    public LabelEditViewModel(Application app) {
        super(app);
        this.titleLiveData = new MutableLiveData<>("");
        this.contentObservable = new ObservableField<>("");
    }
}
