/*
 * Backs the account screen around userLiveData, which onCreate seeds with the logged-in user. Each
 * profile edit follows the same path: a dialog callback, then a static handler, then an AppHolder
 * request, then a handler that writes the result into both AppHolder and userLiveData. Avatar
 * picking goes through PermissionAspect, using a join point built from the signature that the
 * static initializer creates, before openSelectAvatorBody runs. The sync/logout button first
 * queries local labels: any unsynced ones lead to a sync dialog, and none lead to a logout dialog
 * that also deletes local labels.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import annotation.Permission;

import aspect.PermissionAspect;

import bus.EventBus;

import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.gprinter.entity.event.LabelBoardLocalChangedEvent;
import com.symenex.data.entity.http.response.HttpResponse;
import com.symenex.data.entity.http.response.HttpStringResponse;
import com.symenex.data.entity.http.response.LoginResponse;
import com.symenex.gprinter.ui.activity.LoginActivity;
import com.symenex.gprinter.ui.activity.PhotoViewActivity;
import com.symenex.gprinter.ui.activity.ResetPasswordActivity;
import com.symenex.gprinter.utils.ActivityUtils;
import com.symenex.gprinter.utils.FileUtils;
import com.symenex.printer.R;

import common.RxSchedulers;
import common.ToastUtils;

import core.AppHolder;

import dialog.ChoiceDialog;
import dialog.InputDialog;
import dialog.MessageDialog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import joinpoint.JoinPoint;
import joinpoint.ProceedingJoinPoint;

import reflect.Factory;

import schedulers.WorkSchedulers;

import thread.ThreadUtils;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class AccountViewModel extends BaseViewModel {
  /**
   * Static part for join points built in E0, describing openSelectAvator with one View parameter;
   * the static initializer sets it before any instance exists.
   */
  private static JoinPoint.StaticPart openAvatarSignature;
  /**
   * Permission annotation of E0, looked up on the first call and reused afterwards.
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

    PhotoViewActivity.Companion companion = PhotoViewActivity.launcher;
    Context context = v.getContext();
    LoginResponse.LoginSysUserVo userEntity = userLiveData.e();
    companion.start(context, userEntity.getHead());

  }

  // Runs openSelectAvatorBody through the permission aspect.
  @Permission("android.permission.READ_EXTERNAL_STORAGE")
  public final void E0(View v) {
    try {
      AccountViewModel accountViewModel = this;

      // A fresh join point is built on every call so that it carries this and the current v; only
      // the static part is shared.
      JoinPoint joinPoint = Factory.makeJP(openAvatarSignature, accountViewModel,
          accountViewModel, v);
      PermissionAspect aspect = PermissionAspect.aspectOf();
      Object[] args = new Object[]{this, v, joinPoint};

      ProceedingJoinPoint linkedJoinPoint = new AccountViewModelClosure(args).linkClosureAndJoinPoint(69648);
      Annotation annotation = permissionAnnotation;
      if (annotation == null) {
        // Reflection on E0's own name and View parameter, so renaming E0 or changing its
        // parameters makes this throw NoSuchMethodException, which sneakyThrow rethrows.
        annotation = AccountViewModel.class.getDeclaredMethod("E0", View.class)
            .getAnnotation(Permission.class);
        permissionAnnotation = annotation;
      }

      aspect.checkPermission(linkedJoinPoint, (Permission) annotation);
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
    FileUtils.pickImage(ActivityUtils.findActivity(context), 100);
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

    AccountViewModel model = this;
    // The upload is composed with RxSchedulers.io() and bindToLifecycle, and only the response
    // handler onAvatarUploaded is attached.
    AppHolder.INSTANCE.uploadAvatar(file).compose(RxSchedulers.io())
        .compose(RxSchedulers.bindToLifecycle(model.H()))
        .subscribe(response -> onAvatarUploaded(model, response));
  }

  public final void showNicknameDialog(Context context) {

    InputDialog input = InputDialog.builder()
        .title(R.string.account_change_nickname);

    // Read without a null check, relying on onCreate having put a non-null user, possibly an empty
    // one, into userLiveData.
    LoginResponse.LoginSysUserVo user = userLiveData.e();

    AccountViewModel model = this;

    input.inputText(user.getNickname())
        .confirmButton(android.R.string.ok, (dialog, view, text) -> onNicknameEntered(model, dialog, view, text))
        .show();
  }

  public final void showGenderDialog(Context context) {

    AccountViewModel model = this;

    // Item order defines the gender code: index 0 is female and 1 is male, and the same index is
    // stored by onGenderSelected.
    ChoiceDialog chooser = ChoiceDialog.builder().heading(R.string.account_change_gender)
        .items(new String[]{context.getString(R.string.account_female),
            context.getString(R.string.account_male)})
        .onItemSelected((dialog, text, index) -> onGenderSelected(model, dialog, text, index));

    LoginResponse.LoginSysUserVo user = userLiveData.e();

    // The stored gender is used directly as the preselected index, so a stored 1 highlights the
    // male entry.
    chooser.selectedIndex(user.getGender())
        .buttonText("")
        .present();
  }

  public final void showDeleteAccountDialog(View view) {

    AccountViewModel model = this;

    MessageDialog.builder().title(R.string.account_delete)
        .messageRes(R.string.account_delete_tips)
        .negative(android.R.string.cancel)
        .positive(R.string.account_delete_positive,
            (dialog, button) -> onDeleteConfirmed(model, dialog, button))
        .show();
  }

  // Offers to sync labels that are not uploaded yet, otherwise offers to log out.
  public final void showSyncDialog(View view) {

    AccountViewModel model = this;

    // filterUnsynced reduces all stored labels to the unsynced ones, onLabelsLoaded builds a
    // dialog from that list, and logError only prints failures.
    AppHolder.INSTANCE.labels().queryAll().l(list -> filterUnsynced(list))
        .r(WorkSchedulers.io())
        .m(ThreadUtils.main())
        .f(e -> logError(e))
        .g(list -> onLabelsLoaded(view, model, list))
        .n();
  }

  public final void openResetPassword() {

    Q(ResetPasswordActivity.class);
  }

  @Override
  public void onCreate() {

    super.onCreate();
    MutableLiveData<LoginResponse.LoginSysUserVo> liveData = userLiveData;
    LoginResponse.LoginSysUserVo user = AppHolder.INSTANCE.getLoginUser();
    // Falls back to an empty LoginSysUserVo when nobody is logged in, so the dialogs and handlers
    // that dereference userLiveData.e() do not meet null.
    liveData.m(user == null ? new LoginResponse.LoginSysUserVo() : user);
  }

  public final MutableLiveData<LoginResponse.LoginSysUserVo> getUserLiveData() {
    return userLiveData;
  }

  private void updateUserInfo(String nickname, int gender) {
    AccountViewModel model = this;
    // Both fields are always sent together, so callers read the unchanged one back from
    // userLiveData first.
    AppHolder.INSTANCE.updateProfile(nickname, gender).compose(RxSchedulers.io())
        .compose(RxSchedulers.bindToLifecycle(H()))
        .subscribe(response -> onUserInfoUpdated(nickname, gender, model, response));
  }

  private static boolean onLogoutConfirmed(AccountViewModel viewModel, MessageDialog dialog, View button) {
    // Local labels are deleted after the logout response whatever its code, and one
    // LabelBoardLocalChangedEvent is posted per emitted delete count.
    AppHolder.INSTANCE.logout().flatMap(response -> deleteLocalLabels(response))
        .compose(RxSchedulers.io())
        .doOnNext(count -> notifyLabelsChanged(count))
        .subscribe();
    // These two calls run as soon as the chain is subscribed, without waiting for logout or label
    // deletion to finish.
    viewModel.Q(LoginActivity.class);
    viewModel.G();
    return false;
  }

  private static ObservableSource deleteLocalLabels(HttpResponse response) {
    // The response is ignored; deleteAll's Single is wrapped as an Observable so that flatMap can
    // use it.
    return Observable.fromSingle(AppHolder.INSTANCE.labels().deleteAll());
  }

  private static void notifyLabelsChanged(Integer count) {
    EventBus.getDefault().post(new LabelBoardLocalChangedEvent());
  }

  private static void onUserInfoUpdated(String nickname, int gender, AccountViewModel viewModel,
      HttpResponse response) {
    // Non-200 responses are dropped, leaving userLiveData as the dialog handler left it, already
    // edited in place.
    if (response.getCode() == 200) {
      AppHolder holder = AppHolder.INSTANCE;
      // Edits AppHolder's login user rather than the live-data object, then publishes and saves
      // that same object.
      LoginResponse.LoginSysUserVo user = holder.getLoginUser();
      user.setNickname(nickname);
      user.setGender(gender);
      viewModel.getUserLiveData().m(user);
      holder.setLoginUser(user);
    }
  }

  private static void onAvatarUploaded(AccountViewModel viewModel, HttpStringResponse response) {
    if (response.getCode() == 200) {
      LoginResponse.LoginSysUserVo user;
      // Prefers the live-data user and falls back to AppHolder's copy only when live data holds
      // null.
      if (viewModel.getUserLiveData().e() == null) {
        user = AppHolder.INSTANCE.getLoginUser();
      } else {
        user = viewModel.getUserLiveData().e();
      }
      user.setHead(response.getData());
      AppHolder.INSTANCE.setLoginUser(user);
      viewModel.getUserLiveData().m(user);
    }
    // Runs for every response code, so the cache is cleared after failed uploads too.
    FileUtils.clearCache();
  }

  private static boolean onGenderSelected(AccountViewModel viewModel, ChoiceDialog dialog,
      CharSequence text, int index) {
    // The gender index is written into the live-data user in place before the request is sent; the
    // other field is then read back for updateUserInfo.
    LoginResponse.LoginSysUserVo user = viewModel.userLiveData.e();
    if (user != null) {
      user.setGender(index);
    }
    LoginResponse.LoginSysUserVo current = viewModel.userLiveData.e();
    String nickname = current.getNickname();
    LoginResponse.LoginSysUserVo latest = viewModel.userLiveData.e();
    viewModel.updateUserInfo(nickname, latest.getGender());
    return false;
  }

  private static boolean onNicknameEntered(AccountViewModel viewModel, InputDialog dialog, View view,
      String text) {
    // A null or empty entry sends no request and leaves the nickname unchanged.
    if (text != null && text.length() != 0) {
      LoginResponse.LoginSysUserVo user = viewModel.userLiveData.e();
      user.setNickname(text);
      LoginResponse.LoginSysUserVo current = viewModel.userLiveData.e();
      String nickname = current.getNickname();
      LoginResponse.LoginSysUserVo latest = viewModel.userLiveData.e();
      viewModel.updateUserInfo(nickname, latest.getGender());
    }
    return false;
  }

  private static boolean onDeleteConfirmed(AccountViewModel viewModel, MessageDialog dialog, View button) {
    // The subscription is passed to E; onAccountDeleted runs for each response without checking
    // its code.
    viewModel.E(AppHolder.INSTANCE.deleteAccount()
        .subscribeOn(WorkSchedulers.io())
        .observeOn(ThreadUtils.main())
        .doOnNext(response -> onAccountDeleted(viewModel, response))
        .subscribe());
    return false;
  }

  private static void onAccountDeleted(AccountViewModel viewModel, HttpResponse response) {
    viewModel.G();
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
    MessageDialog dialog;
    // A non-empty list offers sync instead of logout, so the logout dialog is reachable only once
    // every local label is synced.
    if (!list.isEmpty()) {
      MessageDialog builder = MessageDialog.builder().title(R.string.account_label_sync);
      String template = anchor.getContext().getString(R.string.account_label_sync_msg);
      // Locale.US keeps the count in ASCII digits; with three unsynced labels the template's
      // single argument is 3.
      String message = String.format(Locale.US, template,
          Arrays.copyOf(new Object[]{Integer.valueOf(list.size())}, 1));
      dialog = builder.message(message)
          .positive(R.string.account_sync, (syncDialog, button) -> onSyncConfirmed(viewModel, anchor, syncDialog, button));
    } else {
      dialog = MessageDialog.builder().title(R.string.account_logout)
          .messageRes(R.string.account_logout_msg)
          .positive(R.string.account_logout, (logoutDialog, button) -> onLogoutConfirmed(viewModel, logoutDialog, button));
    }
    dialog.show();
  }

  private static boolean onSyncConfirmed(AccountViewModel viewModel, View anchor, MessageDialog dialog,
      View button) {
    viewModel.P(anchor.getContext().getString(R.string.account_please_wait));
    // true is passed to syncLabels as is; RxJava's delay holds completion back by three seconds
    // but forwards errors without waiting.
    AppHolder.INSTANCE.syncLabels(true).delay(3L, TimeUnit.SECONDS)
        .compose(RxSchedulers.io())
        .doOnComplete(() -> onSyncSuccess(viewModel))
        .doOnError(e -> onSyncFailed(viewModel, e))
        .subscribe();
    return false;
  }

  private static void onSyncSuccess(AccountViewModel viewModel) {
    // Both outcomes call F, so the success and failure paths stay paired with the P call made
    // before syncing.
    viewModel.F();
    EventBus.getDefault().post(new LabelBoardLocalChangedEvent());
    ToastUtils.show(R.string.account_label_sync_success);
  }

  private static void onSyncFailed(AccountViewModel viewModel, Throwable e) {
    viewModel.F();
    ToastUtils.show(R.string.account_label_sync_fail);
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original Throwable is thrown as is and no return
    // value is ever produced.
    throw (T) thrown;
  }
}
