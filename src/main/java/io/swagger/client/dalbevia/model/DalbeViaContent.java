package io.swagger.client.dalbevia.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import java.util.UUID;

import com.google.gson.annotations.SerializedName;

/**
 * Content of a post. article and metadata hold JSON text as plain strings, and their defaults are
 * sample values that are sent unless they are replaced.
 */
public class DalbeViaContent {
    /**
     * The UUID of the article.
     **/
    @SerializedName("uuid")
    public UUID uuid = null;

    /**
     * An JSON array keeps all the article token (as the same as the definition in feed.)
     **/
    @SerializedName("article")
    public String article = "[{\\\"t\\\":0,\\\"w\\\":\\\"Hello World!!\\\"}]";

    /**
     * Deeplink String (e.g. URL) for this article if there is any.
     **/
    @SerializedName("deeplink")
    public String deeplink = null;

    /**
     * The type of the resource
     **/
    @SerializedName("type")
    public Integer type = 1;

    /**
     * The metadata of the resource. Please refer to WiKi.
     **/
    @SerializedName("metadata")
    public String metadata = "{\\\"res_format\\\": \\\"mp4\\\",\\\"res_link\\\":\\\"https://stream.acmefan.example/testenv/a070sampleband/video/248be487e31044839e1776de4fd9d34d_playlist.m3u8\\\"}";

    /**
     * About google translate, show context language, or hide if null, language example : zh-TW, en.
     **/
    @SerializedName("locale")
    public String locale = null;

    /**
     * The string is stored as given. It is not parsed or checked as JSON here.
     */
    public DalbeViaContent article(String article) {
        this.article = article;
        return this;
    }

    public DalbeViaContent deeplink(String deeplink) {
        this.deeplink = deeplink;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class check keeps equals symmetric.
        if (o == null || DalbeViaContent.class != o.getClass()) {
            return false;
        }
        DalbeViaContent dalbeViaContent = (DalbeViaContent) o;
        // Compares all six fields, including locale and the raw JSON strings. JSON that differs
        // only in spacing or key order is treated as unequal.
        return Objects.equals(this.uuid, dalbeViaContent.uuid) &&
                Objects.equals(this.article, dalbeViaContent.article) &&
                Objects.equals(this.deeplink, dalbeViaContent.deeplink) &&
                Objects.equals(this.type, dalbeViaContent.type) &&
                Objects.equals(this.metadata, dalbeViaContent.metadata) &&
                Objects.equals(this.locale, dalbeViaContent.locale);
    }

    /**
     * An JSON array keeps all the article token (as the same as the definition in feed.)
     * @return article
     **/

    @ApiModelProperty(value = "An JSON array keeps all the article token (as the same as the definition in feed.)")
    public String getArticle() {
        return article;
    }

    /**
     * Deeplink String (e.g. URL) for this article if there is any.
     * @return deeplink
     **/

    @ApiModelProperty(value = "Deeplink String (e.g. URL) for this article if there is any.")
    public String getDeeplink() {
        return deeplink;
    }

    /**
     * About google translate, show context language, or hide if null, language example : zh-TW, en.
     * @return locale
     **/

    @ApiModelProperty(value = "About google translate, show context language, or hide if null, language example : zh-TW, en.")
    public String getLocale() {
        return locale;
    }

    /**
     * The metadata of the resource. Please refer to WiKi.
     * @return metadata
     **/

    @ApiModelProperty(value = "The metadata of the resource. Please refer to WiKi.")
    public String getMetadata() {
        return metadata;
    }

    /**
     * The type of the resource
     * @return type
     **/

    @ApiModelProperty(value = "The type of the resource")
    public Integer getType() {
        return type;
    }

    /**
     * The UUID of the article.
     * @return uuid
     **/

    @ApiModelProperty(value = "The UUID of the article.")
    public UUID getUuid() {
        return uuid;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares.
        return Objects.hash(uuid, article, deeplink, type, metadata, locale);
    }

    /**
     * Per the field comment, a null locale hides the language display.
     */
    public DalbeViaContent locale(String locale) {
        this.locale = locale;
        return this;
    }

    public DalbeViaContent metadata(String metadata) {
        this.metadata = metadata;
        return this;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("class DalbeViaContent {\n").append("    uuid: ");
        sb.append(toIndentedString(uuid)).append("\n").append("    article: ");
        sb.append(toIndentedString(article)).append("\n").append("    deeplink: ");
        sb.append(toIndentedString(deeplink)).append("\n").append("    type: ");
        sb.append(toIndentedString(type)).append("\n").append("    metadata: ");
        sb.append(toIndentedString(metadata)).append("\n").append("    locale: ");
        return sb.append(toIndentedString(locale)).append("\n").append("}").toString();
    }
    
    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents later lines, which matters for article or metadata text that contains newlines.
        return o.toString().replace("\n", "\n    " );
    }


    /**
     * The type code is stored unchecked. The default is 1.
     */
    public DalbeViaContent type(Integer type) {
        this.type = type;
        return this;
    }

    public DalbeViaContent uuid(UUID uuid) {
        this.uuid = uuid;
        return this;
    }

}
