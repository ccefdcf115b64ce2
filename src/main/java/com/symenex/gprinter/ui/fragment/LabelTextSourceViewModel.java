/*
 * Adds nothing to BaseLabelEditViewModel. It only binds that base to LabelText and passes the
 * Application through.
 */
package com.symenex.gprinter.ui.fragment;

import android.app.Application;

import com.symenex.data.entity.LabelText;
import com.symenex.gprinter.ui.viewmodel.BaseLabelEditViewModel;

public final class LabelTextSourceViewModel extends BaseLabelEditViewModel<LabelText> {
    public LabelTextSourceViewModel(Application app) {
        super(app);
    }
}
