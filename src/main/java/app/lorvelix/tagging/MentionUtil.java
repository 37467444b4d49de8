/*
 * Converts text typed into an EditText into a JSON array of parts, marking @mentions with user
 * ids, and turns such arrays, or a JSON object carrying macro arguments, back into styled
 * spannable text. A TextWatcher attached by attachWatcher follows the last '@', picks a local or
 * server lookup from the query length, and posts a MentionQueryRunnable on a Handler that starts a
 * UserTagSearchTask. addMention stores a MentionBean and writes "@name " into the field, and
 * afterTextChanged shifts stored offsets as the user edits. composeComment later matches each '@'
 * token against those beans by absolute offset. The singleton's fields, together with the static
 * stopQueryFlag, carry this state between calls.
 */
package app.lorvelix.tagging;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.boost.ToastUtils;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.lorvelix.F2FBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;
import com.google.gson.reflect.TypeToken;

/**
 * 功能：Mention内容的处理
 * 处理 mention 内容标题 的转换
 */

public class MentionUtil {

    /**
     * 静态变量刷新标志
     */
    public static boolean stopQueryFlag = false;
    /**
     * Created on first addBean and sorted by begin before each use; checkMentions keeps the
     * offsets in step with edits so composeInput can match them by position.
     */
    public List<MentionBean> mentions;

    /**
     * Shared instance handed out by getInstance, so every caller sees the same mentions, JSON and
     * query state.
     */
    public static MentionUtil instance;
    public String mentionPattern = "(@[^@#\\s]+)";
    /**
     * Result of the most recent composeComment; it is replaced at the start of each call, and
     * composeInput appends its parts here.
     */
    public JSONArray mentionJson;
    /**
     * Number of type-2 (mention) parts emitted by the last composeComment; it is reset to 0 at the
     * start of each call.
     */
    public int tagCount;
    /**
     * Index of the last '@' seen on the previous text change, -1 before any; a different index on
     * the next change stops querying.
     */
    public int lastAtIndex = -1;

    /**
     * Search task started by the runnable, kept so cancelQuery can cancel it before a newer query
     * starts.
     */
    public AsyncTask<String, Void, List<F2FBean>> queryTask;

    /**
     * Lazily creates the shared instance, checking for null again inside the class lock before
     * constructing it.
     */
    public static MentionUtil getInstance() {

        if (instance == null) {
            synchronized (MentionUtil.class) {
                if (instance == null) {
                    instance = new MentionUtil();
                }
            }
        }

        return instance;
    }

    /**
     * 检查输入内容，是否需要刷新标志
     * @param activity 上下文
     * @param et 输入的控件
     */
    public void attachMentionWatcher(Activity activity, EditText et) {
        // Uses no counter view, shows 0 as the maximum length, and sets a limit of 7, which
        // onTextChanged compares against ToastUtils.countLines of the text.
        attachWatcher(activity, et, null, 0, 7);
    }

