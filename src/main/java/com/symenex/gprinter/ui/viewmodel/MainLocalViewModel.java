/*
 * Shows the label boards stored on the device as an observable list bound to item views, reading
 * them from the label DAO one page at a time and parsing each entry's JSON into a LabelBoard
 * before display. Tapping an item opens the editor, or toggles its selection flag while select
 * mode is on; the delete, share and upload actions then read those flags. A
 * LabelBoardLocalChangedEvent on the RxBus reloads the list at once while the screen is visible,
 * or is held in pendingEvent and replayed after a delay on the next resume. DAO and network work
 * runs on the io scheduler, and results reach the list on the main thread.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.l_2;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.n_2;
import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.gprinter.entity.event.LabelBoardLocalChangedEvent;
import com.symenex.gprinter.ui.activity.LabelEditActivity;
import com.symenex.gprinter.ui.activity.LoginActivity;
import com.symenex.gprinter.ui.activity.RandomLabelActivity;
import com.symenex.gprinter.ui.activity.UploadLabelActivity;
import com.symenex.gprinter.utils.FileProviderHelper;
import com.symenex.printer.R;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import app.AppHolder;
import bus.RxBus;
import common.AppLog;
import common.RxTransformers;
import common.ToastUtils;
import dialog.ConfirmDialog;
import listener.ItemClickListener;
import listener.ItemLongClickListener;
import mainthread.MainThreadScheduler;
import com.github.lorvotra.permission.CheckPermission;
import rx.RxSchedulers;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class MainLocalViewModel extends BaseViewModel {

    /**
     * refresh resets page to 0, and loadMore asks for page + 1 and only moves page forward when
     * that page has rows. Example: after a refresh page is 0, loadMore queries page 1 and, if it
     * returns 3 rows, page becomes 1; an empty result leaves page unchanged, so the next call asks
     * for the same page again.
     */
    private final int pageSize = 15;
    private int page;
    /**
     * True between onResume and onStop; the bus handler uses it to choose between reloading now
     * and deferring.
     */
    private boolean visible;
    /**
     * Only the latest deferred event is kept; any refresh clears it.
     */
    private LabelBoardLocalChangedEvent pendingEvent;

    /**
     * Starts false; a long press or select-all turns it on and clearSelection turns it off. The
     * click listener reads it to choose between toggling and opening.
     */
    private final MutableLiveData<Boolean> selectMode = new MutableLiveData<>(false);
    /**
     * Only ever set to true, once each load, sync, page or search finishes, whether it succeeded
     * or failed.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Holds "rect" or "oval" once a shape selector is clicked; it has no initial value.
     */
    private final MutableLiveData<String> shapeType = new MutableLiveData<>();

    private final ObservableArrayList<LabelBoardEntity> items = new ObservableArrayList<>();
    private final ItemBinding<LabelBoardEntity> itemBinding;
    private final l_2 boardInfo;

    public MutableLiveData<Boolean> getSelectMode() {
        return selectMode;
    }

    public MutableLiveData<String> getShapeType() {
        return shapeType;
    }

    public l_2 getBoardInfo() {
        return boardInfo;
    }

    private final ItemClickListener<LabelBoardEntity> itemClickListener = (v, e) -> {
        // indexOf relies on equals, so a click on an entry that is no longer in the list gives -1
        // and is ignored.
        int position = items.indexOf(e);
        if (position >= 0) {
            if (Boolean.TRUE.equals(selectMode.getValue())) {
                items.get(position).setSelected(!items.get(position).getSelected());
                // Setting the same element back at its index makes the ObservableArrayList raise a
                // change for that position, so the bound row redraws with the flipped flag.
                items.set(position, items.get(position));
            } else {
                LabelEditActivity.launcher.start(v.getContext(), items.get(position));
            }
        }
    };

    private final ItemLongClickListener<LabelBoardEntity, Boolean> itemLongClickListener = (v, e) -> {
        int position = items.indexOf(e);
        // A long press always switches select mode on and toggles the pressed entry, even if
        // select mode was already on; returning true reports the press as handled.
        selectMode.setValue(true);
        items.get(position).setSelected(!items.get(position).getSelected());
        items.set(position, items.get(position));
        return true;
    };

    private final ItemClickListener<LabelBoardEntity> syncClickListener = (v, e) -> {
        // Entries that are already synced, or are currently selected, open no dialog.
        if (e.getSync() || e.getSelected()) return;

        // Login state is read at tap time, so the same tap gives either the upload dialog or a
        // prompt to log in.
        ConfirmDialog dlg = AppHolder.INSTANCE.isLoggedIn() ? ConfirmDialog.create()
                .title(R.string.print_label_sync_title)
                .message(R.string.print_label_sync_msg)
                .positiveButton(R.string.print_label_sync, (d, view) -> {
                    showLoading(v.getContext().getString(R.string.print_loading));
                    // The index is looked up again after the upload because the list may change
                    // while it runs. On code 200 with the entry still present, the server's
                    // content, id and update time are copied into the entity and saved, and the
                    // index is emitted after the save.
                    AppHolder.INSTANCE.uploadPrivateLabel(e, true)
                            .flatMap(res -> {
                                int n = items.indexOf(e);
                                if (res.getCode() == 200 && n >= 0) {
                                    e.setSync(true);
                                    e.setJson(res.getData().getContent());
                                    e.setRemotePrivateId(res.getData().getId());
                                    e.setUpdateTime(res.getData().getUpdateTime().getTime());
                                    return Observable.fromSingle(AppHolder.INSTANCE.getLabelDao().saveEntity(e))
                                            .map(integer -> n);
                                }
                                // Failed or out-of-list results still emit the index, which may be
                                // -1, so the loading indicator is hidden in every case.
                                return Observable.just(n);
                            })
                            .delay(200, TimeUnit.MILLISECONDS)
                            .compose(RxTransformers.transformer())
                            .doOnNext(n -> {
                                // The emission arrives after the 200 ms delay; setting the element
                                // at its own index redraws the row so its new sync state shows.
                                hideLoading();
                                if (n >= 0) items.set(n, items.get(n));
                            })
                            .doOnError(t -> {
                                hideLoading();
                                ToastUtils.show(t.getMessage());
                            })
                            .subscribe(n -> { }, t -> { });
                    return false;
                }) : ConfirmDialog.create()
                .title(R.string.print_label_sync_title)
                .message(R.string.print_label_sync_login_msg)
                .positiveButton(R.string.print_login, (d, view) -> {
                    // Without a login the dialog only opens the login screen; nothing is uploaded.
                    startActivity(LoginActivity.class);
                    return false;
                });
        dlg.show();
    };

    public ObservableArrayList<LabelBoardEntity> getItems() {
        return items;
    }

    public ItemBinding<LabelBoardEntity> getItemBinding() {
        return itemBinding;
    }

    public MainLocalViewModel(Application application) {
        super(application);
        // binding variable ids of the item layout
        itemBinding = ItemBinding.<LabelBoardEntity>of(2, R.layout.widget_template_item)
                .bindExtra(3, itemClickListener)
                .bindExtra(4, itemLongClickListener)
                .bindExtra(5, syncClickListener);
        // The count is read once here; later updates come from the bus handler in onCreate.
        boardInfo = new l_2(AppHolder.INSTANCE.getLabelCount());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The subscription is registered with addDisposable so it ends with the view model.
        // observeOn keeps visible, pendingEvent and the list on the main thread.
        addDisposable(RxBus.instance().toObservable(LabelBoardLocalChangedEvent.class)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(event -> {
                    AppLog.debug("LabelBoardLocalChangedEvent");
                    if (visible) {
                        // false reloads from the local database only and skips any server sync.
                        refresh(false);
                    } else {
                        // A later event replaces an earlier one, so at most one replay happens per
                        // resume.
                        pendingEvent = event;
                    }
                    // The count is updated whether or not the screen is visible.
                    boardInfo.p(AppHolder.INSTANCE.getLabelCount());
                }));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        if (pendingEvent != null) {
            // The held event's delay is in milliseconds; pendingEvent stays set until the delayed
            // refresh clears it.
            Observable.just(true).delay(pendingEvent.getDelay(), TimeUnit.MILLISECONDS)
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe((b) -> refresh(false));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, bus events are deferred until the next onResume.
        visible = false;
    }

    public void deleteLabel(LabelBoardEntity entity) {
        // The entry leaves the list first so the UI updates at once; the database delete then runs
        // on io. Only if the user is logged in is requestPrivateLabel called afterwards with the
        // entity's remote id.
        items.remove(entity);
        AppHolder.INSTANCE.getLabelDao().deleteEntity(entity)
                .subscribeOn(RxSchedulers.io())
                .filter((count) -> AppHolder.INSTANCE.isLoggedIn())
                .flatMap((count) -> Maybe.fromObservable(
                        AppHolder.INSTANCE.requestPrivateLabel(entity.getRemotePrivateId())))
                .subscribe(r -> { }, Throwable::printStackTrace);
    }

    public void deleteSelected(View v) {
        // The selected entries are copied before the dialog opens, so confirming deletes exactly
        // those, even if the selection changes meanwhile.
        final List<LabelBoardEntity> filter = new ArrayList<>();
        for (LabelBoardEntity item : items) {
            if (item.getSelected()) {
                filter.add(item);
            }
        }
        // With nothing selected, no dialog appears.
        if (filter.isEmpty()) return;
        ConfirmDialog.create()
                .title(R.string.print_delete_template)
                .content(String.format(Locale.US,
                        v.getContext().getString(R.string.print_delete_templete_multiply),
                        filter.size()))
                .negativeButton(android.R.string.cancel)
                .positiveButton(R.string.print_delete, (d, view) -> {
                    for (LabelBoardEntity it : filter) {
                        deleteLabel(it);
                    }
                    // After deleting, the remaining flags are reset and select mode ends.
                    clearSelection(v);
                    return false;
                })
                .show();
    }

    /**
     * Resets every entry's flag and turns select mode off; the list itself receives no change
     * event here.
     */
    public void clearSelection(View v) {
        for (LabelBoardEntity item : items) {
            item.setSelected(false);
        }
        selectMode.setValue(false);
    }

    /**
     * Selects all entries unless every entry is already selected, in which case it deselects all.
     * Example: 3 of 5 selected gives 5 of 5; 5 of 5 gives 0. An empty list counts as all selected,
     * so nothing changes, but select mode is still switched on.
     */
    public void toggleSelectAll(View v) {
        selectMode.setValue(true);
        int selectedCount = 0;
        for (LabelBoardEntity item : items) {
            if (item.getSelected()) {
                selectedCount++;
            }
        }
        if (selectedCount == items.size()) {
            for (LabelBoardEntity item : items) {
                item.setSelected(false);
            }
        } else {
            for (LabelBoardEntity item : items) {
                item.setSelected(true);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            items.set(i, items.get(i));
        }
    }

    // the storage permission is requested by an aspect woven around this method
    @CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void shareLabel(View v) {
        // Any exception while building or launching the share intent is caught and printed, so a
        // failed share leaves the selection as it was.
        try {
            final List<LabelBoardEntity> filter = new ArrayList<>();
            for (LabelBoardEntity item : items) {
                if (item.getSelected()) {
                    filter.add(item);
                }
            }
            // Only one selected entry can be shared: more than one shows a toast, and none does
            // nothing.
            if (filter.size() > 1) {
                ToastUtils.show(R.string.print_share_not_support_multifile);
                return;
            } else if (filter.isEmpty()) {
                return;
            }
            final Intent it = new Intent();
            // NEW_TASK lets the chooser start from a context that need not be an Activity.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final ArrayList<Uri> result = new ArrayList<>();
            for (LabelBoardEntity entity : filter) {
                // The file store maps the entity's JSON to a file; a null result is treated as
                // missing storage access, and the share is abandoned.
                final File file = AppHolder.INSTANCE.getFileStore().getFile(entity.getJson());
                if (file == null) {
                    ToastUtils.show(R.string.print_permission_not_granted);
                    return;
                }
                Uri uri;
                // From Android N on, file URIs cannot be handed to other apps, so a FileProvider
                // content URI with a read grant is used; older versions get a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(v.getContext(),
                            FileProviderHelper.INSTANCE.getAuthority(v.getContext()), file);
                } else {
                    uri = Uri.fromFile(file);
                }
                result.add(uri);
            }
            // Several URIs are sent with the multi-send action and a wildcard type, while a single
            // URI is sent as JSON.
            if (result.size() > 1) {
                it.setAction(Intent.ACTION_SEND_MULTIPLE);
                it.setType("*/*");
                it.putExtra(Intent.EXTRA_STREAM, result);
            } else {
                it.setAction(Intent.ACTION_SEND);
                it.setType("application/json");
                it.putExtra(Intent.EXTRA_STREAM, result.get(0));
            }
            v.getContext().startActivity(it);
            // The selection is reset only after the share activity has been started.
            clearSelection(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadLabel(View v) {
        final List<LabelBoardEntity> filter = new ArrayList<>();
        for (LabelBoardEntity item : items) {
            if (item.getSelected()) {
                filter.add(item);
            }
        }
        // The upload screen opens only when exactly one entry is selected; any other count does
        // nothing.
        if (filter.size() == 1) {
            UploadLabelActivity.LAUNCHER.launch(v.getContext(), filter.get(0));
        }
    }

    @SuppressLint("CheckResult")
    public void refresh(boolean clear) {
        page = 0;
        pendingEvent = null;
        AppHolder app = AppHolder.INSTANCE;
        if (app.isLoggedIn() && clear) {
            app.syncBoards(true).subscribeOn(RxSchedulers.io())
                    .observeOn(MainThreadScheduler.mainThread())
                    .doOnComplete(() -> refresh(false))
                    .doOnError((t) -> refresh(false))
                    .onErrorComplete()
                    .subscribe();
        } else {
            app.getLabelDao().queryPage(page, pageSize)
                    .compose(new LabelParseTransformer(getApplication()))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe((list) -> {
                        // Clear followed by addAll replaces the whole list with the first page.
                        items.clear();
                        items.addAll(list);
                        loading.setValue(true);
                    }, (t) -> {
                        t.printStackTrace();
                        loading.setValue(true);
                    });
        }
    }

    /**
     * This no-argument form always asks for a server sync when a user is logged in.
     */
    public void refresh() {
        refresh(true);
    }

    @SuppressLint("CheckResult")
    public void loadMore() {
        // Reads the page after the current one through the same parse step, and appends it to the
        // list.
        AppLog.info("loadMoreLabelBoards " + page);
        AppHolder.INSTANCE.getLabelDao()
                .queryPage(page + 1, pageSize)
                .compose(new LabelParseTransformer(getApplication()))
                .subscribeOn(RxSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe((list) -> {
                    if (!list.isEmpty()) {
                        page++;
                    }
                    items.addAll(list);
                    loading.setValue(true);
                }, (t) -> {
                    t.printStackTrace();
                    loading.setValue(true);
                });
    }

    public void openRandomLabel(View v) {
        startActivity(RandomLabelActivity.class);
    }

    @SuppressLint("CheckResult")
    public void searchLabels(String query) {
        AppHolder.INSTANCE.getLabelDao()
                .searchByName(query == null || query.isEmpty() ? "" : query)
                .map(it -> {
                    // entries whose JSON cannot be parsed are left out
                    List<LabelBoardEntity> result = new ArrayList<>(it);
                    for (LabelBoardEntity entity : it) {
                        if (entity.getLabel() == null) {
                            try {
                                entity.setLabel(AppHolder.INSTANCE.getGson().fromJson(entity.getJson(), LabelBoard.class));
                            } catch (n_2 e) {
                                e.printStackTrace();
                                result.remove(entity);
                            }
                        }
                    }
                    return result;
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe((list, t) -> {
                    if (list != null) {
                        items.clear();
                        items.addAll(list);
                    }
                    if (t != null) {
                        t.printStackTrace();
                    }
                    loading.setValue(true);
                });
    }

    /**
     * These two handlers write the only values shapeType ever receives.
     */
    public void selectRectShape(View v) {
        shapeType.setValue("rect");
    }

    public void selectOvalShape(View v) {
        shapeType.setValue("oval");
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    // parses each entity's JSON into its label
    private static final class LabelParseTransformer implements SingleTransformer<List<LabelBoardEntity>, List<LabelBoardEntity>> {
        public LabelParseTransformer(Context context) {
        }

        @Override
        public SingleSource<List<LabelBoardEntity>> apply(Single<List<LabelBoardEntity>> upstream) {
            // The copy lets failed entries be removed while the original list is iterated.
            // Entities that already have a label skip parsing, and a parsed label is stored on the
            // entity, so later passes reuse it.
            return upstream.map(it -> {
                // entries whose JSON cannot be parsed are left out
                List<LabelBoardEntity> result = new ArrayList<>(it);
                for (LabelBoardEntity entity : it) {
                    if (entity.getLabel() == null) {
                        try {
                            entity.setLabel(AppHolder.INSTANCE.getGson().fromJson(entity.getJson(), LabelBoard.class));
                        } catch (n_2 e) {
                            e.printStackTrace();
                            result.remove(entity);
                        }
                    }
                }
                return result;
            });
        }
    }
}
