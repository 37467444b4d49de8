/*
 * Holds a response envelope whose "data" is one FeedMessageContext, alongside a numeric "code" and
 * a text "message", with keys bound by Gson's @SerializedName. Fields are set directly, through
 * setters, or through chainable methods returning this. equals and hashCode reach into
 * FeedMessageContext's own five-field comparison. toString nests that object's multi-line text
 * under "data:".
 */
package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FeedGetTranslationResponse {

    @SerializedName("code")
    public Integer code = null;

    @SerializedName("message")
    public String message = null;

    @SerializedName("data")
    public FeedMessageContext data = null;

    public FeedGetTranslationResponse code(Integer code) {
        this.code = code;
        return this;
    }

    @ApiModelProperty("code")
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Stores the context reference as given, so later edits to it, such as flipping its
     * translation toggle, show through this response.
     */
    public FeedGetTranslationResponse data(FeedMessageContext data) {
        this.data = data;
        return this;
    }

    /**
     * Get data
     * @return data
     */
    @ApiModelProperty("")
    public FeedMessageContext getData() {
        return data;
    }

    public void setData(FeedMessageContext data) {
        this.data = data;
    }

    public FeedGetTranslationResponse message(String message) {
        this.message = message;
        return this;
    }

    @ApiModelProperty("message")
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || FeedGetTranslationResponse.class != o.getClass()) {
            return false;
        }
        // Delegates data comparison to FeedMessageContext.equals, which checks message,
        // translatedMessage, translationToggle, macroArguments and locale, so two responses that
        // differ only in the toggle are unequal.
        FeedGetTranslationResponse getTranslationResponse = (FeedGetTranslationResponse) o;
        return Objects.equals(this.code, getTranslationResponse.code) &&
                Objects.equals(this.message, getTranslationResponse.message) &&
                Objects.equals(this.data, getTranslationResponse.data);
    }
    @Override
    public int hashCode() {
        // Includes FeedMessageContext.hashCode, which is built from the same five fields its
        // equals compares, keeping hash and equality consistent.
        return Objects.hash(code, message, data);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder("class FeedGetTranslationResponse {\n").append("    code: ");
        sb.append(toIndentedString(code)).append("\n").append("    message: ");
        sb.append(toIndentedString(message)).append("\n").append("    data: ");
        return sb.append(toIndentedString(data)).append("\n").append("}").toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     * @param o
     * @return
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // FeedMessageContext prints as several lines, so a line like "    message: hi" in its text
        // becomes "        message: hi" under "data:", and its closing brace sits four spaces in.
        return o.toString().replace("\n", "\n    ");
    }
}
