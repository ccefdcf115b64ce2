/*
 * Lists the fonts known to Repo, sorted by id, and lets the user download one that is not yet
 * present. onCreate fills the list. A click on a missing font asks for confirmation, then shows
 * download progress in the loading indicator. On completion it writes the same Font back into its
 * slot so the bound list redraws that row.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableArrayList;

import com.symenex.data.entity.Font;
import com.symenex.printer.R;

import itembinding.ItemBinding;

import repo.Repo;

import listener.ItemClickListener;

import dialog.MessageDialog;

import mainthread.UiSchedulers;

import collections.ListUtils;

import xyz.mxlei.mvvmx.base.BaseViewModel;

import utils.ToastUtils;

public final class FontViewModel extends BaseViewModel {

    /**
     * Declared before fontAdapter because field initializers run in order. The adapter's
     * initializer passes this listener as an extra variable to every list_item_font2 row, and it
     * would be null if declared later.
     */
    private final FontItemClickListener         itemClickListener = new FontItemClickListener();
    private final ObservableArrayList<Font>   fonts             = new ObservableArrayList<>();
    private final ItemBinding<Font> fontAdapter       = ItemBinding.<Font>of(2, R.layout.list_item_font2)
                                                                   .bindExtra(3, itemClickListener);

    public FontViewModel(Application application) {
        super(application);
    }

    public final ItemBinding<Font> getFontAdapter() {
        return fontAdapter;
    }

    public final ObservableArrayList<Font> getFonts() {
        return fonts;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadFonts();
    }

    public final void loadFonts() {
        // Clearing first lets a repeated call rebuild the list instead of appending duplicates.
        fonts.clear();
        fonts.addAll(ListUtils.sortedWith(Repo.INSTANCE.getFonts(), new FontIdComparator<>()));
    }

    private final class FontItemClickListener implements ItemClickListener<Font> {

        @Override
        public void onItemClick(View view, Font font) {
            // Clicks on fonts that already exist do nothing; only missing fonts open the download
            // prompt.
            if (!font.isExist()) {
                MessageDialog.create()
                   .setContent(R.string.setting_if_download_font)
                   .setNegativeText(android.R.string.cancel)
                   .setPositiveText(android.R.string.ok)
                   .setOnPositiveClickListener((dialog, v) -> {
                       FontViewModel.this.showLoading(view.getContext().getString(R.string.setting_downloading));
                       Repo.INSTANCE.downloadFont(font)
                                 .observeOn(UiSchedulers.mainThread())
                                 .doOnNext(t -> FontViewModel.this.showLoading(t + "%"))
                                 .doOnError(t -> {
                                     FontViewModel.this.hideLoading();
                                     ToastUtils.show(R.string.setting_download_fail);
                                 })
                                 .doOnComplete(() -> {
                                     FontViewModel.this.hideLoading();
                                     ToastUtils.show(R.string.setting_download_success);

                                     // If the font is no longer in the list, e.g. after loadFonts
                                     // ran again, index is -1 and nothing is set. Setting the same
                                     // object back makes the ObservableArrayList notify its
                                     // listeners, so the row rebinds.
                                     int index = fonts.indexOf(font);

                                     if (index >= 0) {
                                         fonts.set(index, font);
                                     }
                                 })
                                 .subscribe(t -> { }, t -> { });

                       return false;
                   })
                   .show();
            }
        }
    }

}
