/*
 * Chrome client that holds a WebViewActivityNew; its progress override is empty, so progress
 * updates have no effect here.
 */
package app.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import mobi.quarador.music.standard.WebViewActivityNew;

public class WebChromeHandler extends WebChromeClient {

    public final WebViewActivityNew activity;

    public WebChromeHandler(WebViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
