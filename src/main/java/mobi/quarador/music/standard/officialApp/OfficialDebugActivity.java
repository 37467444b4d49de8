/*
 * Builds a debug text dump of ConfigManager.legacyConfig and the sections of ConfigManager's cloud
 * config, shows it in textConfig, and keeps a copy in configString. Pressing Enter in etSearch
 * resets the text to that copy and highlights each match of the typed query. After the dump, three
 * ImageViews filled by ArtistImages are added to llDebug. When legacyConfig is null, onCreate
 * skips both the dump and the images, so searches run against an empty string.
 */
package mobi.quarador.music.standard.officialApp;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.artist.ArtistImages;
import app.config.ConfigManager;

import quarador.android.a826urvashirautela.R;

import androidx.appcompat.app.AppCompatActivity;

import io.swagger.client.forum.model.ForumConfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OfficialDebugActivity extends AppCompatActivity {
    public TextView textConfig;
    public EditText etSearch;
    public LinearLayout llDebug;
    /**
     * Starts empty, so a search made before any dump is built finds nothing and leaves the text
     * blank.
     */
    public String configString = "";

    public final String nullToText(String str) {
        if (Intrinsics.areEqual(str, "null")) {
            return "null";
        }
        return str;
    }

    /**
     * Gives "null" for a null object. Otherwise it indents every line after the first by four
     * spaces so multi-line toString output lines up under its label; for example, "a\nb" becomes
     * "a\n    b".
     */
    public final String formatValue(Object obj) {
        String s = String.valueOf(obj);
        return (obj != null && s != null) ? StringsKt.replace(s, "\n", "\n    ", false) : "null";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_debug);
        View findViewById = findViewById(R.id.llDebug);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.llDebug)");
        this.llDebug = (LinearLayout) findViewById;
        View findViewById2 = findViewById(R.id.textConfig);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.textConfig)");
        this.textConfig = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.etSearch);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.etSearch)");
        EditText editText = (EditText) findViewById3;
        this.etSearch = editText;

        if (editText != null) {
            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // 66 is the Enter key: highlight every match of the search text
                    if (keyCode != 66) {
                        return false;
                    }
                    if (textConfig != null) {
                        if (etSearch != null) {
                            String query = etSearch.getText().toString();
                            TextView textConfig = OfficialDebugActivity.this.textConfig;
                            if (textConfig != null) {
                                // Putting back the plain saved text first removes the highlights
                                // left by the previous search.
                                textConfig.setText(configString);
                                TextView textConfig2 = textConfig;
                                String configText = textConfig.getText().toString();
                                // This first search only seeds the loop. If the query does not
                                // occur at all, j is -1, the loop is skipped, and the text stays
                                // unhighlighted.
                                int j = StringsKt.indexOf(configText, query, 0, false);
                                SpannableString spannableString = new SpannableString(textConfig2.getText());
                                int i2 = 0;
                                // Each pass searches from i2, and the search is case-sensitive
                                // because ignoreCase is false.
                                while (i2 < configText.length() && j != -1) {
                                    j = StringsKt.indexOf(configText, query, i2, false);
                                    if (j == -1) {
                                        break;
                                    }
                                    // The highlight covers the range from j up to, but not
                                    // including, j plus the query length.
                                    spannableString.setSpan(new BackgroundColorSpan(-256), j, query.length() + j, 33);
                                    // The view is given the spannable again after each new span so
                                    // that it shows the spans added so far.
                                    textConfig2.setText(spannableString, TextView.BufferType.SPANNABLE);
                                    // Moving only one position past the start of the match allows
                                    // overlapping matches: "aa" in "aaa" is highlighted at 0 and
                                    // at 1. With an empty query, indexOf returns i2 each time, so
                                    // the loop adds zero-length spans and stops at the end of the
                                    // text.
                                    i2 = j + 1;
                                }
                                // Returning true consumes the Enter key event, so the EditText
                                // does not handle it further.
                                return true;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("textConfig");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("textConfig");
                    throw null;
                }
            });

            // Without a legacy config, onCreate leaves the layout's default text and adds no
            // images.
            if (ConfigManager.legacyConfig != null) {
                // The static field is read again here; Intrinsics.throwNpe raises a
                // NullPointerException if it became null between the two reads.
                if (ConfigManager.legacyConfig == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    final ForumConfig config = ConfigManager.legacyConfig;
                    // Each legacy field is written as an indented "name: value" line, and a blank
                    // line separates it from the next entry.
                    StringBuilder sb = new StringBuilder();
                    sb.append("    forumId: ");
                    sb.append(nullToText(formatValue(config.getForumId())));
                    sb.append("\n\n");
                    sb.append("    forumName: ");
                    sb.append(nullToText(formatValue(config.getForumName())));
                    sb.append("\n\n");
                    sb.append("    artistName: ");
                    sb.append(nullToText(formatValue(config.getArtistName())));
                    sb.append("\n\n");
                    sb.append("    artistIconUrl: ");
                    sb.append(nullToText(formatValue(config.getArtistIconUrl())));
                    sb.append("\n\n");
                    sb.append("    artistPhotoUrl: ");
                    sb.append(nullToText(formatValue(config.getArtistPhotoUrl())));
                    sb.append("\n\n");
                    sb.append("    stickerIconUrl: ");
                    sb.append(nullToText(formatValue(config.getStickerIconUrl())));
                    sb.append("\n\n");
                    sb.append("    subscriptionBackgroundImageUrl: ");
                    sb.append(nullToText(formatValue(config.getSubscriptionBackgroundImageUrl())));
                    sb.append("\n\n");
                    sb.append("    spotifyBannerImageUrl: ");
                    sb.append(nullToText(formatValue(config.getSpotifyBannerImageUrl())));
                    sb.append("\n\n");
                    sb.append("    pubnubPublishKey: ");
                    sb.append(nullToText(formatValue(config.getPubnubPublishKey())));
                    sb.append("\n\n");
                    sb.append("    pubnubSubscribeKey: ");
                    sb.append(nullToText(formatValue(config.getPubnubSubscribeKey())));
                    sb.append("\n\n");
                    sb.append("    appStoreLink: ");
                    sb.append(nullToText(formatValue(config.getAppStoreLink())));
                    sb.append("\n\n");
                    sb.append("    appleAppId: ");
                    sb.append(nullToText(formatValue(config.getAppleAppId())));
                    sb.append("\n\n");
                    sb.append("    appStoreClientSecret: ");
                    sb.append(nullToText(formatValue(config.getAppStoreClientSecret())));
                    sb.append("\n\n");
                    sb.append("    packageName: ");
                    sb.append(nullToText(formatValue(config.getPackageName())));
                    sb.append("\n\n");
                    sb.append("    facebookAppId: ");
                    sb.append(nullToText(formatValue(config.getFacebookAppId())));
                    sb.append("\n\n");
                    sb.append("    facebookAppSecret: ");
                    sb.append(nullToText(formatValue(config.getFacebookAppSecret())));
                    sb.append("\n\n");
                    sb.append("    facebookAccountKitToken: ");
                    sb.append(nullToText(formatValue(config.getFacebookAccountKitToken())));
                    sb.append("\n\n");
                    sb.append("    facebookAccountKitAppSecret: ");
                    sb.append(nullToText(formatValue(config.getFacebookAccountKitAppSecret())));
                    sb.append("\n\n");
                    sb.append("    googleClientId: ");
                    sb.append(nullToText(formatValue(config.getGoogleClientId())));
                    sb.append("\n\n");
                    sb.append("    googleClientSecret: ");
                    sb.append(nullToText(formatValue(config.getGoogleClientSecret())));
                    sb.append("\n\n");
                    sb.append("    facebookNativeAdsExcVideo: ");
                    sb.append(nullToText(formatValue(config.getFacebookNativeAdsExcVideo())));
                    sb.append("\n\n");
                    sb.append("    intowowCrystalId: ");
                    sb.append(nullToText(formatValue(config.getIntowowCrystalId())));
                    sb.append("\n\n");
                    sb.append("    feedSharingLink: ");
                    sb.append(nullToText(formatValue(config.getFeedSharingLink())));
                    sb.append("\n\n");
                    sb.append("    contentSharingLink: ");
                    sb.append(nullToText(formatValue(config.getContentSharingLink())));
                    sb.append("\n\n");
                    sb.append("    spotifyClientId: ");
                    sb.append(nullToText(formatValue(config.getSpotifyClientId())));
                    sb.append("\n\n");
                    sb.append("    stickerBundleUrls: ");
                    // This entry and a few others below go through formatValue alone, so a null
                    // shows as "null" and a multi-line value keeps the four-space indent.
                    sb.append(formatValue(config.getStickerBundleUrls()));
                    sb.append("\n\n");
                    sb.append("    apiBaseUrl: ");
                    sb.append(nullToText(formatValue(config.getApiBaseUrl())));
                    sb.append("\n\n");
                    sb.append("    legacyApiBaseUrl: ");
                    sb.append(formatValue(config.getLegacyApiBaseUrl()));
                    sb.append("\n\n");
                    sb.append("    updatedAt: ");
                    sb.append(formatValue(config.getUpdatedAt()));
                    sb.append("\n\n");
                    sb.append("    goliveEndpointKey: ");
                    sb.append(formatValue(config.getGoliveEndpointKey()));
                    sb.append("\n\n");
                    // An unindented header separates the cloud config sections from the legacy
                    // fields above them.
                    sb.append("cloudConfig: \n");
                    sb.append("    feed: ");
                    // Each section is read through a new getConfig call and printed by its own
                    // toString via formatValue.
                    sb.append(formatValue(ConfigManager.INSTANCE.getConfig().feed));
                    sb.append("\n\n");
                    sb.append("    promotion: ");
                    sb.append(formatValue(ConfigManager.INSTANCE.getConfig().promotion));
                    sb.append("\n\n");
                    sb.append("    video: ");
                    sb.append(formatValue(ConfigManager.INSTANCE.getConfig().video));
                    sb.append("\n\n");
                    sb.append("    version: ");
                    sb.append(formatValue(ConfigManager.INSTANCE.getConfig().version));
                    sb.append("\n\n");
                    sb.append("    heart: ");
                    sb.append(formatValue(ConfigManager.INSTANCE.getConfig().heart));
                    sb.append("\n\n");
                    sb.append("    commentInterval: ");
                    sb.append(formatValue(ConfigManager.INSTANCE.getConfig().commentInterval));
                    sb.append("\n\n");
                    sb.append("    emoji: ");
                    sb.append(formatValue(ConfigManager.INSTANCE.getConfig().emoji));
                    sb.append("\n\n");
                    sb.append("    dalbevia: ");
                    sb.append(formatValue(ConfigManager.INSTANCE.getConfig().dalbevia));
                    sb.append("\n\n");
                    sb.append("    login: ");
                    sb.append(formatValue(ConfigManager.INSTANCE.getConfig().login));
                    sb.append("\n\n");
                    sb.append("    misc: ");
                    sb.append(formatValue(ConfigManager.INSTANCE.getConfig().misc));
                    sb.append("\n\n");
                    sb.append("    notification: ");
                    sb.append(formatValue(ConfigManager.INSTANCE.getConfig().notification));
                    sb.append("\n\n");
                    sb.append("    postInterval: ");
                    sb.append(formatValue(ConfigManager.INSTANCE.getConfig().postInterval));
                    sb.append("\n\n");
                    sb.append("    store: ");
                    sb.append(formatValue(ConfigManager.INSTANCE.getConfig().store));
                    sb.append("\n\n");
                    sb.append("    subscription: ");
                    sb.append(formatValue(ConfigManager.INSTANCE.getConfig().subscription));
                    sb.append("\n\n");
                    sb.append("    translation: ");
                    sb.append(formatValue(ConfigManager.INSTANCE.getConfig().translation));
                    sb.append("\n\n");
                    // The last two entries end with a single newline, so no blank line follows
                    // them.
                    sb.append("    legacyAdConfig: ");
                    sb.append(formatValue(config.getLegacyAdConfig()));
                    sb.append("\n");
                    sb.append("    legacyDynamicConfig: ");
                    sb.append(formatValue(config.getLegacyDynamicConfig()));
                    sb.append("\n");
                    TextView textConfig = this.textConfig;
                    if (textConfig != null) {
                        // The StringBuilder is passed straight to setText, which displays its
                        // current contents as the dump.
                        textConfig.setText(sb);
                        String sb2 = sb.toString();
                        Intrinsics.checkExpressionValueIsNotNull(sb2, "sb.toString()");
                        // This saved copy is what the Enter handler restores before each search,
                        // which clears the spans from the last one.
                        this.configString = sb2;
                        // Each ImageView is built on the base context and filled by an
                        // ArtistImages loader before it is added to llDebug.
                        final ImageView imageView = new ImageView(getBaseContext());
                        Context baseContext = getBaseContext();
                        Intrinsics.checkExpressionValueIsNotNull(baseContext, "baseContext");
                        // The subscription background goes in first, the banner next, and the
                        // sticker icon last; addView appends, so they appear below the existing
                        // children in that order.
                        ArtistImages.companion.loadSubscriptionBackground(baseContext, imageView);
                        if (this.llDebug != null) {
                            this.llDebug.addView(imageView);
                            final ImageView imageView2 = new ImageView(getBaseContext());
                            Context baseContext2 = getBaseContext();
                            Intrinsics.checkExpressionValueIsNotNull(baseContext2, "baseContext");
                            ArtistImages.companion.loadSpotifyBanner(baseContext2, imageView2);
                            if (this.llDebug != null) {
                                this.llDebug.addView(imageView2);
                                final ImageView imageView3 = new ImageView(getBaseContext());
                                Context baseContext3 = getBaseContext();
                                Intrinsics.checkExpressionValueIsNotNull(baseContext3, "baseContext");
                                ArtistImages.companion.loadStickerIcon(baseContext3, imageView3);
                                if (this.llDebug != null) {
                                    this.llDebug.addView(imageView3);
                                    // Returning after the third image keeps the method from
                                    // falling through to the etSearch exception below.
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("llDebug");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("llDebug");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("llDebug");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("textConfig");
                    throw null;
                }
            }
            // Reached only when legacyConfig is null; the search listener is already attached by
            // this point.
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etSearch");
        throw null;
    }
}