    /**
     * 检查输入内容，是否需要刷新标志
     * @param activity 上下文
     * @param et 输入的控件
     * @param countToast 显示字数的view
     * @param maxlenght 显示的最大长度
     * @param lastIndex 允许的最大计算长度，-1 表示不限制
     */
    public void attachWatcher(final Activity activity, final EditText et,
                              final TextView countToast, final int maxlenght, final int lastIndex) {


        // Created on the calling thread's looper; the single runnable below is removed and
        // reposted on each change, so only the latest text reaches a search.
        final Handler handler = new Handler();

        // One runnable per watcher, reused; its text, cursor, '@' index and query type are
        // overwritten before every post.
        final MentionQueryRunnable runnable = new MentionQueryRunnable(activity, et);

        // May be null when the activity has no such view; each text change hides it, so stale
        // suggestions do not linger while typing.
        final RelativeLayout taggingLayout = (RelativeLayout) activity.findViewById(R.id.tagging_layout);
        et.addTextChangedListener(new TextWatcher() {

            // 光标起点与终点
            public int startSelection;
            public int endSelection;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

                // Cursor position before the edit; afterTextChanged pairs it with endSelection to
                // work out how far stored mentions must move.
                startSelection = et.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {

                Timber.v("onTextChanged - CharSequence = " + charSequence);

                // 判断最大长度
                int caculatedLength = ToastUtils.countLines(charSequence);

                // The length check runs only when a limit is given; -1 turns it off.
                if (lastIndex != -1) {

                    if (caculatedLength > lastIndex) {

                        // Reached when ToastUtils.countLines exceeds the limit; the returned
                        // index, if not -1, marks where the allowed text ends.
                        int index = ToastUtils.indexOfLineLimit(charSequence.toString());

                        if (index != -1) {
                            // 对换行处理
                            if ((charSequence.subSequence(start, start + count)).toString().
                                    equals(System.getProperty("line.separator"))) {

                                // When the inserted text (start to start + count) is exactly the
                                // line separator, only that insertion is removed; any other
                                // overflow drops everything from index to the end.
                                et.getText().delete(start, start + count);

                            } else {
                                // 截掉超出的部分
                                et.getText().delete(index, charSequence.length());
                            }
                        }
                    }
                }

                if (null != taggingLayout) {
                    taggingLayout.setVisibility(View.GONE);
                }

                // Cursor after the edit; with startSelection it gives the shift applied in
                // checkMentions, for example 2 when "ab" is typed.
                endSelection = et.getSelectionStart();

                String charString = charSequence.toString();
                // Last '@' anywhere in the text, which need not be the one next to the cursor.
                int atLastIndex = charString.lastIndexOf("@");

                Timber.v("onTextChanged - atLastIndex = " + atLastIndex);

                Timber.v("onTextChanged - start = " + start);
                Timber.v("stopQueryFlag = " + stopQueryFlag);

                // 最后一个@的位置变化时，停止查询
                if (atLastIndex != lastAtIndex) {
                    // The last '@' moved, for example because it was deleted or a later one was
                    // typed, so queries pause until the check below resumes them.
                    stopQueryFlag = true;
                }

                // 新输入的内容正好是@时，恢复查询
                if ("@".equals(charSequence.toString().substring(start))) {
                    // The text from start to the end is exactly "@", meaning an '@' was just typed
                    // as the final character; typing "@" after "hi " gives substring(3) == "@", so
                    // querying resumes.
                    stopQueryFlag = false;
                }


                // 存在@
                if (-1 != atLastIndex) {
                    // 判断@之后是否只是空格
                    if (!" ".equals(charString.substring(atLastIndex + 1, charString.length()))) {

                        // Reached unless the text after the last '@' is exactly one space (as in
                        // "hi @ "), which stops querying instead; the older task and any pending
                        // post are dropped first.
                        cancelQuery();
                        handler.removeCallbacks(runnable);

                        runnable.text = charString;
                        runnable.selectionEnd = endSelection;
                        runnable.atIndex = atLastIndex;

                        // Length counts the '@' itself: "@abc" gives 4 and a server lookup, while
                        // "@ab" gives 3 and a local one.
                        int searchCriteriaLength = charString.substring(atLastIndex).length();

                        if (searchCriteriaLength > 3) {
                            runnable.queryType = "fetchByServer";
                        } else {
                            runnable.queryType = "fetchByLocal";
                        }


                        if (!stopQueryFlag) {
                            // A long query typed after the '@' waits 1000 ms, and any further
                            // change cancels the wait. A change that starts at the '@' itself, or
                            // a short query, runs at once.
                            if (atLastIndex != start && searchCriteriaLength > 3) {
                                handler.postDelayed(runnable, 1000);
                            } else {
                                handler.post(runnable);
                            }
                        }
                        // 记录最后一个@的位置
                        lastAtIndex = atLastIndex;

                    } else {
                        // 停止刷新
                        stopQueryFlag = true;
                    }

                } else {
                    // No '@' is left in the text, so any running search and any pending post are
                    // discarded.
                    cancelQuery();
                    handler.removeCallbacks(runnable);
                }

            }

            /**
             * 如果当前的文本发生改变，需要重新检查Mentions用户，更新字数显示
             */
            @Override
            public void afterTextChanged(Editable editable) {

                String origin = editable.toString();

                // Moves the stored mention offsets by the cursor movement of this edit, so later
                // composeComment offsets still line up.
                checkMentions(origin, startSelection, endSelection);

                // Emptied text also cancels a search that the onTextChanged branches may have left
                // running.
                if (TextUtils.isEmpty(origin)) {
                    cancelQuery();
                }

                if (null != taggingLayout) {
                    taggingLayout.setVisibility(View.GONE);
                }

                if (null != countToast) {
                    // Shows the current length against maxlenght, for example "(12/200)"; the
                    // maximum is only displayed here, not enforced.
                    countToast.setText(String.format("(%1$s/%2$s)", origin.length(), maxlenght));
                }
            }

        });
    }

