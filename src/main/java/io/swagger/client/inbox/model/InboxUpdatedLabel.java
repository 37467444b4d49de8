/*
 * Carries the list of READ or UNREAD labels applied to a message, which Gson reads and writes
 * under the key "labels". Each label crosses JSON as its string value through the nested enum's
 * adapter. The list starts empty rather than null, so addLabelsItem can append at once. labels and
 * setLabels replace the list with the caller's own list object, and later appends then go into
 * that same list.
 */
package io.swagger.client.inbox.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;

public class InboxUpdatedLabel {
  @SerializedName("labels")
  public List<LabelsEnum> labels = new ArrayList<>();

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Appends to whatever list the field holds at that moment; duplicates are kept, and order
   * follows the calls.
   */
  public InboxUpdatedLabel addLabelsItem(LabelsEnum labelsItem) {
    labels.add(labelsItem);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || InboxUpdatedLabel.class != o.getClass()) {
      return false;
    }
    InboxUpdatedLabel label = (InboxUpdatedLabel) o;
    // Delegates to List.equals, so two labels lists match only with the same elements in the same
    // order.
    return Objects.equals(labels, label.labels);
  }

  /**
   * the labels applied to this message
   *
   * @return labels
   **/
  @ApiModelProperty(required = true, value = "the labels applied to this message")
  public List<LabelsEnum> getLabels() {
    return labels;
  }

  @Override
  public int hashCode() {
    return Objects.hash(labels);
  }

  public InboxUpdatedLabel labels(List<LabelsEnum> labels) {
    this.labels = labels;
    return this;
  }

  public void setLabels(List<LabelsEnum> labels) {
    this.labels = labels;
  }

  @Override
  public String toString() {
    return new StringBuilder("class InboxUpdatedLabel {\n").append("    labels: ").append(toIndentedString(labels)).append("\n").append("}").toString();
  }

  /**
   * Gets or Sets labels
   */
  @JsonAdapter(LabelsEnum.Adapter.class)
  public enum LabelsEnum {
    READ("READ"),
    UNREAD("UNREAD");

    public String value;

    LabelsEnum(String value) {
      this.value = value;
    }

    /**
     * Scans the constants for an exact, case-sensitive match on the value, so "read" or any
     * unknown string gives null rather than an exception.
     */
    public static LabelsEnum fromValue(String str) {
      for (LabelsEnum b : LabelsEnum.values()) {
        if (String.valueOf(b.value).equals(str)) {
          return b;
        }
      }
      return null;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static class Adapter extends TypeAdapter<LabelsEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final LabelsEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public LabelsEnum read(final JsonReader jsonReader) throws IOException {
        // Reads the next token as a string and maps it through fromValue, so an unrecognised label
        // becomes a null element in the list.
        String value = String.valueOf(jsonReader.nextString());
        return LabelsEnum.fromValue(value);
      }
    }
  }
}
