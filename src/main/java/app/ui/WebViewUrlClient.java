/*
 * Web client for WebViewActivityNew that decides where links open and shows the page when loading
 * ends. Links to Google accounts, Google Plus, Facebook and the app's own site load in the
 * activity's web view. Any other URL goes to an external app through a VIEW intent. Once a page
 * finishes, the loading view is hidden and the web view shown.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.WebViewActivityNew;
import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class WebViewUrlClient extends WebViewClient {
    public final WebViewActivityNew activity;

    public WebViewUrlClient(WebViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(
             ( url.startsWith("https://accounts.google.com")
                || url.startsWith("https://plus.google.com")
                || url.startsWith("https://www.facebook.com")
                || url.startsWith("https://m.facebook.com")
                || url.startsWith(SysApplication.instance.getString(R.string.ourwebsite))
            )
        ){
            Timber.d("shouldOverrideUrlLoading - url don't popup : " + url, new Object[0]);
            activity.webView.loadUrl(url);
        } else {
            Timber.d("shouldOverrideUrlLoading - url popup : " + url, new Object[0]);
            // NO_HISTORY keeps the opened activity out of the back stack once the user leaves it.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app can handle the URL, the link is only logged and nothing opens.
                Timber.d("shouldOverrideUrlLoading - no app for url : " + url, new Object[0]);
            }
        }

        // Returning true in both branches stops the WebView from loading the URL itself, which is
        // why the in-app case calls loadUrl explicitly.
        return true;
    }

    @Override
    /**
     * 網頁完成loading.
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    public void onPageFinished(WebView view, String url) {
        // Runs for every finished page, so the loading view stays hidden on later navigations.
        this.activity.webView.setVisibility(View.VISIBLE);
        this.activity.loadingView.setVisibility(View.GONE);
    }

}
