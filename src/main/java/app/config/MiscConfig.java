package app.config;

import l.i.e.a0.b;

/**
 * Mixed key styles (snake and camel case) must match the JSON exactly; int flags and times default
 * to 0 when missing.
 */
public class MiscConfig {
  @b("auto_play_video")
  public int autoPlayVideo;

  @b("auto_play_music")
  public int autoPlayMusic;

  @b("autoPlayMusicSwitchEndtime")
  public long autoPlayMusicSwitchEndtime;

  @b("goLiveEnable")
  public int goLiveEnable;

  @b("videoUploadDuration")
  public int videoUploadDuration;

  @b("is_show_iap_confirm_dialog")
  public boolean isShowIapConfirmDialog;

  @b("enable_location_permission")
  public int enableLocationPermission;

  @b("enable_music_tab")
  public int enableMusicTab;

  @b("spotify_client_id")
  public String spotifyClientId;
}
