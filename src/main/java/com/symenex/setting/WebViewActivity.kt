/*
 * Shows a web page in an in-app WebView, with a title bar, a loading progress bar and an optional
 * menu that opens the current page in an outside app. start is the entry point: it packs the
 * title, the URL and the browser flag into Intent extras, and initData reads them back under the
 * same keys. initData then configures the WebView, wires progress and title callbacks to the bar,
 * and loads the URL. The Back key walks the WebView history until the starting URL is reached.
 * Downloads and the menu item are both handed to other apps through ACTION_VIEW intents.
 */
package com.symenex.setting

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.symenex.base.base.BaseActivity
import com.symenex.base.base.CommonViewModel
import com.symenex.data.source.http.SslWebViewClient
import com.symenex.setting.databinding.SettingActivityWebViewBinding

@Route(path = "/setting/webview")
class WebViewActivity : BaseActivity<SettingActivityWebViewBinding, CommonViewModel>(), DownloadListener {
    private lateinit var webView: WebView
    private lateinit var tvTitle: TextView
    private lateinit var tvOpenBrowser: ImageView
    lateinit var progressBar: ProgressBar
    private var title: String? = null
    /**
     * This is the starting URL from the Intent; onKeyDown compares it with the page currently
     * shown.
     */
    private var url: String? = null
    /**
     * The default of true applies only when the extra is missing, because start always writes the
     * extra with its own default of false.
     */
    private var openByBrowser = true

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.setting_activity_web_view
    }

    override fun initData() {
        super.initData()
        webView = binding.webview
        tvTitle = binding.title
        tvOpenBrowser = binding.open
        progressBar = binding.progress
        title = intent.getStringExtra(KEY_TITLE)
        url = intent.getStringExtra(KEY_URL)
        openByBrowser = intent.getBooleanExtra(KEY_OPEN_BY_BROWSER, true)
        // A missing or empty title leaves the layout's text; in either case onReceivedTitle later
        // overwrites it with the page's title.
        if (!title.isNullOrEmpty())
            tvTitle.text = title
        // INVISIBLE rather than GONE keeps the icon's space in the title bar.
        tvOpenBrowser.visibility = if (openByBrowser) View.VISIBLE else View.INVISIBLE
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.pluginState = WebSettings.PluginState.ON
        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView.settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.useWideViewPort = false
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100 and is passed straight through as the bar's
                // progress.
                progressBar.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                tvTitle.text = title
            }
        }
        webView.webViewClient = object : SslWebViewClient(this) {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The bar is shown when a page starts and hidden when it finishes, so it is
                // visible only while a page is loading.
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.INVISIBLE
            }
        }
        // With no URL the WebView stays blank, but the listeners are still attached.
        if (!url.isNullOrEmpty())
            webView.loadUrl(url!!)
        webView.setDownloadListener(this)
    }


    companion object {
        const val KEY_TITLE = "title"
        const val KEY_URL = "url"
        const val KEY_OPEN_BY_BROWSER = "open_by_browser"
        /**
         * Null title or URL extras are left out entirely, so initData reads null for them.
         */
        fun start(activity: Context, title: String?, url: String?, canOpenByBrowser: Boolean = false) {
            val intent = Intent(activity, WebViewActivity::class.java)
            if (title != null)
                intent.putExtra(KEY_TITLE, title)
            if (url != null)
                intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_OPEN_BY_BROWSER, canOpenByBrowser)
            activity.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after the activity's own teardown.
        webView.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back finishes on the page whose URL equals the one passed in, or when there is no
                // WebView history. Otherwise it steps back through that history. The key is
                // consumed either way.
                if (webView.url == url || !webView.canGoBack())
                    finish()
                else {
                    webView.goBack()
                    tvTitle.text = webView.title
                }
                return true
            }
        }
        // Keys other than Back get the default handling.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Builds a one-item popup under the tapped view; the item opens the WebView's current URL, not
     * the starting one, with an ACTION_VIEW intent.
     */
    fun click3dot(view: View) {
        val window = PopupWindow()
        val layout1 = FrameLayout(this)
        layout1.setBackgroundColor(Color.WHITE)
        layout1.setPadding(0, 5, 5, 0)
        val view1 = TextView(this)
        // Padding is in pixels: 40 on the left and right and 20 on the top and bottom of the menu
        // item.
        view1.setPadding(40, 20, 40, 20)
        view1.textSize = 18F
        view1.setTextColor(Color.BLACK)
        view1.setText(R.string.setting_open_by_browser)
        view1.setBackgroundResource(R.drawable.button_bg_white)
        view1.setOnClickListener {
            window.dismiss()
            val uri = Uri.parse(
                webView.url
            )
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        layout1.addView(view1)

        window.isOutsideTouchable = true
        window.width = LinearLayout.LayoutParams.WRAP_CONTENT
        window.height = LinearLayout.LayoutParams.WRAP_CONTENT
        // This later false overrides the true set above, so the final state is not
        // outside-touchable.
        window.isOutsideTouchable = false
        // Making the popup focusable lets it receive key events while it is shown.
        window.isFocusable = true
        window.contentView = layout1
        window.showAsDropDown(view)
    }

    fun clickBack(view: View) {
        finish()
    }

    /**
     * Downloads are not handled in the app: the download URL is handed to any browsable app
     * through ACTION_VIEW, and the user agent, content details and length are ignored.
     */
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }
}
