/*
 * Gson model of two per-second video limits, which read as zero when their keys are missing.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class DalbeViaConfig {

  @SerializedName("video_record_sec")
  public int videoRecordSec;

  @SerializedName("video_upload_sec")
  public int videoUploadSec;
}
