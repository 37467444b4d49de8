package io.swagger.client.feed.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Describes a message and its optional translation. macroArguments holds values keyed by name, for
 * the placeholders used in the message.
 */
@ApiModel(description = "the context of the comment. %@ refers to the tagged user ID. Refers detail to [the spec](https://wiki.example/display/EP/Macro+Message)")
public class FeedMessageContext {

    @SerializedName("message")
    public String message = null;

    @SerializedName("translatedMessage")
    public String translatedMessage = null;

    /**
     * Starts as FALSE rather than null, so an object built in code, or read from JSON without this
     * key, reports FALSE. An explicit setter call can still make it null.
     */
    @SerializedName("translationToggle")
    public Boolean translationToggle = Boolean.FALSE;

    /**
     * Values are of type Object, so after Gson parsing they may be strings, numbers, maps or
     * lists, depending on the JSON.
     */
    @SerializedName("macroArguments")
    public Map<String, Object> macroArguments = null;

    @SerializedName("locale")
    public String locale = null;

    /**
     * context
     *
     * @param message
     * @return
     */
    public FeedMessageContext message(String message) {
        this.message = message;
        return this;
    }

    /**
     * context
     *
     * @return message
     */
    @ApiModelProperty(required = true, value = "context")
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * the message which is translated to a specific language
     *
     * @param translatedMessage
     * @return
     */
    public FeedMessageContext translatedMessage(String translatedMessage) {
        this.translatedMessage = translatedMessage;
        return this;
    }

    /**
     * the message which is translated to a specific language
     *
     * @return
     */
    @ApiModelProperty("the message which is translated to a specific language")
    public String getTranslatedMessage() {
        return translatedMessage;
    }

    public void setTranslatedMessage(String translatedMessage) {
        this.translatedMessage = translatedMessage;
    }

    /**
     * The translation toggle is used by clients only to switch original message or translated message.
     *
     * @param translationToggle
     * @return
     */
    public FeedMessageContext translationToggle(Boolean translationToggle) {
        // Accepts null, which replaces the FALSE default, so callers reading this field must
        // handle null.
        this.translationToggle = translationToggle;
        return this;
    }

    /**
     * The translation toggle is used by clients only to switch original message or translated message.
     *
     * @return
     */
    @ApiModelProperty("The translation toggle is used by clients only to switch original message or translated message.")
    public Boolean getTranslationToggle() {
        return translationToggle;
    }

    public void setTranslationToggle(Boolean translationToggle) {
        this.translationToggle = translationToggle;
    }

    /**
     * Stores the caller's map by reference. putMacroArgumentsItem adds to that same map.
     */
    public FeedMessageContext macroArguments(Map<String, Object> macroArguments) {
        this.macroArguments = macroArguments;
        return this;
    }

    @ApiModelProperty("")
    public Map<String, Object> getMacroArguments() {
        return macroArguments;
    }

    public void setMacroArguments(Map<String, Object> macroArguments) {
        this.macroArguments = macroArguments;
    }

    /**
     * About google translate, show context language, or hide if null, language example : zh-TW, en.
     *
     * @param locale
     * @return
     */
    public FeedMessageContext locale(String locale) {
        this.locale = locale;
        return this;
    }

    /**
     * About google translate, show context language, or hide if null, language example : zh-TW, en.
     *
     * @return
     */
    @ApiModelProperty("About google translate, show context language, or hide if null, language example : zh-TW, en.")
    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so subclasses never compare equal.
        if (o == null || FeedMessageContext.class != o.getClass()) {
            return false;
        }
        FeedMessageContext feedMessageContext = (FeedMessageContext) o;
        // All five fields must match. A null toggle is not equal to FALSE.
        return Objects.equals(this.message, feedMessageContext.message) &&
                Objects.equals(this.translatedMessage, feedMessageContext.translatedMessage) &&
                Objects.equals(this.translationToggle, feedMessageContext.translationToggle) &&
                Objects.equals(this.macroArguments, feedMessageContext.macroArguments) &&
                Objects.equals(this.locale, feedMessageContext.locale);
    }
    @Override
    public int hashCode() {
        // Built from the same five fields as equals, keeping the hashCode contract.
        return Objects.hash(message, translatedMessage, translationToggle, macroArguments, locale);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder("class FeedMessageContext {\n").append("    message: ");
        sb.append(toIndentedString(message)).append("\n").append("    translatedMessage: ");
        sb.append(toIndentedString(translatedMessage)).append("\n").append("    translationToggle: ");
        sb.append(toIndentedString(translationToggle)).append("\n").append("    macroArguments: ");
        sb.append(toIndentedString(macroArguments)).append("\n").append("    locale: ");
        return sb.append(toIndentedString(locale)).append("\n").append("}").toString();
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
        // Indents nested lines, such as those of a multi-line message, by four spaces.
        return o.toString().replace("\n", "\n    ");
    }
    /**
     * Creates a HashMap on first use. A repeated key overwrites its earlier argument.
     */
    public FeedMessageContext putMacroArgumentsItem(String key, Object macroArgumentsItem) {
        if (this.macroArguments == null) {
            this.macroArguments = new HashMap<String, Object>();
        }
        this.macroArguments.put(key, macroArgumentsItem);
        return this;
    }
}
