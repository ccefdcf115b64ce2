/*
 * Backs an online label browser. Categories are fetched once when the view model is created. A
 * search resets paging and replaces the label list, and load-more fetches the next page into a
 * separate list. Every request goes through the app-wide API held by AppHolder, and most are
 * passed through RxSchedulers.ioToMain before their callbacks touch the LiveData fields. The page
 * counter is the only state that search and load-more share, so a search has to run before
 * load-more for the page numbers to line up with the list on screen.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.symenex.data.entity.http.response.HttpResponse;
import com.symenex.data.entity.http.response.LabelCategoryResponse;
import com.symenex.data.entity.http.response.LabelPublicResponse;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import common.RxSchedulers;
import common.ToastUtils;

import app.AppHolder;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class MainOnlineViewModel extends BaseViewModel {
    /**
     * Receives only the record list that the category request in onCreate extracts from its
     * response.
     */
    private MutableLiveData<List<LabelCategoryResponse.LabelCategory>> categories = new MutableLiveData<>();
    private MutableLiveData<List<LabelPublicResponse.LabelPublic>> labels = new MutableLiveData<>();
    /**
     * Fixed at 10 by the constructor and sent as the page size on every query, for both search and
     * load-more.
     */
    private final int pageSize;
    private MutableLiveData<List<LabelPublicResponse.LabelPublic>> moreLabels = new MutableLiveData<>();
    /**
     * Holds the last page shown. Search resets it to 1, load-more asks for page + 1, and
     * onMoreLoaded advances it only when that page had records. Example: after a search page is 1,
     * so load-more asks for 2. If page 2 has records, page becomes 2 and the next call asks for 3.
     * If page 2 comes back empty, page stays 1 and the next call asks for 2 again.
     */
    private int page = 1;

    // 显示Toast
    private static void showResponseMessage(HttpResponse res) {
        ToastUtils.show(res.getMsg());
    }

    public final void collectLabel(LabelPublicResponse.LabelPublic labelPublic) {
        if (labelPublic != null) {
            // Only the server's message is shown; the response code is never checked, so any reply
            // just produces a toast.
            AppHolder.instance.api().saveLabel(labelPublic).compose(RxSchedulers.ioToMain())
                    .doOnNext(new Consumer<HttpResponse>() {
                        @Override
                        public void accept(HttpResponse res) {
                            showResponseMessage(res);
                        }
                    }).subscribe(res -> { }, throwable -> throwable.printStackTrace());
        }
    }

    public final MutableLiveData<List<LabelCategoryResponse.LabelCategory>> getCategories() {
        return this.categories;
    }

    public MainOnlineViewModel(Application app) {
        super(app);
        this.pageSize = 10;
    }

    // 搜索回调
    private static void onSearchLoaded(MainOnlineViewModel vm, LabelPublicResponse res) {
        // A non-200 code passes nothing to labels, while a failed request (onSearchFailed) passes
        // null, so observers can see either the old list or null.
        if (res.getCode() == 200) {
            vm.labels.m(res.getData().getRecords());
        }
    }

    private static void onSearchFailed(MainOnlineViewModel vm, Throwable err) {
        err.printStackTrace();
        vm.labels.m(null);
    }

    // 未传 keyword 时按空串搜索
    public static void searchLabelsDefault(MainOnlineViewModel vm, long categoryId, String keyword, int mask,
            Object marker) {
        // Bit 2 of mask picks the default keyword. Example: mask 2 with keyword "abc" searches
        // with an empty string, while mask 0 searches "abc".
        vm.searchLabels(categoryId, (mask & 2) != 0 ? "" : keyword);
    }

    public final void searchLabels(long categoryId, String keyword) {
        final MainOnlineViewModel vm = this;
        // Resetting here keeps a later loadMoreLabels in step with the fresh result list: its
        // first call asks for page 2.
        vm.page = 1;
        AppHolder.instance.api().queryLabels(categoryId, vm.page, vm.pageSize, keyword)
                .compose(RxSchedulers.ioToMain())
                .subscribe(
                        response -> onSearchLoaded(vm, response),
                        throwable -> onSearchFailed(vm, throwable));
    }

    // 分页回调
    private static void onMoreLoaded(MainOnlineViewModel vm, LabelPublicResponse res) {
        // On success, even an empty page goes to moreLabels as a list, whereas both failure paths
        // pass null.
        if (res.getCode() == 200) {
            // 加载成功
            if (res.getData().getRecords().size() > 0) {
                vm.page++;
            }
            vm.moreLabels.m(res.getData().getRecords());
        } else {
            // 加载失败
            vm.moreLabels.m(null);
        }
    }

    private static void onMoreFailed(MainOnlineViewModel vm, Throwable err) {
        err.printStackTrace();
        vm.moreLabels.m(null);
    }

    public final void loadMoreLabels(long categoryId, String keyword) {
        final MainOnlineViewModel vm = this;
        // The counter is not advanced here; onMoreLoaded does that only after a non-empty reply,
        // so two load-more calls made before the first reply both ask for the same page.
        AppHolder.instance.api().queryLabels(categoryId, vm.page + 1, vm.pageSize, keyword)
                .compose(RxSchedulers.ioToMain()).subscribe(
                        response -> onMoreLoaded(vm, response),
                        throwable -> onMoreFailed(vm, throwable));
    }

    public final MutableLiveData<List<LabelPublicResponse.LabelPublic>> getMoreLabels() {
        return this.moreLabels;
    }

    public final MutableLiveData<List<LabelPublicResponse.LabelPublic>> getLabels() {
        return this.labels;
    }

    // 分类回调
    private static List transformCategory(LabelCategoryResponse res) {
        return res.getData().getRecords();
    }

    private static void onCategoryLoaded(MainOnlineViewModel vm, List list) {
        vm.categories.m(list);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final MainOnlineViewModel vm = this;
        // Categories are requested once per view-model lifetime. The map step unwraps the response
        // to its record list before the result reaches onCategoryLoaded.
        AppHolder.instance.api().getLabelCategories().map(response -> transformCategory(response))
                .compose(RxSchedulers.ioToMain())
                .subscribe(list -> onCategoryLoaded(vm, list), throwable -> throwable.printStackTrace());
    }

    public final void deleteLabel(long labelId) {
        // This chain has no RxSchedulers.ioToMain step and no callbacks, so nothing in the view
        // model changes after a deletion.
        AppHolder.instance.api().removeLabel(labelId).subscribeOn(m7.a_2.b())
                .subscribe(res -> { }, throwable -> throwable.printStackTrace());
    }
}
