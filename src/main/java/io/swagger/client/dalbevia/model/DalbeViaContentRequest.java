package io.swagger.client.dalbevia.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for creating content. Unlike DalbeViaContent it has no uuid or locale, so equals and
 * hashCode cover only these four fields.
 */
public class DalbeViaContentRequest {
    /**
     * The default is sample JSON text. Callers that do not set it send this text.
     */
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

    public DalbeViaContentRequest article(String article) {
        this.article = article;
        return this;
    }

    public DalbeViaContentRequest deeplink(String deeplink) {
        this.deeplink = deeplink;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match keeps equals symmetric.
        if (o == null || DalbeViaContentRequest.class != o.getClass()) {
            return false;
        }
        DalbeViaContentRequest dalbeViaContentRequest = (DalbeViaContentRequest) o;
        // String fields compare exactly, so JSON that means the same but is formatted differently
        // counts as unequal.
        return Objects.equals(this.article, dalbeViaContentRequest.article) &&
                Objects.equals(this.deeplink, dalbeViaContentRequest.deeplink) &&
                Objects.equals(this.type, dalbeViaContentRequest.type) &&
                Objects.equals(this.metadata, dalbeViaContentRequest.metadata);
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

    @ApiModelProperty(required = true, value = "The type of the resource")
    public Integer getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(article, deeplink, type, metadata);
    }

    public DalbeViaContentRequest metadata(String metadata) {
        this.metadata = metadata;
        return this;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    /**
     * getType is marked required, yet this setter accepts null without checking.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("class DalbeViaContentRequest {\n").append("    article: ");
        sb.append(toIndentedString(article)).append("\n").append("    deeplink: ");
        sb.append(toIndentedString(deeplink)).append("\n").append("    type: ");
        sb.append(toIndentedString(type)).append("\n").append("    metadata: ");
        return sb.append(toIndentedString(metadata)).append("\n").append("}").toString();
    }
    
    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Puts four spaces after each newline so multi-line values line up under their label.
        return o.toString().replace("\n", "\n    " );
    }


    public DalbeViaContentRequest type(Integer type) {
        this.type = type;
        return this;
    }

}
