/*
 * Backs the login screen: phone, password, SMS code, login mode and countdown are observable
 * fields bound to the layout, and the click handlers check them before calling DataRepository.
 * Password and SMS-code logins share onLoginClick, and a successful send-code request starts a
 * 60-second countdown. QQ login passes through an AspectJ permission check whose join point is
 * prepared once in the static initializer, and the SDK callback returns to loginWithQq. The
 * password, code and QQ paths open MainMenuActivity and finish this screen on a 200 code, and most
 * failures end in a toast.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.ObservableField;

import com.github.lorvotra.permission.NeedPermission;
import com.symenex.base.aspect.PermissionAspect;
import com.symenex.data.DataRepository;
import com.symenex.gprinter.MainMenuActivity;
import com.symenex.gprinter.login.QqLoginListener;
import com.symenex.data.entity.http.response.HttpResponse;
import com.symenex.data.entity.http.response.LoginResponse;
import com.symenex.gprinter.ui.activity.LoginWechatScanActivity;
import com.symenex.gprinter.ui.activity.RegisterActivity;
import com.symenex.gprinter.ui.activity.ResetPasswordActivity;
import com.symenex.printer.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import xyz.mxlei.mvvmx.utils.RxUtils;
import xyz.mxlei.mvvmx.utils.ToastUtils;

import xyz.mxlei.mvvmx.base.BaseModel;
import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class LoginViewModel extends BaseViewModel<BaseModel> {

    static {
        // Must run before any openQQLogin call, since that method builds its runtime join point
        // from the static part set here.
        initJoinPoints();
    }

    public final ObservableField<String> getPassword() {
        return password;
    }

    public final ObservableField<String> getPhone() {
        return phone;
    }

    public final int getRegisterRequestCode() {
        return registerRequestCode;
    }

    public final void onForgotPasswordClick() {
        //前往“忘记密码”页面
        startActivity(ResetPasswordActivity.class);
    }

    /**
     * On 200 the 60-second countdown starts. Codes 6001, 6002 and 6003 each map to their own
     * retry-later string, and any other code shows the server's message text instead.
     */
    private static final void onSendCodeResponse(LoginViewModel viewModel, HttpResponse hr) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        if (hr.getCode() == 200) {
            viewModel.startCountdown(60);
        } else {
            int msgId = 0;
            switch (hr.getCode()) {
                case 6001: {
                    msgId = R.string.account_retry_one_minute_later;
                    break;
                }
                case 6002: {
                    msgId = R.string.account_retry_one_hour_later;
                    break;
                }
                case 6003: {
                    msgId = R.string.account_retry_one_day_later;
                    break;
                }
                default: {
                    ToastUtils.showShort(hr.getMsg());
                    return;
                }
            }
            ToastUtils.showShort(msgId);
        }
    }

    public final void onSendCodeClick() {
        String phoneText = phone.get();
        // The phone must match phoneRegex: one plus sign or digit, then 10 to 13 digits, so 11 to
        // 14 characters in all. An 11-digit number passes, and a 10-digit one fails.
        if (phoneText != null && phoneRegex.matches(phoneText)) {
            // type 1: login code (DataRepository.sendSms)
            addSubscribe(DataRepository.INSTANCE.sendSms(phone.get(), 1)
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(hr -> onSendCodeResponse(this, hr), ex -> onLoginError(ex)));
        } else ToastUtils.showShort(R.string.account_phone_number_invalid);
    }

    public final ObservableField<Integer> getCountdown() {
        return countdown;
    }

    /**
     * Emits 1 through sec once a second, the first value at once, and onCountdownTick shows sec
     * minus each value. With sec 60 the field reads 59, 58 and so on, reaching 0 after 60 seconds.
     * Ticks are delivered on the main thread.
     */
    private final void startCountdown(int sec) {
        addSubscribe(Observable.intervalRange(1, sec, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onCountdownTick(this, sec, aLong)));
    }

    private static final void onCountdownTick(LoginViewModel viewModel, int sec, long aLong) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        viewModel.countdown.set(sec - (int) aLong);
    }

    /**
     * A null response fails the instanceof test and counts as failure, as does any code other than
     * 200.
     */
    private static Boolean isLoginSuccess(LoginResponse resp) {
        return resp instanceof HttpResponse && resp.getCode() == 200;
    }

    /**
     * Called from doOnTerminate, so the wait dialog closes after both a success and an error.
     */
    private static final void onRequestFinished(LoginViewModel viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        viewModel.dismissDialog();
    }

    /**
     * Only an explicit false counts as failure. Otherwise the main menu opens and this screen
     * finishes, so back does not return to login.
     */
    private static final void onPasswordLoginResponse(LoginViewModel viewModel, Boolean result) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        if (Intrinsics.areEqual(result, false)) {
            ToastUtils.showShort(R.string.account_login_fail);
        } else {
            viewModel.startActivity(MainMenuActivity.class);
            viewModel.finish();
        }
    }

    public final RadioGroup.OnCheckedChangeListener getRadioListener() {
        return radioListener;
    }

    /**
     * 密码/验证码登录
     */
    public final void onLoginClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        String phoneText = phone.get();
        if (phoneText != null && phoneRegex.matches(phoneText)) {
            // Type 1 checks the password and type 2 checks the SMS code, matching
            // onLoginTypeChanged. The field the chosen mode does not use is cleared to an empty
            // string.
            final Integer type = loginType.get();
            if (type != null && type == 1) {
                CharSequence pw = password.get();
                // The trimmed length is checked, so " abc12 " counts as 5 characters and is
                // rejected.
                if (pw == null || StringsKt.trim(pw).toString().length() < 6) {
                    ToastUtils.showShort(R.string.account_password_hint);
                    return;
                }
                smsCode.set("");
            } else if (type != null && type == 2) {
                CharSequence code = smsCode.get();
                if (code == null || code.length() == 0) {
                    ToastUtils.showShort(R.string.account_get_verify_code_please);
                    return;
                }
                password.set("");
            }
            showDialog(v.getContext().getString(R.string.account_please_wait));
            String phoneValue = phone.get();
            // checkNotNull throws on a null field. smsCode is created without a value, so for
            // password login it is the empty string set above that keeps this step from failing.
            Intrinsics.checkNotNull(phoneValue);
            String passwordValue = password.get();
            Intrinsics.checkNotNull(passwordValue);
            String smsCodeValue = smsCode.get();
            Intrinsics.checkNotNull(smsCodeValue);
            // The response is reduced to a Boolean before delivery. The dialog shown above is
            // dismissed on either outcome, and a stream error is shown as a toast of its message.
            addSubscribe(DataRepository.INSTANCE
                    .userLogin(phoneValue, passwordValue, smsCodeValue)
                    .compose(RxUtils.schedulersTransformer())
                    .map(resp -> isLoginSuccess(resp))
                    .doOnTerminate(() -> onRequestFinished(this))
                    .subscribe(r -> onPasswordLoginResponse(this, r), ex -> onLoginError(ex))
            );
        } else ToastUtils.showShort(R.string.account_phone_number_invalid);
    }

    /**
     * Shows the throwable's message directly; the send-code, password and QQ login paths all
     * report errors here.
     */
    private static final void onLoginError(Throwable ex) {
        ToastUtils.showShort(ex.getMessage());
    }

    /**
     * Same outcome rule as the password path, but applied to the raw response code.
     */
    private static final void onQqLoginResponse(LoginViewModel viewModel, LoginResponse r) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        if (r.getCode() == 200) {
            viewModel.startActivity(MainMenuActivity.class);
            viewModel.finish();
        } else ToastUtils.showShort(R.string.account_login_fail);
    }

    @SuppressLint("CheckResult")
    public final void loginWithQq(Context ctx, String token, String openId) {
        Intrinsics.checkNotNullParameter(ctx, "context");
        Intrinsics.checkNotNullParameter(token, "accessToken");
        Intrinsics.checkNotNullParameter(openId, "openId");
        // doOnError shows the toast, and the empty error consumer then keeps the error from
        // reaching RxJava's global error handler.
        DataRepository.INSTANCE
                .userLoginByQQ(token, openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ex -> onLoginError(ex))
                .subscribe(resp -> onQqLoginResponse(this, resp), ex -> { });
    }

    /**
     * radio1 gives loginType 1, and any other checked id gives 2.
     */
    private static final void onLoginTypeChanged(LoginViewModel viewModel, RadioGroup group, int checkedId) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        viewModel.loginType.set(checkedId == R.id.radio1 ? 1 : 2);
    }

    public final void onWechatLoginClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // wxApi stays null until registerWechat runs. In that case, or when the WeChat app is
        // missing, the QR-scan screen opens instead. Otherwise an auth request goes to the app and
        // a wait dialog is shown.
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "fdasofj23gagfdsv0jfdlas";
            wxApi.sendReq(req);
            showDialog(v.getContext().getString(R.string.account_please_wait));
        } else startActivity(LoginWechatScanActivity.class);
    }


    /**
     * Starts the register screen for a result with request code 120, the value also returned by
     * getRegisterRequestCode.
     */
    public final void onRegisterClick() {
        //前往“注册”界面
        startActivityForResult(RegisterActivity.class, registerRequestCode, null);
    }

    public final QqLoginListener getLoginListener() {
        return loginUiListener;
    }

    private IWXAPI wxApi;

    /**
     * Must be called before onWechatLoginClick, or that click always falls back to the scan
     * screen. The API is created with the application context, not the passed one.
     */
    public final void registerWechat(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        if (wxApi != null) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    public final ObservableField<Integer> getLoginType() {
        return loginType;
    }

    public final ObservableField<String> getSmsCode() {
        return smsCode;
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity is found. Returns
     * null when the chain ends without one.
     */
    private final Activity findActivity(Context ctx) {
        Context context = ctx;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
            Intrinsics.checkNotNullExpressionValue(context, "ctx.baseContext");
        }
        return null;
    }

    public final Tencent getTencent() {
        return tencent;
    }

    // Runs startQqLogin through the permission aspect; the method name is looked up reflectively below.
    @NeedPermission("android.permission.READ_PHONE_STATE")
    @SuppressLint("CheckResult")
    public final void openQQLogin(View view) {
        try {
            // Builds the runtime join point from the static part, with this as both this and
            // target and the view as the only argument.
            JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The closure state holds the view model, the view and the join point, the same three
            // values startQqLogin takes.
            Object[] state = {this, view, point};
            ProceedingJoinPoint proceedingPoint = new LoginViewModelClosure(state).linkClosureAndJoinPoint(69648);
            // The NeedPermission annotation is read reflectively on the first call and cached in a
            // static field for later calls.
            Annotation annotation = readPhoneStateAnnotation;
            if (annotation == null) {
                annotation = LoginViewModel.class.getDeclaredMethod("openQQLogin", View.class).getAnnotation(NeedPermission.class);
                readPhoneStateAnnotation = annotation;
            }
            aspect.aroundPermission(proceedingPoint, (NeedPermission) annotation);
        } catch (Throwable thrown) {
            // Any Throwable from the aspect is rethrown unchanged, checked ones included.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original throwable propagates without wrapping.
     * The declared return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Creates the Tencent instance and the login listener once per view model and reuses them on
     * later clicks. Login starts only when the SDK reports no valid session, and
     * TencentLoginCallback logs out after each success, so a later click logs in again. The
     * Activity is looked up from the view's context and is null if none wraps it.
     */
    static final void startQqLogin(LoginViewModel model, View v, JoinPoint point) {
        Intrinsics.checkNotNullParameter(v, "v");
        Context context = v.getContext();
        if (model.tencent == null) {
            model.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
            Tencent.setIsPermissionGranted(true);
        }
        if (model.loginUiListener == null) {
            model.loginUiListener = new TencentLoginCallback(model, context);
        }
        if (model.tencent != null && !model.tencent.isSessionValid() && model.tencent != null) {
            Intrinsics.checkNotNullExpressionValue(context, "context");
            model.tencent.login(model.findActivity(context), "all", model.loginUiListener, true);
        }
    }

    private final ObservableField<String> phone;
    private final ObservableField<String> password;
    private final ObservableField<String> smsCode;
    private final ObservableField<Integer> loginType;
    private final ObservableField<Integer> countdown;

    /**
     * Created lazily by startQqLogin and read by TencentLoginCallback to log out.
     */
    private Tencent tencent;

    private final int registerRequestCode;

    private final Regex phoneRegex;

    private final RadioGroup.OnCheckedChangeListener radioListener;

    /**
     * Created lazily by startQqLogin and exposed through getLoginListener.
     */
    private QqLoginListener loginUiListener;

    private static JoinPoint.StaticPart joinPoint;
    /**
     * Filled on the first openQQLogin call and shared by all instances.
     */
    private static Annotation readPhoneStateAnnotation;

    /**
     * Describes openQQLogin as a method-execution join point: its name, its declaring class, one
     * View parameter named v and a void return.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LoginViewModel.kt", LoginViewModel.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "openQQLogin", "com.symenex.gprinter.ui.viewmodel.LoginViewModel", "android.view.View", "v", "", "void"),
                0);
    }

    /**
     * phone and password start empty and smsCode starts without a value. loginType 1 selects
     * password login, and countdown starts at 0, the same value a finished countdown ends on.
     */
    public LoginViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "application");
        this.phone = new ObservableField<>("");
        this.password = new ObservableField<>("");
        this.smsCode = new ObservableField<>();
        this.loginType = new ObservableField<>(1);
        this.countdown = new ObservableField<>(0);
        this.radioListener = (g, c) -> onLoginTypeChanged(this, g, c);
        this.registerRequestCode = 120;
        this.phoneRegex = new Regex("^[\\+\\d]{1}\\d{10,13}$");
    }
}
