/*
 * Loads the page named by the intent's "url" extra into a web view with JavaScript and DOM storage
 * on, under a header titled with the help page string. An empty or missing extra closes the screen
 * before anything loads. Back walks the page history before leaving, and the web view is destroyed
 * along with the activity.
 */
package mobi.quarador.music.standard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ui.HeaderActivity;
import app.ui.WebChromeHandler;
import app.ui.WebViewUrlClient;

import quarador.android.a826urvashirautela.R;

import timber.log.Timber;

/**
 * Shows a help page (the "url" extra) in a web view under the common header. The web view stays
 * hidden behind the loading view until the first page has finished loading.
 */
public class WebViewActivityNew extends HeaderActivity {

    public WebView webView;
    public View loadingView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        bindHeader(R.string.help_page_title, false);

        webView = findViewById(R.id.webView);
        loadingView = findViewById(R.id.loadingView);

        // Settings and both clients are set before loadUrl, so the first page already runs with
        // JavaScript and DOM storage; the lint warning for enabling JavaScript is suppressed on
        // the method.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.setWebChromeClient(new WebChromeHandler(this));

        String url = getIntent().getStringExtra("url");
        Timber.d("WebViewActivityNew - url: " + url);
        // getStringExtra gives null for a missing extra, and TextUtils.isEmpty treats null like
        // "", so both end the activity; the return skips the loading setup.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only on the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // This also runs after the early finish for an empty URL; webView was found before that
        // check, so it is destroyed there too.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
