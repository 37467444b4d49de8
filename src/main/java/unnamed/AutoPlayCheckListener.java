/*
 * Handles a settings switch that turns autoplay on start on or off: music when kind is 0, video
 * when kind is 1, and any other kind throws. Each toggle stores the new state in a static flag on
 * SysApplication and saves it in the default SharedPreferences. It then sends an analytics event,
 * copies the value into the UserProfile singleton and calls startSession. The video branch also
 * posts two EventBus events so that subscribers hear the data set changed. The two static
 * instances serve the two switches.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import app.analytics.EventParams;
import app.analytics.UserProfile;
import app.analytics2.AnalyticsDispatcher;
import app.events.EventType;
import app.events.FeedPageEvent;
import app.events.NotifyItemChangedEvent;

import mobi.quarador.music.standard.application.SysApplication;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

public final class AutoPlayCheckListener implements CompoundButton.OnCheckedChangeListener {

  public static final AutoPlayCheckListener musicListener = new AutoPlayCheckListener(0);

  public static final AutoPlayCheckListener videoListener = new AutoPlayCheckListener(1);

  /**
   * Selects the branch in onCheckedChanged and is fixed at construction.
   */
  public final int kind;

  @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (kind) {
      case 0: {
        Timber.d("autoplayMusic - isChecked = " + isChecked, new Object[0]);
        // The flag is set first because the preference write, the event status and the profile
        // field below all read it rather than isChecked.
        SysApplication.playMusicOnStart = isChecked;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SysApplication.instance);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // with no result to check.
        prefs.edit().putBoolean("switch_music_play_on_start_2", SysApplication.playMusicOnStart).apply();
        AnalyticsDispatcher dispatcher = SysApplication.instance.analyticsObservable;
        EventParams eventParams = new EventParams();
        eventParams.setStatusName(SysApplication.playMusicOnStart ? "on" : "off");
        dispatcher.trackEventWithParams("SettingAutoMusicTap", eventParams);
        UserProfile userProfile = UserProfile.getInstance();
        userProfile.musicAutoPlay = SysApplication.playMusicOnStart;
        SysApplication.instance.analyticsObservable.startSession();
        return;
      }
      case 1: {
        Timber.d("autoplayVideo - isChecked = " + isChecked, new Object[0]);
        SysApplication.playVideoOnStart = isChecked;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SysApplication.instance);
        prefs.edit().putBoolean("switch_video_play_on_start", SysApplication.playVideoOnStart).apply();
        AnalyticsDispatcher dispatcher = SysApplication.instance.analyticsObservable;
        EventParams eventParams = new EventParams();
        // Unlike the music branch, the status goes through setProperty under "Status" with
        // upper-case ON/OFF values.
        eventParams.setProperty("Status", SysApplication.playVideoOnStart ? "ON" : "OFF");
        dispatcher.trackEventWithParams("Auto_Play_Video_Switch", eventParams);
        UserProfile userProfile = UserProfile.getInstance();
        userProfile.videoAutoPlay = isChecked;
        SysApplication.instance.analyticsObservable.startSession();
        // Both events carry notifyDataSetChanged, so subscribers to either event type are told the
        // data changed after the video setting flips.
        EventBus.getDefault().post(new FeedPageEvent(EventType.notifyDataSetChanged));
        EventBus.getDefault().post(new NotifyItemChangedEvent(EventType.notifyDataSetChanged));
        return;
      }
      default:
        // throw null raises a NullPointerException for any kind other than 0 or 1.
        throw null;
    }}

  public AutoPlayCheckListener(int kind) {

    super();
    this.kind = kind;
  }

}
