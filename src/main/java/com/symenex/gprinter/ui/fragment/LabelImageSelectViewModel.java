/*
 * Backs the image picker for an image label. It shows either the user's uploaded images, led by an
 * empty entry, or the icons of one icon type fetched from the API service. onCreate fills the
 * uploaded list and requests the icon types, and selectIconType then swaps the contents of
 * imageList, which the item binding shows. Tapping the empty entry asks for storage permission and
 * then starts permissionLauncher. Tapping any other entry writes its URL into the edited label and
 * calls notifyLabelChanged.
 */
package com.symenex.gprinter.ui.fragment;

import android.app.Activity;
import android.app.Application;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.y_2;

import com.symenex.gprinter.entity.IconType;
import com.symenex.gprinter.entity.LabelImage;
import com.symenex.gprinter.entity.OssFile;
import com.symenex.gprinter.entity.http.UploadType;
import com.symenex.gprinter.ui.viewmodel.BaseLabelEditViewModel;
import com.symenex.printer.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import e9.RxSchedulers;
import e9.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import l8.ItemBinding;

import x4.AppHolder;

import x8.ItemClickListener;

import z7.Intrinsics;

public final class LabelImageSelectViewModel extends BaseLabelEditViewModel<LabelImage> {
    /**
     * Set from outside; every launch below checks it for null, so a tap before it is set does
     * nothing.
     */
    private ActivityResultLauncher<Void> permissionLauncher;
    public void setPermissionLauncher(ActivityResultLauncher<Void> permissionLauncher) {
        this.permissionLauncher = permissionLauncher;
    }

    public ActivityResultLauncher<Void> getPermissionLauncher() {
        return permissionLauncher;
    }

    public Activity getActivity() {
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.u("activity");
            activity = null;
        }
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity activity;

    private final ItemClickListener<String> itemClickListener;
    private final ObservableArrayList<String> imageList;
    private final ItemBinding<String> itemBinding;
    /**
     * Uploaded image URLs, always starting with the empty entry added in onCreate; kept apart from
     * imageList so position 0 can be shown again without a new request.
     */
    private final List<String> urls = new ArrayList<>();
    private final y_2<List<IconType>> iconTypes = new y_2<>();
    /**
     * Cache of icon URLs per type, filled on the first visit to each type so a revisited type is
     * shown without another getIcons call.
     */
    private final Map<IconType, Collection<String>> imagesByType = new LinkedHashMap<>();
    /**
     * Null while the uploaded list is shown (position 0 or a position that does not resolve to a
     * type); the click listener relies on this to tell the empty upload entry apart.
     */
    private IconType currentIconType;

    private void loadIconTypes() {
        AppHolder.INSTANCE.getApiService().getIconTypes()
                .compose(RxSchedulers.applySchedulers())
                .doOnNext(it -> {
                    iconTypes.m(it.getData());
                })
                .subscribe(it -> { }, it -> { });
    }

    /**
     * Position 0 is the uploaded list and position n (n ≥ 1) is the icon type at index n - 1, so
     * with types [A, B] position 2 selects B. The list is cleared first and stays empty until
     * cached or fetched URLs arrive.
     */
    public void selectIconType(int position) {
        imageList.clear();
        IconType type = null;
        if (position != 0) {
            List<IconType> types = iconTypes.e();
            // Guards against the types not being loaded yet or a position past the end; either
            // case leaves type null.
            if (types != null && position - 1 >= 0 && position - 1 < types.size()) {
                type = types.get(position - 1);
            }
        }
        currentIconType = type;

        if (position == 0) {
            imageList.addAll(urls);
            return;
        }
        // A position that found no type requests the types again instead of showing icons, and the
        // list stays empty.
        if (currentIconType == null) {
            loadIconTypes();
        } else {
            Collection<String> iconList = imagesByType.get(currentIconType);
            if (iconList != null) {
                imageList.addAll(iconList);
            } else {
                // First visit to this type: fetch, keep only non-empty URLs, cache them under the
                // type and show them.
                final IconType requested = currentIconType;
                AppHolder.INSTANCE.getApiService().getIcons(Objects.requireNonNull(currentIconType))
                        .compose(RxSchedulers.applySchedulers())
                        .doOnNext(it -> {
                            List<String> data = it.getData();
                            Collection<String> urls = null;
                            if (data != null) {
                                urls = new ArrayList<>();
                                for (String url : data) {
                                    if (url.length() > 0) {
                                        urls.add(url);
                                    }
                                }
                            }
                            // A response without data neither caches nor shows anything, so the
                            // next visit to the type fetches again.
                            if (urls != null) {
                                imagesByType.put(requested, urls);
                                if (Objects.equals(requested, currentIconType)) {
                                    imageList.addAll(urls);
                                }
                            }
                        })
                        .subscribe(it -> { }, it -> { });
            }
        }
    }

