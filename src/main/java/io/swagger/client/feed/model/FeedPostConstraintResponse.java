/*
 * Holds the constraint data returned inside a FeedPost: a constraint type, a unit value and an
 * enabled flag, each mapped to its JSON key by @SerializedName. Its nested ConstraintTypeEnum
 * lists the same three strings as the request model's enum, but it is a separate Java type, so
 * values cross between the two only through getValue and fromValue. The fields, setters and
 * chaining methods write the same state, and equals, hashCode and toString cover all three fields.
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

@ApiModel(description = "feed post constraint")
public class FeedPostConstraintResponse {

    /**
     * Stays null when the JSON lacks the key, and also when the key carries a string that
     * fromValue does not recognize.
     */
    @SerializedName("constraintType")
    public ConstraintTypeEnum constraintType = null;

    /**
     * Boxed Integer that accepts any value, including null, zero or negatives, with no check.
     */
    @SerializedName("constraintUnit")
    public Integer constraintUnit = null;

    @SerializedName("enabled")
    public Boolean enabled = null;

    /**
     * indicates the post is public accessable or is locked for specific users.
     */
    @JsonAdapter(ConstraintTypeEnum.Adapter.class)
    public enum ConstraintTypeEnum {
        /**
         * The constant's name and its string form are the same; these three are the only strings
         * that decode.
         */
        NONE("NONE"),

        SUBSCRIPTION("SUBSCRIPTION"),

        CREDIT("CREDIT");

        public String value;

        ConstraintTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Case-sensitive linear match: "SUBSCRIPTION" gives SUBSCRIPTION, while "Subscription"
         * gives null.
         */
        public static ConstraintTypeEnum fromValue(String text) {
            for (ConstraintTypeEnum b : ConstraintTypeEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }

        public static class Adapter extends TypeAdapter<ConstraintTypeEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final ConstraintTypeEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public ConstraintTypeEnum read(final JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                // Unknown text is not reported; it simply maps to null.
                return ConstraintTypeEnum.fromValue(String.valueOf(value));
            }
        }
    }

    /**
     * indicates the post is public accessable or is locked for specific users.
     * @return constraintType
     **/
    @ApiModelProperty(value = "indicates the post is public accessable or is locked for specific users.")
    public ConstraintTypeEnum getConstraintType() {
        return constraintType;
    }

    public void setConstraintType(ConstraintTypeEnum constraintType) {
        this.constraintType = constraintType;
    }

    /**
     * the credit for un-locking this post
     * @return constraintUnit
     **/
    @ApiModelProperty(value = "the credit for un-locking this post")
    public Integer getConstraintUnit() {
        return constraintUnit;
    }

    public void setConstraintUnit(Integer constraintUnit) {
        this.constraintUnit = constraintUnit;
    }

    /**
     * indicates the constraint is enabled or not
     * @return enabled
     **/
    @ApiModelProperty(value = "indicates the constraint is enabled or not")
    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets the same field as setConstraintType and returns this, so a response can be built by
     * chaining, as in constraintType(ConstraintTypeEnum.NONE).enabled(false).
     */
    public FeedPostConstraintResponse constraintType(ConstraintTypeEnum constraintType) {
        this.constraintType = constraintType;
        return this;
    }

    public FeedPostConstraintResponse constraintUnit(Integer constraintUnit) {
        this.constraintUnit = constraintUnit;
        return this;
    }

    public FeedPostConstraintResponse enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }


    /**
     * Compares the three fields with Objects.equals, where two nulls count as equal. The getClass
     * test keeps a response from equalling a request that holds the same values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FeedPostConstraintResponse feedPostConstraintResponse = (FeedPostConstraintResponse) o;
        return Objects.equals(this.constraintType, feedPostConstraintResponse.constraintType) &&
                Objects.equals(this.constraintUnit, feedPostConstraintResponse.constraintUnit) &&
                Objects.equals(this.enabled, feedPostConstraintResponse.enabled);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping the two consistent.
        return Objects.hash(constraintType, constraintUnit, enabled);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class FeedPostConstraintResponse {\n");

        sb.append("    constraintType: ").append(toIndentedString(constraintType)).append("\n");
        sb.append("    constraintUnit: ").append(toIndentedString(constraintUnit)).append("\n");
        sb.append("    enabled: ").append(toIndentedString(enabled)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Null becomes the text "null"; otherwise each line break is followed by four spaces so
        // that nested lines align.
        return o.toString().replace("\n", "\n    ");
    }

}
