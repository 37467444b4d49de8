/*
 * Controls page loading for SocialWebFragment's WebView. It hides the WebView and shows the
 * progress bar while a page loads, and reverses this when the page finishes. After a reload it
 * clears the history once the new page is in place. Store links, and profile links in the shown
 * Instagram and Twitter URL forms, are sent to an Activity instead of loading in the WebView.
 */
package app.feed.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import quarador.android.a826urvashirautela.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class SocialWebViewClient extends WebViewClient {
    public final SocialWebFragment fragment;

    public SocialWebViewClient(SocialWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap facIcon) {
        super.onPageStarted(view, url, facIcon);

        Timber.d("onPageStarted url==" + url);

        // Kept hidden until onPageFinished, so a half-loaded page is not shown.
        fragment.webView.setVisibility(View.GONE);

        RelativeLayout webview_pb_parentLayout = null;
        if (view.getParent() != null) {
            // The progress bar is looked up two parents above the WebView and must be a
            // RelativeLayout there. The lookup is skipped while the WebView is detached.
            webview_pb_parentLayout = (RelativeLayout) view.getParent().getParent();

            if (webview_pb_parentLayout != null) {
                ProgressBar pb = (ProgressBar) webview_pb_parentLayout.findViewById(R.id.webView_pb);
                if (pb != null) {
                    pb.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.webView.setVisibility(View.VISIBLE);
        RelativeLayout webview_pb_parentLayout = null;

        // History is cleared here because the clearHistory in reload runs before the new page
        // exists.
        if (fragment.needsHistoryClear) {
            Timber.d("onPageFinished clearWebviewData");

            view.clearHistory();

            fragment.needsHistoryClear = false;
        }

        super.onPageFinished(view, url);

        if (view.getParent() != null) {
            webview_pb_parentLayout = (RelativeLayout) view.getParent().getParent();
        }

        if (webview_pb_parentLayout != null) {
            ProgressBar pb = (ProgressBar) webview_pb_parentLayout.findViewById(R.id.webView_pb);
            if (pb != null) {
                pb.setVisibility(View.GONE);
            }
        }
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Timber.d("shouldOverrideUrlLoading - url: " + url);

        // Store links open outside the WebView with NO_HISTORY. true is returned even when no app
        // handles them, so the WebView never loads them itself.
        if (url.contains("play.google.com") || url.startsWith("market://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            try {
                fragment.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Timber.d("shouldOverrideUrlLoading - no app for url: " + url);
            }
            return true;
        } else if (url.startsWith("intent://instagram.com/")) {
            final Pattern pattern = Pattern.compile("^intent://instagram.com/_u/(\\w+)/#Intent;package=com.instagram.android;scheme=https;end$");
            final Matcher matcher = pattern.matcher(url.trim());
            if (matcher.find()) {
                final String instagramAccount = matcher.group(1);
                Timber.d("shouldOverrideUrlLoading - instagramAccount: " + instagramAccount);
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/_u/" + instagramAccount));
                intent.setPackage("com.instagram.android");
                try {
                    fragment.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Timber.d("shouldOverrideUrlLoading - ActivityNotFoundException: " + e);
                    // Without the app, the plain profile URL is opened with no package set, so any
                    // handler can take it.
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/" + instagramAccount)));
                    return true;
                }
            }
        } else if (url.startsWith("twitter://user")) {
            final Pattern pattern = Pattern.compile("^twitter://user\\?screen_name=(\\w+)$");
            final Matcher matcher = pattern.matcher(url.trim());
            if (matcher.find()) {
                final String twitterAccount = matcher.group(1);
                Timber.d("shouldOverrideUrlLoading - twitterAccount: " + twitterAccount);
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/user?screen_name=" + twitterAccount));
                intent.setPackage("com.twitter.android");
                try {
                    fragment.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Timber.d("shouldOverrideUrlLoading - ActivityNotFoundException: " + e);
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/user?screen_name=" + twitterAccount)));
                    return true;
                }
            }
        }
        // Returning false lets the WebView load every other URL itself.
        return false;
    }
}
