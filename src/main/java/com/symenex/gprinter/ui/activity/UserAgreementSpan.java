/*
 * A clickable text span whose tap opens WebViewActivity on the user agreement URL from AppHolder's
 * protocol settings, using the tapped view's context.
 */
package com.symenex.gprinter.ui.activity;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.symenex.data.DataRepository;
import com.symenex.setting.WebViewActivity;

/**
 * 用户协议点击 Span：点击后打开用户协议 WebView。
 */
public final class UserAgreementSpan extends ClickableSpan {
    /**
     * Package-private, so instances come from this package, as in RegisterActivity.
     */
    UserAgreementSpan() {
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        WebViewActivity.Companion.start(context, null, DataRepository.INSTANCE.serverUrl(DataRepository.URL_USER_PROTOCOL), false);
    }
}
