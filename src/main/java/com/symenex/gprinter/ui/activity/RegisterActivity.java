/*
 * Fills the protocol text view with a formatted sentence whose first and last 《…》 sections become
 * underlined blue links to the privacy policy and the user agreement.
 */
package com.symenex.gprinter.ui.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.symenex.gprinter.ui.viewmodel.RegisterViewModel;
import com.symenex.printer.R;

import java.util.Arrays;
import java.util.Objects;

import com.symenex.base.base.BaseActivity;
import com.symenex.printer.databinding.AccountActivityRegisterBinding;

/**
 * 注册页：展示可点击的隐私政策与用户协议链接。
 */
public final class RegisterActivity extends BaseActivity<AccountActivityRegisterBinding, RegisterViewModel> {
    /**
     * The privacy range runs from the first 《 to the first 》 inclusive, and the user range from
     * the last 《 to the last 》. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE and -16776961 is opaque blue.
     * Example: in "Agree 《A》 and 《B》" the privacy range is 6 to 9 and the user range is 14 to 17.
     * With no 《 the start is -1 and setSpan throws; with only one pair, both links cover the same
     * text.
     */
    private final SpannableString buildProtocolText() {
        String string = getString(R.string.account_protocol_agree_privacy_user);
        String format = String.format(string, Arrays.copyOf(new Object[]{getString(R.string.account_privacy_protocol), getString(R.string.account_user_protocol)}, 2));
        SpannableString spannableString = new SpannableString(format);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        int privacyStart = format.indexOf("《");
        int privacyEnd = format.indexOf("》") + 1;
        spannableString.setSpan(underlineSpan, privacyStart, privacyEnd, 33);
        spannableString.setSpan(new PrivacyPolicySpan(), privacyStart, privacyEnd, 33);
        spannableString.setSpan(new ForegroundColorSpan(-16776961), privacyStart, privacyEnd, 33);
        UnderlineSpan underlineSpan2 = new UnderlineSpan();
        int userStart = format.lastIndexOf("《");
        int userEnd = format.lastIndexOf("》") + 1;
        spannableString.setSpan(underlineSpan2, userStart, userEnd, 33);
        spannableString.setSpan(new UserAgreementSpan(), userStart, userEnd, 33);
        spannableString.setSpan(new ForegroundColorSpan(-16776961), userStart, userEnd, 33);
        return spannableString;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.account_activity_register;
    }

    @Override
    public void initData() {
        super.initData();
        AccountActivityRegisterBinding accountActivityRegisterBinding = (AccountActivityRegisterBinding) this.binding;
        Objects.requireNonNull(accountActivityRegisterBinding);
        // LinkMovementMethod delivers taps to the ClickableSpan objects; without it the links
        // render but do nothing.
        accountActivityRegisterBinding.tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        AccountActivityRegisterBinding accountActivityRegisterBinding2 = (AccountActivityRegisterBinding) this.binding;
        Objects.requireNonNull(accountActivityRegisterBinding2);
        accountActivityRegisterBinding2.tvProtocol.setText(buildProtocolText());
    }

    @Override
    public int initVariableId() {
        return 11;
    }
}
