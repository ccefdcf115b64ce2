/*
 * Starts one label fetch when the screen is set up, then wires two refresh-layout callbacks to
 * fetchLabels(true) and fetchLabels(false). Each loading event from RandomLabelViewModel, whatever
 * fetch caused it, calls both finishLoadMore() and finishRefresh() on the refresh layout.
 */
package com.symenex.gprinter.ui.activity;

import android.os.Bundle;

import com.symenex.gprinter.ui.viewmodel.RandomLabelViewModel;
import com.symenex.printer.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.symenex.base.base.BaseActivity;
import com.symenex.printer.databinding.ActivityRandomLabelBinding;

/**
 * 随机标签页：通过 `RandomLabelViewModel` 加载标签数据，并在列表中刷新或加载更多。
 */
public final class RandomLabelActivity extends BaseActivity<ActivityRandomLabelBinding, RandomLabelViewModel> {
    /**
     * Passes true; the RefreshLayout argument is ignored, as it is in onPageBackward.
     */
    private static final void onPageForward(RandomLabelActivity activity, RefreshLayout labelDateView) {
        ((RandomLabelViewModel) activity.viewModel).fetchLabels(true);
    }

    private static final void onPageBackward(RandomLabelActivity activity, RefreshLayout labelDateView) {
        ((RandomLabelViewModel) activity.viewModel).fetchLabels(false);
    }

    /**
     * The event payload is unused, and both calls run on every event rather than only on the one
     * matching the finished request.
     */
    private static final void onRefreshRequested(RandomLabelActivity activity, Void r5) {
        ((ActivityRandomLabelBinding) activity.binding).refreshLayout.finishLoadMore();
        ((ActivityRandomLabelBinding) activity.binding).refreshLayout.finishRefresh();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_random_label;
    }

    @Override
    public void initData() {
        super.initData();
        RandomLabelViewModel viewModel = (RandomLabelViewModel) this.viewModel;
        // Runs once per initData(), before the callbacks are registered, so the first batch does not wait
        // for user action.
        viewModel.fetchLabels(false);
        ((ActivityRandomLabelBinding) this.binding).refreshLayout.setOnRefreshListener(labelDateView -> onPageForward(RandomLabelActivity.this, labelDateView));
        ((ActivityRandomLabelBinding) this.binding).refreshLayout.setOnLoadMoreListener(labelDateView -> onPageBackward(RandomLabelActivity.this, labelDateView));
    }

    @Override
    public int initVariableId() {
        return 11;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        ((RandomLabelViewModel) this.viewModel).getLoadingEvent().observe(this, r5 -> onRefreshRequested(RandomLabelActivity.this, r5));
    }
}