    public y_2<List<IconType>> getIconTypes() {
        return iconTypes;
    }

    public ItemBinding<String> getItemBinding() {
        return itemBinding;
    }

    public ObservableArrayList<String> getImageList() {
        return imageList;
    }

    public LabelImageSelectViewModel(Application app) {
        super(app);
        // Branches on currentIconType: only in the uploaded list does the empty entry open the
        // picker; every other tap, uploaded images included, becomes the label's URL.
        itemClickListener = (view, item) -> {
            // the empty entry of the uploaded list opens the image picker
            if (this.currentIconType == null && (item == null || item.length() == 0)) {
                // When the permission is already granted the launcher starts at once; otherwise it
                // is requested on every tap until granted.
                if (!XXPermissions.isGranted(this.getActivity(), Permission.MANAGE_EXTERNAL_STORAGE)) {
                    XXPermissions.with(this.getActivity())
                            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {
                                    // A partial grant launches nothing.
                                    if (!allGranted) {
                                        return;
                                    }

                                    if (permissionLauncher != null) {
                                        permissionLauncher.launch(null);
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                    // When the user chose not to be asked again, the tap ends
                                    // silently with no toast.
                                    if (doNotAskAgain) {
                                        return;
                                    }
                                    ToastUtils.show(LabelImageSelectViewModel.this.getActivity().getString(R.string.print_permission_not_granted));
                                }
                            });
                } else {
                    if (permissionLauncher != null) {
                        permissionLauncher.launch(null);
                    }
                }
            } else {
                LabelImage labelImage = this.getLabel().e();
                if (labelImage != null) {
                    labelImage.setUrl(item);
                }
                // Runs even when no label is set.
                notifyLabelChanged();
            }
        };

        imageList = new ObservableArrayList<>();
        // 2 and 3 are the generated data binding ids of the item and click listener variables
        itemBinding = ItemBinding.<String>of(2, R.layout.list_item_label_image)
                .bindExtra(3, itemClickListener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both lists are cleared so a repeated onCreate does not duplicate entries.
        urls.clear();
        imageList.clear();

        // The empty entry goes first, at index 0, so it is shown even when the request fails.
        urls.add("");
        AppHolder.INSTANCE.getApiService().getUploadFiles(UploadType.image)
                .compose(RxSchedulers.applySchedulers())
                .doOnNext(it -> {
                    if (it.getData() != null) {
                        for (OssFile ossFile : it.getData()) {
                            String url = ossFile.getUrl();
                            // Files without a URL are skipped; with three files where the second
                            // lacks a URL, urls ends as the empty entry, then the first and third
                            // URLs.
                            if (url != null && url.length() > 0) {
                                urls.add(url);
                            }
                        }
                    }
                    imageList.addAll(urls);
                })
                .doOnError( it -> {
                    // On failure only the empty entry is shown, keeping the upload action
                    // reachable.
                    imageList.addAll(urls);
                })
                .subscribe(it -> { }, it -> { });
        // Icon types are requested without waiting for the uploads, so they can be ready for
        // selectIconType.
        loadIconTypes();
    }
}
