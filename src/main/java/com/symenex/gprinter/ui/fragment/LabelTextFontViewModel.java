/*
 * Adds no state or behavior to BaseLabelEditViewModel for LabelText labels; the constructor only
 * forwards the Application.
 */
package com.symenex.gprinter.ui.fragment;

import android.app.Application;

import androidx.annotation.NonNull;

import com.symenex.data.entity.LabelText;
import com.symenex.gprinter.ui.viewmodel.BaseLabelEditViewModel;

public final class LabelTextFontViewModel
        extends BaseLabelEditViewModel<LabelText> {

    public LabelTextFontViewModel(@NonNull Application app) {
        super(app);
    }
}
