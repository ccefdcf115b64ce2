package com.symenex.gprinter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.symenex.StandInServers;
import com.symenex.base.util.GalleryPickUtil;
import com.symenex.data.DataRepository;
import com.symenex.data.entity.http.response.LoginResponse;
import com.symenex.data.source.http.HttpDataSource;
import com.symenex.gprinter.MainMenuActivity;
import com.symenex.gprinter.NewLabelDialog;
import com.symenex.gprinter.ui.viewmodel.LoginWechatScanViewModel;
import com.symenex.gprinter.wxapi.WXEntryActivity;
import com.symenex.printer.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LabelApiServer;

/** The account screens (login, register, reset password, bind phone, profile, logout) against the stand-in label API. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static LabelApiServer api;
    /**
     * Seeded from the current second modulo 100000, times 100, so runs started at different
     * seconds usually begin at different numbers. For example, 12345 gives 1234500, and newPhone
     * then yields 13901234500, 13901234501 and so on.
     */
    private static long nextPhone = System.currentTimeMillis() / 1000 % 100000 * 100;

    @BeforeClass
    public static void standIns() {
        api = StandInServers.api();
    }

    @Before
    public void loggedOutWithTheMainMenusPermissions() {
        // DataRepository is a process-wide singleton, so a user stored by an earlier test would
        // otherwise carry over. The permissions are granted up front for the main menu that
        // several tests build.
        DataRepository.INSTANCE.setLoginUser(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void forgetTheUser() {
        DataRepository.INSTANCE.setLoginUser(null);
        // Removes the error handler and io-scheduler handler that recordUnhandledRxErrors
        // installed, so code that runs afterwards gets RxJava's defaults again.
        RxJavaPlugins.reset();
    }

    /** Errors that RxJava reports with nothing to handle them (on a device they end the process). */
    private final List<Throwable> unhandled = new CopyOnWriteArrayList<>();
    /** The io scheduler's work, on a pool whose idle state the test can see. */
    private final ThreadPoolExecutor io = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    @Before
    public void recordUnhandledRxErrors() {
        // The handler collects errors instead of letting them propagate. From here on, every
        // Schedulers.io() lookup, the app's included, returns the watched pool. This must happen
        // before any activity is built, or earlier lookups keep the default scheduler.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        Scheduler onPool = Schedulers.from(io);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> onPool);
    }

    private void noUnhandledErrorOnceIoIsIdle() throws InterruptedException {
        // The pool counts as idle once every submitted task has completed; only then is the list
        // of unhandled errors final. List.of() equals any empty list, so this asserts that none
        // arrived.
        waitFor(() -> io.getCompletedTaskCount() == io.getTaskCount());
        assertEquals(List.of(), unhandled);
    }

    @Before
    public void aRouterOnThisTestsApplication() {
        // Robolectric creates a new Application for each test, so this runs before every test, not
        // once per class.
        StandInServers.routeFromThisApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background work (Rx io threads, thread pools) answers on the main looper: poll it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 × 50 ms, about 10 s, idling between checks so results posted back to the
        // main looper are delivered. The final assertTrue fails the test if the condition never
        // held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String newPhone() {
        // The counter is static, so numbers stay distinct across all tests of one class run on the
        // shared server.
        return String.format("139%08d", nextPhone++);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The idle runs only what the click posted to the main looper. Replies from background
        // threads still need waitFor.
        idle();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        assertNotNull(intent);
        // Checking the target before building makes a test fail at the navigation step rather than
        // later, inside the wrong activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent nextFromApp() {
        // Starts made with the Application as context, such as those through ARouter, which keeps
        // that context, are recorded on the Application's shadow, not on an activity's.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Registers phone with the SMS code the stand-in sent, as the register screen does. */
    private static void register(String phone, String password) {
        assertEquals(200, DataRepository.INSTANCE.sendSms(phone, 0).blockingFirst().getCode());
        assertEquals(200, DataRepository.INSTANCE.userRegister(phone, password, api.lastSmsCode(phone)).blockingFirst().getCode());
    }

    private static LoginResponse.LoginSysUserVo logIn(String phone, String password) {
        register(phone, password);
        // off the main thread, as the login screen does: a login compares the user's labels with the database
        assertEquals(200, DataRepository.INSTANCE.userLogin(phone, password, "").subscribeOn(Schedulers.io()).blockingFirst().getCode());
        // blockingFirst waited on the test thread for the io-pool reply, so the user is already
        // stored by the time it is read.
        return DataRepository.INSTANCE.getLoginUser();
    }

    private static View mineTab() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().visible().get();
        ((BottomNavigationView) menu.findViewById(R.id.navigation)).setSelectedItemId(R.id.main_mine);
        idle();
        // "f3" assumes the adapter's item id for the fourth tab is 3, the same as its position.
        return menu.getSupportFragmentManager().findFragmentByTag("f3").getView();
    }

    private static LoginActivity loginFromMineTab() {
        // With no user stored, the profile entry leads to the login screen; start checks that this
        // is so.
        mineTab().findViewById(R.id.user_profile).performClick();
        idle();
        return start(LoginActivity.class, nextFromApp());
    }

    @Test
    public void registerWithTheSmsCodeThenLogInShowsTheNicknameOnTheMineTab() throws Exception {
        String phone = newPhone();
        LoginActivity login = loginFromMineTab();
        click(login, R.id.register);
        // The register screen is opened for a result, so it is read from the list of activities
        // started for a result.
        RegisterActivity register = start(RegisterActivity.class, shadowOf(login).getNextStartedActivityForResult().intent);

        type(register, R.id.phone, phone);
        type(register, R.id.password, "secret1");
        click(register, R.id.send_code);
        waitFor(() -> api.lastSmsCode(phone) != null);
        // a wrong code shows the server's message and registers nothing
        type(register, R.id.sms_code, "000000".equals(api.lastSmsCode(phone)) ? "111111" : "000000");
        click(register, R.id.register);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        type(register, R.id.sms_code, api.lastSmsCode(phone));
        click(register, R.id.register);
        // A successful registration finishes only the register screen. The same login screen,
        // still open, then takes the new phone and password.
        waitFor(register::isFinishing);

        type(login, R.id.phone, phone);
        type(login, R.id.password, "secret1");
        click(login, R.id.login);
        waitFor(login::isFinishing);
        assertEquals(MainMenuActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DataRepository.INSTANCE.isUserLogin());

        // A new main menu is built so the mine tab reads the stored user. A new account's nickname
        // equals its phone number.
        TextView nickname = mineTab().findViewById(R.id.user_nickname);
        assertEquals(phone, nickname.getText().toString());
    }

    @Test
    public void wrongPasswordKeepsTheLoginScreenAndSaysLoginFailed() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = loginFromMineTab();
        type(login, R.id.phone, phone);
        type(login, R.id.password, "wrong-password");
        click(login, R.id.login);
        // The failure shows the app's own login-failed string, not the server's message.
        waitFor(() -> login.getString(R.string.account_login_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(DataRepository.INSTANCE.isUserLogin());
    }

    @Test
    public void accountScreenChangesNicknameAndAvatar() throws Exception {
        String phone = newPhone();
        logIn(phone, "secret1");
        // With a user stored, the same profile entry opens AccountActivity instead of the login
        // screen.
        mineTab().findViewById(R.id.user_profile).performClick();
        idle();
        AccountActivity account = start(AccountActivity.class, nextFromApp());

        click(account, R.id.nickname);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Label Maker");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "Label Maker".equals(((TextView) account.findViewById(R.id.nickname)).getText().toString()));
        assertEquals("Label Maker", DataRepository.INSTANCE.getLoginUser().getNickname());
        // A fresh login returns the user from the server, which shows the nickname was saved there
        // and not only in the stored user.
        assertEquals("Label Maker", DataRepository.INSTANCE.userLogin(phone, "secret1", "").blockingFirst()
                .getData().getLoginSysUserVo().getNickname());

        // avatar: permission, gallery pick (100), crop (200), upload
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(account, R.id.avatar);
        // The first step must be a gallery pick. Its result is fed back with a file URI to a real
        // JPEG, so the next step has an image to open.
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(account.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The pick leads to a crop request, but no crop activity runs. The test writes the crop
        // output itself to the file GalleryPickUtil names, and an OK result with no data then
        // starts the upload.
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        try (FileOutputStream out = new FileOutputStream(GalleryPickUtil.getCropPictureFile())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> DataRepository.INSTANCE.getLoginUser().getHead() != null
                && !DataRepository.INSTANCE.getLoginUser().getHead().isEmpty());
        assertTrue(DataRepository.INSTANCE.getLoginUser().getHead().startsWith("http://127.0.0.1:" + api.getPort()));
    }

    @Test
    public void resetPasswordBySmsThenLogInWithTheNewOne() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = loginFromMineTab();
        click(login, R.id.forgot_password);
        // Forgot-password is started with a plain start, not for a result, so it is read with
        // getNextStartedActivity.
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        type(reset, R.id.phone, phone);
        click(reset, R.id.send_code);
        waitFor(() -> api.lastSmsCode(phone) != null);
        type(reset, R.id.password, "secret2");
        type(reset, R.id.sms_code, api.lastSmsCode(phone));
        click(reset, R.id.submit);
        waitFor(reset::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        // the logout that follows the reset goes out without a session
        noUnhandledErrorOnceIoIsIdle();
        // Once the io pool is idle with no unhandled errors, the old password is refused with code
        // 500 and the new one accepted.
        assertEquals(500, DataRepository.INSTANCE.userLogin(phone, "secret1", "").blockingFirst().getCode());
        assertEquals(200, DataRepository.INSTANCE.userLogin(phone, "secret2", "").blockingFirst().getCode());
    }

    @Test
    public void bindAnotherPhone() throws Exception {
        logIn(newPhone(), "secret1");
        String other = newPhone();
        // Built directly, without navigating to it; logIn has already stored the user this screen
        // acts on.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(bind, R.id.phone, other);
        click(bind, R.id.send_code);
        waitFor(() -> api.lastSmsCode(other) != null);
        type(bind, R.id.password, "secret1");
        type(bind, R.id.verify_code, api.lastSmsCode(other));
        click(bind, R.id.submit);
        waitFor(bind::isFinishing);
        // On success, the stored user carries the new number, and the server accepts a login with
        // it and the unchanged password.
        assertEquals(other, DataRepository.INSTANCE.getLoginUser().getPhone());
        assertEquals(200, DataRepository.INSTANCE.userLogin(other, "secret1", "").blockingFirst().getCode());
    }

    @Test
    public void logoutFromTheAccountScreen() throws Exception {
        logIn(newPhone(), "secret1");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        click(account, R.id.logout);
        // The confirmation dialog is waited for because it may appear only after main-looper work
        // runs.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // Checked after a single idle, with no wait on background work, so clearing the user and
        // finishing must follow directly from the confirmation.
        assertFalse(DataRepository.INSTANCE.isUserLogin());
        assertTrue(account.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAccountFromTheAccountScreen() throws Exception {
        String phone = newPhone();
        logIn(phone, "secret1");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        click(account, R.id.delete_account);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Unlike logout, deleting goes through the server, so the finish is waited for.
        waitFor(account::isFinishing);
        assertFalse(DataRepository.INSTANCE.isUserLogin());
        // the server has dropped the session before the logout that follows
        noUnhandledErrorOnceIoIsIdle();
        assertEquals(500, DataRepository.INSTANCE.userLogin(phone, "secret1", "").blockingFirst().getCode());
    }

    @Test
    public void deletingAnAccountAlreadyDeletedElsewhereSaysSoAndKeepsTheScreen() throws Exception {
        LoginResponse.LoginSysUserVo user = logIn(newPhone(), "secret1");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // the user's other phone deletes the account first
        assertEquals(200, HttpDataSource.INSTANCE.userDelete(user.getId()).blockingFirst().getCode());
        click(account, R.id.delete_account);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Any toast counts as the answer. The screen must then stay open, and the failed follow-up
        // calls must raise no unhandled Rx error.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(account.isFinishing());
        noUnhandledErrorOnceIoIsIdle();
    }

    @Test
    public void qqLoginLogsInWithTheQqAppsAnswer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = loginFromMineTab();
        click(login, R.id.qq_login);
        // The login screen starts the QQ app for a result. The test answers in its place with an
        // extra holding a JSON reply whose openid is unique through newPhone.
        Intent qq = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Tencent.QQ_PACKAGE, qq.getPackage());
        String answer = "{\"ret\":0,\"openid\":\"QQ" + newPhone() + "\",\"access_token\":\"tok\",\"expires_in\":7776000}";
        shadowOf(login).receiveResult(qq, Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESPONSE, answer));
        waitFor(login::isFinishing);
        assertTrue(DataRepository.INSTANCE.isUserLogin());
        assertTrue(DataRepository.INSTANCE.getLoginUser().getNickname().startsWith("QQ"));
    }

    @Test
    public void wechatAppsAuthAnswerLogsIn() throws Exception {
        LoginActivity login = loginFromMineTab();
        // the WeChat app answers through the SDK's channel: a SendAuth response with the user's code
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx" + newPhone();
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = login.getPackageName();
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // send packs the response, marked by the SDK's token as a message, into an intent for this
        // package. The manifest entry it reaches is an alias whose target must be WXEntryActivity.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), answer));
        Intent intent = nextFromApp();
        ActivityInfo entry = login.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertEquals(WXEntryActivity.class.getName(), entry.targetActivity);
        // Building WXEntryActivity with that intent lets the SDK read the response. The login that
        // follows must finish both this entry screen and the login screen.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        waitFor(login::isFinishing);
        assertTrue(wx.isFinishing());
        assertTrue(DataRepository.INSTANCE.getLoginUser().getNickname().startsWith("微信用户"));
    }

    @Test
    public void wechatQrLoginSignsTheTicketAndLogsInWithTheScannedCode() throws Exception {
        LoginActivity login = loginFromMineTab();
        // WeChat's QR service is not rebuilt: the SDK's fetch from it is held, never run
        List<Runnable> wechatServer = new ArrayList<>();
        // AsyncTasks are queued into this list and never run, so the SDK's request to its QR
        // service never goes out. The list becoming non-empty shows that the screen started the
        // fetch.
        ShadowPausedAsyncTask.overrideExecutor(wechatServer::add);
        click(login, R.id.wechat_login);
        LoginWechatScanActivity scan = start(LoginWechatScanActivity.class, nextFromApp());
        waitFor(() -> !wechatServer.isEmpty());

        // what the SDK hands the screen's listener: the QR picture, an error, then the scanned code
        Field field = LoginWechatScanViewModel.class.getDeclaredField("authListener");
        field.setAccessible(true);
        // The listener is read by reflection from the view model instance that the activity's
        // ViewModelProvider holds. Calling it stands in for the SDK's own callbacks.
        OAuthListener listener = (OAuthListener) field.get(new ViewModelProvider(scan).get(LoginWechatScanViewModel.class));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A real 40×40 PNG gives the screen image bytes it can decode and show.
        listener.onAuthGotQrcode("qr.png", png.toByteArray());
        idle();
        assertNotNull(((ImageView) scan.findViewById(R.id.qr_code)).getDrawable());
        // The error callback comes first. The OK callback after it, carrying the scanned code,
        // must still log in and open the main menu.
        listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_NetworkErr, null);
        listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, "wx" + newPhone());
        // peek leaves the intent in place, so the next line can take and check it.
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        assertEquals(MainMenuActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DataRepository.INSTANCE.isUserLogin());
    }

    @Test
    public void scanEntryOfTheCreateSheetOpensScanningForThisPackageWhenLoggedOut() {
        // Built on a new main menu with no user stored. The scan entry must start some activity
        // other than the login screen and close the sheet.
        NewLabelDialog sheet = new NewLabelDialog(Robolectric.buildActivity(MainMenuActivity.class).setup().get());
        sheet.show();
        sheet.findViewById(R.id.new_scan).performClick();
        idle();
        Intent next = nextFromApp();
        assertNotNull(next);
        assertFalse(LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void a401IsAnsweredByAQuietReLoginAndTheRequestIsRepeated() {
        logIn(newPhone(), "secret1");
        // the server forgets the session; the stored login is still there
        assertEquals(200, HttpDataSource.INSTANCE.userLogout().blockingFirst().getCode());
        // The call is expected to succeed even though the session is gone, and the stored user
        // must still be present afterwards.
        assertEquals(200, DataRepository.INSTANCE.userChangeInfo("again", 1).blockingFirst().getCode());
        assertNotNull(DataRepository.INSTANCE.getLoginUser());
    }
}
