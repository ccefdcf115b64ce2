/*
 * Handles frame-style selection for a label. The radio listener maps the checked button to a
 * numeric style on the shared board frame from LabelFramePsFragment, posts a board event and
 * refreshes the label. For the local style it first makes sure MANAGE_EXTERNAL_STORAGE is granted
 * and then launches permissionLauncher. setActivity must be called before any check change,
 * because getActivity throws while activity is unset.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResultLauncher;

import com.symenex.gprinter.entity.LabelFrame;
import com.symenex.data.entity.event.LabelBoardEvent;
import com.symenex.gprinter.entity.event.LabelFocusEvent;
import com.symenex.gprinter.ui.fragment.LabelFramePsFragment;
import com.symenex.printer.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import util.ToastUtils;
import bus.EventBus;

import java.util.List;

public final class LabelAddFrameViewModel extends BaseLabelEditViewModel<LabelFrame> {
    private final RadioGroup.OnCheckedChangeListener checkedListener = (radioGroup, checkedId) -> {
        // none maps to 0, style_a to 1, style_b to 2, and any other id, including the local style,
        // to 3.
        LabelFramePsFragment.Companion.getBoardFrame().style = checkedId == R.id.rb_frame_none ? 0: checkedId == R.id.rb_frame_style_a ? 1: checkedId == R.id.rb_frame_style_b ? 2: 3;
        if (checkedId == R.id.rb_frame_style_local) {
            // request storage permission
            if (!XXPermissions.isGranted(getActivity(),"android.permission.MANAGE_EXTERNAL_STORAGE")) {
                XXPermissions.with(getActivity())
                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                if (!doNotAskAgain) {
                                    ToastUtils.showToast(getActivity().getString(R.string.print_permission_not_granted));
                                }
                            }

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (!all) return;
                                if (permissionLauncher != null) {
                                    permissionLauncher.launch(null);
                                }

                            }
                        });
            } else {
                // permission already granted
                if (this.permissionLauncher != null) {
                    this.permissionLauncher.launch(null);
                }
            }
        }
        // Posted for every selection, including the local style before the picker returns.
        EventBus.get().post(new LabelBoardEvent(30, LabelFramePsFragment.Companion.getBoardFrame(), null, 4, null));
        // Focus is cleared with a null-target event for every style except the local one.
        if (checkedId != R.id.rb_frame_style_local) {
            EventBus.get().post(new LabelFocusEvent<Object>(null));
        }
        notifyLabelChanged();
    };

    /**
     * When it is null, selecting the local style requests the permission but opens nothing.
     */
    private ActivityResultLauncher<Void> permissionLauncher;
    public Activity activity;

    public final Activity getActivity() {
        Activity activity = this.activity;
        if (activity != null) return activity;
        throw new kotlin.UninitializedPropertyAccessException("lateinit property activity has not been initialized");
    }

    public final RadioGroup.OnCheckedChangeListener getCheckedListener() {
        return this.checkedListener;
    }

    public final ActivityResultLauncher<Void> getPermissionLauncher() {
        return this.permissionLauncher;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void setPermissionLauncher(ActivityResultLauncher<Void> launcher) {
        this.permissionLauncher = launcher;
    }

    public LabelAddFrameViewModel(Application app) {
        super(app);
    }
}
