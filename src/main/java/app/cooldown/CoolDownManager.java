/*
 * Rate-limits a user's comments and fan feed uploads. Comments are checked against an in-memory
 * list of recently sent messages: checkCoolDown runs before a send and blocks a repeat of the last
 * message or a burst that filled the list too fast, and storeMessage must run after each
 * successful send. A block shows a notice, dims both buttons and schedules a CoolDownTask that
 * later restores them and drops the oldest record. Uploads are stored as timestamps in
 * SharedPreferences; isGrantUpload decides whether another upload is allowed and starts or ends a
 * stored cooling period.
 */
package app.cooldown;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.boost.UserAccountManager;
import app.boost.UserPrefs;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.config.ConfigManager;

import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONArray;
import org.json.JSONException;
import timber.log.Timber;

/**
 * Cool Down logic
 * <p>
 * By default: cool down for 30 sec after sending 5 comments within a minute, and block sending
 * the same content within 4 seconds. The values are read from the configuration.
 */
public class CoolDownManager {

    /**
     * Set by getInstance on its first call.
     */
    public static CoolDownManager instance;

    public SharedPreferences preferences;
    /**
     * Single editor taken from preferences in the constructor and reused for every commit in this
     * class.
     */
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Most recently sent messages, oldest first, at most maxMessages long; null until the first
     * storeMessage.
     */
    public List<MessageRecord> messageRecords;
    /**
     * Notice layout found by the latest showCoolDownView call; null before that, and read by
     * checkCoolDown and CoolDownTask to hide it.
     */
    public LinearLayout coolDownLayout;


    /**
     * The window time
     */
    public long coolDownWindow = 1000 * 60;

    /**
     * The cool down block the same content for this time
     */
    public long sameContentInterval = 1000 * 4;

    /**
     * The cool down cooling this time.
     */
    public long coolDownTime = 1000 * 30;
    /**
     * Max messages in window
     */
    public int maxMessages = 5;


    /**
     * Upload limits, replaced in the constructor by postInterval config: isGrantUpload refuses
     * once dalbeViaLimitPost uploads fall within dalbeViaIntervalTime ms, then blocks for
     * dalbeViaCoolingTime ms.
     */
    public long dalbeViaIntervalTime = 1000 * 60 * 10; // 10 min
    public long dalbeViaCoolingTime = 1000 * 60 * 120; // 120 min
    public int dalbeViaLimitPost = 3;

    /**
     * Reads every limit from ConfigManager.config, so that config must be loaded first; the editor
     * is created here but committed only in later calls.
     */
    @SuppressLint("CommitPrefEdits")
    public CoolDownManager() {
        Timber.d("coolDownLimitContent = " + ConfigManager.config.commentInterval.contentLimit, new Object[0]);
        Timber.d("intervalCoolDownTime = " + ConfigManager.config.commentInterval.coolDownTime, new Object[0]);
        Timber.d("intervalContextTime = " + ConfigManager.config.commentInterval.sameContentTime, new Object[0]);
        Timber.d("coolingTime = " + ConfigManager.config.commentInterval.contentLimitCoolingTime, new Object[0]);
        // The names cross over: the config's coolDownTime sets the rate window, and
        // contentLimitCoolingTime sets how long a cool down lasts.
        maxMessages = ConfigManager.config.commentInterval.contentLimit;
        coolDownWindow = ConfigManager.config.commentInterval.coolDownTime.intValue();
        sameContentInterval = ConfigManager.config.commentInterval.sameContentTime.intValue();
        coolDownTime = ConfigManager.config.commentInterval.contentLimitCoolingTime.intValue();

        Timber.d("dalbeViaLimitPost = " + ConfigManager.config.postInterval.contentLimit, new Object[0]);
        Timber.d("dalbeViaIntervalTime = " + ConfigManager.config.postInterval.coolDownTime, new Object[0]);
        Timber.d("dalbeViaCoolingTime = " + ConfigManager.config.postInterval.contentLimitCoolingTime, new Object[0]);

        // Same mapping for uploads: coolDownTime is the interval the post limit is measured over,
        // and contentLimitCoolingTime is the block length.
        dalbeViaLimitPost = ConfigManager.config.postInterval.contentLimit;
        dalbeViaIntervalTime = ConfigManager.config.postInterval.coolDownTime.intValue();
        dalbeViaCoolingTime = ConfigManager.config.postInterval.contentLimitCoolingTime.intValue();


        // Taken from the application's prefsManager, so SysApplication.instance must exist before
        // the first getInstance call.
        preferences = SysApplication.instance.prefsManager.preferences;
        preferencesEditor = preferences.edit();

    }

    /**
     * Checks twice, the second time under the class lock, so two threads that both find null still
     * build only one instance.
     */
    public static CoolDownManager getInstance() {
        if (instance == null) {
            synchronized (CoolDownManager.class) {
                if (instance == null)
                    instance = new CoolDownManager();
            }
        }
        return instance;
    }

