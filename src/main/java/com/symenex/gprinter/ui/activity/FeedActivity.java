/*
 * Feedback screen that only binds the activity_feed layout to FeedbackViewModel through the base
 * activity, so any behaviour lives in the view model and layout.
 */
package com.symenex.gprinter.ui.activity;

import android.os.Bundle;

import com.symenex.gprinter.ui.viewmodel.FeedbackViewModel;
import com.symenex.printer.R;

import base.BaseActivity;

import databinding.ActivityFeedBinding;

public final class FeedActivity extends BaseActivity<ActivityFeedBinding, FeedbackViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feed;
    }

    @Override
    public int initVariableId() {
        return 11;
    }
}
