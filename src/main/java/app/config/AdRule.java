/*
 * Gson model for an ad placement rule, read from the start_position and interval keys shown in the
 * class comment. Both fields stay -1 when a key is absent, because Gson keeps field initializers
 * that the no-argument constructor sets. Equality and hashing cover both fields.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

/**
 * example
 * {
 *    "start_position": 3,
 *    "interval": 12
 * }
 *
 * start_position: an integer
 * interval: an integer indicating the interval between ads
 */
public final class AdRule {
  @SerializedName("start_position") public int startPosition = -1;

  @SerializedName("interval") public int interval = -1;

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof AdRule)) {
      return false;
    }

    final AdRule input = (AdRule) obj;
    return (this.startPosition == input.startPosition)
        && (this.interval == input.interval);
  }

  @Override
  public int hashCode() {
    int result = 0;

    // For the class example, 31 * (31 * 0 + 3) + 12 gives 105.
    result = 31 * result + this.startPosition;
    result = 31 * result + this.interval;
    return result;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("AdRule(")
        .append("startPosition=").append(this.startPosition)
        .append(", ")
        .append("interval=").append(this.interval)
        .append(")");
    return sb.toString();
  }
}
