/*
 * Hosts the label editor. The launcher puts a board entity in a static field before starting the
 * activity; V() hands it to the view model, and after setup the edit fragment loads the board.
 * Toolbar items post LabelEditMainEvent values, while the back arrow and back key go through
 * confirmExit, which offers to save when the edit fragment has unsaved changes. Event-bus
 * subscriptions swap the fragment in the menu container on board and focus events, and
 * onActivityResult turns picked, cropped or shared images into LabelBoardEvent posts of type 3 or
 * 4.
 */
package com.symenex.gprinter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.symenex.data.entity.LabelBoard;
import com.symenex.gprinter.entity.LabelFrame;
import com.symenex.gprinter.entity.LabelImage;
import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.data.entity.event.LabelBoardEvent;
import com.symenex.gprinter.entity.event.LabelEditMainEvent;
import com.symenex.gprinter.entity.event.LabelFocusEvent;
import com.symenex.gprinter.ui.fragment.LabelFrameStyleFragment;
import com.symenex.gprinter.ui.fragment.LabelPropertyFragment;
import com.symenex.gprinter.ui.viewmodel.LabelEditViewModel;
import com.symenex.gprinter.ui.widget.LabelView;
import com.symenex.gprinter.utils.FileProviderHelper;
import com.symenex.gprinter.utils.FileUtils;
import com.symenex.gprinter.utils.UriUtils;
import com.symenex.printer.R;

import prompt.InputDialog;

import labeledit.LabelAlignFragment;
import labeledit.LabelEditFragment;
import labeledit.LabelEditMenuFragment;
import labeledit.LabelShapeType;

import util.RxSchedulers;

import java.io.File;

import j5.d_2;

import base.BaseActivity;

import databinding.LabelEditBinding;

import v8.f_2;

import app.AppHolder;

import bus.EventBus;

public final class LabelEditActivity extends BaseActivity<LabelEditBinding, LabelEditViewModel> {

    /**
     * The only way in: it stashes the entity and then starts the activity, so the static field is
     * already set when creation reads it.
     */
    public static final LabelEditLauncher launcher=new LabelEditLauncher();

    /**
     * Static so it is still set between the launcher call and the activity's creation; V() and R()
     * read it. Nothing here clears it, so the next stash overwrites it. A new process starts with
     * it null.
     */
    private static LabelBoardEntity pendingEntity;

    /**
     * This instance is kept so handleFocusEvent can put the same menu back when focus clears.
     */
    private LabelEditMenuFragment menuFragment;
    /**
     * Target of the save, reset, rename and fetch calls made by this activity.
     */
    private LabelEditFragment editFragment;

    @Override
    public int Q(Bundle savedInstanceState) {
        return R.layout.activity_label_edit;
    }

    @Override
    public void R() {
        super.R();
        // With no stashed entity there is no board to edit, so the activity closes before any
        // listener or fragment is set up.
        if (pendingEntity==null) {
            finish();
            return;
        }
        J.toolbar.setNavigationOnClickListener(LabelEditActivity.this::onNavigateBack);
        J.toolbar.setOnMenuItemClickListener(LabelEditActivity::onMenuItemSelected);
        J.labelName.setOnClickListener(LabelEditActivity.this::showNameDialog);
        menuFragment=new LabelEditMenuFragment();
        editFragment=new LabelEditFragment();
        getSupportFragmentManager().m().o(J.menuContainer.getId(),menuFragment,
                LabelEditMenuFragment.class.getCanonicalName()).f();
        getSupportFragmentManager().m().o(J.editContainer.getId(),editFragment,
                LabelEditFragment.class.getCanonicalName()).f();
        // Posted rather than called directly, so fetchBoard runs on a later main-thread turn,
        // after R() and the fragment setup above have returned.
        new Handler(Looper.getMainLooper()).post(LabelEditActivity.this::loadBoardInfo);

        // J.reset can be null, so its listener is attached only when the view exists.
        if (J.reset != null) {
            J.reset.setOnClickListener(LabelEditActivity.this::onResetClick);
        }
    }

    @Override
    public int T() {
        return 11;
    }

