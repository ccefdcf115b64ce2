/*
 * Handles the buttons of the second label menu. Frame and date buttons post new labels on RxBus as
 * LabelBoardEvent 3, and the clear button posts event 4 with no label. Settings opens a file
 * chooser with request code 10, and goods starts GoodsMainActivity.
 */
package com.symenex.gprinter.ui.fragment;

import android.app.Application;
import android.view.View;

import com.symenex.data.entity.Label;
import com.symenex.data.entity.LabelDate;
import com.symenex.gprinter.entity.LabelFrame;
import com.symenex.data.entity.event.LabelBoardEvent;
import com.symenex.gprinter.ui.activity.GoodsMainActivity;
import com.symenex.gprinter.utils.ActivityUtils;
import com.symenex.gprinter.utils.FileUtils;

import e9.AppLog;

import y8.RxBus;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class LabelMenu2ViewModel extends BaseViewModel {
    public LabelMenu2ViewModel(Application app) {
        super(app);
    }

    // posts an add event for the new label to the label board
    private void addLabel(Label label) {
        if (label == null) {
            return;
        }
        AppLog.e("addLabel event " + label);
        RxBus.getDefault().post(new LabelBoardEvent(3, label, null));
    }

    public void onSettingsClick(View v) {
        FileUtils.openFileChooser(ActivityUtils.findActivity(v.getContext()), 10);
    }

    public void onFrameClick(View v) {
        this.addLabel(new LabelFrame());
    }

    public void onDateClick(View v) {
        // Dates start with a 24-hour pattern that shows minutes but no seconds.
        Label label = new LabelDate();
        ((LabelDate) label).setFormat("yyyy-MM-dd HH:mm");
        addLabel(label);
    }

    public void onGoodsClick(View v) {
        this.startActivity(GoodsMainActivity.class);
    }

    public void onClearClick(View v) {
        RxBus.getDefault().post(new LabelBoardEvent(4, null, null));
    }
}
