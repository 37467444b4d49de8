/*
 * Static helpers with no state of their own. Every stored setting goes through the default
 * SharedPreferences of the context passed in, and loaded fonts live in TypefaceCache. Links are
 * handled in two steps: parseDeepLink walks the path segments of a link string in order to fill a
 * DeepLinkBean, and openDeeplink reads that bean to choose and start a screen. handleDeepLink is
 * the entry point that first adds the attribution source to the extras. The line-limit helpers are
 * thin calls to indexOfNthLineBreak, and isKnownValue relies on isNumeric.
 */
package app.boost;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.AttributionSource;
import app.api.ServiceFacade.FeedEntryType;
import app.common.util.AppUtils;
import app.garreto.PageType;
import app.player.ui.deeplink.DeepLinkBean;
import app.ui.widget.ChainedHashMap;
import app.ui.widget.TypefaceCache;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mobi.quarador.music.standard.DalbeViaSingleActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.redemption.RedemptionActivity;

import quarador.android.a826urvashirautela.R;

import timber.log.Timber;

/**
 * App-wide helpers: toasts, line limits of text inputs, small stored user settings, and the
 * parsing and routing of app links of the form
 * esc://&lt;shortPackName&gt;/&lt;ui&gt;/&lt;id&gt;/[comment/&lt;id&gt;/][reply/&lt;id&gt;/].
 */
public final class ToastUtils {

    /**
     * These values are compared against the first path segment of a parsed link: feed and dalbevia
     * choose the post page type, and redeem opens the redemption screen.
     */
    public static final String UI_FEED = "feed";
    public static final String UI_DALBEVIA = "dalbevia";
    public static final String UI_REDEEM = "redeem";
    /**
     * These words mark sub-pages in a link path. The element-id step stops at them, and the
     * trailing loop reads each one with its optional numeric id.
     */
    public static final String PAGE_COMMENT = "comment";
    public static final String PAGE_REPLY = "reply";

    private ToastUtils() {
    }

    // region Toasts

