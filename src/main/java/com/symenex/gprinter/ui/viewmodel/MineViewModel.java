/*
 * Drives a user settings screen. It mirrors login state, avatar and nickname into data-binding
 * fields, offers a language picker, and opens the about, tutorial, agreement, font and account
 * screens. User fields are re-read from AppHolder on every onResume, so they catch up after the
 * user logs in or out on another screen. Choosing a language passes the chosen Locale to the
 * language LiveData and recreates the hosting activity when the context is one.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.symenex.data.entity.http.response.LoginResponse;
import com.symenex.gprinter.ui.activity.AboutUsActivity;
import com.symenex.gprinter.ui.activity.AccountActivity;
import com.symenex.gprinter.ui.activity.FontActivity;
import com.symenex.gprinter.ui.activity.LoginActivity;
import com.symenex.gprinter.ui.activity.WebViewActivity;
import com.symenex.gprinter.utils.ActivityUtils;
import com.symenex.printer.R;
import com.hjq.language.MultiLanguages;

import dialog.CacheDialog;
import dialog.SelectDialog;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.AppHolder;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class MineViewModel extends BaseViewModel {
    private ObservableField<String> avatarUrl = new ObservableField<>();
    private ObservableField<String> nickname = new ObservableField<>();
    private ObservableBoolean loggedIn = new ObservableBoolean();
    /**
     * Written only from the language dialog. When the first entry is picked it receives the system
     * locale that MultiLanguages reported while the dialog was being built.
     */
    private final MutableLiveData<Locale> language = new MutableLiveData<>();

    // 语言选择逻辑
    private static Boolean onLanguageSelected(MineViewModel viewModel, List<Locale> languages, Context context,
                                              SelectDialog dialog, Integer selectedIndex) {
        // selectedIndex indexes the Locale list built in showLanguageDialog, which runs parallel
        // to the name list shown to the user, so both lists must keep the same order and length.
        viewModel.language.m(languages.get(selectedIndex));
        // recreate() rebuilds the activity so its UI comes back under the new locale; a context
        // that is not an Activity skips this step.
        if (context instanceof Activity) {
            ((Activity) context).recreate();
        }
        return Boolean.FALSE;
    }

    public final void showLanguageDialog(Context context) {
        final MineViewModel viewModel = this;
        // Names and locales match by position: index 0 follows the system, then Simplified
        // Chinese, Traditional Chinese, English and Arabic.
        List<String> languageNames = p7.h_2.g(new String[]{
                context.getString(R.string.setting_follow_system),
                "简体中文", "繁體中文", "English", "بالعربية"
        });
        List<Locale> languageCodes = p7.h_2.g(new Locale[]{
                MultiLanguages.getSystemLanguage(context),
                Locale.forLanguageTag("zh"),
                Locale.forLanguageTag(h8.f_2.k("zh_HK_#Hant", '_', '-', false, 4, null)),
                Locale.forLanguageTag("en"),
                Locale.forLanguageTag("ar")
        });
        // Stays 0 (follow system) when the app language equals none of the four fixed locales. The
        // comparisons build each Locale with the same calls as the list above, so that equality
        // can hold.
        int selectedIndex = 0;
        Locale currentLanguage = MultiLanguages.getAppLanguage();
        if (Objects.equals(currentLanguage, Locale.forLanguageTag("zh"))) {
            selectedIndex = 1;
        } else if (Objects.equals(currentLanguage, Locale.forLanguageTag(h8.f_2.k("zh_HK_#Hant", '_', '-', false, 4, null)))) {
            selectedIndex = 2;
        } else if (Objects.equals(currentLanguage, Locale.forLanguageTag("en"))) {
            selectedIndex = 3;
        } else if (Objects.equals(currentLanguage, Locale.forLanguageTag("ar"))) {
            selectedIndex = 4;
        }

        DialogFragment dialog = new SelectDialog().setTitle(context.getString(R.string.setting_interface_language))
                .setItems(languageNames)
                .setSelectedIndex(selectedIndex)
                .setOnSelectListener((selectDialog, index) ->
                        onLanguageSelected(viewModel, languageCodes, context, selectDialog, index));
        // The dialog is shown through the FragmentActivity that ActivityUtils resolves from the
        // given context.
        FragmentActivity activity = ActivityUtils.getFragmentActivity(context);
        dialog.p(activity.w(), null);
    }

    public final void clearCache(Context context) {
        CacheDialog.Companion.show(context);
    }

    public final ObservableField<String> getAvatarUrl() {
        return this.avatarUrl;
    }

    public final MutableLiveData<Locale> getLanguage() {
        return this.language;
    }

    public final ObservableField<String> getNickname() {
        return this.nickname;
    }

    public final ObservableBoolean getLoggedIn() {
        return this.loggedIn;
    }

    public MineViewModel(Application application) {
        super(application);
    }

    // 刷新用户信息
    private void refreshUserInfo() {
        // Each refresh reads AppHolder again. When no login user is present, avatar and nickname
        // are set to null rather than keeping the previous user's values.
        this.loggedIn.set(AppHolder.instance.isLoggedIn());
        LoginResponse.LoginSysUserVo user = AppHolder.instance.getLoginUser();
        this.avatarUrl.set(user != null ? user.getHead() : null);
        LoginResponse.LoginSysUserVo loginUser = AppHolder.instance.getLoginUser();
        this.nickname.set(loginUser != null ? loginUser.getNickname() : null);
    }

    // 页面跳转逻辑
    public final void openAboutUs() {
        Q(AboutUsActivity.class);
    }

    public final void openTutorial(Context context) {
        // The title is the localized tutorial string, and the URL comes from the web config held
        // by AppHolder.
        WebViewActivity.Companion.startDefault(WebViewActivity.Companion, context,
                context.getString(R.string.setting_tutorial), AppHolder.instance.getWebConfig().getTutorialUrl(),
                false, 8, null);
    }

    public final void openAgreement(Context context) {
        // Same launch as openTutorial, but with an empty title and the agreement URL.
        WebViewActivity.Companion.startDefault(WebViewActivity.Companion, context, "",
                AppHolder.instance.getWebConfig().getAgreementUrl(), false, 8, null);
    }

    public final void openFontSettings() {
        Q(FontActivity.class);
    }

    public final void openAccountOrLogin() {
        // The destination is chosen at call time: logged-in users reach the account screen and
        // everyone else the login screen.
        Q(AppHolder.instance.isLoggedIn() ? AccountActivity.class : LoginActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume, not only on creation, picks up login changes made while another
        // screen was in front.
        refreshUserInfo();
    }
}
