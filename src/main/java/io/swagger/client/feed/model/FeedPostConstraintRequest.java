/*
 * Carries the constraint settings sent with a feed post: a constraint type, a unit value and an
 * enabled flag, each mapped to its JSON key by @SerializedName. The nested ConstraintTypeEnum has
 * its own Gson adapter, which writes the constant's string and reads it back through fromValue.
 * The public fields, the setters and the chaining methods all write the same three fields, and
 * equals, hashCode and toString use all three.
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
public class FeedPostConstraintRequest {

    /**
     * All three fields start null, unlike the flags in FeedPost, and nothing in this class checks
     * that they are set before the object is used.
     */
    @SerializedName("constraintType")
    public ConstraintTypeEnum constraintType = null;

    /**
     * Boxed Integer with no range check, so zero, negative values and null are all kept exactly as
     * given.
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
         * Each constant's string equals its name; only these three strings decode to a value.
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
         * Exact, case-sensitive scan over three constants: "CREDIT" gives CREDIT, while "credit"
         * or any other text gives null, and that null is what lands in constraintType.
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
                // An unmatched string is not rejected here; it passes into fromValue and becomes
                // null.
                String value = jsonReader.nextString();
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
     * Chaining form of setConstraintType. For example, new
     * FeedPostConstraintRequest().constraintType(ConstraintTypeEnum.CREDIT).constraintUnit(10).enabled(true)
     * builds a complete request in one expression.
     */
    public FeedPostConstraintRequest constraintType(ConstraintTypeEnum constraintType) {
        this.constraintType = constraintType;
        return this;
    }

    public FeedPostConstraintRequest constraintUnit(Integer constraintUnit) {
        this.constraintUnit = constraintUnit;
        return this;
    }

    public FeedPostConstraintRequest enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }


    /**
     * Compares field by field with Objects.equals, so two nulls match. The getClass check means a
     * request never equals a FeedPostConstraintResponse, even when all values match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FeedPostConstraintRequest feedPostConstraintRequest = (FeedPostConstraintRequest) o;
        return Objects.equals(this.constraintType, feedPostConstraintRequest.constraintType) &&
                Objects.equals(this.constraintUnit, feedPostConstraintRequest.constraintUnit) &&
                Objects.equals(this.enabled, feedPostConstraintRequest.enabled);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal requests hash alike.
        return Objects.hash(constraintType, constraintUnit, enabled);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class FeedPostConstraintRequest {\n");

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
        // Null prints as "null"; any other value gets four spaces after each line break so that
        // nested output stays aligned.
        return o.toString().replace("\n", "\n    ");
    }

}
