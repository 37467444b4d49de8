/*
 * Runs a user-mention search off the UI thread and then shows the matches in a list on the current
 * screen so one can be picked. doInBackground reads a mode and query text, picks the server or
 * local tagging source, clears that source's previous result and fetches matches. onPostExecute
 * fills the list, and a click records a MentionBean for the chosen name and rewrites the edit text
 * from its last '@'.
 */
package app.lorvelix.tagging;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import quarador.android.a826urvashirautela.R;

import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.lorvelix.F2FBean;
import mobi.quarador.music.standard.util.lorvelix.usertagging.IUserTagging;
import mobi.quarador.music.standard.util.lorvelix.usertagging.UserTaggingLocal;
import mobi.quarador.music.standard.util.lorvelix.usertagging.UserTaggingServer;
import timber.log.Timber;

public class UserTagSearchTask extends AsyncTask<String, Void, List<F2FBean>> {
    public Activity activity;
    public EditText editText;
    public int mentionStart;
    public String fetchMode;
    public String queryText;

    /**
     * mentionStart becomes the begin offset of any MentionBean created by a click. A null activity
     * falls back to the application's current activity.
     */
    public UserTagSearchTask(Activity activity, EditText editText, int mentionStart) {
        this.activity = activity;
        this.editText = editText;
        this.mentionStart = mentionStart;
        if (this.activity == null) {
            this.activity = SysApplication.instance.currentActivity;
        }
    }

    @Override
    public List<F2FBean> doInBackground(String... params) {
        Timber.v("doInBackground", new Object[0]);
        // fetch local or remote fans
        fetchMode = params[0];
        queryText = params[1];
        // Any mode other than "fetchByServer" uses the local source.
        boolean isServer = "fetchByServer".equals(fetchMode);
        Timber.v("queryText = " + queryText, new Object[0]);
        IUserTagging tagging;
        // In server mode an empty query returns null, which onPostExecute treats like an empty
        // result and shows nothing.
        if (isServer && TextUtils.isEmpty(queryText)) {
            return null;
        } else {
            if (isServer) {
                tagging = UserTaggingServer.INSTANCE;
            } else {
                tagging = UserTaggingLocal.INSTANCE;
            }
            // The previous result is cleared before each fetch.
            tagging.clearResult();
            return tagging.fetchData(queryText, false);
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPostExecute(List<F2FBean> fans) {
        Timber.v("onPostExecute", new Object[0]);
        // No view work happens once the activity is destroyed or finishing.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            if (fans != null && !fans.isEmpty()) {
                Timber.v("display", new Object[0]);
                ListView listView = (ListView) activity.findViewById(R.id.tagging_listview);
                View taggingLayout = activity.findViewById(R.id.tagging_layout);
                // display fans list
                if (taggingLayout != null) {
                    taggingLayout.setVisibility(View.VISIBLE);
                }
                listView.setBackgroundColor(Color.WHITE);
                // Set the listeners to actually do something
                listView.setAdapter(new FanListAdapter(activity, fans));
                listView.setOnScrollListener(new MentionListController(this, 5));
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    F2FBean fan = fans.get(position);
                    // Fans without a nick name or with user id -1 are ignored, but the layout is
                    // still hidden below.
                    if (!TextUtils.isEmpty(fan.getNick_name()) && fan.getUser_id() != -1) {
                        MentionUtil.stopQueryFlag = true;
                        // Spaces are stripped so the mention is one token. For example, "Ana Lee"
                        // becomes "AnaLee", and with mentionStart 3 the bean spans 3 to 9.
                        String mentionText = fan.getNick_name().replace(" ", "").trim();
                        long userId = fan.getUser_id();
                        MentionBean bean = new MentionBean();
                        bean.name = mentionText;
                        bean.userId = userId;
                        bean.begin = mentionStart;
                        bean.end = bean.begin + mentionText.length();
                        MentionUtil.getInstance().addBean(bean);
                        Timber.i("onItemClick - component = " + bean, new Object[0]);
                        String text = editText.getText().toString();
                        // Everything after the last '@' is replaced, so "hi @an" becomes "hi
                        // @AnaLee " with a trailing space.
                        String targetMention = text.substring(0, text.lastIndexOf('@'));
                        String str = targetMention + "@" + mentionText + " ";
                        Timber.i("str: " + str, new Object[0]);
                        editText.setText(str);
                        // The cursor moves to the end, after the trailing space.
                        editText.setSelection(str.length());
                    }
                    if (taggingLayout != null) {
                        taggingLayout.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
