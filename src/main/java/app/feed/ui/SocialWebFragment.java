/*
 * Shows a social link page in a WebView that the fragment builds itself in onCreate and
 * re-attaches on each onCreateView. This lets the page survive view recreation. HubFragment
 * changes the page by writing pageData.url and calling reload. Page start and finish are handled
 * by SocialWebViewClient, which shows the progress bar and clears history through
 * needsHistoryClear. FullscreenChromeClient swaps in fullscreen video views.
 */
package app.feed.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.model.PageUrlHolder;
import app.ui.widget.TouchCallbackView;

import quarador.android.a826urvashirautela.R;

import timber.log.Timber;

public class SocialWebFragment extends Fragment {

    /**
     * Holds the URL to load; HubFragment writes it before calling reload.
     */
    public PageUrlHolder pageData;
    public WebView webView;
    public FrameLayout fullscreenContainer;
    public Activity activity;

    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Set by reload and cleared by SocialWebViewClient once the next page finishes, after history
     * has been cleared again.
     */
    public boolean needsHistoryClear;

    /**
     * Has no effect until both pageData and webView exist. clearHistory runs straight after
     * loadUrl, before the new page has finished, so the flag makes the client clear history a
     * second time once the page finishes.
     */
    public void reload() {
        if (pageData != null && webView != null) {
            Timber.d("setReload");
            needsHistoryClear = true;
            webView.loadUrl(pageData.url);
            webView.clearHistory();
            webView.onResume();
        }
    }

    /**
     * Moves a fullscreen custom view into webView_frameLayout over a black background and hides
     * webView_main_layout; onHideCustomView reverses both. The container and callback are stored
     * on the fragment.
     */
    public class FullscreenChromeClient extends WebChromeClient {
        public View customView;
        public RelativeLayout mainLayout;
        public WebView webView;

        public FullscreenChromeClient(WebView webview) {
            this.webView = webview;
        }

        @Override
        public void onHideCustomView() {
            if (customView != null) {
                customView.setVisibility(View.GONE);
                fullscreenContainer.removeView(customView);
                customView = null;
                fullscreenContainer.setVisibility(View.GONE);

                // The web content is told the custom view is gone before the main layout is shown
                // again.
                customViewCallback.onCustomViewHidden();
                mainLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second request while a custom view is already showing is refused by reporting it
            // hidden at once.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // Walks three parents up from the WebView; this depends on the layout nesting, and a
            // different depth makes the cast or the lookups fail.
            RelativeLayout viewGroup = (RelativeLayout) webView.getParent().getParent().getParent();
            mainLayout = (RelativeLayout)viewGroup.findViewById(R.id.webView_main_layout);
            mainLayout.setVisibility(View.GONE);

            fullscreenContainer = (FrameLayout) viewGroup.findViewById(R.id.webView_frameLayout);
            fullscreenContainer.setBackgroundResource(android.R.color.black);

            fullscreenContainer.addView(view);
            customView = view;
            customViewCallback = callback;
            fullscreenContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        activity = getActivity();
        pageData = new PageUrlHolder();

        // Setup webview settings
        TouchCallbackView tWebview = new TouchCallbackView(activity);
        WebView mWebview = tWebview;
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true); // use desktop width
        webSettings.setLoadWithOverviewMode(true); // contents fit to view like desktop mode
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        mWebview.setVisibility(View.GONE);
        mWebview.setFocusable(true);
        mWebview.setFocusableInTouchMode(true);

        mWebview.setWebChromeClient(new FullscreenChromeClient(mWebview));
        mWebview.setWebViewClient(new SocialWebViewClient(SocialWebFragment.this));
        // The argument URL is applied later in onCreateView, once pageData.url is found empty.
        mWebview.loadUrl(pageData.url);

        webView = mWebview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View contentView = inflater.inflate(R.layout.socialmedia_webview, container, false);

        ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.webView_pb);

        final WebViewHostCallback hostCb = new WebViewHostCallback(this);
        ((TouchCallbackView) this.webView).setCallbacks(hostCb);

        // Detaches the WebView from the previous view's container; a view cannot be added while it
        // still has a parent.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        ((FrameLayout) contentView.findViewById(R.id.webView_container)).addView(webView);
        // Only the first view creation takes the URL from the arguments. Later URL changes come
        // from HubFragment through reload.
        if (pageData != null && TextUtils.isEmpty(pageData.url)) {
            pageData.url = getArguments().getString("url");
            reload();
        }

        // The progress bar is shown while loading is incomplete; SocialWebViewClient hides it when
        // the page finishes.
        if (webView.getProgress() < 100) {
            progressBar.setVisibility(View.VISIBLE);
        }

        return contentView;
    }

    @Override
    public void onPause() {
        if (webView != null)
            webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

}
