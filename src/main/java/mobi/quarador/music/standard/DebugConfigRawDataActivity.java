/*
 * Shows a password-gated view of ConfigManager.legacyConfig as indented JSON, with a search box
 * that jumps between matches. onCreate first looks up five views and throws if any is missing. It
 * then wires the unlock button and the search listener and fills the text view. That last step is
 * nested inside the null checks, so it runs only when both widgets were found. Unlocking hides the
 * password row and shows the scroll view and the search view. Each search submit uses lastQuery,
 * lastMatchIndex and matchEnd to find the next match, scrolls to its line and re-highlights every
 * occurrence.
 */
package mobi.quarador.music.standard;

import android.widget.Toast;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import app.artist.SanitizedForumConfig;
import app.boost.ToastUtils;
import app.config.ConfigManager;

import com.google.gson.Gson;

import quarador.android.a826urvashirautela.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to show raw data of legacyConfig object class (SanitizedForumConfig)
 */
public final class DebugConfigRawDataActivity extends AppCompatActivity {

    /**
     * The unlock button compares the full text of the password field against this value.
     */
    public final String password = "8086";

    public EditText passwordField;
    public Button unlockButton;
    public ScrollView scrollView;
    public TextView configView;
    public SearchView searchView;
    /**
     * Offset of the final occurrence of lastQuery in the config text, recorded when that query is
     * first found; used to tell when cycling must wrap to the start.
     */
    public int lastMatchIndex;
    /**
     * One past the start of the current match; a repeated submit of the same query searches
     * forward from here.
     */
    public int matchEnd;
    /**
     * The query whose matches are being cycled; it changes only when a new query is actually found
     * in the text.
     */
    public String lastQuery = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.debug_config_raw_data_activity);

        View findViewById = findViewById(R.id.etPassword);
        // Each lookup is checked with the Kotlin intrinsic, which throws naming the expression if
        // the layout lacks that id.
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.etPassword)");
        this.passwordField = (EditText) findViewById;
        View findViewById2 = findViewById(R.id.btnUnlock);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.btnUnlock)");
        this.unlockButton = (Button) findViewById2;
        View findViewById3 = findViewById(R.id.scrollView);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.scrollView)");
        this.scrollView = (ScrollView) findViewById3;
        View findViewById4 = findViewById(R.id.tvConfig);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "findViewById(R.id.tvConfig)");
        this.configView = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.searchView);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "findViewById(R.id.searchView)");
        this.searchView = (SearchView) findViewById5;

        Button btnUnlock = this.unlockButton;
        if (btnUnlock != null) {
            btnUnlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditText editText = DebugConfigRawDataActivity.this.passwordField;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etPassword");
                        throw null;
                    }
                    // The comparison is exact and case-sensitive; on a mismatch only a toast is
                    // shown and all views keep their visibility.
                    if (Intrinsics.areEqual(editText.getText().toString(), DebugConfigRawDataActivity.this.password)) {
                        DebugConfigRawDataActivity debugConfigRawDataActivity = DebugConfigRawDataActivity.this;
                        EditText editText2 = debugConfigRawDataActivity.passwordField;
                        if (editText2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("etPassword");
                            throw null;
                        }
                        // Hides the password row and reveals the config and search views, so the
                        // config can only be read after a correct entry.
                        editText2.setVisibility(View.GONE);
                        Button button = debugConfigRawDataActivity.unlockButton;
                        if (button == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnUnlock");
                            throw null;
                        }
                        button.setVisibility(View.GONE);

                        ScrollView scrollView = debugConfigRawDataActivity.scrollView;
                        if (scrollView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                            throw null;
                        }
                        scrollView.setVisibility(View.VISIBLE);
                        SearchView searchView = debugConfigRawDataActivity.searchView;
                        if (searchView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("searchView");
                            throw null;
                        }
                        searchView.setVisibility(View.VISIBLE);
                        return;
                    }
                    ToastUtils.makeText(DebugConfigRawDataActivity.this, "Incorrect password", Toast.LENGTH_SHORT).show();
                }
            });
            SearchView searchView = this.searchView;
            if (searchView != null) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String str) {
                        // Typing alone never searches; work happens only on submit.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String str) {
                        // If a new query does not occur in the text, i stays 0 and lastQuery is
                        // left unchanged, so the view scrolls to the top and nothing is
                        // highlighted as current.
                        int i = 0;
                        String obj = getConfigView(DebugConfigRawDataActivity.this).getText().toString();
                        // Resubmitting the same query cycles. For text "abcab" and query "ab", the
                        // first submit sets lastMatchIndex=3 and i=0, so matchEnd=1. The second
                        // submit has 3>=1, searches from 1 and finds 3, so matchEnd=4. The third
                        // submit has 3>=4 false, so it wraps to i=0.
                        if (Intrinsics.areEqual(lastQuery, str)) {
                            if (lastMatchIndex >= matchEnd) {
                                if (str != null) {
                                    i = StringsKt.indexOf(obj, str, matchEnd, false);
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else if (str != null) {
                                i = StringsKt.indexOf(obj, str, 0, false);
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else if (str != null) {
                            // A new query is matched case-sensitively; on a hit, its last
                            // occurrence is recorded and the first occurrence becomes current.
                            if (StringsKt.contains(obj, str, false)) {
                                lastQuery = str;
                                // Searching backwards from the last character finds the final
                                // occurrence of the query.
                                lastMatchIndex = StringsKt.lastIndexOf(obj, str, StringsKt.getLastIndex(obj), false);
                                i = StringsKt.indexOf(obj, str, 0, false);
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // Starting the next search one character past the current match start
                        // means that overlapping occurrences can also become current.
                        matchEnd = i + 1;
                        TextView textView = configView;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvConfig");
                            throw null;
                        }
                        // The match offset is mapped to its text line so the scroll position can
                        // be computed from that line's top.
                        int lineForOffset = textView.getLayout().getLineForOffset(i);
                        ScrollView scrollView = DebugConfigRawDataActivity.this.scrollView;
                        if (scrollView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                            throw null;
                        }
                        TextView textView2 = configView;
                        if (textView2 != null) {
                            // Scrolls so the line holding the current match sits at the top of the
                            // scroll view.
                            scrollView.scrollTo(0, textView2.getLayout().getLineTop(lineForOffset));
                            DebugConfigRawDataActivity debugConfigRawDataActivity = DebugConfigRawDataActivity.this;
                            TextView configTextView = getConfigView(DebugConfigRawDataActivity.this);
                            debugConfigRawDataActivity.getClass();
                            // The text is copied into a new SpannableString and old background
                            // spans are removed, so highlights from an earlier query do not
                            // remain.
                            SpannableString spannableString = new SpannableString(configTextView.getText());
                            for (BackgroundColorSpan removeSpan : (BackgroundColorSpan[]) spannableString.getSpans(0, spannableString.length(), BackgroundColorSpan.class)) {
                                spannableString.removeSpan(removeSpan);
                            }
                            // Walks occurrences left to right, each search starting after the
                            // previous one's end, so overlapping occurrences are skipped. The
                            // occurrence at i gets the light blue span and the others get the
                            // second colour.
                            int indexOf = TextUtils.indexOf(spannableString, str);
                            if (indexOf >= 0) {
                                while (true) {
                                    if (indexOf == i) {
                                        spannableString.setSpan(new BackgroundColorSpan(Color.rgb(181, 228, 255)), indexOf, str.length() + indexOf, 33);
                                    } else {
                                        spannableString.setSpan(new BackgroundColorSpan(-256), indexOf, str.length() + indexOf, 33);
                                    }
                                    indexOf = TextUtils.indexOf(spannableString, str, str.length() + indexOf);
                                    if (indexOf < 0) {
                                        break;
                                    }
                                }
                            }
                            // Replacing the text with the spanned copy is what makes the
                            // highlights visible.
                            configTextView.setText(spannableString);
                            return true;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tvConfig");
                        throw null;
                    }
                });
                ConfigManager configManager = ConfigManager.INSTANCE;
                // When no legacy config is loaded, the text view keeps whatever the layout gave
                // it.
                if (ConfigManager.legacyConfig != null) {
                    SanitizedForumConfig sanitizedForumConfig = ConfigManager.legacyConfig;
                    if (sanitizedForumConfig != null) {
                        try {
                            // Gson serialises the object to a JSON string. That string is reparsed
                            // as a JSONObject so toString(2) can print it with two-space
                            // indentation.
                            JSONObject jSONObject = new JSONObject(new Gson().toJson(sanitizedForumConfig));
                            TextView textView = this.configView;
                            if (textView != null) {
                                textView.setText(jSONObject.toString(2));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvConfig");
                                throw null;
                            }
                        } catch (JSONException e) {
                            // A parse failure is rethrown unchecked and propagates out of
                            // onCreate.
                            throw sneakyThrow(e);
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("searchView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnUnlock");
            throw null;
        }
    }

    /**
     * Static accessor used from the search listener; it throws an uninitialised-property error if
     * the view was never bound.
     */
    public static final TextView getConfigView(DebugConfigRawDataActivity activity) {
        TextView textView = activity.configView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvConfig");
        throw null;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type erasure makes this cast unchecked, so the original exception is thrown
        // unchanged. The RuntimeException return type lets callers write "throw sneakyThrow(e)" so
        // the compiler sees that branch end.
        throw (T) thrown;
    }
}
