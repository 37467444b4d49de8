/*
 * Copies gender and age from a Graph profile reply into the shared UserProfile and the stored
 * settings, then starts the analytics session through the application. A null reply returns before
 * any write.
 */
package app.core.artist.feature.callbacks;

import android.preference.PreferenceManager;

import app.analytics.UserProfile;
import app.boost.ToastUtils;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Takes gender and age range from the Facebook profile into the analytics profile and the stored
 * settings, then restarts the analytics session so they are sent.
 */
public class FacebookGraphCallback implements GraphRequest.GraphJSONObjectCallback {
    public final SysApplication application;

    public FacebookGraphCallback(SysApplication application) {
        this.application = application;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if (object == null) {
            Timber.w("facebook profile - no data: " + response, new Object[0]);
            return;
        }
        // optString yields an empty string for a missing key, so an absent gender leaves both the
        // profile and the stored gender as they were.
        String gender = object.optString("gender");
        if (!gender.isEmpty()) {
            UserProfile.getInstance().setGender(gender);
            ToastUtils.saveGender(application, gender);
        }
        JSONObject ageRange = object.optJSONObject("age_range");
        if (ageRange != null) {
            // optInt yields 0 for a missing bound. Example: min 18 and max 24 give 21; min 21 with
            // no max gives 21; neither gives 0.
            int minAge = ageRange.optInt("min");
            int maxAge = ageRange.optInt("max");
            // One positive bound is taken as it is; with both, the middle of the range.
            int age = minAge <= 0 || maxAge <= 0 ? Math.max(minAge, maxAge) : (minAge + maxAge) / 2;
            String ageStr = String.valueOf(age);
            // The profile takes the number only when isKnownValue accepts it and otherwise gets
            // UNKNOWN, while the ageStr setting always stores the raw number.
            UserProfile.getInstance().age = ToastUtils.isKnownValue(ageStr) ? ageStr : "UNKNOWN";
            PreferenceManager.getDefaultSharedPreferences(application).edit().putString("ageStr", ageStr).apply();
        }
        application.analyticsObservable.startSession();
    }
}
