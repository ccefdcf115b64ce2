package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.databinding.ObservableField;

import com.symenex.gprinter.ui.activity.FeedActivity;
import com.symenex.gprinter.ui.activity.WebViewActivity;

import core.AppHolder;

import strings.StringUtils;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class AboutUsViewModel extends BaseViewModel {
  private final ObservableField<String> versionText = new ObservableField<>();

  public AboutUsViewModel(Application application)
      throws PackageManager.NameNotFoundException {
    super(application);
    Application app = C();
    // Looks up the app's own package; the NameNotFoundException this can throw is why the
    // constructor declares it.
    String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
    // Builds against a local or test server also show the server host.
    if (StringUtils.contains(AppHolder.INSTANCE.getServerConfig().getHost(), "192.168", false,
        2, null) || StringUtils.contains(AppHolder.INSTANCE.getServerConfig().getHost(), "staging.example", false, 2,
        null)) {
      versionText.p(version + "\n" + AppHolder.INSTANCE.getServerConfig().getHost());
    } else {
      versionText.p(version);
    }
  }


  public final void openFeed() {
    Q(FeedActivity.class);
  }

  public final ObservableField<String> getVersionText() {
    return versionText;
  }

  public final void openWebPage(View view, String url) {

    WebViewActivity.Companion companion = WebViewActivity.companion;
    Context context = view.getContext();
    // The clicked view only supplies the Context; the url is passed on with an empty string and
    // false.
    companion.start(context, "", url, false);

  }
}
