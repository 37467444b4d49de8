/*
 * Gson model of assorted switches, most stored as integers rather than booleans, so callers
 * compare them against numbers. Missing keys read as zero or false, and the string reads as null.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class MiscConfig {
  @SerializedName("auto_play_video")
  public int autoPlayVideo;

  @SerializedName("auto_play_music")
  public int autoPlayMusic;

  /**
   * Some keys here are camel case and others use underscores; each must match the payload spelling
   * exactly.
   */
  @SerializedName("autoPlayMusicSwitchEndtime")
  public long autoPlayMusicSwitchEndtime;

  @SerializedName("goLiveEnable")
  public int goLiveEnable;

  @SerializedName("videoUploadDuration")
  public int videoUploadDuration;

  @SerializedName("is_show_iap_confirm_dialog")
  public boolean isShowIapConfirmDialog;

  @SerializedName("enable_location_permission")
  public int enableLocationPermission;

  @SerializedName("enable_music_tab")
  public int enableMusicTab;

  @SerializedName("spotify_client_id")
  public String spotifyClientId;
}