    @Override
    public void W() {
        super.W();
        // Only events of these two types are routed here. Each subscription result is passed to
        // K.E.
        K.E(EventBus.getDefault().observe(LabelBoardEvent.class).subscribe(LabelEditActivity.this::handleBoardEvent));
        K.E(EventBus.getDefault().observe(LabelFocusEvent.class).subscribe(LabelEditActivity.this::handleFocusEvent));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 8: {
                    if (resultCode!=RESULT_OK) {
                        break;
                    }
                    // picked image: crop it into the crop file, the result comes back as request 9
                    File cropFile=FileUtils.getCropFile();
                    // The old crop file is removed before the crop starts, so case 9 cannot pick
                    // up an image left by an earlier crop.
                    if (cropFile.exists()) {
                        cropFile.delete();
                    }
                    // Null data gives a null Uri, which is then passed to resolveUri.
                    FileUtils.startCrop(this,UriUtils.resolveUri(this,data!=null?data.getData():null),
                            Uri.fromFile(cropFile),9,null,null,null,null);
                    break;
                }
                case 9: {
                    File cropFile=FileUtils.getCropFile();
                    if (cropFile!=null&&cropFile.exists()) {
                        File internalFile=f_2.f(this).h(cropFile.getAbsolutePath());
                        BitmapFactory.Options options=new BitmapFactory.Options();
                        // Only the bounds are decoded here, not the pixels, which is enough to get
                        // the aspect ratio.
                        options.inJustDecodeBounds=true;
                        BitmapFactory.decodeFile(internalFile.getAbsolutePath(),options);
                        LabelImage image=new LabelImage();
                        image.setWidth(300.0F);
                        // The width is fixed at 300 and the height keeps the ratio: an 800x600
                        // crop gives 300 by 600*300/800 = 225.
                        image.setHeight(options.outHeight*300.0F/options.outWidth);
                        image.setUrl(internalFile.getAbsolutePath());
                        // Event type 3 carries the LabelImage object itself; case 10 uses type 4
                        // with a path string instead.
                        EventBus.getDefault().post(new LabelBoardEvent(3,image));
                    }
                    break;
                }
                case 10: {
                    Uri uri=data!=null?data.getData():null;
                    if (uri != null) {
                        // The shared Uri is resolved to a File; the path posted is the one
                        // returned by f_2.f(this).h(...), as in case 9.
                        File resultFile=FileProviderHelper.INSTANCE.getFile(this,uri);
                        if (resultFile!=null&&resultFile.exists()) {
                            EventBus.getDefault().post(new LabelBoardEvent(4,
                                    f_2.f(this).h(resultFile.getAbsolutePath()).getAbsolutePath()));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves this method unchanged instead of being
            // wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Dropping the saved fragment state means the framework restores no old fragments, so
            // R() adds fresh menu and edit fragments without duplicates.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppHolder.Companion.getManager().release();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed on key-up, so confirmExit decides whether the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public LabelEditViewModel V() {
        // The factory's create builds a new instance on each call. The stashed entity is set on it
        // only if one exists.
        LabelEditViewModel labelEditViewModel=ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())
                .create(LabelEditViewModel.class);
        if (pendingEntity!=null) {
            labelEditViewModel.setLabelEntity(pendingEntity);
        }
        return labelEditViewModel;
    }

    public static void setPendingEntity(LabelBoardEntity entity) {
        pendingEntity=entity;
    }

    private void onNavigateBack(View v) {
        confirmExit();
    }

    /**
     * Preview maps to type 3, save to 1 and any other item to 2. It always returns true, so the
     * click counts as handled.
     */
    private static boolean onMenuItemSelected(MenuItem item) {
        int type;
        int itemId=item.getItemId();
        if (itemId==R.id.action_preview) {
            type=3;
        } else if (itemId==R.id.action_save) {
            type=1;
        } else {
            type=2;
        }
        EventBus.getDefault().post(new LabelEditMainEvent(type));
        return true;
    }

    private void confirmExit() {
        // With unsaved changes, the dialog's save action saves and then finishes, and its
        // don't-save action only finishes; without changes, the activity finishes at once.
        if (editFragment.hasUnsavedChanges()) {
            d_2.k1()
                    .x1(R.string.print_save)
                    .s1(R.string.print_save_change_tips)
                    .v1(R.string.print_save,(d,w)->{
                        editFragment.saveChanges();
                        finish();
                        return true;
                    })
                    .q1(R.string.print_dont_save,(d,w)->{
                        finish();
                        return true;
                    }).B1();
        } else {
            finish();
        }
    }

    private void showNameDialog(View v) {
        // The field starts with the current value from K.getContentObservable(). An empty confirm
        // is ignored, so the name cannot be blanked. Otherwise both K's value and the edit
        // fragment are updated.
        new InputDialog(v.getContext())
                .setInputType(1)
                .setTitle(v.getContext().getString(R.string.print_name))
                .setText(K.getContentObservable().o())
                .setOnConfirmListener((text) -> {
                    if (!TextUtils.isEmpty(text)) {
                        K.getContentObservable().p(text);
                        editFragment.updateName(text);
                    }
                })
                .show();
    }

    private void loadBoardInfo() {
        // The board for K's entity is fetched through applySchedulers with K's lifecycle provider,
        // and the result is passed to showBoardInfo.
        editFragment.fetchBoard(K.getLabelEntity())
        .compose(RxSchedulers.applySchedulers(K.getLifecycleProvider()))
                .subscribe((board)->showBoardInfo(board),Throwable::printStackTrace);
    }

    private void showBoardInfo(LabelBoard board) {
        // The title is width*height, for example a 40 by 30 board shows "40*30".
        K.getTitleLiveData().m(board.getWidth()+"*"+board.getHeight());
        K.getContentObservable().p(board.getName());
    }

    private void onResetClick(View v) {
        editFragment.resetLabel();
    }

    private void handleBoardEvent(LabelBoardEvent e) {
        // Only event types 10 and 24 are handled; all others are ignored.
        switch (e.getEventType()) {
            case 10:
                // swaps the menu area between the align menu and the edit menu
                if (Boolean.TRUE.equals(e.getParam1())) {
                    getSupportFragmentManager().m().o(J.menuContainer.getId(),new LabelAlignFragment(),
                            LabelAlignFragment.class.getCanonicalName()).f();
                } else {
                    getSupportFragmentManager().m().n(J.menuContainer.getId(),new LabelEditMenuFragment()).f();
                }
                break;
            case 24:
                // board size changed: refresh the title with shape prefix and size
                if (e.getParam1() instanceof LabelBoard) {
                    LabelBoard board=(LabelBoard)e.getParam1();
                    if ("rect".equals(LabelShapeType.RECTANGLE.getValue())) {
                        K.getTitleLiveData().m(getResources().
                                getString(R.string.print_label_rectangle_abbreviation)+board.getWidth()+"*"+board.getHeight());
                    } else {
                        K.getTitleLiveData().m(getResources().
                                getString(R.string.print_label_ellipse_abbreviation)+board.getWidth()+"*"+board.getHeight());
                    }
                }
                break;
        }
    }

    private void handleFocusEvent(LabelFocusEvent e) {
        FragmentManager fm=getSupportFragmentManager();
        // While LabelView reports busy, focus changes leave the menu as it is.
        if (LabelView.Companion.isBusy()) {
            return;
        }
        FragmentTransaction transaction;
        // A null label puts back the kept menuFragment. A LabelFrame gets a style fragment with
        // its style under "labelFrame". A LabelView gets a property fragment for its label. Any
        // other object returns without a transaction.
        if (e.getLabel()==null) {
            transaction=fm.m().o(J.menuContainer.getId(),menuFragment,
                    LabelEditMenuFragment.class.getCanonicalName());
        } else {
            Fragment fragment;
            Object label=e.getLabel();
            if (label instanceof LabelFrame) {
                fragment=new LabelFrameStyleFragment((LabelFrame)label);
                Bundle bundle=new Bundle();
                bundle.putInt("labelFrame",((LabelFrame)label).style);
                fragment.setArguments(bundle);
                transaction=fm.m().o(J.menuContainer.getId(),fragment,
                        LabelFrameStyleFragment.class.getCanonicalName());
            } else {
                if (!(label instanceof LabelView)) {
                    return;
                }
                fragment=new LabelPropertyFragment(((LabelView)label).getLabel());
                transaction=fm.m().o(J.menuContainer.getId(),fragment,
                        LabelPropertyFragment.class.getCanonicalName());
            }
        }
        // One finishing call for whichever branch built the transaction.
        transaction.f();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the compiler treats the throw as whatever type the caller
        // infers, and no throws clause is needed.
        throw (T) thrown;
    }

    public static final class LabelEditLauncher {
        /**
         * The private constructor means the static launcher field is the only instance.
         */
        private LabelEditLauncher() {
        }

        public void stashEntity(LabelBoardEntity entity) {
            LabelEditActivity.setPendingEntity(entity);
        }

        public void start(Context context, LabelBoardEntity entity) {
            Intent intent=new Intent(context,LabelEditActivity.class);
            // The stash must happen before startActivity, because the new activity reads the field
            // during creation.
            stashEntity(entity);
            context.startActivity(intent);
        }
    }
}
