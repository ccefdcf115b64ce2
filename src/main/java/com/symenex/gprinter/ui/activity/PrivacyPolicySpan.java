/*
 * A clickable text span whose tap opens WebViewActivity on the privacy URL from AppHolder's
 * protocol settings, using the tapped view's context.
 */
package com.symenex.gprinter.ui.activity;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.symenex.data.DataRepository;
import com.symenex.setting.WebViewActivity;

/**
 * 隐私政策点击 Span：点击后打开隐私政策 WebView。
 */
public final class PrivacyPolicySpan extends ClickableSpan {
    /**
     * Package-private, so instances come from this package, as in RegisterActivity.
     */
    PrivacyPolicySpan() {
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        WebViewActivity.Companion.start(context, null, DataRepository.INSTANCE.serverUrl(DataRepository.URL_PRIVACY_PROTOCOL), false);
    }
}
