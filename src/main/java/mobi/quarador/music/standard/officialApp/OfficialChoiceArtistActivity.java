/*
 * Shows a web page in a WebView and watches the URLs it loads until one of them carries a forumId,
 * then stores that id and moves on to OfficialDownloadActivity. onCreate finds the views, turns on
 * JavaScript, blocks mixed content, and builds loadingUrl from the environment's storage key
 * prefix before loading it with platform, language and sub-platform query parameters. The
 * WebViewClient passes every started and finished page URL to handlePageUrl. handlePageUrl acts
 * only on URLs that begin with loadingUrl, and the handledForumIdIntent flag limits the hand-off
 * to a single time.
 */
package mobi.quarador.music.standard.officialApp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.env.EnvManager;
import app.boost.ToastUtils;

import quarador.android.a826urvashirautela.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OfficialChoiceArtistActivity extends AppCompatActivity {
    public WebView wvChoiceArtist;
    public ProgressBar pbChoiceArtist;
    /**
     * Set to true the first time handlePageUrl acts on a forumId URL, so later page events cannot
     * save another id or open a second download screen.
     */
    public boolean handledForumIdIntent;
    /**
     * Base address without any query string; handlePageUrl compares each page URL against it as a
     * prefix.
     */
    public String loadingUrl;
    /**
     * Both callbacks pass the URL to handlePageUrl, so a forumId URL is caught as soon as it
     * starts loading; when it finishes, the flag makes the second call do nothing.
     */
    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            final ProgressBar progressBar = OfficialChoiceArtistActivity.this.pbChoiceArtist;
            if (progressBar == null) {
                // throwUninitializedPropertyAccessException always throws, so the following throw
                // null is never reached; the same pattern appears at every such check below.
                Intrinsics.throwUninitializedPropertyAccessException("pbChoiceArtist");
                throw null;
            }
            progressBar.setVisibility(View.GONE);
            handlePageUrl(OfficialChoiceArtistActivity.this, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            final ProgressBar progressBar = OfficialChoiceArtistActivity.this.pbChoiceArtist;
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pbChoiceArtist");
                throw null;
            }
            progressBar.setVisibility(View.VISIBLE);
            handlePageUrl(OfficialChoiceArtistActivity.this, url);
        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_choice_artist);
        View findViewById = findViewById(R.id.wvChoiceArtist);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.wvChoiceArtist)");
        this.wvChoiceArtist = (WebView) findViewById;
        View findViewById2 = findViewById(R.id.pbChoiceArtist);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.pbChoiceArtist)");
        this.pbChoiceArtist = (ProgressBar) findViewById2;
        final WebView webView = this.wvChoiceArtist;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wvChoiceArtist");
            throw null;
        }
        WebSettings settings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "wvChoiceArtist.settings");
        settings.setJavaScriptEnabled(true);
        if (this.wvChoiceArtist == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wvChoiceArtist");
            throw null;
        }
        WebSettings settings1 = this.wvChoiceArtist.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings1, "wvChoiceArtist.settings");
        // With MIXED_CONTENT_NEVER_ALLOW, a page loaded over https cannot pull in subresources
        // over plain http.
        settings1.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        final WebView webView2 = this.wvChoiceArtist;
        if (webView2 != null) {
            webView2.setWebViewClient(this.webViewClient);
            Object[] objArr = new Object[]{EnvManager.getEnv().getStorageKeyPrefix()};
            // The first label of the host comes from the environment's storage key prefix, so each
            // environment loads the page from its own server.
            String format = String.format("https://%s.escapex.com/officialapp", Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            this.loadingUrl = format;
            final WebView webView3 = this.wvChoiceArtist;
            if (webView3 != null) {
                StringBuilder sb = new StringBuilder();
                String str = this.loadingUrl;
                if (str != null) {
                    sb.append(str);
                    // The query is appended only to the loaded address, not to loadingUrl, so the
                    // prefix test in handlePageUrl still matches. The lang value is
                    // Locale.toString(), for example en_US.
                    sb.append("?platform=ANDROID&lang=");
                    sb.append(Locale.getDefault().toString());
                    sb.append("&subPlatform=");
                    sb.append(ToastUtils.getSubPlatform(getBaseContext()));
                    webView3.loadUrl(sb.toString());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingUrl");
                    throw null;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("wvChoiceArtist");
            throw null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("wvChoiceArtist");
            throw null;
        }
    }


    // Opens the download screen once a page under the loading URL carries a forumId
    public static final void handlePageUrl(OfficialChoiceArtistActivity activity, String url) {
        // The lock on the activity makes the check and set of handledForumIdIntent a single step
        // for any callers that hold the same lock.
        synchronized (activity) {
            if (url != null) {
                final String str = activity.loadingUrl;
                if (str != null) {
                    if (StringsKt.startsWith(url, str, false)) {
                        if (StringsKt.contains(url, "forumId=", false) && !activity.handledForumIdIntent) {
                            activity.handledForumIdIntent = true;
                            // Example: for loadingUrl + "/x?forumId=42&lang=en", substringAfter
                            // gives "42&lang=en" and the cut at the first "&" leaves "42". With no
                            // "&", the whole remainder is kept. The contains check above
                            // guarantees the delimiter is present, so the fallback of returning
                            // url is not used here.
                            String forumId = StringsKt.substringAfter(url, "forumId=", url);
                            if (StringsKt.contains(forumId, "&", false)) {
                                int j = StringsKt.indexOf(forumId, "&", 0, false);
                                if (j != -1) {
                                    forumId = forumId.substring(0, j);
                                    Intrinsics.checkExpressionValueIsNotNull(forumId, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                                }
                            }
                            ToastUtils.saveForumId(activity, forumId);
                            // The download screen is started before this activity finishes, so
                            // pressing back from it does not return to this page.
                            activity.startActivity(new Intent(activity, OfficialDownloadActivity.class));
                            activity.finish();
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingUrl");
                    throw null;
                }
            }
        }
    }

}
