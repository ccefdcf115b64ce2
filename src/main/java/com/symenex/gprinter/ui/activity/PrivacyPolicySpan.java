/*
 * A clickable text span whose tap opens WebViewActivity on the privacy URL from AppHolder's
 * protocol settings, using the tapped view's context.
 */
package com.symenex.gprinter.ui.activity;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import x4.AppHolder;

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
        WebViewActivity.Companion companion = WebViewActivity.companion;
        Context context = widget.getContext();
        WebViewActivity.Companion.startDefault$default(companion, context, null, AppHolder.INSTANCE.getProtocolUrls().getPrivacyUrl(), false, 8, null);
    }
}