    /**
     * MentionQueryRunnable
     * 处理查询的功能
     */
    public class MentionQueryRunnable implements Runnable {
        public Activity activity;
        public EditText et;
        /**
         * Either "fetchByServer" or "fetchByLocal", passed as the first execute argument.
         */
        public String queryType;

        /**
         * text, selectionEnd and atIndex are a snapshot of the change that scheduled this run, set
         * by onTextChanged before posting.
         */
        public String text;
        public int selectionEnd;
        public int atIndex;

        public MentionQueryRunnable(final Activity activity, EditText et) {
            this.activity = activity;
            this.et = et;
        }

        @Override
        public void run() {
            // 起始
            int atLastIndex = atIndex + 1;
            // The query is everything after the '@' up to the end of the text: for "hi @bo" with
            // atIndex 3 it is "bo".
            String query = text.substring(atLastIndex, text.length());
            // Stored in queryTask so the next change can cancel it; the task also receives the '@'
            // index.
            queryTask = new UserTagSearchTask(activity, et, atIndex).execute(queryType, query);
        }
    }

    /**
     * Cancels with interruption if the task is still live, then drops the reference; it does
     * nothing when no task is held.
     */
    public void cancelQuery() {
        if (queryTask != null) {
            if (!queryTask.isCancelled()) {
                queryTask.cancel(true);
            }
            queryTask = null;
        }
    }

    /**
     * Creates the list on first use; duplicates are not checked.
     */
    public void addBean(MentionBean bean) {
        if (mentions == null) {
            mentions = new ArrayList<>();
        }
        mentions.add(bean);
    }

    /**
     * Empties the list but keeps the same object; it does nothing if no list exists yet.
     */
    public void clearBeans() {
        if (mentions != null) {
            mentions.clear();
        }
    }

    public SpannableStringBuilder buildMsgStyleDefault(String userName, String message) {
        return buildMsgStyle(userName, message, null, null);
    }

    public SpannableStringBuilder buildMsgStyleEditable(final String userName,
                                                        final String message,
                                                        final EditText editText) {
        return buildMsgStyle(userName, message, editText, null);
    }

