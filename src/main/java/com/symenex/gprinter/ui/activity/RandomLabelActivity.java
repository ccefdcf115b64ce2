/*
 * Starts one label fetch when the screen is set up, then wires two refresh-layout callbacks to
 * fetchLabels(true) and fetchLabels(false). Each loading event from RandomLabelViewModel, whatever
 * fetch caused it, calls both r() and w() on the refresh layout.
 */
package com.symenex.gprinter.ui.activity;

import android.os.Bundle;

import com.symenex.gprinter.ui.viewmodel.RandomLabelViewModel;
import com.symenex.printer.R;

import q4.BaseActivity;

import v4.ActivityRandomLabelBinding;

import x5.LabelDateView;

/**
 * 随机标签页：通过 `RandomLabelViewModel` 加载标签数据，并在列表中刷新或加载更多。
 */
public final class RandomLabelActivity extends BaseActivity<ActivityRandomLabelBinding, RandomLabelViewModel> {
    /**
     * Passes true; the LabelDateView argument is ignored, as it is in onPageBackward.
     */
    private static final void onPageForward(RandomLabelActivity activity, LabelDateView labelDateView) {
        ((RandomLabelViewModel) activity.K).fetchLabels(true);
    }

    private static final void onPageBackward(RandomLabelActivity activity, LabelDateView labelDateView) {
        ((RandomLabelViewModel) activity.K).fetchLabels(false);
    }

    /**
     * The event payload is unused, and both calls run on every event rather than only on the one
     * matching the finished request.
     */
    private static final void onRefreshRequested(RandomLabelActivity activity, Void r5) {
        ((ActivityRandomLabelBinding) activity.J).refreshLayout.r();
        ((ActivityRandomLabelBinding) activity.J).refreshLayout.w();
    }

    @Override
    public int Q(Bundle savedInstanceState) {
        return R.layout.activity_random_label;
    }

    @Override
    public void R() {
        super.R();
        RandomLabelViewModel viewModel = (RandomLabelViewModel) K;
        // Runs once per R(), before the callbacks are registered, so the first batch does not wait
        // for user action.
        RandomLabelViewModel.fetchLabelsWithDefaults$default(viewModel, false, 1, null);
        ((ActivityRandomLabelBinding) this.J).refreshLayout.K(labelDateView -> onPageForward(RandomLabelActivity.this, labelDateView));
        ((ActivityRandomLabelBinding) this.J).refreshLayout.J(labelDateView -> onPageBackward(RandomLabelActivity.this, labelDateView));
    }

    @Override
    public int T() {
        return 11;
    }

    @Override
    public void W() {
        super.W();
        ((RandomLabelViewModel) this.K).getLoadingEvent().g(this, r5 -> onRefreshRequested(RandomLabelActivity.this, r5));
    }
}
