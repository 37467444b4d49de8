package app.config;

import l.i.e.a0.b;

/**
 * Both values default to 0 when the keys are absent.
 */
public class DalbeViaConfig {

  @b("video_record_sec")
  public int videoRecordSec;

  @b("video_upload_sec")
  public int videoUploadSec;
}