    /**
     * Show the cool down notice and dim the buttons until the cool down ends.
     */
    public final void showCoolDownView(Activity activity, EditText editText, int type, ImageView submitButton, ImageView uploadButton) {
        // Stays 0 for any type other than 0 or 1, so the task then fires at once and the wording
        // is left unchanged.
        long delay = 0;
        View view = editText.getRootView();
        // Views are found from the edit text's root view, so that view tree must contain the cool
        // down layout, the wording and the clear icon.
        coolDownLayout = (LinearLayout) view.findViewById(R.id.cool_down_linear_layout);
        coolDownLayout.setBackgroundResource(R.color.color_playlist_background);
        coolDownLayout.setVisibility(View.VISIBLE);
        TextView textView = (TextView) view.findViewById(R.id.cool_down_wording);
        textView.setTextColor(activity.getResources().getColor(R.color.color_local_video_content));
        switch (type) {
            case 0:
                delay = coolDownTime;
                // Shows whole seconds, e.g. a cooling time of 30000 ms appears as 30.
                textView.setText(String.format(activity.getString(R.string.cool_down_wording), String.valueOf(coolDownTime / 1000)));
                break;
            case 1:
                delay = sameContentInterval;
                textView.setText(String.format(activity.getString(R.string.same_content_wording), String.valueOf(sameContentInterval / 1000)));
                break;
        }

        // The clear icon only hides the notice; the buttons stay dimmed until the timer task runs.
        view.findViewById(R.id.ico_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coolDownLayout.setVisibility(View.GONE);
            }
        });

        // disable send button
        submitButton.setAlpha(0.5f);
        uploadButton.setAlpha(0.5f);
        // Each call makes a new Timer; the task runs on that timer's thread after delay ms and
        // moves to the UI thread itself.
        Timer timer = new Timer();
        timer.schedule(new CoolDownTask(this, activity, submitButton, uploadButton), delay);
    }

    /**
     * Check cool down logic with current messages and current system time.
     *
     * @param message that send by user
     * @return true if the message may be sent, false if cool down is triggered.
     */
    public boolean checkCoolDown(String message, Activity activity, EditText editText, ImageView submitButton, ImageView uploadButton) {
        Timber.d("message = " + message, new Object[0]);
        Timber.d("isArtist = " + UserPrefs.isArtist(), new Object[0]);
        // Artists skip both checks and nothing is shown.
        if (UserPrefs.isArtist())
            return true;

        boolean isSameContent = false;
        // Only the last stored message is compared, by exact text; an empty message never counts
        // as a repeat.
        if (messageRecords != null && !messageRecords.isEmpty() && !TextUtils.isEmpty(message)) {

            MessageRecord lastMessageRecord = messageRecords.get(messageRecords.size() - 1);
            if (message.equals(lastMessageRecord.content)) {
                // E.g. the last record holds hi at time t and hi is sent again at t + 3000: with a
                // 4000 ms interval this gives true.
                isSameContent = System.currentTimeMillis() - lastMessageRecord.timestamp < sameContentInterval;
                Timber.d("isMoreThanConfigContextTime = " + isSameContent, new Object[0]);
            }

        }

        Timber.d("isBlock = " + isSameContent, new Object[0]);

        boolean isCoolDown = false;
        // new comment not similar to last comment, remove cool down layout if exists
        if (!isSameContent) {
            // if cool down layout visible, hide
            if (coolDownLayout != null) {
                if (coolDownLayout.getVisibility() == View.VISIBLE) {
                    coolDownLayout.setVisibility(View.GONE);
                }
            }

            if (messageRecords != null) {

                // The rate check applies only once the list is full. With 5 records spanning 60000
                // ms or less the sender is cooled down until the cooling time after the last record
                // passes; the message being checked is not counted.
                if (messageRecords.size() == maxMessages) {

                    MessageRecord lastRecord = messageRecords.get(maxMessages - 1);

                    // E.g. records at 0, 10, 20, 30 and 40 s, checked at 55 s: the 40 s span is
                    // within 60 s and 15 s since the last record is under 30 s, so a cool down
                    // starts; the same check at 71 s lets the message through.
                    if (lastRecord.timestamp - messageRecords.get(0).timestamp <= coolDownWindow
                            && System.currentTimeMillis() - lastRecord.timestamp < coolDownTime) {
                        isCoolDown = true;
                    }

                }

            }

            Timber.d("isCoolDown = " + isCoolDown, new Object[0]);
        }

        // A repeat takes priority, and the rate check runs only for a new message; either block
        // sends a Cool_Down analytics event with the user account before returning false.
        if (isSameContent) {
            showCoolDownView(activity, editText, 1, submitButton, uploadButton);
            AnalyticsDispatcher analyticsObservable = SysApplication.instance.analyticsObservable;
            EventParams eventParams = new EventParams();
            eventParams.setAction("The_Same_Comment");
            eventParams.setProperty("User_Name", UserAccountManager.instance.getUserAccount());
            analyticsObservable.trackEventWithParams("Cool_Down", eventParams);
            // Nothing is stored on a block, so a refused message does not count toward the rate
            // limit.
            return false;
        } else if (isCoolDown) {
            showCoolDownView(activity, editText, 0, submitButton, uploadButton);
            AnalyticsDispatcher analyticsObservable = SysApplication.instance.analyticsObservable;
            EventParams eventParams = new EventParams();
            eventParams.setAction("Too_Many_Comments_At_Once");
            eventParams.setProperty("User_Name", UserAccountManager.instance.getUserAccount());
            analyticsObservable.trackEventWithParams("Cool_Down", eventParams);
            return false;
        } else {
            return true;
        }
    }


    /**
     * @return stored list of fan feed upload times
     */
    public final JSONArray loadDalbeViaUploads() {
        // A missing, empty or malformed preference gives an empty array; a parse failure is only
        // printed.
        JSONArray jsonArray = new JSONArray();
        String jsonPref = preferences.getString("DALBEVIA_UPLOAD", "");
        if (!TextUtils.isEmpty(jsonPref)) {
            try {
                jsonArray = new JSONArray(jsonPref);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Appends a successful fan feed upload time to the list that isGrantUpload checks.
     */
    public final void storeDalbeViaUploads(long uploadTime) {
        // Reads, changes and writes back the whole list, which keeps growing until isGrantUpload
        // clears it after a cooling period.
        JSONArray jsonArray = loadDalbeViaUploads();
        jsonArray.put(uploadTime);
        preferencesEditor.putString("DALBEVIA_UPLOAD", jsonArray.toString()).commit();
    }

    /**
     * @return check cool down fan feed upload comment
     */
    public boolean isGrantUpload() {
        boolean isGrant = true;
        // A non-zero value means a cooling period started at this stored upload time.
        long coolingTime = preferences.getLong("IN_COOLING_TIME", 0);
        Timber.d("isGrantUpload - coolingTime = " + coolingTime, new Object[0]);
        if (0 != coolingTime) {

            // E.g. cooling started at T with a cooling time of 120 min: every attempt before T +
            // 7200000 ms is refused.
            if ((System.currentTimeMillis() - coolingTime) < dalbeViaCoolingTime) {
                Timber.d("isGrantUpload - (getCurrentTimeMillis() - coolingTime) < getDalbeViaCoolingTime()", new Object[0]);
                isGrant = false;
            } else {
                // Once cooling has passed, the marker and the upload history are both cleared, and
                // this call grants.
                preferencesEditor.putLong("IN_COOLING_TIME", 0).commit();
                preferencesEditor.putString("DALBEVIA_UPLOAD", "").commit();
            }
        } else {
            JSONArray jsonArray = loadDalbeViaUploads();
            int length = jsonArray.length();
            Timber.d("isGrantUpload - length = " + length, new Object[0]);
            Timber.d("isGrantUpload - getDalbeViaLimitPost() = " + dalbeViaLimitPost, new Object[0]);
            if (length > 0) {
                try {
                    // With fewer stored uploads than the limit, the call grants.
                    if (length >= dalbeViaLimitPost) {
                        long lastUpload = (long) jsonArray.get(length - 1); // last upload
                        // With a limit of 3 and uploads at 0, 200000 and 500000 ms, this picks 0;
                        // the spread of 500000 is within a 600000 ms interval, so the call
                        // refuses.
                        long intervalUpload = (long) jsonArray.get(length - dalbeViaLimitPost); // oldest upload within the post limit
                        Timber.d("isGrantUpload - lastUpload = " + lastUpload, new Object[0]);
                        Timber.d("isGrantUpload - intervalUpload = " + intervalUpload, new Object[0]);
                        Timber.d("isGrantUpload - getDalbeViaIntervalTime() = " + dalbeViaIntervalTime, new Object[0]);
                        if ((lastUpload - intervalUpload) <= dalbeViaIntervalTime) {
                            isGrant = false;
                            // Cooling is measured from the last upload, not from the time of this
                            // check.
                            preferencesEditor.putLong("IN_COOLING_TIME", lastUpload).commit();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Timber.d("isGrantUpload - isGrant = " + isGrant, new Object[0]);
        return isGrant;
    }

    /**
     * save message record. Need call if send successful.
     *
     * @param message that message successful sent.
     */
    public void storeMessage(String message) {
        Timber.d("storeMessage message = " + message, new Object[0]);
        // The list is created on first use, so the first stored message starts it.
        if (messageRecords == null) {
            messageRecords = new ArrayList<>();
        }

        // Drops the oldest record so at most maxMessages remain, which makes the list a sliding
        // window.
        if (messageRecords.size() == maxMessages) {
            messageRecords.remove(0);
        }

        MessageRecord msgRecord = new MessageRecord();

        msgRecord.content = message;
        // The time is taken when the message is stored, so call this right after a send succeeds
        // for the repeat and rate checks to stay accurate.
        msgRecord.timestamp = System.currentTimeMillis();

        messageRecords.add(msgRecord);

    }

    /**
     * The message Record class. used to record message info
     */
    public class MessageRecord {
        /**
         * The message
         */
        public String content;

        /**
         * The send timestamp
         */
        public long timestamp;
    }

}