    /**
     * A toast whose text sits in a TextView with id text, in the app font, so a shown toast can
     * have its text changed later.
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        // The platform toast is created first and then gets a replacement view. The TextView takes
        // the id text, a white centred label and the system toast frame, because the replacement
        // view drops the platform's default styling.
        Toast toast = Toast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setId(R.id.text);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(android.R.drawable.toast_frame);
        // When the app typeface has not been loaded, the TextView keeps the system default font.
        if (SysApplication.typeface != null) {
            view.setTypeface(SysApplication.typeface);
        }
        toast.setView(view);
        return toast;
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    /**
     * Sets the font named by an asset file on a text view; fonts are loaded once and cached.
     */
    public static void applyTypeface(TextView view, String fontName, int style, Context context) {
        // With an empty or null font name, the view keeps its current typeface.
        if (TextUtils.isEmpty(fontName)) {
            return;
        }
        Typeface typeface = TypefaceCache.cache.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                TypefaceCache.cache.put(fontName, typeface);
            } catch (RuntimeException e) {
                Timber.w("applyTypeface - no font " + fontName + ": " + e, new Object[0]);
                return;
            }
        }
        view.setTypeface(typeface, style);
    }

    // endregion

    // region Text measuring

    /**
     * Lines in the text: line breaks plus one.
     */
    public static int countLines(CharSequence text) {
        // The count starts at 1, so empty text counts as one line. For example, "a\nb\n" has two
        // breaks and gives 3.
        int lines = 1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                lines++;
            }
        }
        return lines;
    }

    /**
     * Index of the n-th line break, counted from 1, or -1 when the text has fewer.
     */
    public static int indexOfNthLineBreak(String text, int n) {
        int index = -1;
        // Each search starts one past the previous break. For "a\nb\nc" with n = 2, the first
        // search finds index 1 and the second, starting at 2, finds 3. When n is 0 or less, the
        // loop does not run and -1 is returned.
        for (int i = 0; i < n; i++) {
            index = text.indexOf('\n', index + 1);
            if (index == -1) {
                return -1;
            }
        }
        return index;
    }

    /**
     * End of the seventh line, the limit of comment inputs.
     */
    public static int indexOfLineLimit(String text) {
        return indexOfNthLineBreak(text, 7);
    }

    /**
     * End of the ninth line, the limit of post captions.
     */
    public static int indexOfLineBreak(String text) {
        return indexOfNthLineBreak(text, 9);
    }

    public static boolean isNumeric(String text) {
        // Accepts an optional minus sign, digits and an optional fraction, so "-3" and "2.5" pass
        // while "+1", ".5", "1e3" and "1,000" do not.
        return !TextUtils.isEmpty(text) && text.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * The items joined by commas, as list query values are sent; null for no items.
     */
    public static String join(List<String> items) {
        // Null is returned instead of an empty string for null or empty lists, for example so that
        // an optional query value can be left out.
        if (items == null || items.isEmpty()) {
            return null;
        }
        return TextUtils.join(",", items);
    }

    /**
     * Milliseconds as m:ss.
     */
    public static String formatTime(int millis) {
        // Negative input is clamped to 0 and minutes do not roll over into hours. For example,
        // 125000 gives 125 seconds, which is "2:05", and 3723000 gives "62:03".
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    // endregion

    // region Stored user settings

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void savePreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * File name of an official-app image saved under key, "" when none is stored.
     */
    public static String getOaImageName(Context context, String key) {
        // The key is chosen by the caller and an empty string means nothing is stored. Saving goes
        // through savePreference with the same key.
        return prefs(context).getString(key, "");
    }

    /**
     * The forum of the artist chosen in the official app.
     */
    public static void saveForumId(Context context, String forumId) {
        savePreference(context, "forumId", forumId);
    }

    public static String getForumId(Context context) {
        return prefs(context).getString("forumId", "");
    }

    public static void saveGender(Context context, String gender) {
        savePreference(context, "genderStr", gender);
    }

    public static String getGender(Context context) {
        // Gender and age fall back to "UNKNOWN", which is the value isKnownValue rejects.
        return prefs(context).getString("genderStr", "UNKNOWN");
    }

    public static String getAge(Context context) {
        return prefs(context).getString("ageStr", "UNKNOWN");
    }

    /**
     * False for empty, "UNKNOWN" and numbers of 0 or less.
     */
    public static boolean isKnownValue(String value) {
        if (TextUtils.isEmpty(value) || "UNKNOWN".equalsIgnoreCase(value)) {
            return false;
        }
        // A non-numeric value counts as known, so "adult" is true, "25" is true, and "0" and "-3"
        // are false.
        return !isNumeric(value) || Double.parseDouble(value) > 0;
    }

    /**
     * How the user signed in: Facebook, Google or Phone.
     */
    public static void saveAuthSource(Context context, String source) {
        savePreference(context, "authSrc", source);
    }

    /**
     * Class name of the launcher alias chosen as app icon, "" for the default icon.
     */
    public static void setAppIconName(Context context, String iconName) {
        savePreference(context, "appIconName", iconName);
    }

    public static String getAppIconName(Context context) {
        return prefs(context).getString("appIconName", "");
    }

    /**
     * Stores whether the user counts as an adult for analytics.
     */
    public static void setEnabled(Context context, boolean adult) {
        prefs(context).edit().putBoolean("isAdult", adult).apply();
    }

    public static void updateUserInfo(String displayName, String portraitUrl) {
        UserPrefs.setNickName(displayName);
        UserPrefs.setIcon(portraitUrl);
    }

    /**
     * A new id for an upload, one more than the last.
     */
    public static int generateUploadId(Context context) {
        SharedPreferences prefs = prefs(context);
        // The counter starts from a stored 0, so the first id is 1. It counts per app install
        // because it lives in the default preferences.
        int id = prefs.getInt("lastUploadId", 0) + 1;
        prefs.edit().putInt("lastUploadId", id).apply();
        return id;
    }

    /**
     * The app's sub-platform as sent to the server: its package name.
     */
    public static String getSubPlatform(Context context) {
        return context.getPackageName();
    }

    /**
     * Package of the store the app was installed from, "" when it was not installed from a store.
     */
    public static String getAppStore(Context context) {
        try {
            // getInstallerPackageName returns null for a sideloaded install, which becomes "". It
            // throws IllegalArgumentException when the package is not found, and that also gives
            // "".
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    // endregion

    // region App links

    /**
     * Splits an app link into its parts. The first path segment is the ui; a number after it is
     * the element id, a word the element page; comment and reply are followed by their ids. Query
     * values go to params, keyboard=true asks for the keyboard. ui feed opens an artist post, ui
     * dalbevia a fan post.
     */
    public static DeepLinkBean parseDeepLink(String link) {
        DeepLinkBean bean = new DeepLinkBean();
        // raw always holds the input string, even when parsing stops early, so later log lines can
        // show the original link.
        bean.raw = link;
        if (TextUtils.isEmpty(link)) {
            return bean;
        }
        Uri uri = Uri.parse(link.trim());
        bean.prefix = uri.getScheme();
        // A non-hierarchical URI such as "mailto:x" yields a bean with only raw and prefix set.
        if (!uri.isHierarchical()) {
            return bean;
        }
        bean.forum = uri.getHost();
        List<String> segments = uri.getPathSegments();
        int i = 0;
        if (i < segments.size()) {
            bean.ui = segments.get(i++);
        }
        // When the segment after the ui is comment or reply, this step is skipped and the segment
        // is left for the sub-page loop, so the element id stays unset.
        if (i < segments.size() && !isLinkPage(segments.get(i))) {
            String segment = segments.get(i++);
            if (isNumeric(segment)) {
                bean.elementId = segment;
            } else {
                // A word in this position is the element page, and it can be followed by an id.
                // For example, "/feed/photos/7" gives page photos and id 7.
                bean.elementPage = segment;
                if (i < segments.size() && isNumeric(segments.get(i))) {
                    bean.elementId = segments.get(i++);
                }
            }
        }
        while (i < segments.size()) {
            String page = segments.get(i++);
            // A sub-page without a numeric id that follows gets a null id. Unknown words are
            // consumed and ignored, and a repeated comment or reply overwrites the earlier one.
            String id = i < segments.size() && isNumeric(segments.get(i)) ? segments.get(i++) : null;
            if (PAGE_COMMENT.equals(page)) {
                bean.subPage = page;
                bean.subElementId = id;
            } else if (PAGE_REPLY.equals(page)) {
                bean.threadPage = page;
                bean.threadElementId = id;
            }
        }
        for (String name : uri.getQueryParameterNames()) {
            // For a name given more than once, getQueryParameter returns only its first value.
            bean.params.put(name, uri.getQueryParameter(name));
        }
        String keyboard = bean.params.get("keyboard");
        // Only "true" (in any letter case) and "1" turn the keyboard on, and a missing parameter
        // leaves it off.
        bean.keyboard = "true".equalsIgnoreCase(keyboard) || "1".equals(keyboard);
        // Any ui other than feed or dalbevia leaves page as DeepLinkBean sets it by default.
        if (UI_FEED.equals(bean.ui)) {
            bean.page = PageType.SINGLE_PAGE;
        } else if (UI_DALBEVIA.equals(bean.ui)) {
            bean.page = PageType.DALBEVIA_SINGLE_PAGE;
        }
        return bean;
    }

    private static boolean isLinkPage(String segment) {
        return PAGE_COMMENT.equals(segment) || PAGE_REPLY.equals(segment);
    }

    /**
     * Opens the link's screen, telling it where the user came from.
     */
    public static void handleDeepLink(Context context, DeepLinkBean bean, AttributionSource source) {
        ChainedHashMap params = new ChainedHashMap();
        params.putChained("source", source);
        openDeeplink(context, bean, params);
    }

    /**
     * Opens the screen a link points at: the post, its comments or the replies of a comment, for
     * artist and fan posts alike, or the redeem screen. The params go to the opened screen.
     */
    public static void openDeeplink(Context context, DeepLinkBean bean, ChainedHashMap params) {
        Timber.d("openDeeplink - " + bean, new Object[0]);
        if (context == null || bean == null) {
            return;
        }
        // The caller's own map is used when one is given, so the keyboard flag put below also
        // shows up in that map.
        HashMap<String, Object> extras = params == null ? new HashMap<>() : params;
        if (bean.keyboard) {
            extras.put("isPopupKeyboard", true);
        }
        // Empty, non-digit and negative ids all become 0, which fails the > 0 checks below.
        long postId = toId(bean.elementId);
        long commentId = toId(bean.subElementId);
        // Both post branches need a positive post id and the matching page type. Inside each
        // branch, a positive comment id goes to the replies, a comment sub-page with no id goes to
        // the comment list, and anything else goes to the post itself.
        if (postId > 0 && bean.page == PageType.SINGLE_PAGE) {
            if (commentId > 0) {
                AppUtils.openFeedReply(context, postId, commentId, extras);
            } else if (PAGE_COMMENT.equals(bean.subPage)) {
                AppUtils.openFeedComment(context, postId, extras);
            } else {
                AppUtils.openFeedSinglePage(context, postId, extras);
            }
        } else if (postId > 0 && bean.page == PageType.DALBEVIA_SINGLE_PAGE) {
            if (commentId > 0) {
                AppUtils.openDalbeViaReply(context, postId, commentId, extras);
            } else if (PAGE_COMMENT.equals(bean.subPage)) {
                AppUtils.openDalbeViaComment(context, postId, extras);
            } else {
                // The fan post page is started here directly, with only dalbeViaId and
                // isPopupSuperstarExplain copied from extras. The keyboard flag and the other
                // extras do not reach it.
                Intent intent = AppUtils.createIntent(context, DalbeViaSingleActivity.class, FeedEntryType.TYPE_DEEPLINK);
                intent.putExtra("dalbeViaId", postId);
                if (extras.containsKey("isPopupSuperstarExplain")) {
                    intent.putExtra("isPopupSuperstarExplain", (Boolean) extras.get("isPopupSuperstarExplain"));
                }
                // When the user is signed out, this branch ends without opening anything and
                // without logging.
                if (UserPrefs.isLoggedIn()) {
                    context.startActivity(intent);
                }
            }
        } else if (UI_REDEEM.equals(bean.ui)) {
            context.startActivity(new Intent(context, RedemptionActivity.class));
        } else {
            Timber.w("openDeeplink - nothing to open for " + bean.raw, new Object[0]);
        }
    }

    private static long toId(String id) {
        // The pattern takes digits only, so a minus sign or a fraction makes the id 0.
        if (TextUtils.isEmpty(id) || !id.matches("\\d+")) {
            return 0L;
        }
        return Long.parseLong(id);
    }

    // endregion
}