    /**
     * Accepts two formats. A message wrapped in braces is a macro object handed to parseMsg. Any
     * other message is parsed as a JSON array of {"t","w","user_id"} parts like those
     * appendJsonPart writes.
     */
    public SpannableStringBuilder buildMsgStyle(final String userName,
                                                final String message,
                                                final EditText editText,
                                                final View.OnClickListener onClickListener) {
        // Macro
        if (message.startsWith("{") && message.endsWith("}")) {
            Timber.v("buildMsgStyle - msg: " + message);
            String translatedMessage = "";
            String msg = "";
            Map<String, Object> macroArguments = null;
            boolean translationToggle = false;

            if (message.startsWith("{") && message.endsWith("}")) {
                try {
                    JSONObject macroObject = new JSONObject(message);
                    // Fields missing from the object fall back to false or empty strings through
                    // the opt getters.
                    translationToggle = macroObject.optBoolean("translationToggle");
                    translatedMessage = macroObject.optString("translatedMessage");
                    msg = macroObject.optString("message");

                    // macroArguments is a JSON string nested inside the object and is parsed
                    // separately into a map; any failure here is logged and leaves macroArguments
                    // as null, so parseMsg shows the text without macro expansion.
                    macroArguments = new Gson()
                            .fromJson(macroObject.optString("macroArguments"),
                                    new TypeToken<HashMap<String, Object>>() {
                                    }.getType());

                } catch (Exception e) {
                    Timber.e(e, "buildMsgStyle - JSONException e = ");
                }
            }
            // The translated text is used only when an EditText is given and translationToggle is
            // true; otherwise the plain message is shown.
            String text = editText != null && translationToggle ? translatedMessage : msg;
            return parseMsg(userName, text, macroArguments, editText, onClickListener);
        }

        SpannableStringBuilder result = new SpannableStringBuilder();
        // In right-to-left layouts the user name is wrapped in U+2067 (right-to-left isolate) and
        // U+2069 (pop isolate), so it does not reorder the text around it.
        final boolean isRtl = SysApplication.instance.isRtl();
        if (!TextUtils.isEmpty(userName)) {
            SpannableString user = createStyledSpan(userName, true, R.color.main_color, onClickListener);
            if (user != null) {
                if (isRtl) {
                    result.append("\u2067");
                }
                // The separating space sits inside the isolate.
                result.append(user).append(" ");

                if (isRtl) {
                    result.append("\u2069");
                }
            }
        }

        // An empty message or an empty array "[]" leaves only the user name.
        if (TextUtils.isEmpty(message) || message.equals("[]")) {

        } else {
            try {
                Timber.v("msg: " + message);
                JSONArray array = new JSONArray(message);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = array.getJSONObject(i);
                    // A null or missing "w" becomes ""; "t" is required, and getInt throws when it
                    // is absent.
                    String w = object.isNull("w") ? "" : object.getString("w");
                    int t = object.getInt("t");
                    // Type 1 is a line break and type 2 a mention; any other type, including the 0
                    // written by composeInput, is plain text in the secondary color.
                    switch (t) {
                        case 1: {
                            // 回车
                            result.append("\n");
                            break;
                        }
                        case 2: {
                            // 不是空字符串，才添加
                            if (!TextUtils.isEmpty(w)) {
                                // optLong yields 0 when user_id is missing, so such a part falls
                                // to the plain-text branch.
                                long userId = object.optLong("user_id");
                                if (userId <= 0) {
                                    result.append(w);
                                } else {
                                    if (isRtl) {
                                        // Mentions use U+2068 (first-strong isolate), so the name
                                        // keeps its own direction.
                                        result.append("\u2068");
                                    }
                                    result.append(createMentionSpan(userId, w, editText));
                                    if (isRtl) {
                                        result.append("\u2069");
                                    }
                                }
                            }
                            break;
                        }
                        default:
                            // Skipping empty text matters because createStyledSpan returns null
                            // for it.
                            if (!TextUtils.isEmpty(w)) {
                                result.append(createStyledSpan(w, false, R.color.secondary_color, onClickListener));
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                // A bad part stops the loop; parts appended before it stay in the returned text.
                Timber.e(e, "JSONException e = ");
            } catch (Exception e) {
                Timber.e(e, "Exception e = ");
            }
        }

        return result;
    }

    /**
     * 已补充macroArguments的匹配
     * @param userName 用户
     * @param message 内容
     * @param macroArguments 键值对
     */
    public SpannableStringBuilder buildMacroMsg(String userName,
                                                String message,
                                                Map<String, Object> macroArguments) {
        return parseMsg(userName, message, macroArguments, null, null);
    }

    public SpannableStringBuilder buildMacroMsgEditable(final String userName,
                                                        final String message,
                                                        final Map<String, Object> macroArguments,
                                                        final EditText editText) {
        return parseMsg(userName, message, macroArguments, editText, null);
    }

    /**
     * With macro arguments, each "${key}" is fenced by the marker "<parseMacroX>" and the text is
     * split on that marker. Pieces that exactly match a key pattern are replaced by the argument's
     * value; all other pieces are shown as plain text.
     */
    public SpannableStringBuilder parseMsg(String userName,
                                           String message,
                                           Map<String, Object> macroArguments,
                                           EditText editText,
                                           final View.OnClickListener onClickListener) {
        SpannableStringBuilder result = new SpannableStringBuilder();

        final boolean isRtl = SysApplication.instance.isRtl();
        if (!TextUtils.isEmpty(userName)) {

            SpannableString user = createStyledSpan(userName, true, R.color.main_color, onClickListener);
            if (user != null) {
                if (isRtl) {
                    result.append("\u2067");
                }
                result.append(user).append(" ");

                if (isRtl) {
                    result.append("\u2069");
                }
            }
        }

        if (TextUtils.isEmpty(message)) {
            // 空消息只显示用户名
        } else {
            // parse macroArguments
            if (macroArguments != null) {
                // Works on a copy, so message itself stays available.
                String originParseMsg = new String(message);
                Timber.v("----------[Parse MacroArguments]----------");
                Timber.v("Origin parseMsg = " + originParseMsg);

                String matchRegex = "";
                String macroRegex = "<parseMacroX>";

                // 匹配 "${" 和 "}" 的正则
                String regex = "\\$\\{";
                String delimRegex = "\\}";

                Iterator<Map.Entry<String, Object>> iterator = macroArguments.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();

                    String tempRegex = regex;

                    Timber.v("firstEntry, key = " + entry.getKey()
                                    + ", value = " + entry.getValue()
                    );

                    // For key "a" this builds \$\{a\}, matching the literal text ${a}.
                    tempRegex += entry.getKey() + delimRegex;

                    // 例如 ${actionName} 对应的正则是 \$\{actionName\}
                    originParseMsg = originParseMsg.replaceAll(tempRegex, macroRegex + tempRegex + macroRegex);
                    // Builds an alternation of all keys, for example \$\{a\}|\$\{b\}, used below
                    // to recognise macro pieces.
                    if (!matchRegex.isEmpty()) {
                        matchRegex = matchRegex + "|" + tempRegex;
                    } else {
                        matchRegex = tempRegex;
                    }
                }

                Timber.v("Final parseMsg = " + originParseMsg);

                // The replaceAll above reuses the escaped pattern as its replacement, where each
                // backslash makes the next character literal. So "${a} liked ${b}" becomes
                // "<parseMacroX>${a}<parseMacroX> liked <parseMacroX>${b}<parseMacroX>", and the
                // split yields "", "${a}", " liked ", "${b}", with the trailing empty piece
                // dropped.
                String[] splitMsg = originParseMsg.split(macroRegex);
                Timber.v("splitMsg = " + Arrays.toString(splitMsg));

                Map<String, Object> macroMap;
                String text;
                for (String type : splitMsg) {
                    // The empty pieces left between adjacent markers or at the start are skipped.
                    if (type.isEmpty()) {

                    } else {
                        if (type.matches(matchRegex)) {
                            // 去掉 "${" 和 "}" 得到map的键
                            macroMap = (Map<String, Object>) macroArguments.get(
                                    type.replaceAll("\\$\\{", "").replaceAll("\\}", ""));
                            // Each argument is expected to be a map holding "value", "type" and,
                            // for users, "userId"; a missing value becomes the text "null".
                            text = String.valueOf(macroMap.get("value"));
                            switch (String.valueOf(macroMap.get("type"))) {
                                case "USER":

                                    // Gson reads untyped numbers as Double, so an id such as 42.0
                                    // goes through Double to become 42; if ToastUtils.isNumeric
                                    // rejects the string, the id is 0 and the name is shown as
                                    // plain text.
                                    long userId =
                                            ToastUtils.isNumeric(String.valueOf(macroMap.get("userId")))
                                                    ? new Double(String.valueOf(macroMap.get("userId"))).longValue()
                                                    : 0;

                                    if (userId <= 0) {
                                        result.append(text);
                                    } else {
                                        if (isRtl) {
                                            result.append("\u2068");
                                        }
                                        result.append(createMentionSpan(userId, text, editText));
                                        if (isRtl) {
                                            result.append("\u2069");
                                        }
                                    }

                                    break;
                                // Hashtags, messages and unknown types all get the same
                                // secondary-color span, clickable when a listener is given.
                                case "HASHTAG":
                                    result.append(createStyledSpan(text, false, R.color.secondary_color, onClickListener));
                                    break;
                                case "MESSAGE":
                                    result.append(createStyledSpan(text, false, R.color.secondary_color, onClickListener));
                                    break;
                                default:
                                    result.append(createStyledSpan(text, false, R.color.secondary_color, onClickListener));
                                    break;
                            }
                        } else {
                            // 一般文字类型
                            result.append(createStyledSpan(type, false, R.color.secondary_color, onClickListener));
                        }
                    }
                }

            } else {

                // Without macro arguments the whole message becomes a single styled span; it is
                // not parsed as a part array here.
                result.append(createStyledSpan(message, false, R.color.secondary_color, onClickListener));

                return result;
            }
        }

        return result;
    }

    /**
     * Returns null for empty text, so callers either check first or append only non-empty strings.
     * The bold, color and click spans each cover the whole string.
     */
    public final SpannableString createStyledSpan(String message, boolean isBold, int color, final View.OnClickListener onClickListener) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        SpannableString span = new SpannableString(message);
        if (isBold) {
            // 加粗显示
            span.setSpan(new StyleSpan(Typeface.BOLD)
                    , 0, message.length(), 0);
        }

        // Color resource ids are positive, so 0 or a negative value means no color span.
        if (color > 0) {
            // The color is resolved against the application context, not an activity.
            span.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(SysApplication.instance, color)),
                    0, message.length(), 0);
        }


        if (onClickListener != null) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }

                public void updateDrawState(TextPaint textPaint) {
                    // Keeps the clickable text without the default underline.
                    textPaint.setUnderlineText(false);
                }
            };
            span.setSpan(clickableSpan, 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return span;
    }

    public final SpannableString createMentionSpan(final long finalUserId, final String finalText,
                                                   final EditText editText) {

        SpannableString spannableString = new SpannableString(finalText);

        ClickableSpan clickableSpan = new ClickableSpan() {

            public void updateDrawState(TextPaint ds) {
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {

                // With a null EditText, addMention still records the bean but changes no view.
                addMention(finalUserId, finalText.substring(1), editText, true);
            }
        };

        spannableString.setSpan(clickableSpan, 0, finalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(SysApplication.instance, R.color.secondary_color)),
                0, finalText.length(), 0);

        return spannableString;
    }

    /**
     * compose
     *
     * inputText：剩余待处理的字符串，处理第一个匹配的@之前及匹配的内容
     * lastIndexOf：inputText 在原始输入中的起始位置
     *
     * @return 匹配内容之后剩下的字符串
     */
    public final String composeInput(String inputText, int lastIndexOf) {
        Timber.v("compose - input = " + inputText);
        Timber.v("compose - index = " + lastIndexOf);
        if (mentions != null) {
            // Sorts by begin through MentionBean.compareTo before searching for the bean at this
            // token's offset.
            Collections.sort(mentions);
        }
        Pattern pattern = Pattern.compile(mentionPattern);
        Matcher matcher = pattern.matcher(inputText);

        // Handles only the first match: any text before it becomes a type-0 part, and the text
        // after it is returned for the next pass.
        if (matcher.find()) {
            Timber.v("compose - matcher.find");
            int start = matcher.start();
            int end = matcher.end();
            if (start != 0) {
                Timber.v("compose - start != 0");
                appendJsonPart(mentionJson, 0, inputText.substring(0, start), -1);
            }
            String group = inputText.substring(start, end);//匹配的文本
            if (null != matcher.group(1)) {
                Timber.v("compose - matcher.group(1) != null");
                if ((mentions != null) && !mentions.isEmpty()) {
                    Timber.v("compose - null != lorveLixUtilBeans");
                    boolean isEqual = false;
                    int mentionIndex = -1;//提及数据的位置
                    //集合中查找到匹配的数据
                    for (int i = 0, size = mentions.size(); i < size; i++) {
                        // start is relative to the remaining text, and adding lastIndexOf gives
                        // the absolute offset that bean.begin is kept in.
                        if (start + lastIndexOf == mentions.get(i).begin) {
                            mentionIndex = i;
                            isEqual = true;
                            break;
                        }
                    }
                    if (isEqual) {
                        MentionBean mention = mentions.get(mentionIndex);
                        String mentionString = "@" + mention.name;//得到mention的名字
                        // When the token and "@name" have the same length, it is a mention only if
                        // the text is identical; with the same length but different text it stays
                        // plain.
                        if (group.length() == mentionString.length()) {
                            Timber.v("compose - ==");
                            if (group.equals(mentionString)) {
                                appendJsonPart(mentionJson, 2, group, mention.userId);
                                tagCount++;
                            } else {
                                appendJsonPart(mentionJson, 0, group, -1);
                            }
                        }
                        // A longer token that starts with "@name" is split: with bean name "bob",
                        // "@bob," gives a type-2 part "@bob" and a type-0 part ",".
                        if (group.length() > mentionString.length()) {
                            if (group.substring(0, mentionString.length()).equals(mentionString)) {
                                appendJsonPart(mentionJson, 2, mentionString, mention.userId);
                                tagCount++;
                                if (!TextUtils.isEmpty(group.substring(mentionString.length()))) {
                                    appendJsonPart(mentionJson, 0, group.substring(mentionString.length()), -1);
                                }
                            } else {
                                appendJsonPart(mentionJson, 0, group, -1);
                            }
                        }
                        // A shorter token, such as "@bo" for "bob", cannot be the whole name and
                        // stays plain text.
                        if (group.length() < mentionString.length()) {
                            Timber.v("compose - <");
                            appendJsonPart(mentionJson, 0, group, -1);
                        }
                    } else {
                        // No bean begins at this offset, so the '@' word is plain text.
                        Timber.v("compose - ><");
                        appendJsonPart(mentionJson, 0, group, -1);
                    }
                } else {
                    appendJsonPart(mentionJson, 0, group, -1);
                }
            }
            Timber.v("compose - end = " + end);

            // Returns the text after the match. Because the pattern needs at least two characters,
            // each pass shortens the input and the loop in composeComment ends.
            return inputText.substring(end);//利用角标截取字段之后剩下的字段

        } else {
            // No '@' token remains, so the rest is one plain part and "" ends the loop.
            appendJsonPart(mentionJson, 0, inputText, -1);
            return "";
        }
    }


    public JSONArray composeComment(String input) {
        Timber.v("composeComment - input = " + input);
        // Resets the count and the array on every call, so results from an earlier comment do not
        // carry over.
        tagCount = 0;
        mentionJson = new JSONArray();//json格式结果
        String remaining = input;
        try {
            // 逐段处理剩余的内容，直到全部转换完
            while (remaining.length() > 0) {
                // remaining is always a suffix of input, and the suffix's own position is the
                // largest possible start, so lastIndexOf returns exactly its offset: for "hi @bob
                // x", the remainder " x" maps to 7.
                remaining = composeInput(remaining, input.lastIndexOf(remaining));
            }
        } catch (Exception e) {
            // An exception ends processing; the array keeps the parts appended before it.
            Timber.e(e, "composeComment, input: %s", input);
        }

        return mentionJson;
    }

    /**
     * 获取tag数量
     *
     * @return 提及的标签数量
     */
    public int getNumTags() {
        // Reflects the last composeComment call; calling it earlier returns 0.
        Timber.d("getNumTags: " + tagCount);
        return tagCount;
    }

    /**
     * appendJsonPart
     *
     * @param array 转换的数组
     * @param type 类型
     * @param w W数据
     * @param userId 用户标志
     */
    public final void appendJsonPart(JSONArray array, int type, String w, long userId) {

        // A userId of -1 leaves out user_id, giving for example {"t":0,"w":"hi "} beside
        // {"t":2,"w":"@bob","user_id":42}.
        JSONObject part = new JSONObject();
        try {
            part.put("t", type);
            part.put("w", w);

            if (userId != -1) {
                part.put("user_id", userId);
            }
            array.put(part);
        } catch (JSONException j) {
            Timber.d("assembleJson JSONException = " + j);
        }
    }

    /**
     * addMention
     *
     * @param userId
     * @param userName
     * @param editText
     * @param isRequestFocus
     */
    public void addMention(long userId, final String userName, EditText editText, boolean isRequestFocus) {
        // Needs a positive id and a non-empty name. Spaces are removed because mentionPattern
        // stops at whitespace, so "Bo b" is stored as "Bob" and can still match whole.
        if (userId > 0 && !TextUtils.isEmpty(userName)) {
            String name = userName.replace(" ", "").trim();

            if (name.length() == 0) {
                return;
            }

            // Any earlier beans are dropped, and the new one begins at 0 because the field is
            // replaced by "@name ", with the '@' at index 0.
            clearBeans();
            MentionBean mentionBean = new MentionBean();
            mentionBean.begin = 0;
            mentionBean.userId = userId;
            mentionBean.name = name;
            mentionBean.end = name.length();
            addBean(mentionBean);

            if (editText != null) {

                // 停止刷新标志
                stopQueryFlag = true;
                // stopQueryFlag is set just before, so the watcher run triggered by setText does
                // not start a search: the text from start 0 is "@Bob ", not "@", so the flag stays
                // set.
                editText.setText(
                        String.format("@%s ", name)
                );
                // The cursor goes after the trailing space, so typing continues past the mention.
                int length = editText.getText().length();
                // 光标移到最后
                editText.setSelection(length);

                if (isRequestFocus) {
                    // 获取焦点
                    editText.setFocusableInTouchMode(true);
                    // Focus is forced so the keyboard request below has a target.
                    editText.requestFocus();

                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    }
                }
            }
        }
    }

    /**
     * Shifts every mention whose begin is at or after the cursor position before the edit by how
     * far the cursor moved. Typing "ab" at 2 moves a mention at 5 to 7; deleting moves the cursor
     * back and gives a negative shift. Mentions before the cursor are left alone.
     */
    private void checkMentions(String input, int startSelection, int endSelection) {
        Timber.v("checkMentions - startIndex = " + startSelection);
        Timber.v("checkMentions - endIndex = " + endSelection);

        //起点不在mention之后的，mention的起止位置随输入的长度移动
        if (mentions != null && !mentions.isEmpty()) {
            Collections.sort(mentions);
            for (MentionBean mention : mentions) {
                if (startSelection <= mention.begin) {
                    int length = endSelection - startSelection;
                    mention.begin += length;
                    mention.end += length;
                }
            }
        }

    }
}
