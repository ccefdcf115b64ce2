/*
 * Backs the account screen around userLiveData, which onCreate seeds with the logged-in user. Each
 * profile edit follows the same path: a dialog callback, then a static handler, then a DataRepository
 * request, then a handler that writes the result into both DataRepository and userLiveData. Avatar
 * picking goes through PermissionAspect, using a join point built from the signature that the
 * static initializer creates, before openSelectAvatorBody runs. The sync/logout button first
 * queries local labels: any unsynced ones lead to a sync dialog, and none lead to a logout dialog
 * that logs out through DataRepository, which also deletes the user's local labels.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.lorvotra.permission.NeedPermission;
import com.symenex.base.aspect.PermissionAspect;
import com.symenex.base.util.ExtensionsKt;
import com.symenex.base.util.GalleryPickUtil;
import com.symenex.data.DataRepository;
import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.data.entity.event.LabelBoardLocalChangedEvent;
import com.symenex.data.entity.http.response.HttpResponse;
import com.symenex.data.entity.http.response.HttpStringResponse;
import com.symenex.data.entity.http.response.LoginResponse;
import com.symenex.gprinter.ui.activity.LoginActivity;
import com.symenex.gprinter.ui.activity.ResetPasswordActivity;
import com.symenex.gprinter.utils.FileUtils;
import com.symenex.printer.R;
import com.symenex.setting.PhotoViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import xyz.mxlei.mvvmx.base.BaseModel;
import xyz.mxlei.mvvmx.base.BaseViewModel;
import xyz.mxlei.mvvmx.bus.RxBus;
import xyz.mxlei.mvvmx.utils.RxUtils;
import xyz.mxlei.mvvmx.utils.ToastUtils;

public final class AccountViewModel extends BaseViewModel<BaseModel> {
  /**
   * Static part for join points built in openSelectAvator, describing openSelectAvator with one View parameter;
   * the static initializer sets it before any instance exists.
   */
  private static JoinPoint.StaticPart openAvatarSignature;
  /**
   * Permission annotation of openSelectAvator, looked up on the first call and reused afterwards.
   */
  private static Annotation permissionAnnotation;
  private MutableLiveData<LoginResponse.LoginSysUserVo> userLiveData = new MutableLiveData<>();

  private static void initAspectSignatures() {

    Factory factory = new Factory("AccountViewModel.kt", AccountViewModel.class);

    openAvatarSignature = factory.makeSJP("method-execution",
        factory.makeMethodSig("11", "openSelectAvator",
            "com.symenex.gprinter.ui.viewmodel.AccountViewModel", "android.view.View",
            "v", "", "void"), 0);

  }

  static  {

    initAspectSignatures();

  }

  public AccountViewModel(Application application) {
    super(application);
  }

  public final void showAvatar(View v) {

    Context context = v.getContext();
    LoginResponse.LoginSysUserVo userEntity = userLiveData.getValue();
    context.startActivity(new Intent(context, PhotoViewActivity.class)
        .putExtra(PhotoViewActivity.INTENT_PHOTO_URL, userEntity.getHead()));

  }

  // Runs openSelectAvatorBody through the permission aspect.
  @NeedPermission("android.permission.READ_EXTERNAL_STORAGE")
  public final void openSelectAvator(View v) {
    try {
      // A fresh join point is built on every call so that it carries this and the current v; only
      // the static part is shared.
      JoinPoint joinPoint = Factory.makeJP(openAvatarSignature, this, this, v);
      PermissionAspect aspect = PermissionAspect.aspectOf();
      Object[] args = new Object[]{this, v, joinPoint};

      ProceedingJoinPoint linkedJoinPoint = new AccountViewModelClosure(args).linkClosureAndJoinPoint(69648);
      Annotation annotation = permissionAnnotation;
      if (annotation == null) {
        // Reflection on the method's own name and View parameter, so renaming it or changing its
        // parameters makes this throw NoSuchMethodException, which sneakyThrow rethrows.
        annotation = AccountViewModel.class.getDeclaredMethod("openSelectAvator", View.class)
            .getAnnotation(NeedPermission.class);
        permissionAnnotation = annotation;
      }

      aspect.aroundPermission(linkedJoinPoint, (NeedPermission) annotation);
    } catch (Throwable thrown) {
      // Any Throwable, checked ones included, escapes unchanged, because sneakyThrow never returns
      // normally; the throw keyword is only there to satisfy the compiler.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * model and joinPoint are unused; only the view's Context is needed, to find the Activity that
   * is passed to pickImage together with 100.
   */
  static final void openSelectAvatorBody(AccountViewModel model, View v, JoinPoint joinPoint) {
    Context context = v.getContext();
    GalleryPickUtil.pickImage(ExtensionsKt.getActivity(context), 100);
  }

  public final void uploadAvatar(String filePath) {

    // A null or empty path still clears FileUtils' cache, while a path to a missing file returns
    // without clearing it.
    if (filePath == null || filePath.length() == 0) {
      FileUtils.clearCache();
      return;
    }

    File file = new File(filePath);
    if (!file.exists()) {
      return;
    }

    // The upload is composed with RxSchedulers.io() and bindToLifecycle, with the response
    // handler onAvatarUploaded and an error handler that clears the cache attached.
    DataRepository.INSTANCE.userChangeProfile(file).compose(RxUtils.schedulersTransformer())
        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
        .subscribe(response -> onAvatarUploaded(this, response), e -> {
          logError(e);
          FileUtils.clearCache();
        });
  }

  public final void showNicknameDialog(Context context) {

    MaterialDialog.Builder input = new MaterialDialog.Builder(context)
        .title(R.string.account_change_nickname);

    // Read without a null check, relying on onCreate having put a non-null user, possibly an empty
    // one, into userLiveData.
    LoginResponse.LoginSysUserVo user = userLiveData.getValue();


    input.input(null, user.getNickname(), (dialog, text) -> onNicknameEntered(this, dialog, null, text.toString()))
        .positiveText(android.R.string.ok)
        .show();
  }

  public final void showGenderDialog(Context context) {


    // Item order defines the gender code: index 0 is female and 1 is male, and the same index is
    // stored by onGenderSelected.
    MaterialDialog.Builder chooser = new MaterialDialog.Builder(context).title(R.string.account_change_gender)
        .items(new String[]{context.getString(R.string.account_female),
            context.getString(R.string.account_male)});

    LoginResponse.LoginSysUserVo user = userLiveData.getValue();

    // The stored gender is used directly as the preselected index, so a stored 1 highlights the
    // male entry.
    // Without a button, picking an entry closes the dialog and reports it.
    chooser.itemsCallbackSingleChoice(user.getGender(),
            (dialog, itemView, index, text) -> onGenderSelected(this, dialog, text, index))
        .show();
  }

  public final void showDeleteAccountDialog(View view) {


    new MaterialDialog.Builder(view.getContext()).title(R.string.account_delete)
        .content(R.string.account_delete_tips)
        .negativeText(android.R.string.cancel)
        .positiveText(R.string.account_delete_positive)
        .onPositive((dialog, button) -> onDeleteConfirmed(this, dialog, null))
        .show();
  }

  // Offers to sync labels that are not uploaded yet, otherwise offers to log out.
  public final void showSyncDialog(View view) {


    // filterUnsynced reduces all stored labels to the unsynced ones, onLabelsLoaded builds a
    // dialog from that list, and logError only prints failures.
    DataRepository.INSTANCE.getLocalLabelBoards().map(list -> filterUnsynced(list))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(e -> logError(e))
        .doOnSuccess(list -> onLabelsLoaded(view, this, list))
        .subscribe();
  }

  public final void openResetPassword() {

    startActivity(ResetPasswordActivity.class);
  }

  @Override
  public void onCreate() {

    super.onCreate();
    MutableLiveData<LoginResponse.LoginSysUserVo> liveData = userLiveData;
    LoginResponse.LoginSysUserVo user = DataRepository.INSTANCE.getLoginUser();
    // Falls back to an empty LoginSysUserVo when nobody is logged in, so the dialogs and handlers
    // that dereference userLiveData.getValue() do not meet null.
    liveData.setValue(user == null ? new LoginResponse.LoginSysUserVo() : user);
  }

  public final MutableLiveData<LoginResponse.LoginSysUserVo> getUserLiveData() {
    return userLiveData;
  }

  private void updateUserInfo(String nickname, int gender) {
    // Both fields are always sent together, so callers read the unchanged one back from
    // userLiveData first.
    DataRepository.INSTANCE.userChangeInfo(nickname, gender).compose(RxUtils.schedulersTransformer())
        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
        .subscribe(response -> onUserInfoUpdated(nickname, gender, this, response), e -> logError(e));
  }

  private static boolean onLogoutConfirmed(AccountViewModel viewModel, MaterialDialog dialog, View button) {
    // userLogout forgets the user at once, then deletes the user's local labels and logs out on
    // the server in the background.
    DataRepository.INSTANCE.userLogout();
    RxBus.getDefault().post(new LabelBoardLocalChangedEvent());
    // These two calls run at once, without waiting for logout or label deletion to finish.
    viewModel.startActivity(LoginActivity.class);
    viewModel.finish();
    return false;
  }

  private static void onUserInfoUpdated(String nickname, int gender, AccountViewModel viewModel,
      HttpResponse response) {
    // Non-200 responses are dropped, leaving userLiveData as the dialog handler left it, already
    // edited in place.
    if (response.getCode() == 200) {
      DataRepository holder = DataRepository.INSTANCE;
      // Edits DataRepository's login user rather than the live-data object, then publishes and saves
      // that same object.
      LoginResponse.LoginSysUserVo user = holder.getLoginUser();
      user.setNickname(nickname);
      user.setGender(gender);
      viewModel.getUserLiveData().setValue(user);
      holder.setLoginUser(user);
    }
  }

  private static void onAvatarUploaded(AccountViewModel viewModel, HttpStringResponse response) {
    if (response.getCode() == 200) {
      LoginResponse.LoginSysUserVo user;
      // Prefers the live-data user and falls back to DataRepository's copy only when live data holds
      // null.
      if (viewModel.getUserLiveData().getValue() == null) {
        user = DataRepository.INSTANCE.getLoginUser();
      } else {
        user = viewModel.getUserLiveData().getValue();
      }
      user.setHead(response.getData());
      DataRepository.INSTANCE.setLoginUser(user);
      viewModel.getUserLiveData().setValue(user);
    }
    // Runs for every response code, so the cache is cleared after failed uploads too.
    FileUtils.clearCache();
  }

  private static boolean onGenderSelected(AccountViewModel viewModel, MaterialDialog dialog,
      CharSequence text, int index) {
    // The gender index is written into the live-data user in place before the request is sent; the
    // other field is then read back for updateUserInfo.
    LoginResponse.LoginSysUserVo user = viewModel.userLiveData.getValue();
    if (user != null) {
      user.setGender(index);
    }
    LoginResponse.LoginSysUserVo current = viewModel.userLiveData.getValue();
    String nickname = current.getNickname();
    LoginResponse.LoginSysUserVo latest = viewModel.userLiveData.getValue();
    viewModel.updateUserInfo(nickname, latest.getGender());
    return false;
  }

  private static boolean onNicknameEntered(AccountViewModel viewModel, MaterialDialog dialog, View view,
      String text) {
    // A null or empty entry sends no request and leaves the nickname unchanged.
    if (text != null && text.length() != 0) {
      LoginResponse.LoginSysUserVo user = viewModel.userLiveData.getValue();
      user.setNickname(text);
      LoginResponse.LoginSysUserVo current = viewModel.userLiveData.getValue();
      String nickname = current.getNickname();
      LoginResponse.LoginSysUserVo latest = viewModel.userLiveData.getValue();
      viewModel.updateUserInfo(nickname, latest.getGender());
    }
    return false;
  }

  private static boolean onDeleteConfirmed(AccountViewModel viewModel, MaterialDialog dialog, View button) {
    // The subscription is passed to addSubscribe; onAccountDeleted checks each response's code, and
    // a failed request shows its message.
    viewModel.addSubscribe(DataRepository.INSTANCE.userDelete()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(response -> onAccountDeleted(viewModel, response))
        .subscribe(response -> { }, error -> ToastUtils.showShort(String.valueOf(error.getMessage()))));
    return false;
  }

  private static void onAccountDeleted(AccountViewModel viewModel, HttpResponse response) {
    // On a 200 DataRepository.userDelete has already logged the user out locally; any other code
    // keeps the screen open and shows the server's message.
    if (response.getCode() == 200) {
      viewModel.finish();
    } else {
      ToastUtils.showShort(response.getMsg());
    }
  }

  private static List filterUnsynced(List list) {
    // Builds a new list of the entries whose getSync() is false, leaving the input untouched; five
    // labels with two synced give a list of three. Every element must be a LabelBoardEntity, or
    // the cast throws ClassCastException.
    ArrayList unsynced = new ArrayList<>();
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      Object element = iterator.next();
      if (!((LabelBoardEntity) element).getSync()) {
        unsynced.add(element);
      }
    }
    return unsynced;
  }

  private static void logError(Throwable e) {
    e.printStackTrace();
  }

  private static void onLabelsLoaded(View anchor, AccountViewModel viewModel, List list) {
    MaterialDialog.Builder dialog;
    // A non-empty list offers sync instead of logout, so the logout dialog is reachable only once
    // every local label is synced.
    if (!list.isEmpty()) {
      MaterialDialog.Builder builder = new MaterialDialog.Builder(anchor.getContext()).title(R.string.account_label_sync);
      String template = anchor.getContext().getString(R.string.account_label_sync_msg);
      // Locale.US keeps the count in ASCII digits; with three unsynced labels the template's
      // single argument is 3.
      String message = String.format(Locale.US, template,
          Arrays.copyOf(new Object[]{Integer.valueOf(list.size())}, 1));
      dialog = builder.content(message)
          .positiveText(R.string.account_sync)
          .onPositive((syncDialog, button) -> onSyncConfirmed(viewModel, anchor, syncDialog, null));
    } else {
      dialog = new MaterialDialog.Builder(anchor.getContext()).title(R.string.account_logout)
          .content(R.string.account_logout_msg)
          .positiveText(R.string.account_logout)
          .onPositive((logoutDialog, button) -> onLogoutConfirmed(viewModel, logoutDialog, null));
    }
    dialog.show();
  }

  private static boolean onSyncConfirmed(AccountViewModel viewModel, View anchor, MaterialDialog dialog,
      View button) {
    viewModel.showDialog(anchor.getContext().getString(R.string.account_please_wait));
    // RxJava's delay holds completion back by three seconds but forwards errors without waiting.
    DataRepository.INSTANCE.syncUserLabelPrivate().delay(3L, TimeUnit.SECONDS)
        .compose(RxUtils.schedulersTransformer())
        .doOnComplete(() -> onSyncSuccess(viewModel))
        .doOnError(e -> onSyncFailed(viewModel, e))
        .subscribe(x -> { }, e -> logError(e));
    return false;
  }

  private static void onSyncSuccess(AccountViewModel viewModel) {
    // Both outcomes call dismissDialog, so the success and failure paths stay paired with the
    // showDialog call made before syncing.
    viewModel.dismissDialog();
    RxBus.getDefault().post(new LabelBoardLocalChangedEvent());
    ToastUtils.showShort(R.string.account_label_sync_success);
  }

  private static void onSyncFailed(AccountViewModel viewModel, Throwable e) {
    viewModel.dismissDialog();
    ToastUtils.showShort(R.string.account_label_sync_fail);
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original Throwable is thrown as is and no return
    // value is ever produced.
    throw (T) thrown;
  }
}
